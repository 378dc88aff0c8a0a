/*
 * Carries the user type over EventBus; "worker" selects worker tabs, and anything else selects
 * customer tabs.
 */
package ca.teldemex.teldemex.composable.home.navigationBar

data class UserSwitchTypeEvent(val type: String)
