// Stand-in for the DJI Mobile SDK: kinds of waypoint V2 triggers and actuators.
package dji.common.mission.waypointv2.Action;

/**
 * Each enum holds only some of the SDK's constants.
 */
public class ActionTypes {
    public enum ActionActuatorType { CAMERA, GIMBAL, AIRCRAFT_CONTROL }

    public enum ActionIntervalType { DISTANCE, TIME }

    public enum ActionTriggerType { REACH_POINT, ASSOCIATE, SIMPLE_INTERVAL }

    public enum AircraftControlType { ROTATE_YAW, START_STOP_FLY }

    public enum AssociatedTimingType { AFTER_FINISHED }

    public enum CameraOperationType { SHOOT_SINGLE_PHOTO, START_RECORD_VIDEO, STOP_RECORD_VIDEO }

    public enum GimbalOperationType { ROTATE_GIMBAL }
}
