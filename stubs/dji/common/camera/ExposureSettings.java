// Stand-in for the DJI Mobile SDK: the camera's current exposure.
package dji.common.camera;

public class ExposureSettings {
    private final SettingsDefinitions.Aperture aperture;
    private final SettingsDefinitions.ShutterSpeed shutter;
    private final int iso;
    private final SettingsDefinitions.ExposureCompensation compensation;

    public ExposureSettings(SettingsDefinitions.Aperture aperture, SettingsDefinitions.ShutterSpeed shutter, int iso, SettingsDefinitions.ExposureCompensation compensation) {
        this.aperture = aperture;
        this.shutter = shutter;
        this.iso = iso;
        this.compensation = compensation;
    }

    public SettingsDefinitions.Aperture getAperture() { return aperture; }

    public SettingsDefinitions.ShutterSpeed getShutterSpeed() { return shutter; }

    public int getISO() { return iso; }

    public SettingsDefinitions.ExposureCompensation getExposureCompensation() { return compensation; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ExposureSettings)) return false;
        ExposureSettings e = (ExposureSettings) o;
        return e.aperture == aperture && e.shutter == shutter && e.iso == iso && e.compensation == compensation;
    }

    @Override public int hashCode() { return iso; }
}
