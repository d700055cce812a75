// Stand-in for the DJI Mobile SDK: a camera of the simulated aircraft. Shots and recordings add media
// files to the simulated storage; settings the app makes are kept and read back.
package dji.sdk.camera;

import java.util.ArrayList;
import java.util.List;

import dji.common.camera.ExposureSettings;
import dji.common.camera.SettingsDefinitions;
import dji.common.camera.SettingsDefinitions.CameraMode;
import dji.common.camera.SettingsDefinitions.PhotoFileFormat;
import dji.common.camera.SettingsDefinitions.StorageLocation;
import dji.common.camera.StorageState;
import dji.common.camera.SystemState;
import dji.common.camera.ThermalMeasurementMode;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.base.BaseComponent;
import dji.sdk.media.MediaFile;
import dji.sdk.media.MediaManager;
import dji.sdk.sim.Frame;
import dji.sdk.sim.Sim;

public class Camera extends BaseComponent {
    public static final String DisplayNameMavic2EnterpriseDual_IR = "Mavic 2 Enterprise Dual IR", DisplayNameMavic2EnterpriseDual_VL = "Mavic 2 Enterprise Dual VL",
            DisplayNameMavicProCamera = "Mavic Pro Camera", DisplayNameX4S = "X4S", DisplayNameXT = "XT", DisplayNameXT2_IR = "XT2 IR", DisplayNameXT2_VL = "XT2 VL", DisplayNameZ30 = "Z30";
    private static final int CARD_MB = 32768;
    private final String name;
    private final boolean thermal, zoom, internalStorage;
    private final MediaManager mediaManager = new MediaManager(this);
    private MediaFile.Callback fileCallback;
    private SystemState.Callback systemCallback;
    private StorageState.Callback storageCallback;
    private HistogramCallback histogramCallback;
    private int shootTicks = -1, recordTicks = -1, zoomStep;
    private float focalLength = 43;

    public Camera(int index, String name, boolean thermal, boolean zoom, boolean internalStorage) {
        super(index);
        this.name = name;
        this.thermal = thermal;
        this.zoom = zoom;
        this.internalStorage = internalStorage;
        Sim.tickers.add(this::tick);
    }

    public String getDisplayName() { return name; }

    public boolean isThermalCamera() { return thermal; }

    public boolean isOpticalZoomSupported() { return zoom; }

    /**
     * True for every camera in this stub; in the SDK the answer depends on the camera model.
     */
    public boolean isMediaDownloadModeSupported() { return true; }

    public boolean isPlaybackSupported() { return true; }

    public boolean isInternalStorageSupported() { return internalStorage; }

    public MediaManager getMediaManager() { return mediaManager; }

    public CameraMode mode() { return (CameraMode) Sim.setting("Mode"); }

    public boolean sdCard() { return Boolean.TRUE.equals(Sim.setting("SDCardInserted")); }

    public void setMode(CameraMode mode, CompletionCallback<DJIError> cb) {
        if (recordTicks >= 0 || shootTicks >= 0) Sim.done(cb, DJIError.COMMON_SYSTEM_BUSY);
        else Sim.set("Mode", mode, cb);
    }

    public void getMode(CompletionCallbackWith<CameraMode> cb) { Sim.get("Mode", cb); }

