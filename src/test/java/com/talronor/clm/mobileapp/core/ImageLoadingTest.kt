package com.talronor.clm.mobileapp.core

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.REWARD_SCREEN
import org.junit.Test

/** Offers, news and rewards show their images, which the library's Glide loader fetches from the backend. */
class ImageLoadingTest : AppTest() {

    @Test
    fun offersNewsAndRewardsShowTheirImages() {
        AppDriver.startLoggedIn()
        waitForImage(R.id.homeOffersAllItemImage)
        waitForImage(R.id.homeNewsItemImage)
        AlSteps.tap((AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).getChildAt(0) as ViewGroup).getChildAt(1))
        AppDriver.waitForScreen(REWARD_SCREEN)
        waitForImage(R.id.itemImage)
    }

    /** A shown image view with [id] that holds a loaded picture (the placeholder is a shape, not a bitmap). */
    private fun waitForImage(id: Int) {
        fun images(view: View): List<ImageView> = when {
            !view.isShown -> emptyList()
            view is ImageView && view.id == id -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
            else -> emptyList()
        }
        AppDriver.waitFor("an image in ${AppDriver.activity().resources.getResourceEntryName(id)}") {
            images(AppDriver.activity().window.decorView).any { it.drawable is BitmapDrawable }
        }
    }
}
