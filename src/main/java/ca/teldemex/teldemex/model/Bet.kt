/*
 * One priced offer from a public user on a request, dated, with an optional message.
 */
package ca.teldemex.teldemex.model

import com.parse.ParseObject
import java.util.Date

data class Bet(
        val id: String,
        val request: ParseObject,
        val publicWorker: PublicUser,
        val price: Float,
        val date: Date,
        val message: String?)
