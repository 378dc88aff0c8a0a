/*
 * Passes a request load back to PoolInformationPresenter: code 0 stores the request, and any other
 * code reports the exception. Both codes hide the progress first.
 */
package ca.teldemex.teldemex.presenter

import com.parse.ParseException
import com.parse.ParseObject

class PoolInformationCallback(
    val presenter: PoolInformationPresenter,
    val classId: Int,
) : (Any) -> Unit {

    override fun invoke(obj: Any) {
        when(classId) {
            0 -> {
                presenter.view?.hideProgress()
                presenter.request = obj as ParseObject
            }
            else ->  {
                presenter.view?.hideProgress()
                presenter.view?.handleError(obj as ParseException)
            }
        }
    }
}
