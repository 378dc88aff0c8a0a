package ca.teldemex.teldemex.create

import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import ca.teldemex.teldemex.activity.PhotoActivity
import ca.teldemex.teldemex.testing.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36 photos full screen: one page per URL, "n / total" follows the page (opened by a photo cell's tap). */
@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    @get:Rule val app = AppRule()

    @Test fun photosArePagedWithTheirPosition() {
        val urls = arrayListOf("http://127.0.0.1:1337/parse/files/a.jpg", "http://127.0.0.1:1337/parse/files/b.jpg")
        val screen = AppRule.launch<PhotoActivity>(Intent().setClassName("ca.teldemex.teldemex", PhotoActivity::class.java.name)
            .putStringArrayListExtra("extra_photo_url_list", urls))
        val pager = screen.binding.viewPager as ViewPager
        val label = screen.binding.indicatorLabel as TextView
        assertEquals(2, pager.adapter!!.count)
        assertEquals("1 / 2", label.text)
        pager.currentItem = 1
        AppRule.idleFor(0)
        assertEquals("2 / 2", label.text)
        assertEquals(urls[1], screen.supportFragmentManager.fragments.last { it.isResumed }.requireArguments().getSerializable("extra_photo_url"))
    }
}
