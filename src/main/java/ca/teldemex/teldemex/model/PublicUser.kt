package ca.teldemex.teldemex.model

import java.util.Date

/**
 * Ratings and review counts are kept separately for the worker role and the customer role.
 */
data class PublicUser(
        val id: String,
        val profilePictureUrl: String?,
        val firstName: String,
        val lastName: String,
        val ratingWorker: Double,
        val ratingCustomer: Double,
        val reviewsWorkerNumber: Int,
        val reviewsCustomerNumber: Int,
        val type: PublicUser.Type,
        val createdAt: Date)
