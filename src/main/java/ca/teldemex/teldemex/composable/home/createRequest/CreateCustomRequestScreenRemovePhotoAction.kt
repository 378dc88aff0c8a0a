/*
 * Wraps the view model's remove-photo handler as a no-argument callback bound to one photo object.
 */
package ca.teldemex.teldemex.composable.home.createRequest

import com.parse.ParseObject

class CreateCustomRequestScreenRemovePhotoAction(private val viewModel: CreateCustomRequestViewModel, private val photo: ParseObject) : () -> Unit {

    override fun invoke() {
        viewModel.onRemovePhotoClicked(photo)
    }
}
