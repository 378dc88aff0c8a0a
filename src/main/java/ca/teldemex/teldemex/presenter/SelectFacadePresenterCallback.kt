/*
 * Routes the request loader's and save use case's results to the presenter by classId. A loaded
 * request is stored on the presenter, then up to eight FacadePhoto rows of the current user that
 * have both photos and windows are fetched and passed to the shared list callback. Errors go to
 * the view.
 */
package ca.teldemex.teldemex.presenter

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

class SelectFacadePresenterCallback(private val presenter: SelectFacadePresenter, private val classId: Int) :
    Function1<Any?, Unit> {
    /**
     * classId selects the handler: 0 gets the loaded request, 1 a save error, and any other
     * value a plain error.
     */
    override fun invoke(p1: Any?) {

        when (classId) {
            0 -> {
                val request = p1 as ParseObject
                this.presenter.request = request
                request.getParseObject("service")

                val query = ParseQuery.getQuery<ParseObject>("FacadePhoto")
                query.setLimit(8)
                // The local cache is skipped, so photos saved moments ago on the window screen are
                // included.
                query.cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
                query.whereEqualTo("user", ParseUser.getCurrentUser())
                query.whereExists("treatedPhoto")
                query.whereExists("originalPhoto")
                // New uploads are saved with windowCount 0, so photos whose windows were never
                // marked stay out.
                query.whereNotEqualTo("windowCount", 0)
                val pAddress = request.getParseObject("address2")
                // Without an address2 the query spans all of the user's addresses.
                pAddress?.let { query.whereEqualTo("address", it) }
                query.findInBackground { objects, e -> onDonedGetPhotoFromParse(objects, e) }

                Unit
            }
            1 -> {
                val parseError = p1 as ParseException
                this.presenter.view?.hideContinueProgress()
                this.presenter.view?.handleError(parseError)

                Unit
            }
            else -> {
                val error = p1 as ParseException
                this.presenter.view?.handleError(error)
            }
        }
    }

    /** The photos found, or the query's error, go through the facade branch of the shared list callback (5). */
    private fun onDonedGetPhotoFromParse(objects: List<ParseObject>?, e: ParseException?) {
        // A null result becomes an empty list.
        PresenterFindCallback(presenter, 5).done(objects ?: emptyList<ParseObject>(), e)
    }
}
