package ca.teldemex.teldemex.activity

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.databinding.CellRoomBinding
import com.google.android.material.button.MaterialButton

/**
 * The plain list screen layout (action bar, refreshable list, bottom button) shared by the pack,
 * saved-card and date-choice screens.
 */
fun inflateListScreen(activity: Activity): ActivityPackBinding {
    val root = activity.layoutInflater.inflate(R.layout.activity_pack, null) as ConstraintLayout
    return ActivityPackBinding(root, CellRoomBinding.bind(root.findViewById(R.id.actionBar)),
        root.findViewById<RecyclerView>(R.id.recyclerView), root.findViewById<SwipeRefreshLayout>(R.id.swipeContainer),
        root.findViewById<MaterialButton>(R.id.continueButton), 1)
}
