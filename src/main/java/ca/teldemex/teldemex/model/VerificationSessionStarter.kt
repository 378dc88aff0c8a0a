/*
 * Immutable pair of a verification session id and its ephemeral key secret.
 */
package ca.teldemex.teldemex.model

data class VerificationSessionStarter(
        val verificationSessionId: String,
        val ephemeralKeySecret: String
)
