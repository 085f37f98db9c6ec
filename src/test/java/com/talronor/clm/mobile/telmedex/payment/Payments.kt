package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobile.telmedex.AlSteps
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN_DETAILS
import com.talronor.clm.mobile.telmedex.PAYMENT_SCREEN
import com.talronor.clm.mobile.telmedex.location.Places
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobileapp.core.Architecture
import androidx.viewpager.widget.ViewPager
import backend.Store
import android.view.View
import android.widget.GridLayout
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobile.telmedex.R

/** Test steps of the payment jobs: the member's cards and fuellings on the backend, the way to the payment screens. */
object Payments {
    val backend get() = AppDriver.backend
    fun <T> onStore(block: (Store) -> T): T = backend.store.let { synchronized(it) { block(it) } }
    private fun annaId() = onStore { it.findByLogin(AppDriver.EMAIL)!!["id"] as Long }
    fun cards() = onStore { st -> st.list("paymentCards").filter { (it["customerId"] as Number).toLong() == annaId() }.map { HashMap(it) } }
    fun fuellings() = onStore { st -> st.list("mobileTransactions").filter { (it["customerId"] as Number).toLong() == annaId() && it["type"] == "PAYMENT" }.map { HashMap(it) } }

    fun identifiers() = AppDriver.kodein.instance<TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase>().getPaymentIdentifiers()!!

    /** A credit card the member enrolled (through the app's payment use case) and whose enrolment the card issuer paid. */
    fun enrolledCard(): Long {
        val id = identifiers()
        var enrolled: TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod? = null
        AppDriver.kodein.instance<TelmedexPaymentContract.TelmedexPaymentUseCase>().enrollPaymentMethod(
            TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod(TelmedexPaymentDataContract.TYPE_CREDIT, id.uuidEncryption, id.uuidApplication, "telmedex://card"), false
        ).subscribe({ enrolled = it }, { throw it })
        AppDriver.waitFor("the card enrolment") { enrolled != null }
        backend.setPaid(enrolled!!.mobileTransactionId)
        return enrolled!!.mopId
    }

    private const val DETAILS_LIST = R.id.screen_payment_details_q8_list_view

    /** The pump details' row at [position], scrolled to as the user swipes. */
    private fun detailsRow(position: Int): View {
        AppDriver.view<CLMListView>(DETAILS_LIST).getRecyclerView().scrollToPosition(position)
        return AlSteps.row(DETAILS_LIST, position)
    }

    /** On the pump details: taps pump [pump] in the station's pump grid. */
    fun choosePump(pump: Int) {
        AppDriver.waitFor("pump $pump on the grid") { detailsRow(2).findViewById<GridLayout>(R.id.item_payment_details_grid).childCount >= pump }
        AlSteps.tap(detailsRow(2).findViewById<GridLayout>(R.id.item_payment_details_grid).getChildAt(pump - 1))
    }

    /** On the pump details: taps continue (the last row) once the screen enables it, with a pump chosen and the member's card shown. */
    fun tapContinue() {
        val last = AppDriver.view<CLMListView>(DETAILS_LIST).getRecyclerView().adapter!!.itemCount - 1
        AppDriver.waitFor("continue enabled") { detailsRow(last).findViewById<View>(R.id.item_payment_details_button_continue).isEnabled }
        AlSteps.tap(detailsRow(last).findViewById(R.id.item_payment_details_button_continue))
    }

    /** Locations, a station's details, then the payment screen through the router's branch for the details' payment route (no screen emits it). */
    fun openPaymentFromStation() {
        Places.openLocations()
        AppDriver.view<ViewPager>(R.id.locationsMainViewPager).currentItem = 1
        AlSteps.tapText("Telmedex Brussels Centre")
        AppDriver.waitForScreen(LOCATION_SCREEN_DETAILS)
        AppDriver.kodein.instance<Architecture.Router>().nextScreen(TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationDetailsPaymentRoute)
        AppDriver.waitForScreen(PAYMENT_SCREEN)
    }
}