    public void startShootPhoto(CompletionCallback<DJIError> cb) {
        boolean ok = mode() == CameraMode.SHOOT_PHOTO && shootTicks < 0 && recordTicks < 0 && storage().getAvailableCaptureCount() > 0;
        if (ok) shootTicks = 0;
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    /**
     * This does nothing and always reports success in this stub, whatever the camera is doing; the
     * SDK's call stops a photo series that is under way, such as interval shooting.
     */
    public void stopShootPhoto(CompletionCallback<DJIError> cb) { Sim.done(cb, null); }

    public void startRecordVideo(CompletionCallback<DJIError> cb) {
        boolean ok = mode() == CameraMode.RECORD_VIDEO && recordTicks < 0 && storage().getRemainingSpaceInMB() > 100;
        if (ok) recordTicks = 0;
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    public void stopRecordVideo(CompletionCallback<DJIError> cb) {
        boolean ok = recordTicks >= 0;
        if (ok) {
            store(new MediaFile(nextIndex(), MediaFile.MediaType.MOV, (float) (recordTicks * Sim.DT), location()));
            recordTicks = -1;
        }
        Sim.done(cb, ok ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    public void setMediaFileCallback(MediaFile.Callback cb) { fileCallback = cb; }

    public void setSystemStateCallback(SystemState.Callback cb) { systemCallback = cb; }

    public void setStorageStateCallBack(StorageState.Callback cb) { storageCallback = cb; }

    public void setHistogramCallback(HistogramCallback cb) { histogramCallback = cb; }

    public void setFocusMode(SettingsDefinitions.FocusMode mode, CompletionCallback<DJIError> cb) { Sim.set("FocusMode", mode, cb); }

    public void getFocusMode(CompletionCallbackWith<SettingsDefinitions.FocusMode> cb) { Sim.get("FocusMode", cb); }

    public void setLEDAutoTurnOffEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("LEDAutoTurnOffEnabled", on, cb); }

    public void getLEDAutoTurnOffEnabled(CompletionCallbackWith<Boolean> cb) { Sim.get("LEDAutoTurnOffEnabled", cb); }

    public void getStorageLocation(CompletionCallbackWith<StorageLocation> cb) { Sim.get("StorageLocation", cb); }

    public void setPhotoFileFormat(PhotoFileFormat format, CompletionCallback<DJIError> cb) { Sim.set("PhotoFileFormat", format, cb); }

    public void getPhotoFileFormat(CompletionCallbackWith<PhotoFileFormat> cb) { Sim.get("PhotoFileFormat", cb); }

    public void setDigitalZoomFactor(float factor, CompletionCallback<DJIError> cb) {
        if (factor < 1 || factor > 2) Sim.done(cb, DJIError.COMMON_PARAM_ILLEGAL);
        else Sim.set("DigitalZoomFactor", factor, cb);
    }

    public void getDigitalZoomFactor(CompletionCallbackWith<Float> cb) { Sim.get("DigitalZoomFactor", cb); }

    public void setVisionStabilizationEnabled(boolean on, CompletionCallback<DJIError> cb) { Sim.set("VisionStabilizationEnabled", on, cb); }

    public void getOpticalZoomSpec(CompletionCallbackWith<SettingsDefinitions.OpticalZoomSpec> cb) {
        if (zoom) Sim.give(cb, new SettingsDefinitions.OpticalZoomSpec(43, 1290, 1));
        else Sim.fail(cb, DJIError.COMMON_UNSUPPORTED);
    }

    public void getOpticalZoomFactor(CompletionCallbackWith<Float> cb) {
        if (zoom) Sim.give(cb, focalLength / 43);
        else Sim.fail(cb, DJIError.COMMON_UNSUPPORTED);
    }

    public void startContinuousOpticalZoom(SettingsDefinitions.ZoomDirection direction, SettingsDefinitions.ZoomSpeed speed, CompletionCallback<DJIError> cb) {
        if (zoom) zoomStep = (speed.ordinal() + 1) * 4 * (direction == SettingsDefinitions.ZoomDirection.ZOOM_IN ? 1 : -1);
        Sim.done(cb, zoom ? null : DJIError.COMMON_UNSUPPORTED);
    }

    public void stopContinuousOpticalZoom(CompletionCallback<DJIError> cb) {
        zoomStep = 0;
        Sim.done(cb, zoom ? null : DJIError.COMMON_UNSUPPORTED);
    }

    public void setThermalPalette(SettingsDefinitions.ThermalPalette v, CompletionCallback<DJIError> cb) { setThermal("ThermalPalette", v, cb); }

    public void getThermalPalette(CompletionCallbackWith<SettingsDefinitions.ThermalPalette> cb) { getThermal("ThermalPalette", cb); }

    public void setThermalROI(SettingsDefinitions.ThermalROI v, CompletionCallback<DJIError> cb) { setThermal("ThermalROI", v, cb); }

    public void getThermalROI(CompletionCallbackWith<SettingsDefinitions.ThermalROI> cb) { getThermal("ThermalROI", cb); }

    public void setThermalGainMode(SettingsDefinitions.ThermalGainMode v, CompletionCallback<DJIError> cb) { setThermal("ThermalGainMode", v, cb); }

    public void getThermalGainMode(CompletionCallbackWith<SettingsDefinitions.ThermalGainMode> cb) { getThermal("ThermalGainMode", cb); }

    public void setThermalMeasurementMode(ThermalMeasurementMode v, CompletionCallback<DJIError> cb) { setThermal("ThermalMeasurementMode", v, cb); }

    public void getThermalMeasurementMode(CompletionCallbackWith<ThermalMeasurementMode> cb) { getThermal("ThermalMeasurementMode", cb); }

    public void setDisplayMode(SettingsDefinitions.DisplayMode v, CompletionCallback<DJIError> cb) { setThermal("DisplayMode", v, cb); }

    public void getDisplayMode(CompletionCallbackWith<SettingsDefinitions.DisplayMode> cb) { getThermal("DisplayMode", cb); }

    public void setPIPPosition(SettingsDefinitions.PIPPosition v, CompletionCallback<DJIError> cb) { setThermal("PIPPosition", v, cb); }

    public void getPIPPosition(CompletionCallbackWith<SettingsDefinitions.PIPPosition> cb) { getThermal("PIPPosition", cb); }

    public void setMSXLevel(int level, CompletionCallback<DJIError> cb) { setThermal("MSXLevel", level < 0 || level > 100 ? null : level, cb); }

    public void getMSXLevel(CompletionCallbackWith<Integer> cb) { getThermal("MSXLevel", cb); }

    public void setDualFeedHorizontalAlignmentOffset(int offset, CompletionCallback<DJIError> cb) { setThermal("DualFeedHorizontalAlignmentOffset", Math.abs(offset) > 50 ? null : offset, cb); }

    public void getDualFeedHorizontalAlignmentOffset(CompletionCallbackWith<Integer> cb) { getThermal("DualFeedHorizontalAlignmentOffset", cb); }

    public void setDualFeedVerticalAlignmentOffset(int offset, CompletionCallback<DJIError> cb) { setThermal("DualFeedVerticalAlignmentOffset", Math.abs(offset) > 50 ? null : offset, cb); }

    public void getDualFeedVerticalAlignmentOffset(CompletionCallbackWith<Integer> cb) { getThermal("DualFeedVerticalAlignmentOffset", cb); }

    private void setThermal(String name, Object value, CompletionCallback<DJIError> cb) {
        if (!thermal) Sim.done(cb, DJIError.COMMON_UNSUPPORTED);
        else if (value == null) Sim.done(cb, DJIError.COMMON_PARAM_ILLEGAL);
        else Sim.set(name, value, cb);
    }

    private <T> void getThermal(String name, CompletionCallbackWith<T> cb) {
        if (thermal) Sim.get(name, cb);
        else Sim.fail(cb, DJIError.COMMON_UNSUPPORTED);
    }

    private StorageLocation location() { return internalStorage && Sim.setting("StorageLocation") == StorageLocation.INTERNAL_STORAGE ? StorageLocation.INTERNAL_STORAGE : StorageLocation.SDCARD; }

    public StorageState storage() {
        StorageLocation where = location();
        boolean inserted = where == StorageLocation.INTERNAL_STORAGE || sdCard();
        double used = 0;
        for (MediaFile f : Sim.media) if (f.getStorageLocation() == where) used += f.getDurationInSeconds() > 0 ? f.getDurationInSeconds() * 12 : 8;
        int left = inserted ? (int) Math.max(0, CARD_MB - used) : 0;
        return new StorageState(where, inserted, left, left / 8);
    }

    public SystemState systemState() {
        return new SystemState(mode(), recordTicks >= 0, Math.max(0, (int) (recordTicks * Sim.DT)), shootTicks >= 0 && shootTicks < 3,
                Sim.setting("PhotoFileFormat") == PhotoFileFormat.RAW, shootTicks >= 3, !storage().isInserted());
    }

    public ExposureSettings exposure() {
        int iso = Sim.setting("ISO") == SettingsDefinitions.ISO.AUTO ? 100 : 0;
        // Aperture and shutter speed are fixed in this stub, and the ISO is 100 when the ISO
        // setting is AUTO and 0 otherwise; the SDK reports the exposure values the camera is
        // actually using.
        return new ExposureSettings(SettingsDefinitions.Aperture.F_2_8, SettingsDefinitions.ShutterSpeed.SHUTTER_SPEED_1_500, iso,
                (SettingsDefinitions.ExposureCompensation) Sim.setting("ExposureCompensation"));
    }

    public int focalLength() { return (int) focalLength; }

    private int nextIndex() {
        int max = 0;
        for (MediaFile f : Sim.media) max = Math.max(max, f.getIndex());
        return max + 1;
    }

    private void store(MediaFile f) {
        Sim.media.add(f);
        if (fileCallback != null) fileCallback.onNewFile(f);
    }

    private void tick() {
        if (shootTicks >= 0 && ++shootTicks == 5) {
            shootTicks = -1;
            PhotoFileFormat format = (PhotoFileFormat) Sim.setting("PhotoFileFormat");
            if (format == PhotoFileFormat.RAW || format == PhotoFileFormat.RAW_AND_JPEG) store(new MediaFile(nextIndex(), MediaFile.MediaType.RAW_DNG, 0, location()));
            if (format != PhotoFileFormat.RAW) {
                boolean tiff = format != null && format.name().startsWith("TIFF");
                store(new MediaFile(nextIndex(), tiff ? MediaFile.MediaType.TIFF : MediaFile.MediaType.JPEG, 0, location()));
            }
        }
        if (recordTicks >= 0) recordTicks++;
        if (zoomStep != 0) focalLength = Math.max(43, Math.min(1290, focalLength + zoomStep));
        if (systemCallback != null) systemCallback.onUpdate(systemState());
        if (storageCallback != null) storageCallback.onUpdate(storage());
        if (histogramCallback != null && Boolean.TRUE.equals(Sim.setting("HistogramEnabled"))) histogramCallback.onUpdate(Frame.histogram(Sim.gimbalPitch));
    }

    public interface HistogramCallback { void onUpdate(short[] data); }
}
