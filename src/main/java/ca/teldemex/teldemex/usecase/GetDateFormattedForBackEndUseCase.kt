package ca.teldemex.teldemex.usecase

/**
 * Injected into the send-bet form, which formats the date for the backend itself (ISO-8601, UTC).
 */
class GetDateFormattedForBackEndUseCase
