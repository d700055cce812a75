/*
 * Supplies one pager page per media file, using a VideoPlaybackFragment for files
 * AppMediaManager.isVideoFile accepts and a PhotoFragment for the rest. The constructor copies the
 * list it is given, so later changes to the caller's list do not reach the pager.
 */
package com.velladex.groundcontrol.ui.adapter.media

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velladex.groundcontrol.manager.AppMediaManager
import com.velladex.groundcontrol.ui.fragment.media.PhotoFragment
import com.velladex.groundcontrol.ui.fragment.media.VideoPlaybackFragment
import dji.sdk.media.MediaFile

class MediaPagerAdapter(fm: FragmentManager, files: List<MediaFile>) : FragmentStatePagerAdapter(fm) {
    private val files = ArrayList<MediaFile>()

    init {
        this.files.clear()
        this.files.addAll(files)
    }

    override fun getCount(): Int {
        return files.size
    }

    /**
     * This builds a new fragment on each call and passes the file name under the
     * media_file_position key. position must lie in 0 until getCount(), or the lookup throws.
     */
    override fun getItem(position: Int): Fragment {
        val selectedMedia = files[position]
        val args = Bundle()
        args.putString("media_file_position", selectedMedia.fileName)

        val fragment: Fragment
        if (AppMediaManager.isVideoFile(selectedMedia)) {
            fragment = VideoPlaybackFragment()
            fragment.setArguments(args)
        } else {
            fragment = PhotoFragment()
            fragment.setArguments(args)
        }

        return fragment
    }
}
