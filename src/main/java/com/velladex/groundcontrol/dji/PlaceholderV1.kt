package com.velladex.groundcontrol.dji

class PlaceholderV1(
    flag: Boolean,
)
