package ca.teldemex.teldemex.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextInputService
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import ca.teldemex.teldemex.activity.AcceptRequestWithDatePreferenceActivity
import ca.teldemex.teldemex.activity.EditLineActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput
import ca.teldemex.teldemex.composable.home.profile.ProfileViewModel
import ca.teldemex.teldemex.composable.home.sendBet.SendBetViewModel
import ca.teldemex.teldemex.util.create

import com.parse.ParseException
import com.parse.ParseObject
import com.stripe.android.PaymentConfiguration
import com.stripe.android.core.Logger
import com.stripe.android.core.networking.ConnectionFactory
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeConnection
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.identity.IdentityActivity
import com.stripe.android.identity.IdentityVerificationSheet
import com.stripe.android.identity.StripeIdentityVerificationSheet
import com.stripe.android.identity.VerificationFlowFinishable
import com.stripe.android.identity.navigation.DocWarmupDestination
import com.stripe.android.identity.navigation.IdentityTopLevelDestination
import com.stripe.android.identity.navigation.navigateTo
import com.stripe.android.identity.ui.LoadingButtonState
import com.stripe.android.identity.viewmodel.IdentityViewModel
import com.stripe.android.link.ui.inline.UserInput
import com.stripe.android.lpmfoundations.luxe.SupportedPaymentMethod
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.payments.core.analytics.ErrorReporter
import com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry
import com.stripe.android.paymentsheet.LinkInlineHandler
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.PaymentSheetNextActionHandlers
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormScreenState
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingState
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingUiState
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.DefaultAddPaymentMethodInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.autocomplete.model.AutocompletePrediction

import io.sentry.util.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update

/**
 * Shared callback whose action is selected by [classId]; [owner] and [argument]
 * hold the values the selected action works on.
 */
