/*
 * Immutable value naming one check by id, with name and nameFr strings.
 */
package ca.teldemex.teldemex.model

data class ServiceCheck(
        val id: String,
        val name: String,
        val nameFr: String
)
