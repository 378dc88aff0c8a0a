package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.PackActivity

import com.parse.ParseException
import com.parse.ParseObject

import kotlin.jvm.internal.Lambda

class PackFetchCallback(
    val builder: PackPresenter,
    val classId: Int,
) : Lambda<Unit>(1), (Any) -> Unit {

    /**
     * classId 0 stores the fetched list in builder.defaults and redraws the adapter; any other
     * value reports obj as a ParseException. Both paths stop the spinner.
     */
    override fun invoke(obj: Any) {
        when(classId) {
            0 -> {
                builder.defaults = obj as List<ParseObject>
                (builder.applicationContext as PackActivity?)?.adapter?.notifyDataSetChanged()
                (builder.applicationContext as PackActivity?)?.binding?.swipeContainer?.isRefreshing = false
            }
            else ->  {
                (builder.applicationContext as PackActivity?)?.binding?.swipeContainer?.isRefreshing = false
                (builder.applicationContext as PackActivity?)?.handleError(obj as ParseException)
            }
        }
    }
}
