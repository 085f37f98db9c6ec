package com.talronor.clm.mobileapp.transaction

import android.view.LayoutInflater
import android.view.View.MeasureSpec
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction
import com.talronor.clm.mobileapp.transaction.presentation.TransactionOrderDetailsScreen
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The shared library's order details screen (no route of the app shows it), laid out in the running
 * app with its item layout as its injection sets it: the total value row shows the total value.
 */
class TransactionOrderDetailsTest : AppTest() {

    @Test
    fun theTotalValueRowShowsTheTransactionsTotalValue() {
        AppDriver.start()
        val screen = LayoutInflater.from(AppDriver.activity()).inflate(R.layout.transaction_order_details, null) as TransactionOrderDetailsScreen
        val list = screen.findViewById<CLMListView>(R.id.transactionOrderDetailsList).apply { setLayout(R.layout.transaction_details_item) }
        screen.render(TransactionContract.TransactionOrderDetailsViewState(Transaction(points = 120, totalValue = 49.5f)))
        screen.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        val row = list.getRecyclerView().findViewHolderForAdapterPosition(5)!!.itemView
        assertEquals("49.5", row.findViewById<CLMLabel>(R.id.valueText).text.toString())
    }
}
