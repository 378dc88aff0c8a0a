package ca.teldemex.teldemex.presenter

import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseObject

class SelectFacadePresenterDoneCallback(
    private val presenter: SelectFacadePresenter,
    private val parameter1: Int
) :
    GetCallback<ParseObject> {
    /**
     * The fetched object and any error are ignored. Only the row at position parameter1 is
     * redrawn, and only when a view exists.
     */
    override fun done(o: ParseObject?, e: ParseException?) {

        this.presenter.view?.let {
            it.facadePhotoAdapter.notifyItemChanged(parameter1)
        }
    }
}
