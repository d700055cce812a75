package com.velladex.groundcontrol.dji

class PlaceholderR2(
    flag: Boolean,
)
