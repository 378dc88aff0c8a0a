/*
 * Fetches one PublicUser row by its object id and wraps it in the PublicUser model, then hands
 * either that model or the Parse error to the matching callback.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.PublicUser
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * One public profile (PublicUser row) by id.
 */
class GetPublicUserUseCase {
    operator fun invoke(publicUserId: String, onSuccess: (PublicUser) -> Unit, onError: (ParseException) -> Unit) {
        ParseQuery.getQuery<ParseObject>("PublicUser").getInBackground(publicUserId) { publicUser, e ->
            if (e == null) onSuccess(PublicUser(publicUser)) else onError(e)
        }
    }
}
