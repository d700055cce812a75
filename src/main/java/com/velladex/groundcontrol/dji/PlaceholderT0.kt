package com.velladex.groundcontrol.dji

class PlaceholderT0(
    size: Int,
)
