/*
 * Public profile of a user, with separate worker and customer ratings and review counts, built
 * from a Parse object through the companion invoke.
 */
package ca.teldemex.teldemex.model

import com.parse.ParseObject
import java.util.Date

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
{
    enum class Type : java.io.Serializable { CUSTOMER, WORKER }

    /**
     * invoke lets callers write PublicUser(parseObject). Missing names become empty strings and
     * missing ratings become 0.0. Review counts come from getInt, which gives 0 when the key is
     * absent. Any type other than "worker" maps to CUSTOMER, and a null createdAt falls back to
     * the current time.
     */
    companion object {
        /** A PublicUser row (public mirror of a _User). */
        operator fun invoke(parseObject: ParseObject) = PublicUser(
            parseObject.objectId,
            parseObject.getParseFile("profilePicture")?.url,
            parseObject.getString("firstName") ?: "",
            parseObject.getString("lastName") ?: "",
            parseObject.getNumber("rateWorker")?.toDouble() ?: 0.0,
            parseObject.getNumber("rateCustomer")?.toDouble() ?: 0.0,
            parseObject.getInt("reviewsWorkerNumber"),
            parseObject.getInt("reviewsCustomerNumber"),
            if (parseObject.getString("type") == "worker") Type.WORKER else Type.CUSTOMER,
            parseObject.createdAt ?: Date(),
        )
    }
}
