/*
 * Immutable pair of a button's label and whether it can be pressed.
 */
package ca.teldemex.teldemex.util

data class MaterialButtonState (val text: String, val enabled: Boolean)
