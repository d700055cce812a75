/*
 * Renders one waypoint's actions as a vertical chain of rows, each with an icon, a title and an
 * optional value line. Binding matches each action's actionType string against the typeName of
 * WaypointActionType. It fills the row from string resources read through the stored context and
 * from two format patterns loaded in the secondary constructor. A swipe dismissal arrives through
 * onRemove, which edits the list in place and tells the listener. A tap hands the bound action to
 * the listener. The no-argument constructor leaves list, context and listener null, so the adapter
 * then reports zero items.
 */
package com.velladex.groundcontrol.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.ui.adapter.swipe.SwipeListener
import java.util.concurrent.TimeUnit

class WaypointActionsAdapter() :
    RecyclerView.Adapter<WaypointActionsAdapter.ActionViewHolder>(), SwipeListener.ItemDismissListener
{
    interface OnActionClickListener {
        fun onActionClick(action: AppWaypointAction?);
        fun onActionsChanged();
    }

    // Held by reference, so removals made by onRemove also change the caller's list object.
    private var waypointActions: MutableList<AppWaypointAction>? = null;
    private var context: Context? = null;
    private var listener: OnActionClickListener? = null;

    // Read only inside the context block of onBindViewHolder. That block runs only when the
    // secondary constructor, the sole place these are assigned, has set a context.
    private lateinit var secondsPlaceholder: String;
    private lateinit var degreePlaceholder: String;

    constructor(
        waypointActions: MutableList<AppWaypointAction>,
        context: Context,
        listener: OnActionClickListener
    ) : this() {
        this.waypointActions = waypointActions;
        this.context = context;
        this.listener = listener;
        secondsPlaceholder = context.getString(R.string.seconds_placeholder);
        degreePlaceholder = context.getString(R.string.degree_placeholder);
    }

    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View
        val topLine: View;
        val titleView: TextView;
        /**
         * Captured from the inflated layout, so a recycled holder can restore the gravity that
         * photo and video rows override.
         */
        val defaultTitleGravity: Int;
        val descriptionView: TextView;
        val iconView: ImageView;
        val bottomLine: View

        init {
            rootView = view;
            iconView = rootView.findViewById(R.id.item_image);
            titleView = rootView.findViewById(R.id.action_title_text_view);
            defaultTitleGravity = titleView.gravity;
            descriptionView = rootView.findViewById(R.id.action_description_text_view);
            topLine = rootView.findViewById(R.id.wp_action_top_line);
            bottomLine = rootView.findViewById(R.id.wp_action_bottom_line);
        }
    }

    // Called when a row is swiped away. A full refresh, rather than a single removal notice, also
    // rebinds the neighbours, so the new first and last rows hide their outer connector lines. The
    // listener hears of the change after the list has already shrunk.
    override fun onRemove(position: Int) {
        waypointActions?.removeAt(position);
        listener?.onActionsChanged();
        notifyDataSetChanged();
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = waypointActions!![position]
        context?.let {
            // Holders are recycled, so the gravity and description visibility changed by photo and
            // video rows are reset before each case sets its own.
            holder.titleView.gravity = holder.defaultTitleGravity;
            holder.descriptionView.visibility = View.VISIBLE;
            when (action.actionType) {
                WaypointActionType.HOVER.typeName -> {
                    holder.iconView.setImageResource(R.drawable.ic_hoveraction);
                    holder.titleView.text = it.getText(R.string.hover);
                    // value holds milliseconds and is cut to whole seconds, so 2500 shows as 2 and
                    // 999 as 0.
                    holder.descriptionView.text = String.format(
                        secondsPlaceholder,
                        TimeUnit.MILLISECONDS.toSeconds(action.value.toLong()).toInt()
                    );
                }
                WaypointActionType.TAKE_PHOTO.typeName -> {
                    holder.iconView.setImageResource(R.drawable.ic_photo_action);
                    // Photo and video actions carry no value, so the description line is removed
                    // and the title is centred vertically in the row.
                    holder.titleView.gravity = Gravity.CENTER_VERTICAL;
                    holder.descriptionView.visibility = View.GONE;
                    holder.titleView.text = it.getText(R.string.take_photo);
                    holder.descriptionView.text = "";
                }
                WaypointActionType.START_VIDEO.typeName -> {
                    holder.iconView.setImageResource(R.drawable.ic_start_video_action);
                    holder.titleView.gravity = Gravity.CENTER_VERTICAL;
                    holder.descriptionView.visibility = View.GONE;
                    holder.titleView.text = it.getText(R.string.start_video);
                    holder.descriptionView.text = "";
                }
                WaypointActionType.STOP_VIDEO.typeName -> {
                    holder.iconView.setImageResource(R.drawable.ic_stop_video_action);
                    holder.titleView.gravity = Gravity.CENTER_VERTICAL;
                    holder.descriptionView.visibility = View.GONE;
                    holder.titleView.text = it.getText(R.string.stop_video);
                    holder.descriptionView.text = "";
                }
                WaypointActionType.ROTATE_DRONE.typeName -> {
                    holder.iconView.setImageResource(R.drawable.ic_rotate_action);
                    holder.titleView.text = it.getText(R.string.rotate_drone);
                    // The raw value goes into the degree pattern without conversion.
                    holder.descriptionView.text = String.format(
                        degreePlaceholder,
                        action.value
                    );
                }
                // Panorama rows keep the description line visible but empty, unlike the photo and
                // video rows.
                WaypointActionType.CAPTURE_PHOTO_PANO.typeName -> {
                    holder.iconView.setImageResource(R.drawable.ic_360_pano);
                    holder.titleView.text = it.getText(R.string.capture_360_photo);
                    holder.descriptionView.text = "";
                }
                WaypointActionType.CAPTURE_VIDEO_PANO.typeName -> {
                    holder.iconView.setImageResource(R.drawable.ic_360_pano);
                    holder.titleView.text = it.getText(R.string.capture_360_video);
                    holder.descriptionView.text = "";
                }
                WaypointActionType.ROTATE_GIMBAL_PITCH.typeName -> {
                    holder.iconView.setImageResource(R.drawable.ic_gimbalaction);
                    holder.titleView.text = it.getText(R.string.rotate_gp);
                    holder.descriptionView.text = String.format(
                        degreePlaceholder,
                        action.value
                    );
                }
                else -> {
                    // An unknown type string only swaps the icon; the title and description are
                    // not set here.
                    holder.iconView.setImageResource(R.drawable.alert_icon);
                }
            }

            // The connector lines join each row to its neighbours. Row 0 hides the line above and
            // the last row hides the line below, so a single action shows neither. INVISIBLE keeps
            // their space, so the icons stay aligned.
            if (position == 0) {
                holder.topLine.visibility = View.INVISIBLE;
            } else {
                holder.topLine.visibility = View.VISIBLE;
            }

            if (position == itemCount - 1) {
                holder.bottomLine.visibility = View.INVISIBLE;
            } else {
                holder.bottomLine.visibility = View.VISIBLE;
            }

            // Sends the action captured at bind time, not one looked up by position when tapped.
            holder.rootView.setOnClickListener(View.OnClickListener {
                listener?.onActionClick(action);
            });
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_waypoint_actions, parent, false);
        return ActionViewHolder(view);
    }

    override fun getItemCount(): Int {
        return waypointActions?.size ?: 0;
    }
}
