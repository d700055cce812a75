/*
 * Base for media detail screens. It injects the media manager when the fragment is built and turns
 * the fragment arguments into selectedFile, which subclasses read after calling loadMediaFile.
 */
package com.velladex.groundcontrol.ui.fragment.media

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.manager.AppMediaManager
import dji.sdk.media.MediaFile
import javax.inject.Inject

open class BaseMediaFragment : Fragment() {

    @Inject
    lateinit var appMediaManager: AppMediaManager
    var selectedFile: MediaFile? = null
        private set

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the current selection if there are no arguments, the key is missing or its value is
     * null. Otherwise the string is used as a file name and the manager's lookup result replaces
     * selectedFile.
     */
    protected fun loadMediaFile() {
        arguments?.let {
            if (it.containsKey("media_file_position")) {
                it.getString("media_file_position")?.let { fileName ->
                    selectedFile = appMediaManager.findFileByName(fileName)
                }
            }
        }
    }

}
