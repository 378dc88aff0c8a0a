package ca.teldemex.teldemex.util

import android.util.Log
import com.parse.FunctionCallback
import com.parse.ParseException

/** Result of RemoveDupplicatedInstallation (the number of installations removed); nothing waits for it. */
class InstallationHelperCallback : FunctionCallback<Any?> {
    override fun done(result: Any?, e: ParseException?) {
        if (e != null) Log.w("InstallationHelper", "RemoveDupplicatedInstallation: ${e.message}")
    }
}
