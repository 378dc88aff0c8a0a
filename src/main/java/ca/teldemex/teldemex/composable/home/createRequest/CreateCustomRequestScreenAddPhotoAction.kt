/*
 * Wraps the view model's add-photo handler as a no-argument callback bound to one context.
 */
package ca.teldemex.teldemex.composable.home.createRequest

import android.content.Context

class CreateCustomRequestScreenAddPhotoAction(private val viewModel: CreateCustomRequestViewModel, private val context: Context) : () -> Unit {
    override fun invoke() {
        viewModel.onAddPhotoClicked(context)
    }
}
