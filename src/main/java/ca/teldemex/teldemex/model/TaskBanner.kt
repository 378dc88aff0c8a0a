/*
 * Immutable banner whose text fields are strings, with its service as a ParseObject and its
 * background as a ParseFile.
 */
package ca.teldemex.teldemex.model

import com.parse.ParseFile
import com.parse.ParseObject

data class TaskBanner(
        val id: String,
        val title: String,
        val titleFr: String,
        val subtitle: String,
        val subtitleFr: String,
        val category: String,
        val service: ParseObject,
        val background: ParseFile
)
