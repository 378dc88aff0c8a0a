// Stand-in for Intercom's IntercomStatusCallback: the answer to a login or user update.
package io.intercom.android.sdk

interface IntercomStatusCallback {
    fun onSuccess()

    fun onFailure(intercomError: IntercomError)
}
