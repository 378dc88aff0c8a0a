/*
 * Seeds a pending window-cleaning request with two uploaded facade photos and opens it from the
 * customer list through Detail.open. It then pages the full-screen viewer and checks both the
 * position label and the photo that is shown.
 */
package ca.teldemex.teldemex.create

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.viewpager.widget.ViewPager
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.PhotoActivity
import ca.teldemex.teldemex.detail.Detail
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36 photos full screen, from the launcher: my window cleaning's facade photos, one page per photo, "n / total" follows the page. */
@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun facadePhotosOfARequestArePagedWithTheirPosition() {
        val customer = Backend.createUser()
        val photos = listOf(Detail.file("front"), Detail.file("back"))
        Detail.request(customer, "pending", Detail.placeDevice(), "windowcleaning", fields = mapOf("overlayPhoto" to photos, "windowCount" to 5))
        // The arguments are the tab title, two rows expected in the list, and a tap on the row at
        // position 1.
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)
        AppRule.waitUntil("the photos button") { Detail.visible(detail.binding.checkPhotoButton) }

        detail.binding.checkPhotoButton.performClick()
        val screen = Create.next<PhotoActivity>(detail)
        val pager = screen.binding.viewPager as ViewPager
        val label = screen.binding.indicatorLabel as TextView
        assertEquals(2, pager.adapter!!.count)
        assertEquals("1 / 2", label.text)
        pager.currentItem = 1
        // The looper is idled so that the label can follow the page change before it is read.
        AppRule.idleFor(0)
        assertEquals("2 / 2", label.text)
        // The resumed fragment is the page on screen, and its photo URL argument must be the
        // second upload's url.
        assertEquals(photos[1]["url"], screen.supportFragmentManager.fragments.last { it.isResumed }.requireArguments().getSerializable("extra_photo_url"))
    }
}
