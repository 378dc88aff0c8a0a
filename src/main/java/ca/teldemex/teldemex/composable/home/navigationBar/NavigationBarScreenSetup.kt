/*
 * Sets up the home screen for the current Parse user. It identifies that user to Intercom,
 * Crashlytics, OneSignal and the Parse installation. It stores both nav controllers in the view
 * model before picking worker or customer tabs and selecting the first tab. It then starts
 * collecting openRequest in the view model's scope and publishes the profile picture URL and
 * unread Intercom count to view model flows.
 */
package ca.teldemex.teldemex.composable.home.navigationBar

import android.content.Context

import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import ca.teldemex.teldemex.util.AnalyticsHelper
import ca.teldemex.teldemex.util.IntercomLoginCallback

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import com.parse.ParseInstallation
import com.parse.ParseUser

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart

import org.json.JSONObject

fun navigationBarScreenSetup(viewModel: NavigationBarViewModel,
        navController: NavHostController,
        context: Context,
        homeNavController: NavController,
        openRequest: MutableStateFlow<String?>) {
    // Intercom login runs only for a signed-in user, and every later step reads the current user
    // again instead of reusing this value.
    val user = ParseUser.getCurrentUser()
    if (user != null) {
        var identity = Registration.create()
            .withEmail(user.email)
            .withUserId(user.objectId)
        Intercom.client()
            .loginIdentifiedUser(identity, IntercomLoginCallback())
    }
    viewModel.navController = navController
    viewModel.homeNavController = homeNavController
    // Any type other than exactly "worker", including no signed-in user, takes the customer branch
    // and opens CreateRequest.
    if (ParseUser.getCurrentUser()?.get("type") == "worker") {
        viewModel.analyticHelper.let { it.mixpanelAPI.track("worker_main", JSONObject(it.screenEventProperties)) }
        viewModel.navigationBarItemList.value = NavigationBarViewModel.workerNavigationBarItemList
            viewModel.onNavigationItemClicked(NavigationBarViewModel.workerNavigationBarItemList.first())
    } else {
        viewModel.analyticHelper.let { it.mixpanelAPI.track("customer_main", JSONObject(it.screenEventProperties)) }
        viewModel.navigationBarItemList.tryEmit(NavigationBarViewModel.customerNavigationBarItemList)
            viewModel.onNavigationItemClicked(NavigationBarItem.CreateRequest)
    }
    // The view model's open-request handling runs when the flow starts being collected
    val openRequestHandler: suspend FlowCollector<String?>.() -> Unit =
        { OpenRequestNavigation(navController, viewModel, context, openRequest)(openRequest.value) }

    // onStart runs the handler once with openRequest's current value when collection begins, so a
    // request already pending is handled; launchIn then collects later values without acting on
    // them, for as long as viewModelScope lives.
    openRequest.onStart(openRequestHandler)
                        .launchIn(viewModel.viewModelScope)
    
    
    ParseUser.getCurrentUser()?.let {
        // A user without a profilePicture file emits null.
        val imageUrl = it.getParseFile("profilePicture")?.url
        viewModel.profilePictureUrl.tryEmit(imageUrl)
    }
    Intercom.client().handlePushMessage()
    ParseUser.getCurrentUser()?.let {
        FirebaseCrashlytics.getInstance()
            .setUserId(it.objectId)
        FirebaseCrashlytics.getInstance()
            .setCustomKey("name", "${it.getString("firstName")} ${it.getString("lastName")}"
                )
        FirebaseCrashlytics.getInstance()
            .setCustomKey("email", it.username)
    }
    
    AnalyticsHelper.updateIdentity(false)
    
    // Log the user in to OneSignal
    ParseUser.getCurrentUser()?.let {
        OneSignal.login(it.objectId)
    }
    
    // All installation fields are put inside this apply block and then saved asynchronously, and
    // user, firstName and type are written only when present.
    ParseInstallation.getCurrentInstallation().apply {
        ParseUser.getCurrentUser()?.let {
            put("user", it)
        }
        ParseUser.getCurrentUser()?.let {
            it.getString("firstName")?.let {
                put("firstName", it)
            }
        }
        put("notifications", true)
        // Falls back to "en" when the configuration lists no first locale.
        put("language", ConfigurationCompat.getLocales(context.resources.configuration).get(0)?.language ?: "en")
        put("channels", arrayListOf("Global"))
        put("badge", 0)
        ParseUser.getCurrentUser()?.let {
            it.getString("type")?.let {
                put("type", it)
            }
        }
    }.saveInBackground()
    
    // Only a positive count is emitted, so zero leaves the flow's earlier value unchanged.
    val unreadConversationCount = Intercom.client().unreadConversationCount
    if (unreadConversationCount > 0) {
        viewModel.unreadMessageCount.tryEmit(unreadConversationCount.toString())
    }
}
