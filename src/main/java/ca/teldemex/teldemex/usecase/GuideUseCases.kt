package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModelErrorCallback
import ca.teldemex.teldemex.model.TaskBanner
import ca.teldemex.teldemex.model.UserTask
import ca.teldemex.teldemex.presenter.SignUpCallback
import com.parse.ParseCloud
import com.parse.ParseObject
import com.parse.ParseQuery

/** The seasons of the maintenance guide. */
enum class Season { Spring, Summer, Autumn, Winter }

/** The guide works out the current season itself (GuideViewModel); nothing calls this one. */
class GetSeasonUseCase

/** The user's guide tasks (cloud GetUserTaskList: one row per user and task). */
class GetUserTaskUseCase {
    operator fun invoke(onResult: (List<UserTask>) -> Unit, onError: (Throwable) -> Unit) {
        ParseCloud.callFunctionInBackground<List<Map<String, Any?>>>("GetUserTaskList", HashMap<String, Any>()) { rows, e ->
            if (e != null) return@callFunctionInBackground onError(e)
            onResult(rows.map {
                UserTask(
                    id = it["id"] as String,
                    serviceId = it["serviceId"] as String?,
                    title = it["title"] as String? ?: "",
                    titleFr = it["titleFr"] as String? ?: "",
                    subtitle = it["subtitle"] as String? ?: "",
                    subtitleFr = it["subtitleFr"] as String? ?: "",
                    category = it["category"] as String? ?: "",
                    articleUrl = it["articleUrl"] as String?,
                    isDone = it["isDone"] == true,
                    order = (it["order"] as Number?)?.toInt() ?: 0,
                )
            })
        }
    }
}

/** The guide banners, one or more per category, with their service and picture. */
class GetTaskBannerUseCase {
    operator fun invoke(onResult: (List<TaskBanner>) -> Unit, onError: (Throwable) -> Unit) {
        ParseQuery.getQuery<ParseObject>("TaskBanner").include("service").findInBackground { banners, e ->
            if (e != null) return@findInBackground onError(e)
            onResult(banners.map {
                TaskBanner(
                    id = it.objectId,
                    title = it.getString("title") ?: "",
                    titleFr = it.getString("titleFr") ?: "",
                    subtitle = it.getString("subtitle") ?: "",
                    subtitleFr = it.getString("subtitleFr") ?: "",
                    category = it.getString("category") ?: "",
                    service = it.getParseObject("service")!!,
                    background = it.getParseFile("background")!!,
                )
            })
        }
    }
}

/** Marks a guide task done or not (cloud UpdateUserTaskIsDone); the answer goes to SignUpCallback. */
class UpdateUserTaskIsDoneUseCase {
    operator fun invoke(userTaskId: String, isDone: Boolean, onResult: () -> Unit, onError: (Throwable) -> Unit) {
        ParseCloud.callFunctionInBackground(
            "UpdateUserTaskIsDone",
            hashMapOf("userTaskId" to userTaskId, "isDone" to isDone),
            SignUpCallback(GuideViewModelErrorCallback(onResult, onError), 6),
        )
    }
}
