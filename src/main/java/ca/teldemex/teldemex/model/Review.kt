/*
 * Builds immutable Review values from Parse rows; the companion's invoke lets callers write
 * Review(parseObject) like a constructor.
 */
package ca.teldemex.teldemex.model

import com.parse.ParseObject
import java.util.Date

data class Review(
        val id: String,
        val rate: Double,
        val from: From,
        val publicCustomer: PublicUser,
        val publicWorker: PublicUser,
        val createdAt: Date,
        val text: String
)
{
    /**
     * Only a "from" of exactly "worker" gives WORKER; any other value, or null, gives CUSTOMER.
     */
    enum class From { CUSTOMER, WORKER }

    /**
     * Absent rate, createdAt or review default to 0.0, now and empty text; absent customer2 or
     * worker2 pointers throw.
     */
    companion object {
        /** A Review row with its customer2 and worker2 PublicUser pointers included. */
        operator fun invoke(parseObject: ParseObject) = Review(
            parseObject.objectId,
            parseObject.getNumber("rate")?.toDouble() ?: 0.0,
            if (parseObject.getString("from") == "worker") From.WORKER else From.CUSTOMER,
            PublicUser(parseObject.getParseObject("customer2")!!),
            PublicUser(parseObject.getParseObject("worker2")!!),
            parseObject.createdAt ?: Date(),
            parseObject.getString("review") ?: "",
        )
    }
}
