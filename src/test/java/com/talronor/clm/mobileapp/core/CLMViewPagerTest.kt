/*
 * Checks that CLMViewPager's setScrollDuration stretches an animated page change. A two-page pager
 * becomes an activity's content and is laid out by idling the main looper. It is then asked to
 * scroll smoothly to page 1, and after 300 ms of looper time its scroll offset must lie strictly
 * between the first page and the second.
 */
package com.talronor.clm.mobileapp.core

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.talronor.clm.mobileapp.core.presentation.CLMViewPager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The pager alone, in a plain activity (a plain application, not the app's). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CLMViewPagerTest {

    /** A scroll duration factor of 10 makes the 200 ms change to the next page take 2 s. */
    @Test
    fun theScrollDurationFactorSlowsThePageChange() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = CLMViewPager(activity)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            // Each page is a bare view added to the container and returned as its own key, which
            // isViewFromObject matches by identity.
            override fun instantiateItem(container: ViewGroup, position: Int) = View(container.context).also { container.addView(it) }
        }
        activity.setContentView(pager)
        // Idles the looper so the pager has a width before the scroll starts.
        shadowOf(Looper.getMainLooper()).idle()
        pager.setScrollDuration(10.0)
        pager.setCurrentItem(1, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Called directly so that the scroller's position at the advanced clock is written to
        // scrollX before it is read.
        pager.computeScroll()
        assertTrue("scrolled ${pager.scrollX} of ${pager.width} after 300 ms", pager.scrollX in 1 until pager.width)
    }
}
