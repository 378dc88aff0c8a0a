/*
 * Gives fragments null-tolerant access to a BaseActivity host: screen width falls back to 0 and
 * version name to null, and error handling or intent starts do nothing without a host.
 */
package ca.teldemex.teldemex.fragment

import android.content.Intent

import androidx.fragment.app.Fragment

import ca.teldemex.teldemex.activity.BaseActivity

import com.parse.ParseException

abstract class BaseFragment : Fragment() {

    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    val screenWidth: Int
        get() = baseActivity?.screenWidth ?: 0

    val versionName: String?
        get() = baseActivity?.versionName

    fun handleError(exception: ParseException) {
        baseActivity?.handleError(exception)
    }

    fun startIntent(intent: Intent?) {
        activity?.startActivity(intent)
    }

}
