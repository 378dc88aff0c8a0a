package ca.teldemex.teldemex.adapter

import android.view.View

/** Click on a cell of the skills grid (classId 10): toggles that service among the worker's skills. */
class SkillsClickListener(
    private val adapter: SkillsAdapter,
    private val position: Int,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId) {
            10 -> adapter.presenter.onSkillClicked(position)
        }
    }
}
