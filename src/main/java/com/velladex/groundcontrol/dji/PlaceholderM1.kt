package com.velladex.groundcontrol.dji

class PlaceholderM1(
    name: String?,
)
