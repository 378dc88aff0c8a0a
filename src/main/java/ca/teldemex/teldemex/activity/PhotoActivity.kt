/*
 * Shows photos full screen in a ViewPager, one page per URL from the intent, and keeps a "page /
 * total" label in step with the selected page. A missing URL extra leaves an empty list.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import ca.teldemex.teldemex.adapter.PhotoUrlPagerAdapter
import ca.teldemex.teldemex.databinding.ActivityPhotoBinding

/** Photos full screen, one page per URL (extra_photo_url_list), with "n / total" on top. */
class PhotoActivity : BaseActivity() {

    lateinit var binding: ActivityPhotoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.backButton as android.view.View).setOnClickListener { finish() }

        val urls = intent.getStringArrayListExtra("extra_photo_url_list") ?: arrayListOf()
        val pager = binding.viewPager as ViewPager
        val indicator = binding.indicatorLabel as TextView
        pager.adapter = PhotoUrlPagerAdapter(supportFragmentManager, urls, 0)
        indicator.text = "1 / ${urls.size}"
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // position counts from 0, so the third of five photos reads "3 / 5". The first
                // page's label is set before the listener is added, because adding it fires
                // nothing for the page already shown.
                indicator.text = "${position + 1} / ${urls.size}"
            }
        })
    }
}
