/*
 * Starts the app process by configuring the backend, payment, messaging, push, maps and analytics
 * libraries in onCreate, then starting Koin with one module that wires use cases into view models.
 * Each library is set up once, before any screen runs. Koin then builds view models on request
 * from this module's bindings. Most bindings are factories, so each injection gets a fresh
 * instance. Only Context is registered as a single.
 */
package ca.teldemex.teldemex.application

import android.content.Context
import android.content.res.Resources

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.core.os.ConfigurationCompat
import androidx.multidex.MultiDexApplication

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.home.betDetail.BetDetailViewModel
import ca.teldemex.teldemex.composable.home.betList.BetListViewModel
import ca.teldemex.teldemex.composable.home.createRequest.CreateCustomRequestViewModel
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarViewModel
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModel
import ca.teldemex.teldemex.composable.home.profile.ProfileCardViewModel
import ca.teldemex.teldemex.composable.home.profile.ProfileViewModel
import ca.teldemex.teldemex.composable.home.publicWorker.PublicUserViewModel
import ca.teldemex.teldemex.composable.home.sendBet.SendBetViewModel
import ca.teldemex.teldemex.usecase.CreateCustomRequestUseCase
import ca.teldemex.teldemex.usecase.DeleteFileUseCase
import ca.teldemex.teldemex.usecase.GetBetListForRequestUseCase
import ca.teldemex.teldemex.usecase.GetBetUseCase
import ca.teldemex.teldemex.usecase.GetDateFormattedForBackEndUseCase
import ca.teldemex.teldemex.usecase.GetPublicUserUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.usecase.GetReviewForUserUseCase
import ca.teldemex.teldemex.usecase.GetSeasonUseCase
import ca.teldemex.teldemex.usecase.GetTaskBannerUseCase
import ca.teldemex.teldemex.usecase.GetUserTaskUseCase
import ca.teldemex.teldemex.usecase.SaveFileUseCase
import ca.teldemex.teldemex.usecase.SendPriceToCustomerUseCase
import ca.teldemex.teldemex.usecase.SubscribeBetListUseCase
import ca.teldemex.teldemex.usecase.UpdateUserTaskIsDoneUseCase
import ca.teldemex.teldemex.util.AnalyticsHelper
import ca.teldemex.teldemex.util.NewAnalyticHelper
import ca.teldemex.teldemex.util.PackageName

import ca.teldemex.teldemex.usecase.GetOverlayPhotoInRequestUseCase
import ca.teldemex.teldemex.usecase.SplitAddressUseCase
import ca.teldemex.teldemex.util.LogoutHelper
import ca.teldemex.teldemex.composable.home.HomeViewModel
import com.google.android.libraries.places.api.Places
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.parse.Parse
import com.parse.ParseConfig
import com.stripe.android.DefaultFraudDetectionDataRepository
import com.stripe.android.PaymentConfiguration

import io.intercom.android.sdk.Intercom

import kotlinx.coroutines.Dispatchers

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

import java.util.Locale

/**
 * Implementing CameraXConfig.Provider lets CameraX read its configuration from the Application
 * object the first time it starts.
 */
class App: MultiDexApplication(), CameraXConfig.Provider {

