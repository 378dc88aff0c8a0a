package ca.teldemex.teldemex.model

/** Status of a Stripe identity verification session. */
enum class VerificationSessionStatus { VERIFIED, REQUIRES_INPUT, CANCELED, PROCESSING }
