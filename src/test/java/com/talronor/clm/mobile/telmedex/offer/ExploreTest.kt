package com.talronor.clm.mobile.telmedex.offer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.*
import com.talronor.clm.mobileapp.telmedex.StartApp
import backend.m
import backend.s
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    companion object {
        @org.junit.BeforeClass @JvmStatic fun backendFirst() { AppDriver.backend }
    }
    private fun dump(what: String) {
        StartApp.idleUntil(3000) { false }
        println("=== $what: ${AppDriver.screen()::class.simpleName}: ${StartApp.visibleTexts(AppDriver.activity())}")
    }

    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun tapText(text: String) {
        var v: View? = find(AppDriver.activity().window.decorView, text) ?: error("no $text")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        println("=== tapping ${v?.javaClass?.simpleName}")
        v?.performClick()
    }

    @Test
    fun explore() {
        AppDriver.startLoggedIn()
        dump("home")
        val menu = AppDriver.view<BottomNavigationView>(R.id.telmedex_menu)
        menu.selectedItemId = 2
        AppDriver.waitForScreen(OFFER_SCREEN)
        dump("offers")
        try { tapText("Double points on car wash"); dump("details") } catch (e: Throwable) { e.printStackTrace() }
        try { AppDriver.click(R.id.offerDetailsAcceptButton); dump("accepted") } catch (e: Throwable) { e.printStackTrace() }
        println("=== accepted: " + AppDriver.backend.store.members.first { it.m("address").s("email") == AppDriver.EMAIL }["#accepted"])
        menu.selectedItemId = 1
        try { AppDriver.waitForScreen(REWARD_SCREEN) } catch (e: Throwable) { e.printStackTrace() }
        dump("rewards")
        menu.selectedItemId = 4
        try { AppDriver.waitForScreen(MORE_MENU_SCREEN) } catch (e: Throwable) { e.printStackTrace() }
        dump("more")
    }
}