    /**
     * Returns the Camera2-based default configuration, so CameraX uses the Camera2 backend with no
     * custom settings.
     */
    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    override fun onCreate() {
        // The superclass call must run first so that MultiDexApplication can set up its support
        // before any library code below loads.
        super.onCreate()

        // The server address comes from the "parse.server" system property when it is set,
        // otherwise from the default given here. With maxRetries(0), a failed network call is
        // reported at once instead of being retried.
        val configuration = Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(System.getProperty("parse.server", "https://parseapi.back4app.com/"))
                .maxRetries(0)
                .build()
        Parse.initialize(configuration)
        // Runs only after initialize, because it needs the configured client. It fetches the
        // remote config asynchronously, so onCreate does not wait for it.
        ParseConfig.getInBackground()

        // The publishable key must be registered before any Stripe payment call, or those calls
        // have no key to use.
        PaymentConfiguration.init(
                applicationContext,
                "YOUR_STRIPE_PUBLISHABLE_KEY"
        )

        // Passing Dispatchers.IO keeps the repository's work off the main thread. refresh() starts
        // loading fraud-detection data early, ahead of any payment.
        val fraudDetectionDataRepository =
                DefaultFraudDetectionDataRepository(applicationContext, Dispatchers.IO)
        fraudDetectionDataRepository.refresh()

        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID")

        // The log level is set before initWithContext so that initialization messages are logged
        // verbosely too.
        OneSignal.Debug.logLevel = LogLevel.VERBOSE
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")

        // The Places key is read from a string resource at runtime instead of being written into
        // the code.
        Places.initialize(applicationContext, getString(R.string.google_maps_key))

        // startKoin may run only once per process; a second call fails because a Koin application
        // is already started.
        startKoin {
            modules(module {
                // Context is a single, so every get() returns the same application context.
                single<Context> { applicationContext }
                // Resources and Locale are factories, so each injection reads the configuration
                // current at that moment.
                factory<Resources> { resources }
                factory { PackageName(packageName) }
                factory<Locale> {
                    // Takes the first locale in the device's preference list. The !! throws if
                    // that list is empty.
                    ConfigurationCompat.getLocales(resources.configuration).get(0)!!
                }

                factory<MixpanelAPI> {
                    MixpanelAPI.getInstance(applicationContext, "YOUR_MIXPANEL_TOKEN", false)
                }
                factory<AnalyticsHelper> {
                    // AnalyticsHelper is named without a constructor call, so this factory hands
                    // back the same object every time.
                    AnalyticsHelper
                }
                factory<NewAnalyticHelper>{
                    // get() resolves the constructor argument by its parameter type from this
                    // module's bindings.
                    NewAnalyticHelper(get())
                }

                factory<GetSeasonUseCase> {
                    GetSeasonUseCase()
                }
                factory<GetUserTaskUseCase> {
                    GetUserTaskUseCase()
                }
                factory<GetTaskBannerUseCase> {
                    GetTaskBannerUseCase()
                }
                factory<UpdateUserTaskIsDoneUseCase> {
                    UpdateUserTaskIsDoneUseCase()
                }
                factory<GetRequestUseCase> {
                    GetRequestUseCase()
                }
                factory<SaveFileUseCase> {
                    SaveFileUseCase()
                }
                factory<DeleteFileUseCase> {
                    DeleteFileUseCase()
                }
                factory<CreateCustomRequestUseCase> {
                    CreateCustomRequestUseCase()
                }
                factory<SendPriceToCustomerUseCase> {
                    SendPriceToCustomerUseCase()
                }
                factory<GetDateFormattedForBackEndUseCase> {
                    GetDateFormattedForBackEndUseCase()
                }

                factory<GetBetListForRequestUseCase> {
                    GetBetListForRequestUseCase()
                }
                factory<SubscribeBetListUseCase> {
                    // The dependency is resolved by type. A missing binding fails only when this
                    // factory runs, not when Koin starts.
                    SubscribeBetListUseCase(get())
                }
                factory<GetBetUseCase> {
                    GetBetUseCase()
                }
                factory { GetPublicUserUseCase()
                }
                factory { GetReviewForUserUseCase()
                }

                factory { GetOverlayPhotoInRequestUseCase() }
                factory { SplitAddressUseCase() }
                factory { LogoutHelper() }

                // viewModel bindings tie each instance to the requesting owner's ViewModel scope.
                // Each get() fills a constructor parameter by type, in the order the parameters
                // are declared.
                viewModel {NavigationBarViewModel(get())
                }
                viewModel {ProfileViewModel(get()) }
                viewModel {GuideViewModel(get(), get(), get(), get())
                        }
                viewModel {
                    CreateCustomRequestViewModel(get(), get(), get(), get())
                }
                viewModel {SendBetViewModel(get(), get(), get())
                }
                // ProfileCardViewModel and HomeViewModel take no constructor arguments, so they
                // need no other bindings.
                viewModel {ProfileCardViewModel()
                }
                viewModel {BetListViewModel(get())
                }
                viewModel {BetDetailViewModel(get())
                }
                viewModel {PublicUserViewModel(get(), get())
                }
                viewModel { HomeViewModel() }
            })
        }
    }
}
