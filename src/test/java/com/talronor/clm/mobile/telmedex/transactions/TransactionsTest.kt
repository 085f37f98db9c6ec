/*
 * Opens the transaction history, taps the +1500 row into its standard details screen, then
 * downloads the receipt. The download is checked twice. The shadow download manager must record
 * exactly one request. That request's URL and headers are then replayed over HTTP against the
 * backend, which must answer 200 with a body that mentions the transaction.
 */
package com.talronor.clm.mobile.telmedex.transactions

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TRANSACTIONS_SCREEN
import com.talronor.clm.mobile.telmedex.TRANSACTION_DETAILS_STADARD_SCREEN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

class TransactionsTest : AppTest() {

    /** More -> transactions: the member's history, a transaction's details, and its receipt downloaded from the backend. */
    @Test
    fun historyDetailsAndReceipt() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_transactions)
        waitForScreen(TRANSACTIONS_SCREEN)
        // the row of the purchase of 1500 points (TRN9001)
        AlSteps.waitForText("+ 1500")
        // rowOf finds the row holding that text, and !! fails the test if there is none.
        AlSteps.tap(AlSteps.rowOf("+ 1500")!!)
        waitForScreen(TRANSACTION_DETAILS_STADARD_SCREEN)
        AlSteps.waitForText("Telmedex Fuel")

        // The write permission is granted before the download button is clicked, so the app
        // already holds it when the click runs.
        shadowOf(AppDriver.activity().application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppDriver.click(R.id.transactionDetailsDownloadReceiptButton)
        val downloads = shadowOf(AppDriver.activity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        AppDriver.waitFor("the receipt download") { downloads.requestCount == 1 }
        // Download ids 0 to 3 are looked up, and single() fails unless exactly one of them has a
        // request.
        val request = shadowOf((0L..3L).mapNotNull { downloads.getRequest(it) }.single())
        val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
        // The request's own headers are copied onto the connection, so the backend receives what
        // the app queued.
        request.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
        assertEquals(200, connection.responseCode)
        // The body is decoded with the platform's default charset before the transaction id is
        // searched for.
        assertTrue(String(connection.inputStream.readBytes()).contains("TRN9001"))
    }
}
