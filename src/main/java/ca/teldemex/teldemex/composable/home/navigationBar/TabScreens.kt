package ca.teldemex.teldemex.composable.home.navigationBar

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import ca.teldemex.teldemex.fragment.CustomerRequestListFragment
import ca.teldemex.teldemex.fragment.ExploreFragment
import ca.teldemex.teldemex.fragment.SelectServiceFragment
import ca.teldemex.teldemex.fragment.SkillsFragment
import ca.teldemex.teldemex.fragment.WorkerRequestListFragment

/** The customer's "create a request" tab: the service selection. */
@Composable
fun CreateRequestListScreen() = FragmentTab("createRequest") { SelectServiceFragment() }

@Composable
fun CustomerRequestListScreen() = FragmentTab("customerRequestList") { CustomerRequestListFragment() }

@Composable
fun ExploreScreen() = FragmentTab("explore") { ExploreFragment() }

@Composable
fun WorkerRequestListScreen() = FragmentTab("workerRequestList") { WorkerRequestListFragment() }

@Composable
fun SkillScreen() = FragmentTab("skills") { SkillsFragment() }

/**
 * Shows one of the activity's fragments inside the tab, in a container view of its own; the
 * fragment is removed when the tab leaves the screen.
 */
@Composable
fun FragmentTab(tag: String, newFragment: () -> Fragment) {
    val activity = LocalContext.current as FragmentActivity
    val containerId = rememberSaveable { View.generateViewId() }
    AndroidView(factory = { FragmentContainerView(it).apply { id = containerId } }, modifier = Modifier.fillMaxSize())
    DisposableEffect(tag) {
        val fragmentManager = activity.supportFragmentManager
        val fragment = newFragment()
        // Reordering lets an add and a remove still pending together (a tab left as soon as shown)
        // cancel out, so the fragment never looks for its container once it is gone.
        fragmentManager.beginTransaction().setReorderingAllowed(true).replace(containerId, fragment, tag).commit()
        onDispose { fragmentManager.beginTransaction().setReorderingAllowed(true).remove(fragment).commitAllowingStateLoss() }
    }
}
