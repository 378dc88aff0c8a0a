package ca.teldemex.teldemex.model

import java.util.Date

/**
 * copy() is shallow: copies share one mutable createdAt Date and both PublicUser objects.
 */
data class Review(
        val id: String,
        val rate: Double,
        val from: From,
        val publicCustomer: PublicUser,
        val publicWorker: PublicUser,
        val createdAt: Date,
        val text: String
)
