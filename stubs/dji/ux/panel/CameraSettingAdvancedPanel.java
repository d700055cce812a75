// Stand-in for the UX SDK's advanced camera settings panel (a tab indicator above its content).
package dji.ux.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import dji.ux.internal.Events;

public class CameraSettingAdvancedPanel extends CameraPanel<Events.CameraSettingAdvancedPanelControlEvent> {
    public CameraSettingAdvancedPanel(Context context, AttributeSet attrs) { super(context, attrs, Events.CameraSettingAdvancedPanelControlEvent.class); }

    @Override public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        ImageView indicator = new ImageView(context);
        indicator.setId(getResources().getIdentifier("camera_tab_indicator", "id", context.getPackageName()));
        addView(indicator, LayoutParams.MATCH_PARENT, 4);
        super.initView(context, attrs, defStyleAttr);
    }

    @Override protected boolean shows(Events.CameraSettingAdvancedPanelControlEvent e) { return e.shouldShow(); }
}
