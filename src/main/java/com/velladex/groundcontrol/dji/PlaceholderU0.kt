package com.velladex.groundcontrol.dji

class PlaceholderU0(
    name: String?,
)
