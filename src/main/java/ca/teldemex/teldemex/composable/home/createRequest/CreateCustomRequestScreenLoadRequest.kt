/*
 * Loads the request by id into the view model through setup 0, and reports a failed load through
 * setup 7.
 */
package ca.teldemex.teldemex.composable.home.createRequest

class CreateCustomRequestScreenLoadRequest(private val viewModel: CreateCustomRequestViewModel, private val requestId: String) {

    fun load() {
        viewModel.getRequestUseCase(
            requestId,
            CreateCustomRequestViewModelSetup(viewModel, 0),
            CreateCustomRequestViewModelSetup(viewModel, 7)
        )
    }
}
