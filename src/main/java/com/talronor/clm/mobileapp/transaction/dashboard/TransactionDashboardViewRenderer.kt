/*
 * Draws the transaction dashboard card from a TransactionDashboardDataState. With no transactions,
 * render shows the empty layout. Otherwise it hides that layout and fills up to three fixed item
 * views by list index through handleTransaction. handleTransaction hides a slot that has no
 * transaction and hands drawing to TransactionListRenderer, together with an image id looked up by
 * transaction type. The nested builder creates the renderer once its router has been set.
 */
package com.talronor.clm.mobileapp.transaction.dashboard

import android.view.View
import android.widget.LinearLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardComponentContract
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.transaction.R
import com.talronor.clm.mobileapp.transaction.data.model.Transaction
import com.talronor.clm.mobileapp.transaction.presentation.TransactionListRenderer
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TransactionDashboardViewRenderer(
    val view: View,
    val router: Architecture.Router
) :
    DashboardComponentContract.DashboardComponentRenderer<TransactionDashboardComponentController.Companion.TransactionDashboardDataState?> {

    /**
     * Resolved once, when the renderer is constructed, from the Kodein injector bound to the
     * view's context, and shared by every item drawn.
     */
    private val imageRenderer: ImageRenderer = view.context.injector().with(view.context).instance()

    override fun render(state: TransactionDashboardComponentController.Companion.TransactionDashboardDataState?) {
        // A null state leaves the view untouched, and the see-more listener is not set.
        if (state == null) return
        val transactions = state.transactions
        if (transactions.isNotEmpty()) {
            view.findViewById<LinearLayout>(R.id.transactionDashboardComponentEmptyLayout).visibility =
                View.GONE

            // Slots are filled by index with getOrNull, so with two transactions items 1 and 2 are
            // shown and item 3 is hidden.
            val item1View = view.findViewById<View>(R.id.transactionDashboardComponentItem1)
            handleTransaction(
                item1View,
                transactions.getOrNull(0),
                state.imagesDictionary,
                state.defaultCurrencySymbol
            )

            val item2View = view.findViewById<View>(R.id.transactionDashboardComponentItem2)
            handleTransaction(
                item2View,
                transactions.getOrNull(1),
                state.imagesDictionary,
                state.defaultCurrencySymbol
            )

            val item3View = view.findViewById<View>(R.id.transactionDashboardComponentItem3)
            handleTransaction(
                item3View,
                transactions.getOrNull(2),
                state.imagesDictionary,
                state.defaultCurrencySymbol
            )

        } else {
            view.findViewById<LinearLayout>(R.id.transactionDashboardComponentEmptyLayout).visibility =
                View.VISIBLE
        }
        // The listener is set again on each non-null render, replacing the previous one.
        view.findViewById<CLMButton>(R.id.transactionDashboardComponentSeeMore).setOnClickListener {
            router.nextScreen(TransactionDashboardComponentController.Companion.TRANSACTIONS_DASHBOARD_ROUTE)
        }
    }

    private fun handleTransaction(
        view: View,
        transaction: Transaction?,
        imagesDict: List<Dictionary>,
        defaultCurrency: String
    ) {
        if (transaction == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            TransactionListRenderer.render(
                view,
                transaction,
                defaultCurrency,
                findTransactionImageId(transaction, imagesDict),
                imageRenderer
            )
        }
    }

    /**
     * Takes the first dictionary entry whose value equals the transaction type, so with duplicates
     * the first wins. It yields null when no entry matches or the match has no imageId.
     */
    private fun findTransactionImageId(
        transaction: Transaction,
        imagesDict: List<Dictionary>
    ): Long? = imagesDict.firstOrNull { it.value == transaction.type }?.imageId?.toLong()

    class TransactionComponentRendererBuilder :
        DashboardComponentContract.UsesRouter,
        DashboardComponentContract.DashboardComponentRenderer.Builder<TransactionDashboardComponentController.Companion.TransactionDashboardDataState?> {

        override lateinit var router: Architecture.Router

        // If build runs before router is assigned, this throws
        // DashboardRendererInitializationException instead of the
        // UninitializedPropertyAccessException that reading the lateinit would raise.
        override fun build(view: View): DashboardComponentContract.DashboardComponentRenderer<TransactionDashboardComponentController.Companion.TransactionDashboardDataState?> =
            TransactionDashboardViewRenderer(
                view,
                if (this::router.isInitialized) router else throw DashboardComponentContract.DashboardRendererInitializationException
            )
    }

}
