/*
 * Shows a public user's profile. The companion's opener puts the profile id and type into intent
 * extras and starts this activity. onCreate reads the same extra keys back, so the keys must stay
 * identical in both places. It then passes the values, a Koin-provided view model and a back
 * action to PublicUserScreen.
 */
package ca.teldemex.teldemex.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import ca.teldemex.teldemex.composable.home.publicWorker.PublicUserViewModel
import ca.teldemex.teldemex.model.PublicUser
import ca.teldemex.teldemex.composable.home.publicWorker.PublicUserScreen
import org.koin.androidx.compose.koinViewModel

class PublicUserActivity : BaseActivity() {

    companion object {
        /**
         * What a profile card tap does: open the public profile of the id it gets, in [type].
         */
        fun opener(context: Context, type: PublicUser.Type): (String?) -> Unit = { publicUserId ->
            val intent = Intent(context, PublicUserActivity::class.java)
            intent.putExtra("EXTRA_PUBLIC_USER_ID", publicUserId)
            intent.putExtra("EXTRA_PUBLIC_USER_TYPE", type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // opener accepts a null id, which still sets the key. In that case the !! throws. Only a
        // missing key falls back to an empty string.
        val publicUserId = if (intent.hasExtra("EXTRA_PUBLIC_USER_ID")) {
            intent.getStringExtra("EXTRA_PUBLIC_USER_ID")!!
        } else {
            ""
        }

        val publicUserType = if (intent.hasExtra("EXTRA_PUBLIC_USER_TYPE")) {
            // API 33 adds the typed overload of getSerializableExtra. Older versions use the
            // deprecated untyped call and cast the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "EXTRA_PUBLIC_USER_TYPE",
                    PublicUser.Type::class.java
                ) as PublicUser.Type
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("EXTRA_PUBLIC_USER_TYPE") as PublicUser.Type
            }
        } else {
            // A missing type falls back to CUSTOMER.
            PublicUser.Type.CUSTOMER
        }

        setContent {
            MaterialTheme {
                val publicUserViewModel: PublicUserViewModel = koinViewModel()
                PublicUserScreen(
                    publicUserViewModel,
                    publicUserId,
                    publicUserType,
                    ::onBackPressed
                )
            }
        }
    }

}
