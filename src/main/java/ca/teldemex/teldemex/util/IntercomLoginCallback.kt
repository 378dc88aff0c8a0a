/*
 * Intercom status callback that syncs the Parse user's profile after a successful login and
 * ignores failures.
 */
package ca.teldemex.teldemex.util

import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback

internal class IntercomLoginCallback : IntercomStatusCallback {
    override fun onSuccess() = IntercomHelper.updateIntercomUserData()

    override fun onFailure(intercomError: IntercomError) {

    }
}
