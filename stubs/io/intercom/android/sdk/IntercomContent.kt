// Stand-in for Intercom's IntercomContent: what Intercom.presentContent opens.
package io.intercom.android.sdk

sealed class IntercomContent {
    data class Conversation(val id: String) : IntercomContent()
}
