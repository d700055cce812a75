/*
 * Binds the waypoint action picker to WaypointActionFragment: a title TextView plus one view per
 * action item, covering hover, photo, video start and stop, rotation, 360 captures and
 * rotateGPItemItem. Each is found by id in the given root, and a missing id throws an exception.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class WaypointActionFragment_ViewBinding implements Unbinder {
    @UiThread
    public WaypointActionFragment_ViewBinding(WaypointActionFragment target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.actions_title_text_view, "field 'title'", TextView.class);
        // From here on the items are bound with findRequiredView, not the typed variant, so these
        // fields get a plain View and any layout type is accepted. Only a missing id makes the
        // lookup fail.
        target.hoverItem = Utils.findRequiredView(source, R.id.hover_item, "field 'hoverItem'");
        target.takePhotoItem = Utils.findRequiredView(source, R.id.take_photo_item, "field 'takePhotoItem'");
        target.startVideoItem = Utils.findRequiredView(source, R.id.start_video_item, "field 'startVideoItem'");
        target.stopVideoItem = Utils.findRequiredView(source, R.id.stop_video_item, "field 'stopVideoItem'");
        target.rotateItem = Utils.findRequiredView(source, R.id.rotate_item, "field 'rotateItem'");
        target.capture360PhotoItem = Utils.findRequiredView(source, R.id.capture_360_photo_item, "field 'capture360PhotoItem'");
        target.capture360VideoItem = Utils.findRequiredView(source, R.id.capture_360_video_item, "field 'capture360VideoItem'");
        target.rotateGPItemItem = Utils.findRequiredView(source, R.id.rotate_gp_item, "field 'rotateGPItemItem'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
