package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.PoolInformationActivity

import com.parse.ParseException
import com.parse.ParseObject

import kotlin.jvm.internal.Lambda

class PoolInformationCallback(
    val popup: PoolInformationPresenter,
    val classId: Int,
) : Lambda<Unit>(1), (Any) -> Unit {

    /**
     * Progress is hidden on both paths; classId 0 stores the fetched object, any other value
     * reports obj as a ParseException.
     */
    override fun invoke(obj: Any) {
        when(classId) {
            0 -> {
                (popup.mContext as PoolInformationActivity?)?.hideProgress()
                popup.mContentView = obj as ParseObject
            }
            else ->  {
                (popup.mContext as PoolInformationActivity?)?.hideProgress()
                (popup.mContext as PoolInformationActivity?)?.handleError(obj as ParseException)
            }
        }
    }
}
