/*
 * Fills the four view fields of a MediaFilesAdapter.FileViewHolder from its row view, and all the
 * work happens in the constructor. Each view is found by id and, except selectedBorder, cast to
 * its field's type. ButterKnife's required lookups throw if an id is missing or has the wrong
 * type, so grid_item_file must contain all four ids.
 */
package com.velladex.groundcontrol.ui.adapter.media

import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.cardview.widget.CardView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.velladex.groundcontrol.R

// ButterKnife finds this binding by the name of MediaFilesAdapter.FileViewHolder plus "_ViewBinding"
class `MediaFilesAdapter$FileViewHolder_ViewBinding`
@UiThread
constructor(
    target: MediaFilesAdapter.FileViewHolder, source: View
) : Unbinder {
    init {
        target.contentView = Utils.findRequiredViewAsType(
            source, R.id.file_content_view, "field 'contentView'",
            CardView::class.java
        )
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.file_thumbnail, "field 'thumbnail'", ImageView::class.java)
        target.fileTypeImage = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'fileTypeImage'", ImageView::class.java)
        // This uses plain findRequiredView with no cast because the field is typed as View.
        target.selectedBorder = Utils.findRequiredView(source, R.id.file_selected_border, "field 'selectedBorder'")
    }

    // This clears nothing, so the holder keeps its view references.
    override fun unbind() {
    }
}
