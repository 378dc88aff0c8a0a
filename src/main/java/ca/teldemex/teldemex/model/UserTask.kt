/*
 * Immutable task value whose serviceId and articleUrl may be null; isDone marks completion and
 * order is an Int.
 */
package ca.teldemex.teldemex.model

data class UserTask(
        val id: String,
        val serviceId: String?,
        val title: String,
        val titleFr: String,
        val subtitle: String,
        val subtitleFr: String,
        val category: String,
        val articleUrl: String?,
        val isDone: Boolean,
        val order: Int
)
