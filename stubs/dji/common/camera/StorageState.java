// Stand-in for the DJI Mobile SDK: the state of the camera's storage.
package dji.common.camera;

public class StorageState {
    private final SettingsDefinitions.StorageLocation location;
    private final boolean inserted;
    private final int remainingMb, captureCount;

    public StorageState(SettingsDefinitions.StorageLocation location, boolean inserted, int remainingMb, int captureCount) {
        this.location = location;
        this.inserted = inserted;
        this.remainingMb = remainingMb;
        this.captureCount = captureCount;
    }

    public SettingsDefinitions.StorageLocation getStorageLocation() { return location; }

    public boolean isInserted() { return inserted; }

    /**
     * An error is reported here whenever no card is inserted, and nothing else sets it.
     */
    public boolean hasError() { return !inserted; }

    public int getRemainingSpaceInMB() { return remainingMb; }

    public long getAvailableCaptureCount() { return captureCount; }

    public interface Callback { void onUpdate(StorageState state); }
}
