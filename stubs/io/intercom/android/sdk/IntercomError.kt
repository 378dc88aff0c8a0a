// Stand-in for Intercom's IntercomError: why a login or user update failed.
package io.intercom.android.sdk

data class IntercomError(val errorCode: Int, val errorMessage: String)
