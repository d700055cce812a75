// Stand-in for the UX SDK's exposure settings panel.
package dji.ux.panel;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.internal.Events;

public class CameraSettingExposurePanel extends CameraPanel<Events.CameraSettingExposurePanelControlEvent> {
    public CameraSettingExposurePanel(Context context, AttributeSet attrs) { super(context, attrs, Events.CameraSettingExposurePanelControlEvent.class); }

    @Override protected boolean shows(Events.CameraSettingExposurePanelControlEvent e) { return e.shouldShow(); }
}
