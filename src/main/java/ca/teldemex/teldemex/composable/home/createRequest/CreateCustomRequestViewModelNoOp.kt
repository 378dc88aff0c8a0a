/*
 * Callback that does nothing, passed where a success needs no handling.
 */
package ca.teldemex.teldemex.composable.home.createRequest

object CreateCustomRequestViewModelNoOp : () -> Unit {
    override fun invoke() {
    }
}
