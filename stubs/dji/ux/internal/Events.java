// Stand-in for the UX SDK: events that open or close the camera panels.
package dji.ux.internal;

public class Events {
    public static class PanelEvent {
        private final boolean show;

        PanelEvent(boolean show) { this.show = show; }

        public boolean shouldShow() { return show; }
    }

    public static class CameraSettingAdvancedPanelControlEvent extends PanelEvent {
        public CameraSettingAdvancedPanelControlEvent(boolean show) { super(show); }
    }

    public static class CameraSettingExposurePanelControlEvent extends PanelEvent {
        public CameraSettingExposurePanelControlEvent(boolean show) { super(show); }
    }
}
