/*
 * Tests the skills grid: each seeded service shown once, in order, on a second visit to the tab,
 * with the worker's skills ticked, and a tap saving or removing a skill. The test leaves and
 * reopens the tab before checking, so both the cached and the network load have run. It then
 * checks the tick image on each cell and reads the worker's skills back from the backend after
 * each tap.
 */
package ca.teldemex.teldemex.lists

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.SkillsViewHolder
import ca.teldemex.teldemex.fragment.SkillsFragment
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J59: the grid of services, ticked by the worker's skills (each once, also on a second visit); a tap adds or takes out the skill. */
@RunWith(RobolectricTestRunner::class)
class SkillsTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Service codes expected in this order; other services may sit between them, so the checks
     * filter down to these.
     */
    private val seeded = listOf("lawnmower", "guttercleaning", "windowcleaning", "carsnowremoval", "poolopening",
        "housekeepingregular", "housekeepingdeepcleaning", "customrequest")

    /**
     * The ids of the Services pointers in the worker's skills array, as a set so that their order
     * does not matter.
     */
    private fun savedSkills(worker: ca.teldemex.teldemex.testing.TestUser): Set<String> {
        val skills = Backend.get("_User", worker.id).getJSONArray("skills")
        return (0 until skills.length()).map { skills.getJSONObject(it).getString("objectId") }.toSet()
    }

    @Test fun tapTogglesTheSkill() {
        val worker = Lists.worker("skills" to Lists.skills("lawnmower"))
        val home = Lists.launchHome(worker) as FragmentActivity
        Lists.openTab(compose, home.getString(R.string.skills_title))
        // At least, not exactly, the seeded count, because the backend may hold more services.
        AppRule.waitUntil("the services") { home.supportFragmentManager.fragments.filterIsInstance<SkillsFragment>().singleOrNull()?.adapter?.itemCount?.let { it >= seeded.size } == true }
        // A second visit gets the services from Parse's cache, then from the network.
        Lists.openTab(compose, home.getString(R.string.explore_title))
        Lists.openTab(compose, home.getString(R.string.skills_title))
        AppRule.waitUntil("the services again") { home.supportFragmentManager.fragments.filterIsInstance<SkillsFragment>().singleOrNull()?.adapter?.itemCount?.let { it >= seeded.size } == true }
        // Waits out pending work so the list read below is the one left after both loads. The next
        // check needs each seeded code exactly once.
        app.settle()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<SkillsFragment>().single()
        val codes = fragment.presenter.serviceList!!.map { it.getString("code") }
        assertEquals(seeded, codes.filter { it in seeded })
        // An exact code match: the housekeeping services are listed only under their longer codes.
        assertEquals(false, "housekeeping" in codes)

        val list = Lists.list(home, codes.size)
        // Maps a code to its cell through its index in serviceList, relying on the adapter's rows
        // following that order.
        fun cell(code: String) = list.findViewHolderForAdapterPosition(codes.indexOf(code)) as SkillsViewHolder
        assertEquals(View.VISIBLE, cell("lawnmower").binding.selectedImage.visibility)
        assertEquals(View.GONE, cell("guttercleaning").binding.selectedImage.visibility)

        // Ticks a new skill; the saved set must then hold both services.
        cell("guttercleaning").itemView.performClick()
        AppRule.waitUntil("the skill saved") { savedSkills(worker) == setOf(Lists.serviceId("lawnmower"), Lists.serviceId("guttercleaning")) }
        cell("lawnmower").itemView.performClick()
        AppRule.waitUntil("the skill taken out") { savedSkills(worker) == setOf(Lists.serviceId("guttercleaning")) }
        // Measures and lays out the list again, so the cells show the ticks after both taps.
        Lists.list(home, codes.size)
        assertEquals(View.GONE, cell("lawnmower").binding.selectedImage.visibility)
        assertEquals(View.VISIBLE, cell("guttercleaning").binding.selectedImage.visibility)
    }
}
