/*
 * Adapts the two outcomes of GetRequestUseCase to SelectWindowPresenter: the loaded request is
 * stored and its service's overlay icon shown, and any other outcome is passed on as a
 * ParseException.
 */
package ca.teldemex.teldemex.presenter

import com.bumptech.glide.Glide
import com.parse.ParseException
import com.parse.ParseObject

// id 0 handles the loaded request, any other id handles a load error
class SelectWindowPresenterLoadRequestCallback(private val presenter: SelectWindowPresenter, private val id: Int) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?): Unit {
        when (id) {
            0 -> {
                // A value that is not a ParseObject fails this cast with a ClassCastException.
                presenter.request = p1 as ParseObject
                val service = presenter.request?.getParseObject("service")
                presenter.view?.run {
                    // If the service or its overlayIcon is missing, Glide is given an empty URL.
                    Glide.with(this).load(presenter.request?.getParseObject("service")?.getParseFile("overlayIcon")?.url ?: "").into(binding.roomPlusButton as android.widget.ImageView)
                }

                // Continue stays off until onWindowCountChanged reports a count above zero.
                presenter.view?.binding?.seeServicesButton?.isEnabled = false
            }
            else -> {
                val e = p1 as ParseException
                presenter.view?.handleError(e)
            }
        }
    }
}