class EditAreaPresenterOnMapLoaded(
    private val classId: Int,
    private val owner: Any?,
    private val argument: Any?
) : () -> Any? {

    /**
     * Id 21 clears the Boolean state first and then calls the function.
     */
    constructor(function: Function0<*>, state: MutableState<*>) : this(21, function, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // Progress is hidden whether or not the save failed.
                val presenter = owner as EditAreaPresenter
                presenter.view?.hideContinueProgress()
                val error = argument as ParseException?
                if (error == null) {
                    val code = presenter.request?.getParseObject("service")?.get("code")
                    // Only the advanced and complete autumn packages go through EditLineActivity.
                    // Every other code goes to PackActivity. Both receive the request id under
                    // "extra_request_id".
                    if (code == "autumnpackageadvanced" || code == "autumnpackagecomplete") {
                        val intent = Intent(presenter.view, EditLineActivity::class.java)
                        intent.putExtra("extra_request_id", presenter.request?.objectId)
                        presenter.view?.startActivity(intent)
                    } else {
                        val intent = Intent(presenter.view, PackActivity::class.java)
                        intent.putExtra("extra_request_id", presenter.request?.objectId)
                        presenter.view?.startActivity(intent)
                    }
                } else {
                    presenter.view?.handleError(error)
                }
                Unit
            }
            1 -> {
                val user = owner as ProfileCardUserInput.User
                (argument as ((String?) -> Unit)?)?.invoke(user.publicUser.id)
                Unit
            }
            2 -> {
                (owner as ProfileViewModel).onProfileButtonClicked(argument as FragmentActivity?)
                Unit
            }
            3 -> {
                val model = owner as SendBetViewModel
                val launcher = argument as ManagedActivityResultLauncher<Intent, *>
                val intent = Intent(model.context, AcceptRequestWithDatePreferenceActivity::class.java)
                intent.putExtra("extra_request_id", model.request?.objectId)
                launcher.launch(intent)
                Unit
            }
            4 -> {
                (owner as MainPresenter).startVerificationSession(argument as StripeIdentityVerificationSheet)
                Unit
            }
            5 -> {
                val presenter = owner as SelectFacadePresenter
                presenter.view?.hideContinueProgress()
                val intent = Intent(presenter.view, PackActivity::class.java)
                intent.putExtra("extra_request_id", (argument as ParseObject).objectId)
                presenter.view?.startActivity(intent)
                Unit
            }
            6 -> {
                val client = owner as DefaultStripeNetworkClient
                val request = argument as StripeRequest
                // This is one of the few ids whose result is returned rather than Unit. It returns
                // the parsed response of a connection opened with the request's fields.
                client.parseResponse(
                    StripeConnection.Default(ConnectionFactory.Default.openConnectionAndApplyFields(request)),
                    request.url
                )
            }
            7 -> {
                val context = owner as IdentityActivity
                // Opens this package's app details settings and then navigates to the document
                // warmup screen right away, without waiting for the user to come back.
                val intent = Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.fromParts("package", context.applicationContext.packageName, null))
                context.startActivity(intent)
                (argument as NavHostController).navigateTo(DocWarmupDestination)
                Unit
            }
            8 -> {
                (owner as IdentityViewModel).sendSucceededAnalyticsRequestForNative()
                (argument as VerificationFlowFinishable).finishWithResult(
                    IdentityVerificationSheet.VerificationFlowResult.Completed
                )
                Unit
            }
            9 -> {
                (owner as VerificationFlowFinishable).finishWithResult(
                    IdentityVerificationSheet.VerificationFlowResult.Failed(Exception(argument as String))
                )
                Unit
            }
            10, 11 -> {
                (argument as MutableState<LoadingButtonState>).value = LoadingButtonState.Loading
                (owner as Function0<*>).invoke()
                Unit
            }
            12 -> {
                (owner as NavController).navigateTo(argument as IdentityTopLevelDestination)
                Unit
            }
            13 -> {
                // Returns the next-action handlers. The map is empty when the registry excludes
                // payment sheet handlers or when the reflective lookup fails.
                var handlers: Map<*, *> = emptyMap<Any, Any>()
                if ((owner as DefaultPaymentNextActionHandlerRegistry).includePaymentSheetNextActionHandlers) {
                    try {
                        // Reads the singleton INSTANCE field and calls its get method through
                        // reflection.
                        val instance = PaymentSheetNextActionHandlers::class.java.getDeclaredField("INSTANCE").get(null)
                        handlers = instance.javaClass.getDeclaredMethod("get").invoke(instance) as Map<*, *>
                    } catch (e: Exception) {
                        // A failed lookup is reported as an analytics event on the IO dispatcher
                        // and does not throw.
                        val applicationContext = (argument as Context).applicationContext
                        val executor = DefaultAnalyticsRequestExecutor(Logger.noop(), Dispatchers.IO)
                        val factory = PaymentAnalyticsRequestFactory(
                            applicationContext,
                            { PaymentConfiguration.getInstance(applicationContext).publishableKey },
                            emptySet()
                        )
                        val stripeException = LogUtils.create(e)
                        executor.executeAsync(
                            factory.createRequest(
                                ErrorReporter.UnexpectedErrorEvent.PAYMENT_SHEET_AUTHENTICATORS_NOT_FOUND,
                                ErrorReporter.getAdditionalParamsFromStripeException(stripeException) + emptyMap()
                            )
                        )
                    }
                }
                handlers
            }
            14 -> {
                (owner as LinkInlineHandler).payWithLinkInline(argument as UserInput)
                Unit
            }
            15 -> {
                val model = argument as PaymentOptionsViewModel
                (owner as DefaultEventReporter).onPressConfirmButton(model.selection.value)
                model.onUserSelection()
                Unit
            }
            16 -> {
                val model = argument as PaymentSheetViewModel
                (owner as DefaultEventReporter).onPressConfirmButton(model.selection.value)
                model.checkout()
                Unit
            }
            17 -> {
                (owner as AutocompleteViewModel).selectPrediction(argument as AutocompletePrediction)
                Unit
            }
            18, 19 -> {
                (owner as FocusManager).clearFocus()
                (argument as Function0<*>).invoke()
                Unit
            }
            20 -> {
                (owner as NavigationHandler).backStack.update { backStack ->
                    backStack - PaymentSheetScreen.Loading + (argument as PaymentSheetScreen)
                }
                Unit
            }
            21 -> {
                (argument as MutableState<Boolean>).value = false
                (owner as Function0<*>).invoke()
                Unit
            }
            22 -> {
                val arguments = owner as USBankAccountFormArguments
                // Returns the args. A draft selection of any type other than a US bank account
                // becomes null.
                USBankAccountFormViewModel.Args(
                    arguments.instantDebits,
                    argument as FormArguments,
                    arguments.showCheckbox,
                    arguments.isCompleteFlow,
                    arguments.isPaymentFlow,
                    arguments.stripeIntentId,
                    arguments.clientSecret,
                    arguments.onBehalfOf,
                    arguments.draftPaymentSelection as? PaymentSelection.New.USBankAccount,
                    arguments.shippingDetails,
                    arguments.hostedSurface
                )
            }
            23 -> {
                (owner as (USBankAccountFormScreenState) -> Unit).invoke(argument as USBankAccountFormScreenState)
                Unit
            }
            24 -> {
                // Cancels only once polling has failed. Any other state does nothing.
                if ((argument as MutableState<PollingUiState>).value.pollingState == PollingState.Failed) {
                    (owner as PollingActivity).viewModel.handleCancel()
                }
                Unit
            }
            25 -> {
                val selectedPaymentMethodCode =
                    (argument as MutableState<AddPaymentMethodInteractor.State>).value.selectedPaymentMethodCode
                (owner as DefaultAddPaymentMethodInteractor).handleViewAction(
                    AddPaymentMethodInteractor.ViewAction.ReportFieldInteraction(selectedPaymentMethodCode)
                )
                Unit
            }
            26 -> {
                val model = owner as BaseSheetViewModel
                // The interactor is built before the transition so the new screen receives it.
                val interactor = create(model, argument as PaymentMethodMetadata)
                model.navigationHandler.transitionTo(PaymentSheetScreen.AddAnotherPaymentMethod(interactor))
                Unit
            }
            27 -> {
                (owner as TextInputService?)?.hideSoftwareKeyboard()
                (argument as Function0<*>).invoke()
                Unit
            }
            28 -> {
                (owner as MutableState<Boolean>).value = false
                (argument as Function0<*>).invoke()
                Unit
            }
            else -> {
                (owner as DefaultPaymentMethodVerticalLayoutInteractor).handleViewAction(
                    PaymentMethodVerticalLayoutInteractor.ViewAction.PaymentMethodSelected(
                        (argument as SupportedPaymentMethod).code
                    )
                )
                Unit
            }
        }
    }
}
