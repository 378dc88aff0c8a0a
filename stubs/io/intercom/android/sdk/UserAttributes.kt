// Stand-in for Intercom's UserAttributes: the user data sent with Intercom.updateUser.
package io.intercom.android.sdk

/**
 * Only email, user id, name, phone and custom attributes exist here, while Intercom's builder
 * offers more fields, such as company.
 */
class UserAttributes private constructor(val attributes: Map<String, Any?>) {
    class Builder {
        private val attributes = LinkedHashMap<String, Any?>()
        private val customAttributes = LinkedHashMap<String, Any?>()

        fun withEmail(email: String?) = apply { attributes["email"] = email }

        fun withUserId(userId: String?) = apply { attributes["user_id"] = userId }

        fun withName(name: String?) = apply { attributes["name"] = name }

        fun withPhone(phone: String?) = apply { attributes["phone"] = phone }

        fun withCustomAttributes(customAttributes: Map<String, *>) =
            apply { this.customAttributes.putAll(customAttributes) }

        fun build(): UserAttributes {
            val all = LinkedHashMap(attributes)
            if (customAttributes.isNotEmpty()) all["custom_attributes"] = LinkedHashMap(customAttributes)
            return UserAttributes(all)
        }
    }
}
