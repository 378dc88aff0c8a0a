/*
 * Wraps a package name string in its own type, compared by value.
 */
package ca.teldemex.teldemex.util

data class PackageName(val value: String)
