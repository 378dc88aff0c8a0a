package ca.teldemex.teldemex.presenter

import com.parse.ParseException
import com.parse.ParseObject

class PackFetchCallback(
    val presenter: PackPresenter,
    val classId: Int,
) : (Any) -> Unit {

    /**
     * classId 0 stores the fetched list in presenter.packList and redraws the adapter; any other
     * value reports obj as a ParseException. Both paths stop the spinner.
     */
    override fun invoke(obj: Any) {
        when(classId) {
            0 -> {
                presenter.packList = obj as List<ParseObject>
                presenter.view?.adapter?.notifyDataSetChanged()
                presenter.view?.binding?.swipeContainer?.isRefreshing = false
            }
            else ->  {
                presenter.view?.binding?.swipeContainer?.isRefreshing = false
                presenter.view?.handleError(obj as ParseException)
            }
        }
    }
}
