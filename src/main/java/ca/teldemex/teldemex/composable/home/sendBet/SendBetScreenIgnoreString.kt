/*
 * A callback that accepts a string and ignores it.
 */
package ca.teldemex.teldemex.composable.home.sendBet

val SendBetScreenIgnoreString: (String) -> Unit = {}
