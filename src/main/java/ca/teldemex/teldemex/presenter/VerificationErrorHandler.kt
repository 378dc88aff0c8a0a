package ca.teldemex.teldemex.presenter

import com.parse.ParseException

import kotlin.jvm.internal.Lambda

class VerificationErrorHandler(
    val classId: Int,
    val state: MainPresenter,
) : Lambda<Unit>(1), (Exception) -> Unit {

    /**
     * Both branches cast the exception to ParseException, so any other Exception type throws here.
     */
    override fun invoke(exception: Exception) {
        when(classId) {
            0 ->
                state.view.handleError(exception as ParseException)
            else ->
                state.view.handleError(exception as ParseException)
        }

    }

}
