/*
 * Declares an uploader for files: plain upload, upload that reports to a checklist view and
 * callback, deletion, cancellation and release of resources.
 */
package com.velladex.groundcontrol.repository.s3

import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistView
import java.io.File

interface PhotoUploader {

  fun uploadFile(fileToUpload: File)

  /**
   * Both the view and the callback are nullable.
   */
  fun uploadPhotoWithCallback(fileToUpload:File,checklistView: ChecklistView?, uploadCallback: UploadCallback?)

  fun deleteFile(fileToDelete:File)

  fun cancelUploads()

  fun releaseResources()
}
