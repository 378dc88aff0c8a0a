/*
 * Passes a Parse result to the presenter's screen according to classId: mode 1 stops the continue
 * button's progress and then reports the ParseException, and every mode other than 0 and 1 only
 * reports it.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.util.hideProgress


import com.parse.ParseException
import com.parse.ParseObject

// classId picks which of the shared callbacks this instance acts as
class SelectDatePreferenceCallback(private val presenter: SelectDatePreferencePresenter,
                                   private val classId: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (classId) {
            0 -> {
                val parseObject = p1 as ParseObject
                presenter.javaClass
            }
            1 -> {
                // p1 must be a ParseException here, or the cast throws a ClassCastException.
                val exception = p1 as ParseException
                // If the view is detached, nothing is hidden or reported.
                presenter.view?.let {
                    it.binding.continueButton.hideProgress()
                }
                presenter.view?.handleError(exception)
            }
            else -> {
                val exception = p1 as ParseException
                presenter.view?.handleError(exception)
            }
        }

    }
}
