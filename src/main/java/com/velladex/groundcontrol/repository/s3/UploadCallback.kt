/*
 * Defines one no-argument hook for reporting that an upload completed.
 */
package com.velladex.groundcontrol.repository.s3

interface UploadCallback{
  fun onComplete()
}
