package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.adapter.SkillsAdapter
import ca.teldemex.teldemex.fragment.SkillsFragment

import com.parse.ParseObject
import com.parse.ParseUser

/**
 * The services of the skills grid. The fragment loads them into list, which is also the
 * serviceList the adapter shows, until a version-filtered load (classId 10) replaces it.
 */
class SkillsPresenter(@JvmField var view: SkillsFragment?) {

    val list: MutableList<ParseObject> = arrayListOf()
    @JvmField var serviceList: List<ParseObject>? = list

    val adapter: SkillsAdapter
        get() = view!!.adapter

    /** Adds the service to the worker's skills, or takes it out, and saves the worker. */
    fun onSkillClicked(position: Int) {
        val service = serviceList?.getOrNull(position) ?: return
        val user = ParseUser.getCurrentUser() ?: return
        val skills = user.getList<ParseObject>("skills").orEmpty()
        user.put(
            "skills",
            if (skills.any { it.objectId == service.objectId }) skills.filter { it.objectId != service.objectId }
            else skills + service
        )
        adapter.notifyItemChanged(position)
        user.saveInBackground { e -> if (e != null) view?.handleError(e) }
    }
}
