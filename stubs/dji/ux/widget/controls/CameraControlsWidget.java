// Stand-in for the UX SDK's camera controls: a shutter button (photo or video by camera mode), a
// photo/video switch and the buttons that open the advanced and exposure panels.
package dji.ux.widget.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions.CameraMode;
import dji.sdk.camera.Camera;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.internal.Events;

public class CameraControlsWidget extends LinearLayout {
    private boolean advancedShown, exposureShown;

    public CameraControlsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Button settings = button("MENU"), shutter = button("SHOOT"), mode = button("PHOTO/VIDEO");
        ImageView exposure = new ImageView(context);
        exposure.setId(getResources().getIdentifier("widget_camera_exposure_status_background", "id", context.getPackageName()));
        exposure.setOnClickListener(v -> UXSDKEventBus.getInstance().post(new Events.CameraSettingExposurePanelControlEvent(exposureShown = !exposureShown)));
        addView(exposure, 48, 48);
        settings.setOnClickListener(v -> setAdvancedPanelVisibility(!advancedShown));
        shutter.setOnClickListener(v -> {
            Camera c = camera();
            if (c == null) return;
            if (c.mode() == CameraMode.RECORD_VIDEO) {
                if (c.systemState().isRecording()) c.stopRecordVideo(null);
                else c.startRecordVideo(null);
            } else c.startShootPhoto(null);
        });
        mode.setOnClickListener(v -> {
            Camera c = camera();
            if (c != null) c.setMode(c.mode() == CameraMode.RECORD_VIDEO ? CameraMode.SHOOT_PHOTO : CameraMode.RECORD_VIDEO, null);
        });
    }

    public void setAdvancedPanelVisibility(boolean show) {
        advancedShown = show;
        UXSDKEventBus.getInstance().post(new Events.CameraSettingAdvancedPanelControlEvent(show));
    }

    private Button button(String text) {
        Button b = new Button(getContext());
        b.setText(text);
        addView(b);
        return b;
    }

    private static Camera camera() { return DJISDKManager.getInstance().getProduct() == null ? null : DJISDKManager.getInstance().getProduct().getCamera(); }
}
