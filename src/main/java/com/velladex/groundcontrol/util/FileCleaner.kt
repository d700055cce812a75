/*
 * Moves a file into an archive tree that mirrors its last three parent directories, copying first
 * and deleting the original afterwards.
 */
package com.velladex.groundcontrol.util

import java.io.File
import java.io.IOException

class FileCleaner {
    companion object {
        @Throws(IOException::class)
        fun archiveFile(file: File) {
            // The file must sit four levels below a root, as in root/e/p/l/img.jpg; a shallower
            // path leaves a null parent, and the walk throws.
            val logDirectory: File = file.parentFile
            val photoRoot: File = logDirectory.parentFile
            val emailDirectory: File = photoRoot.parentFile
            val root: File = emailDirectory.parentFile
            // For root/e/p/l/img.jpg this yields root/ArchivedFlightImages/e/p/l/, and the copy
            // below overwrites any same-named file already there.
            val archivePath =
                (root.canonicalPath
                        + "/ArchivedFlightImages/"
                        + emailDirectory.name + "/"
                        + photoRoot.name + "/"
                        + logDirectory.name + "/")
            val archiveDirectory = File(archivePath)
            if (!archiveDirectory.exists()) {
                archiveDirectory.mkdirs()
            }
            // copyTo throws where it cannot write, so the file is deleted only once it is archived.
            file.copyTo(File(archiveDirectory.canonicalPath + "/" + file.name), true)
            file.delete()
        }
    }
}
