/*
 * Renders the maintenance guide from a GuideViewModel. On first composition it runs
 * GuideScreenServiceTaskBinding. It then reads the selected tab, banner, tab list and task list as
 * state and lays them out in one scrolling list: the tab bar, an optional banner, then the tasks.
 * Taps go back to the view model (onTabSelected, onTaskItemChecked, onServiceTaskClicked) or out
 * through onArticleClicked. The banner and the tasks share OrderServiceButton, and the banner
 * reaches the same service callback as a task by being wrapped in a TaskItem.
 */
package ca.teldemex.teldemex.composable.home.navigationBar.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.components.ErrorPopup
import ca.teldemex.teldemex.util.FontLato
import ca.teldemex.teldemex.util.TeldeMexButton
import ca.teldemex.teldemex.util.TeldeMexColor
import ca.teldemex.teldemex.util.safeCollect
import coil.compose.AsyncImage

/**
 * The maintenance guide: season tabs, the banner of the selected tab and its tasks. "See more"
 * opens the task's article; the task's button orders its service.
 */
@Composable
fun GuideScreen(
    guideViewModel: GuideViewModel,
    onArticleClicked: (String) -> Unit,
    onServiceTaskClicked: (GuideViewModel.TaskItem) -> Unit,
) {
    // Keyed on the view model alone, so the binding runs once per view model instance; passing a
    // new onServiceTaskClicked lambda on recomposition does not run it again.
    LaunchedEffect(guideViewModel) { GuideScreenServiceTaskBinding(guideViewModel, onServiceTaskClicked)() }
    val selectedTab = guideViewModel.selectedTab.safeCollect()
    val banner = guideViewModel.taskBannerItem.safeCollect()
    val tabs = guideViewModel.tabList.safeCollect()
    val tasks = guideViewModel.taskItemList.safeCollect()
    // The tab bar is the first item of the list, so it scrolls away with the tasks rather than
    // staying pinned.
    LazyColumn(Modifier.fillMaxSize().background(TeldeMexColor.Grey50)) {
        item {
            LazyRow(GuideScreenTabBarModifier(Modifier.padding(8.dp))) {
                // A tab is drawn as selected when it equals selectedTab, so the tab type's
                // equality decides which one is highlighted.
                items(tabs) { tab ->
                    Text(
                        tab.title.asString(),
                        Modifier.clickable { guideViewModel.onTabSelected(tab) }.padding(10.dp),
                        color = if (tab == selectedTab) TeldeMexColor.Orange800 else TeldeMexColor.Grey800,
                        fontWeight = if (tab == selectedTab) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
        // No banner item is emitted while the view model has none.
        if (banner != null) item { TaskBannerView(banner, guideViewModel) }
        // LazyColumn rejects duplicate keys, so task ids must be unique; the keys also keep each
        // row's remembered check state with its task when the list changes order.
        items(tasks, key = { it.id }) { task ->
            TaskItemView(task, guideViewModel, onArticleClicked)
        }
    }
    // Drawn outside the list so the popup does not scroll with the tasks.
    ErrorPopup(guideViewModel.errorPopupViewModel)
}

/**
 * remember(task) drops the local box state whenever a task value that is not equal arrives, and
 * starts again from task.isDone. For example, a tick on a task with isDone false shows checked and
 * calls onTaskItemChecked(task, true).
 */
@Composable
private fun TaskItemView(task: GuideViewModel.TaskItem, viewModel: GuideViewModel, onArticleClicked: (String) -> Unit) {
    // The view model only sends the change; the box shows it at once.
    var isDone by remember(task) { mutableStateOf(task.isDone) }
    Column(Modifier.fillMaxWidth().padding(12.dp).background(Color.White, RoundedCornerShape(12.dp)).padding(12.dp)) {
        // The whole row ticks the box, so the box and the title read as one control.
        Row(Modifier.toggleable(isDone) { isDone = it; viewModel.onTaskItemChecked(task, it) }, verticalAlignment = Alignment.CenterVertically) {
            // onCheckedChange is null so the checkbox takes no clicks of its own; the toggleable
            // row handles each tap once.
            Checkbox(checked = isDone, onCheckedChange = null)
            Text(task.title, fontFamily = FontLato, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        }
        Text(task.subtitle, color = TeldeMexColor.Grey800)
        // A tap does nothing when the task has no articleUrl, even though the link is shown.
        if (task.showSeeMore) {
            Text(
                stringResource(R.string.guide_see_more),
                Modifier.clickable { task.articleUrl?.let(onArticleClicked) }.padding(vertical = 8.dp),
                color = TeldeMexColor.Orange800,
            )
        }
        // onServiceTaskClicked is nullable on the view model; while it is unset the button does
        // nothing.
        if (task.showTeldeMexButton) OrderServiceButton { viewModel.onServiceTaskClicked?.invoke(task) }
    }
}

/** The banner of the selected tab: its picture, texts, and a button that orders its service. */
@Composable
fun TaskBannerView(banner: GuideViewModel.TaskBannerItem, viewModel: GuideViewModel) {
    // Clipping before the children makes the cropped picture follow the rounded corners of the 180
    // dp box.
    Box(Modifier.fillMaxWidth().padding(12.dp).height(180.dp).clip(RoundedCornerShape(12.dp))) {
        // A null content description marks the picture as decorative; Crop fills the box and cuts
        // off the overflow.
        AsyncImage(banner.backgroundUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // The texts sit over the picture at its bottom left, in white.
        Column(Modifier.align(Alignment.BottomStart).padding(12.dp)) {
            Text(banner.title, color = Color.White, fontFamily = FontLato, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Text(banner.subtitle, color = Color.White)
            OrderServiceButton {
                // The banner's id, service id, title and subtitle go into a TaskItem so that they
                // reach the same callback as a task. The arguments are positional and must follow
                // TaskItem's parameter order.
                viewModel.onServiceTaskClicked?.invoke(
                    GuideViewModel.TaskItem(banner.id, true, banner.serviceId, false, banner.title, banner.subtitle, null, false)
                )
            }
        }
    }
}

/**
 * One look for every order button: primary, small, sized to its content, never loading and always
 * enabled.
 */
@Composable
private fun OrderServiceButton(action: () -> Unit) {
    TeldeMexButton(
        title = stringResource(R.string.guide_order_service),
        state = TeldeMexButton.State.Primary,
        size = TeldeMexButton.Size.Small,
        isLoading = false,
        isWrapContentSize = true,
        isEnabled = true,
        buttonAction = action,
    )
}
