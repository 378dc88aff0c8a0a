package ca.teldemex.teldemex.util

/**
 * Default click handler for TeldeMexButton; invoking it does nothing.
 */
internal object TeldeMexButtonNoOp : () -> Unit {
    override fun invoke() = Unit
}
