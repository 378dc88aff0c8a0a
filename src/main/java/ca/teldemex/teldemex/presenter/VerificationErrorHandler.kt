package ca.teldemex.teldemex.presenter

import com.parse.ParseException

class VerificationErrorHandler(
    val classId: Int,
    val presenter: MainPresenter,
) : (Exception) -> Unit {

    /**
     * Both branches cast the exception to ParseException, so any other Exception type throws here.
     */
    override fun invoke(exception: Exception) {
        when(classId) {
            0 ->
                presenter.view.handleError(exception as ParseException)
            else ->
                presenter.view.handleError(exception as ParseException)
        }

    }

}
