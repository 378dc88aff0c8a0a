package ca.teldemex.teldemex.presenter

import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseObject

class SelectFacadePresenterDoneCallback(
    private val presenter: SelectFacadePresenter,
    private val position: Int
) :
    GetCallback<ParseObject> {
    /**
     * The fetched object and any error are ignored. Only the row at that position is
     * redrawn, and only when a view exists.
     */
    override fun done(o: ParseObject?, e: ParseException?) {

        this.presenter.view?.let {
            it.facadePhotoAdapter.notifyItemChanged(position)
        }
    }
}
