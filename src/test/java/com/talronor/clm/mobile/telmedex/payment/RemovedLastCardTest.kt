/*
 * Adds a credit card through the payment methods flow and marks its enrolment paid on the test
 * backend. It then removes the card from its details and checks two stores. The backend's
 * paymentCards for the member must empty, and then the app's local repository of
 * TelmedexPaymentEnrolledCard must empty within 10 seconds.
 */
package com.talronor.clm.mobile.telmedex.payment

import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.PAYMENT_CARD_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.PAYMENT_METHODS_SCREEN
import com.talronor.clm.mobile.telmedex.PAYMENT_WEB_VIEW_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SELECT_PAYMENT_METHOD_SCREEN
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import org.junit.Test

class RemovedLastCardTest : AppTest() {

    /**
     * The member's only card (added as in PaymentMethodsTest), removed from its details: the methods fetched again
     * come back empty, and the app's store drops the card too.
     */
    @Test
    fun theRemovedLastCardLeavesTheStore() {
        Payments.openPaymentFromStation()
        AppDriver.click(R.id.screen_payment_button_methods)
        AppDriver.waitForScreen(PAYMENT_METHODS_SCREEN)
        AppDriver.click(R.id.screen_payment_methods_q8_button)
        AppDriver.waitForScreen(SELECT_PAYMENT_METHOD_SCREEN)
        AppDriver.click(R.id.screen_select_payment_method_q8_credit_card)
        AppDriver.waitForScreen(PAYMENT_WEB_VIEW_SCREEN)
        // The newest ENROLL entry in mobileTransactions is the one the credit-card choice just
        // made. setPaid on its id stands for the issuer confirming the card, and onStore reads it
        // while holding the store's lock.
        Payments.backend.setPaid(Payments.onStore { st -> st.list("mobileTransactions").last { it["type"] == "ENROLL" }["mobileTransactionId"] as Long })
        AppDriver.activity().onBackPressed()
        AppDriver.waitForScreen(PAYMENT_METHODS_SCREEN)
        // The card is picked in the methods list by its shown text, bancontact.
        AlSteps.tapText("bancontact")
        AppDriver.waitForScreen(PAYMENT_CARD_DETAILS_SCREEN)
        AppDriver.click(R.id.screen_payment_card_details_q8_remove_button)
        // Payments.cards() filters the backend's paymentCards by the logged-in member's id, so
        // this waits for that member's card alone to go.
        AppDriver.waitFor("the card deleted") { Payments.cards().isEmpty() }
        AppDriver.waitForScreen(PAYMENT_METHODS_SCREEN)
        // The app's own LocalRepository is taken from the kodein container, apart from the backend
        // store checked above.
        val store = AppDriver.kodein.instance<Architecture.LocalRepository>()
        AppDriver.waitFor("the card gone from the app's store", 10_000) {
            // The cast gives the null argument the type Predicate?, which picks the overload
            // taking one; the wait needs the returned list empty.
            store.getListCopy(TelmedexPaymentEnrolledCard::class.java, null as Predicate?).isEmpty()
        }
    }
}
