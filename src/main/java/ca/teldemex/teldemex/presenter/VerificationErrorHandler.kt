package ca.teldemex.teldemex.presenter

import androidx.paging.HintHandler.State

import ca.teldemex.teldemex.activity.MainActivity

import com.parse.ParseException

import kotlin.jvm.internal.Lambda

class VerificationErrorHandler(
    val classId: Int,
    val state: State,
) : Lambda<Unit>(1), (Exception) -> Unit {

    /**
     * Both branches cast the exception to ParseException, so any other Exception type throws here;
     * a null prepend silently drops the error.
     */
    override fun invoke(exception: Exception) {
        when(classId) {
            0 ->
                (state.prepend as MainActivity?)?.handleError(exception as ParseException)
            else ->
                (state.prepend as MainActivity?)?.handleError(exception as ParseException)
        }

    }

}
