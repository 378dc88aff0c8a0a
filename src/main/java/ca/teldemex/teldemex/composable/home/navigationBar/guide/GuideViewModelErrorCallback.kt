package ca.teldemex.teldemex.composable.home.navigationBar.guide

/**
 * The callbacks of one guide task update (GuideViewModel.onTaskItemChecked), as SignUpCallback
 * receives them: called with the error, or [onResult] on success.
 */
class GuideViewModelErrorCallback(val onResult: () -> Unit, private val onError: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) = onError(exception)
}
