/*
 * One request-list row tagged by its type, with nullable request and header fields.
 */
package ca.teldemex.teldemex.model

import com.parse.ParseObject

data class RequestListItem(
        val requestListItemType: RequestListItemType,
        val request: ParseObject?,
        val headerLabel: String?,
        val headerIcon: Int?
)
