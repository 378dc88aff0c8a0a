/*
 * Opens a request's detail screen from the home screen. For a non-null id it moves to the customer
 * request list tab, starts RequestDetailActivity with the id under "extra_request_id" and then
 * clears openRequest. A null id does nothing.
 */
package ca.teldemex.teldemex.composable.home.navigationBar

import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.composable.home.destinations.CustomerRequestListScreenDestination
import com.ramcosta.composedestinations.navigation.navigate
import kotlinx.coroutines.flow.MutableStateFlow

class OpenRequestNavigation(
    private val navController: NavController,
    private val viewModel: NavigationBarViewModel,
    private val context: Context,
    private val openRequest: MutableStateFlow<String?>
) {
    operator fun invoke(requestId: String?) {
        requestId?.let {
            navController.navigate(CustomerRequestListScreenDestination())
            viewModel.onNavigationItemClicked(NavigationBarItem.CustomerRequestList)
            context.startActivity(Intent(context, RequestDetailActivity::class.java).apply {
                putExtra("extra_request_id", it)
            })
            // Setting this back to null marks the pending request as handled, so later readers of
            // the flow do not open it again.
            openRequest.value = null
        }
    }
}
