// Stand-in for Stripe's GooglePayEnvironment: which Google Pay environment the launcher is set up for.
package com.stripe.android.googlepaylauncher

enum class GooglePayEnvironment {
    Production,
    Test
}
