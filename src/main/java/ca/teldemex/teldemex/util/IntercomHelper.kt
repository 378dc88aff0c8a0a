/*
 * Pushes the signed-in Parse user's profile to Intercom. It reads fields from the current user,
 * adds each one to an attribute builder only when it is present, then sends a single update. The
 * function is static for Java callers and also runs after a successful Intercom login.
 */
package ca.teldemex.teldemex.util

import com.parse.ParseUser
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

abstract class IntercomHelper
{
    companion object {
        /**
         * Updates the user's demographic info in Intercom, if the user is currently logged in.
         */
        @JvmStatic
        fun updateIntercomUserData() {
            val currentUser = ParseUser.getCurrentUser()
            currentUser?.let {
                var userAttributes = UserAttributes.Builder()
                    .withEmail(currentUser.email)
                    .withUserId(currentUser.objectId)
                val firstname : String? = currentUser.getString("firstName")
                // A name is set only when both first and last name exist, joined by one space; a
                // missing half leaves the name unset.
                firstname?.let {
                    val lastname : String? = currentUser.getString("lastName")
                    lastname?.let {
                        userAttributes = userAttributes.withName("$firstname $lastname")
                    }
                }
                val phoneNumber : String? = currentUser.getString("phone")
                phoneNumber?.let {
                    userAttributes = userAttributes.withPhone(phoneNumber)
                }
                val accountType : String? = currentUser.getString("type")
                accountType?.let {
                    // The account type is sent as the only custom attribute.
                    val customAttrs : HashMap<String, String> = hashMapOf()
                    customAttrs["type"] = accountType
                    userAttributes = userAttributes.withCustomAttributes(customAttrs)
                }

                Intercom.client().updateUser(userAttributes.build())
            }
        }
    }
}
