/*
 * Seeds three backend transactions: two share a zip code but have different streets, and one gets
 * a single fuel product with quantity 5.0. It then opens the transactions screen. Instead of
 * reading the screen, it reads the app's local repository and checks that each stored transaction
 * kept its own street and its own product quantities.
 */
package com.talronor.clm.mobile.telmedex.transactions

import backend.l
import backend.obj
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TRANSACTIONS_SCREEN
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertEquals
import org.junit.Test

class TransactionOwnRowsTest : AppTest() {

    /**
     * Two purchases at shops in the same zip code, two fuel purchases of the same product: once the history is
     * loaded, each keeps its own shop's street and its own quantity.
     */
    @Test
    fun transactionsKeepTheirOwnAddressAndProducts() {
        val backend = AppDriver.backend
        // The edits are made under the store's lock and before the app starts, so the app's first
        // load already serves them.
        synchronized(backend.store) {
            val transactions = backend.store.list("transactions")
            transactions.first { it.l("transactionId") == 9001L }["locationAddress"] = obj("zipCode" to "1000", "street" to "Rue Neuve", "city" to "Brussels")
            transactions.first { it.l("transactionId") == 9002L }["locationAddress"] = obj("zipCode" to "1000", "street" to "Avenue Louise", "city" to "Brussels")
            transactions.first { it.l("transactionId") == 9003L }["products"] = listOf(obj("code" to "FUEL95", "name" to "Euro 95", "quantity" to 5.0, "value" to 10.0, "domain" to "FUEL", "points" to 200L))
        }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_transactions)
        waitForScreen(TRANSACTIONS_SCREEN)
        // The +1500 row shows that the history has loaded. The local store is read only after
        // that.
        AlSteps.waitForText("+ 1500")

        val store = AppDriver.kodein.instance<Architecture.LocalRepository>()
        // Each call copies the whole stored list with a null predicate and picks the matching id.
        // It returns null until the sync has written that transaction.
        fun transaction(id: Long) = store.getListCopy(TelmedexTransaction::class.java, null as Predicate?).firstOrNull { it.transactionId == id }
        // All three ids must be stored before any assert. Otherwise a !! below could hit a
        // transaction that is not written yet.
        AppDriver.waitFor("the transactions stored") { listOf(9001L, 9002L, 9003L).all { transaction(it) != null } }
        assertEquals("Rue Neuve", transaction(9001)!!.locationAddress?.street)
        assertEquals("Avenue Louise", transaction(9002)!!.locationAddress?.street)
        // 40.0 is transaction 9001's quantity as the backend serves it, since it is not seeded
        // here. It must stay apart from 9003's seeded 5.0.
        assertEquals(listOf(40.0), transaction(9001)!!.products.map { it.quantity })
        assertEquals(listOf(5.0), transaction(9003)!!.products.map { it.quantity })
    }
}
