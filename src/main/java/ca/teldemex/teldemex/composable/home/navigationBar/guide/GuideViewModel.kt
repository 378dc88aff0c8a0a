/*
 * Builds the state for a seasonal task guide screen: a row of tabs, the tasks for the chosen tab
 * and an optional banner. The init block orders the tabs from the current month, selects the first
 * one, then starts two loads, one for banners and one for user tasks. Each load stores its list in
 * a private field and calls onTabSelected. onTabSelected filters both stored lists by the tab's
 * category and publishes the result to taskItemList and taskBannerItem. onTaskItemChecked forwards
 * a checkbox change to the update use case, and errors from any use case are logged and passed to
 * handleException.
 */
package ca.teldemex.teldemex.composable.home.navigationBar.guide

import android.util.Log

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.model.TaskBanner
import ca.teldemex.teldemex.model.UserTask
import ca.teldemex.teldemex.usecase.GetSeasonUseCase
import ca.teldemex.teldemex.usecase.GetTaskBannerUseCase
import ca.teldemex.teldemex.usecase.GetUserTaskUseCase
import ca.teldemex.teldemex.usecase.Season
import ca.teldemex.teldemex.usecase.UpdateUserTaskIsDoneUseCase
import ca.teldemex.teldemex.util.BaseViewModel
import ca.teldemex.teldemex.util.UIText

import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow

class GuideViewModel(
    getSeasonUseCase: GetSeasonUseCase,
    getUserTaskUseCase: GetUserTaskUseCase,
    getTaskBannerUseCase: GetTaskBannerUseCase,
    private val updateUserTaskIsDoneUseCase: UpdateUserTaskIsDoneUseCase,
) : BaseViewModel() {
    // Output contract
    val tabList: MutableStateFlow<List<TabItem>> = MutableStateFlow(emptyList())
    /**
     * Spring is only a starting value; init replaces it with the first tab of the rotated list
     * before either load starts.
     */
    val selectedTab: MutableStateFlow<TabItem> = MutableStateFlow(TabItem.Spring)
    val taskItemList: MutableStateFlow<List<TaskItem>> = MutableStateFlow(emptyList())
    var onServiceTaskClicked: ((TaskItem) -> Unit)? = null
    private var userTaskList: List<UserTask> = emptyList()
    val taskBannerItem: MutableStateFlow<TaskBannerItem?> = MutableStateFlow(null)
    private var taskBannerList: List<TaskBanner> = emptyList()

    init {
        // Calendar.MONTH is zero-based, so 0..2 is January to March; for example, a MONTH of 7
        // (August) gives Summer.
        val season =
            when (Calendar.getInstance().get(Calendar.MONTH)) {
                in 3..5 -> Season.Spring
                in 6..8 -> Season.Summer
                in 9..11 -> Season.Autumn
                in 0..2 -> Season.Winter
                else -> Season.Winter
            }

        // The current season's tab comes first, the interior tab always last
        when (season) {
            Season.Spring ->
                tabList.value =
                    listOf(
                        TabItem.Spring,
                        TabItem.Summer,
                        TabItem.Autumn,
                        TabItem.Winter,
                        TabItem.Interior,
                    )
            Season.Summer ->
                tabList.value =
                    listOf(
                        TabItem.Summer,
                        TabItem.Autumn,
                        TabItem.Winter,
                        TabItem.Spring,
                        TabItem.Interior,
                    )
            Season.Autumn ->
                tabList.value =
                    listOf(
                        TabItem.Autumn,
                        TabItem.Winter,
                        TabItem.Spring,
                        TabItem.Summer,
                        TabItem.Interior,
                    )
            Season.Winter ->
                tabList.value =
                    listOf(
                        TabItem.Winter,
                        TabItem.Spring,
                        TabItem.Summer,
                        TabItem.Autumn,
                        TabItem.Interior,
                    )
        }

        // This must be set before the loads below, since their callbacks rebuild the lists for
        // whatever tab is selected when they run.
        selectedTab.value = tabList.value.first()

        // The two loads may finish in either order. Each callback rebuilds from both stored lists,
        // so the first to return shows partial data and the second fills in the rest.
        getTaskBannerUseCase.invoke(
            onResult = {
                taskBannerList = it
                onTabSelected(selectedTab.value)
            },
            onError = {
                Log.e("GuideViewModel", "Error getting task banner: $it")
                handleException(it)
            },
        )

        getUserTaskUseCase.invoke(
            onResult = {
                userTaskList = it
                onTabSelected(selectedTab.value)
            },
            onError = {
                Log.e("GuideViewModel", "Error getting user task: $it")
                handleException(it)
            },
        )
    }

    /**
     * The load callbacks also call this, so it must work while either stored list is still empty;
     * an empty list just yields no tasks or a null banner.
     */
    fun onTabSelected(tab: TabItem) {
        this.selectedTab.value = tab

        // These strings are compared with the category field of loaded tasks and banners, so data
        // with a different spelling leaves the tab empty.
        val category =
            when (tab) {
                TabItem.Spring -> "spring"
                TabItem.Summer -> "summer"
                TabItem.Autumn -> "autumn"
                TabItem.Winter -> "winter"
                TabItem.Interior -> "interior"
            }

        // compareBy on !isDone sorts false before true, so done tasks come first. The sort is
        // stable, so [A open, B done, C open] becomes [B, A, C].
        taskItemList.value =
            userTaskList
                .filter { it.category == category }
                .sortedWith(compareBy { !it.isDone })
                .map {
                    // Only a language code of "fr" picks the French fields; every other language
                    // gets the default title and subtitle.
                    GuideViewModel.TaskItem(
                        id = it.id,
                        showTeldeMexButton = it.serviceId != null,
                        serviceId = it.serviceId,
                        showSeeMore = it.articleUrl != null,
                        title = if (Locale.getDefault().language == "fr") it.titleFr else it.title,
                        subtitle = if (Locale.getDefault().language == "fr") it.subtitleFr else it.subtitle,
                        articleUrl = it.articleUrl,
                        isDone = it.isDone,
                    )
                }

        // Only the first banner of the category, in loaded order, is used; the banner is null when
        // none matches.
        taskBannerItem.value =
            taskBannerList
                .firstOrNull { it.category == category }
                ?.let {
                    GuideViewModel.TaskBannerItem(
                        id = it.id,
                        serviceId = it.service.objectId,
                        title = if (Locale.getDefault().language == "fr") it.titleFr else it.title,
                        subtitle = if (Locale.getDefault().language == "fr") it.subtitleFr else it.subtitle,
                        backgroundUrl = it.background.url,
                    )
                }
    }

    /**
     * Only the remote update is sent; userTaskList keeps the isDone values as loaded, and the task
     * list is not rebuilt here.
     */
    fun onTaskItemChecked(taskItem: TaskItem, isChecked: Boolean) {
        updateUserTaskIsDoneUseCase(
            userTaskId = taskItem.id,
            isDone = isChecked,
            onResult = {
                Log.d("GuideViewModel", "Task is done updated")
            },
            onError = {
                Log.e("GuideViewModel", "Error updating task is done: $it")
                handleException(it)
            },
        )
    }

    // Sub-classes
    sealed class TabItem(val title: UIText.ResourceString) {
        data object Spring : TabItem(UIText.ResourceString(R.string.guide_spring))

        data object Summer : TabItem(UIText.ResourceString(R.string.guide_summer))

        data object Autumn : TabItem(UIText.ResourceString(R.string.guide_autumn))

        data object Winter : TabItem(UIText.ResourceString(R.string.guide_winter))

        data object Interior : TabItem(UIText.ResourceString(R.string.guide_interior))
    }

    /**
     * showTeldeMexButton and showSeeMore are true exactly when serviceId and articleUrl are
     * non-null, as set in onTabSelected.
     */
    data class TaskItem(
        val id: String,
        val showTeldeMexButton: Boolean,
        val serviceId: String?,
        val showSeeMore: Boolean,
        val title: String,
        val subtitle: String,
        val articleUrl: String?,
        val isDone: Boolean,
    )

    /**
     * serviceId holds the banner's service objectId, and backgroundUrl holds the url of its
     * background.
     */
    data class TaskBannerItem(
        val id: String,
        val serviceId: String,
        val title: String,
        val subtitle: String,
        val backgroundUrl: String,
    )
}
