package com.talronor.clm.mobile.telmedex.home

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class HomeDashboardTest : AppTest() {

    /** Home after the login: the member's initials, the backend's balance and its money value, its offer and news with their images. */
    @Test
    fun homeShowsTheMembersHeaderAndTheBackendsOffersInItsCarousels() {
        val backend = AppDriver.backend
        synchronized(backend.store) { backend.store.member(1001)!!["mainPointsBalance"] = 4321 }
        AppDriver.startLoggedIn()
        // the header: the member's initials (Anna Peeters), the balance and its money value
        AlSteps.waitForText("AP")
        AppDriver.waitFor("the balance of 4321 points") { AppDriver.view<TextView>(R.id.screenHomePointsBalance).text.toString() == "4321" }
        AppDriver.waitFor("the money value of 4321 points") {
            AppDriver.view<TextView>(R.id.screenHomePointsValue).text.toString().startsWith("43.21")
        }
        // the carousels: the backend's active offer and its news, with their images (fetched by the library's Glide loader)
        AlSteps.waitForText("Double points on car wash")
        AlSteps.waitForText("Our shops now open on Sunday")
        waitForImage(R.id.homeOffersAllItemImage)
        waitForImage(R.id.homeNewsItemImage)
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
