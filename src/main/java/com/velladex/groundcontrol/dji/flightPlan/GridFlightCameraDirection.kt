/*
 * Three camera direction options for grid flights, each with a camelCase name.
 */
package com.velladex.groundcontrol.dji.flightPlan

enum class GridFlightCameraDirection(val directionName: String)
{
    PARALLEL("parallel"),
    PERPENDICULAR("perpendicular"),
    COURSE_ALIGNED("courseAligned"),
}
