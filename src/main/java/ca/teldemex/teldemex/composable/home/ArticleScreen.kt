/*
 * Shows a web page inside the app under a back button that pops the navigation stack. AndroidView
 * builds the WebView and loads articleUrl in its factory; the plain WebViewClient makes link taps
 * load in this same WebView.
 */
package ca.teldemex.teldemex.composable.home

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import ca.teldemex.teldemex.R

/** A guide article, read in the app; back returns to the guide. */
@Composable
fun ArticleScreen(articleUrl: String, navController: NavController) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
        }
        // The factory runs only when the view is created, so articleUrl is read at that point;
        // there is no update block that reloads it.
        AndroidView(
            factory = { WebView(it).apply { webViewClient = WebViewClient(); loadUrl(articleUrl) } },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
