package ca.teldemex.teldemex.composable.home

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import ca.teldemex.teldemex.activity.SelectServiceActivity
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModel

/** The home's own actions: ordering the service of a guide task. */
class HomeViewModel : ViewModel() {
    /** Service selection opens with the task's service chosen ("selectedServiceId"). */
    fun onServiceTaskClicked(activity: Activity, task: GuideViewModel.TaskItem) {
        activity.startActivity(Intent(activity, SelectServiceActivity::class.java).putExtra("selectedServiceId", task.serviceId))
    }
}
