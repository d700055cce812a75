/*
 * Flattens paged note type responses into NoteType rows for one user, in response order.
 */
package com.velladex.groundcontrol.domain.entity.mapper

import com.velladex.groundcontrol.data.api.notetypes.NoteTypeListResponse
import com.velladex.groundcontrol.domain.entity.NoteType

class NoteTypeMapper {
    companion object {
        fun mapNoteTypes(userId: String, noteTypeListResponses: List<NoteTypeListResponse>): List<NoteType> {
            val noteTypes: MutableList<NoteType> = ArrayList()

            for (noteTypeListResponse in noteTypeListResponses) {
                // Null responses or data lists are skipped. An item without attributes is still
                // added, with a null name, and duplicates are not removed.
                noteTypeListResponse.response?.data?.let {
                    for (data in it) {
                        val noteType = NoteType()
                        noteType.userUid = userId
                        noteType.typeId = data.id
                        noteType.name = data.attributes?.type
                        noteTypes.add(noteType)
                    }
                }
            }

            return noteTypes
        }
    }
}
