// Stand-in for the DJI Mobile SDK: the remote controller's stick mapping.
package dji.common.remotecontroller;

public class AircraftMapping {
    public final AircraftStickMapping leftVertical, leftHorizontal, rightVertical, rightHorizontal;

    public AircraftMapping(AircraftStickMapping leftVertical, AircraftStickMapping leftHorizontal, AircraftStickMapping rightVertical, AircraftStickMapping rightHorizontal) {
        this.leftVertical = leftVertical;
        this.leftHorizontal = leftHorizontal;
        this.rightVertical = rightVertical;
        this.rightHorizontal = rightHorizontal;
    }
}
