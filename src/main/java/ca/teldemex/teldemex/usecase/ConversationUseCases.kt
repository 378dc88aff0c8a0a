package ca.teldemex.teldemex.usecase

/** Intercom conversation of a request (cloud GetConversationForRequest); BaseActivity holds one. */
class GetConversationForRequestUseCase

/** Starts an Intercom conversation for a request (cloud CreateConversationForRequest). */
class CreateConversationForRequestUseCase
