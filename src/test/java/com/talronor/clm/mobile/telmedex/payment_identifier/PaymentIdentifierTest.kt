/*
 * Starts the app and waits until the payment identifier use case returns identifiers. It checks
 * that both UUIDs are non-blank and differ, then logs in and checks that both values are
 * unchanged.
 */
package com.talronor.clm.mobile.telmedex.payment_identifier

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.payment.Payments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentIdentifierTest : AppTest() {

    /** The activity's start stores the device's two payment identifiers; the login's wipe of local data keeps them. */
    @Test
    fun theStartStoresTheDevicesPaymentIdentifiersAndTheLoginKeepsThem() {
        AppDriver.start()
        // Payments.identifiers() throws while none are stored, as its !! fails on null.
        // runCatching turns that throw into another try, until the start has saved the
        // identifiers.
        AppDriver.waitFor("the payment identifiers") { runCatching { Payments.identifiers() }.isSuccess }
        val first = Payments.identifiers()
        assertTrue(first.uuidApplication.isNotBlank() && first.uuidEncryption.isNotBlank())
        assertNotEquals(first.uuidApplication, first.uuidEncryption)
        AppDriver.logIn()
        assertEquals(first.uuidApplication, Payments.identifiers().uuidApplication)
        assertEquals(first.uuidEncryption, Payments.identifiers().uuidEncryption)
    }
}
