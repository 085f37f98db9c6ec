package com.talronor.clm.mobile.telmedex

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Json
import backend.m
import backend.s
import com.github.salomonbrys.kodein.instance
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.telmedex.StartApp

/** Steps of the catalogue tests: what the member sees and taps, and the backend's record of a member. */
object CatalogSteps {

    fun find(v: View, match: (View) -> Boolean): View? {
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }

    fun <T> screenView(type: Class<T>): T {
        val root = { AppDriver.activity().window.decorView }
        AppDriver.waitFor(type.simpleName) { find(root()) { type.isInstance(it) } != null }
        return type.cast(find(root()) { type.isInstance(it) })
    }

    /** The navigator to [to], for a screen that no screen of the app leads to. */
    fun navigate(to: TelmedexScreen) {
        AppDriver.kodein.instance<Architecture.Navigator<TelmedexScreen>>().navigate(to)
        AppDriver.waitForScreen(to)
    }

    /** From the rewards tab: the reward's details, into the basket, checkout, summary, until the confirmation. */
    fun redeem(reward: String) {
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 1
        AppDriver.waitForScreen(REWARD_SCREEN)
        // The list shows a card or two at a time: it is scrolled down until the reward shows.
        AppDriver.waitFor("the reward '$reward' in the list") {
            AlSteps.texts().contains(reward) || false.also { AppDriver.view<CLMListView>(R.id.rewardsList).getRecyclerView()?.scrollBy(0, 300) }
        }
        AlSteps.tapText(reward)
        AppDriver.waitForScreen(REWARD_DETAILS_SCREEN)
        // Buy takes once the reward (and with it its only price plan) has loaded.
        AppDriver.waitFor("the reward's details") { AppDriver.activity().findViewById<TextView>(R.id.rewardDetailsName)?.text?.toString() == reward }
        AppDriver.click(R.id.rewardDetailsBuyButton)
        AlSteps.openMore(R.string.menu_basket)
        AppDriver.waitForScreen(BASKET_CHECKOUT_SCREEN)
        AppDriver.waitFor("the basket's checkout button") { AppDriver.activity().findViewById<View>(R.id.basketCheckoutBottomView) != null }
        // The basket loads its items in the background: tap checkout until the summary opens.
        AppDriver.waitFor("the basket summary") {
            AppDriver.view<View>(R.id.basketCheckoutBottomView).findViewById<View>(R.id.basketBottomViewButton).performClick()
            StartApp.idleUntil(2_000) { AppDriver.screen() == BASKET_SUMMARY_SCREEN }
        }
        // The summary prices the loaded basket (a simulated redemption) before it may order.
        AppDriver.waitFor("the basket priced") {
            AppDriver.activity().findViewById<View>(R.id.basketSummaryBottomView)?.findViewById<TextView>(R.id.basketBottomViewPoints)?.text?.isNotBlank() == true
        }
        // A disabled order button takes no tap (a material reward needs the member's complete address).
        val order = { AppDriver.view<View>(R.id.basketSummaryBottomView).findViewById<View>(R.id.basketBottomViewButton) }
        AppDriver.waitFor("the order button enabled") { order().isEnabled }
        order().performClick()
        AppDriver.waitForScreen(BASKET_CONFIRMATION_SCREEN)
    }

    fun member(email: String = AppDriver.EMAIL): Json = AppDriver.backend.store.members.first { it.m("address").s("email") == email }
}
