package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.PAYMENT_CARD_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.PAYMENT_METHODS_SCREEN
import com.talronor.clm.mobile.telmedex.PAYMENT_WEB_VIEW_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SELECT_PAYMENT_METHOD_SCREEN
import com.talronor.clm.mobile.telmedex.location.Places
import org.junit.Assert.assertEquals
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test

class PaymentMethodsTest : AppTest() {

    /**
     * From the payment screen: the methods list, add a credit card (the enrolment opens the issuer's web form and
     * the card waits as pending), the issuer confirms it, the list shows it active, and its details delete it.
     */
    @Test
    fun aCreditCardIsAddedListedAndDeleted() {
        Payments.openPaymentFromStation()
        AppDriver.click(R.id.screen_payment_button_methods)
        AppDriver.waitForScreen(PAYMENT_METHODS_SCREEN)
        AppDriver.click(R.id.screen_payment_methods_q8_button)
        AppDriver.waitForScreen(SELECT_PAYMENT_METHOD_SCREEN)
        AppDriver.click(R.id.screen_select_payment_method_q8_credit_card)
        AppDriver.waitForScreen(PAYMENT_WEB_VIEW_SCREEN)
        assertEquals(listOf("P"), Payments.cards().map { it["status"] })

        val enrolment = Payments.onStore { st -> st.list("mobileTransactions").last { it["type"] == "ENROLL" }["mobileTransactionId"] as Long }
        Payments.backend.setPaid(enrolment)
        AppDriver.activity().onBackPressed()
        AppDriver.waitForScreen(PAYMENT_METHODS_SCREEN)
        AlSteps.tapText("bancontact")
        AppDriver.waitForScreen(PAYMENT_CARD_DETAILS_SCREEN)
        AppDriver.click(R.id.screen_payment_card_details_q8_remove_button)
        AppDriver.waitFor("the card deleted") { Payments.cards().isEmpty() }
        AppDriver.waitForScreen(PAYMENT_METHODS_SCREEN)
    }
}
