package com.velladex.groundcontrol.dji

class PlaceholderN(
    allFilesCount: Int,
)
