/*
 * Sets up the home screen and, for worker accounts, an identity verification step. onCreate builds
 * the verification sheet first and hands any request id from the intent to the presenter. It then
 * asks the presenter for the worker's status: complete goes to finishVerification, and incomplete
 * starts a session on the sheet. The Compose content records the screen size in pixels once and
 * renders HomeScreen, routing its clicks to the presenter, which also supplies the pending request
 * id.
 */
package ca.teldemex.teldemex.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ca.teldemex.teldemex.composable.home.HomeScreen
import ca.teldemex.teldemex.composable.home.HomeViewModel
import ca.teldemex.teldemex.presenter.MainPresenter
import ca.teldemex.teldemex.util.JaspTransitions
import com.parse.ParseUser
import com.stripe.android.identity.IdentityVerificationSheet

class MainActivity : BaseActivity() {
    /**
     * Built with the activity at construction, so it can keep the pending request id from onCreate
     * until HomeScreen reads it.
     */
    private val presenter: MainPresenter = MainPresenter(this)

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uris = "https://brand.example/hubfs/Mini%20Logo.svg"
        val brandLogo = Uri.parse(uris)
        val config = IdentityVerificationSheet.Configuration(
            brandLogo = brandLogo
        )
        // Created during onCreate so the sheet exists before the presenter may start a session on
        // it. The three outcomes are received here, but none of them triggers further work.
        val verificationFlow = IdentityVerificationSheet.create(this, config) { result ->
            when (result) {
                is IdentityVerificationSheet.VerificationFlowResult.Completed -> {
                    // verification completed
                }
                is IdentityVerificationSheet.VerificationFlowResult.Canceled -> {
                    // stripe canceled
                }
                is IdentityVerificationSheet.VerificationFlowResult.Failed -> {
                    // stripe error
                }
            }
        }

        // Extract requestId from intent if available
        if (intent != null && intent.hasExtra("extra_request_id")) {
            // This may be null when the extra holds no string, and it is passed to the presenter
            // unchecked.
            val requestId = intent.getStringExtra("extra_request_id")
            presenter.setPendingNavigationRequestId(requestId)
        }
        // Workers need a completed identity verification
        if(ParseUser.getCurrentUser().get("type") == "worker") {
            // Only users whose type field equals "worker" go through the status check. Other users
            // reach the content with no verification step.
            presenter.getVerificationStatus(
                onComplete = {
                    presenter.finishVerification()
                },
                onIncomplete = {
                    presenter.startVerificationSession(verificationFlow)
                }
            )
        }


        setContent {
            MaterialTheme {

                val density = LocalDensity.current
                val configuration = LocalConfiguration.current

                // Keyed on Unit, so it runs once when this content enters composition. For
                // example, 400 dp wide at density 2.5 gives 1000 px, with toInt dropping any
                // fraction.
                LaunchedEffect(Unit) {
                    val screenWidthDp = configuration.screenWidthDp.toFloat()
                    val screenHeightDp = configuration.screenHeightDp.toFloat()
                    val screenWidthPx = with(density) { screenWidthDp.dp.toPx().toInt() }
                    val screenHeightPx = with(density) { screenHeightDp.dp.toPx().toInt() }
                    JaspTransitions.setScreenDimensions(screenWidthPx, screenHeightPx)
                }

                // The service task callback looks up HomeViewModel from this activity on each
                // click. It gets the instance the activity already holds, or a new one if none
                // exists yet.
                HomeScreen(
                    pendingNavigationRequestId = presenter.pendingNavigationRequestId,
                    onSettingsClick = { presenter.onSettingsClicked() },
                    onDetailsClick = { presenter.onProfileDetailsClicked() },
                    onPaymentClick = { presenter.onPaymentMethodClicked() },
                    onWriteReviewClick = { presenter.onWriteReviewClicked() },
                    onServiceTaskClicked = {
                        ViewModelProvider(this)[HomeViewModel::class.java].onServiceTaskClicked(this, it)
                    }
                )
            }
        }
    }
}
