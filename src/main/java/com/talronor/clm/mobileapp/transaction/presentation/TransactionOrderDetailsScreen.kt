/*
 * Shows one transaction's order details as a header title with a fixed eight-row list of labels
 * below it. inject has to run before the list is usable, because it gets the presenter from Kodein
 * and sets the list's item layout and divider. init then attaches the app-bar listener. render
 * stores the title, writes it to the header label and rebinds the list for each view state. render
 * and the collapse listener share the title field, and the listener moves that title into the
 * toolbar once the header has collapsed.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.transaction.R
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout

class TransactionOrderDetailsScreen(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr), TransactionContract.TransactionOrderDetailsView {
    /**
     * The collapse listener in initTitle reads this field, so render has to have assigned it
     * before that listener fires; an unassigned lateinit read throws.
     */
    lateinit var title: String

    /**
     * These chained constructors fill in a null AttributeSet and a zero default style, so the view
     * can be built in code or inflated from XML.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override lateinit var presenter: TransactionContract.TransactionOrderDetailsPresenter

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.transaction_order_details)
    }

    /**
     * A null transaction gives an empty title rather than a missing one.
     */
    override fun render(state: TransactionContract.TransactionOrderDetailsViewState) {
        title = state.transaction?.typeName ?: ""
        findViewById<CLMLabel>(R.id.transactionTitle).text = title

        findViewById<CLMListView>(R.id.transactionOrderDetailsList).render(object : Architecture.CLMListView.Renderable {
            override fun bindView(itemView: View, pos: Int) {
                when (pos) {
                    // Rows 0–4, 6 and 7 set only their label text. Only row 5 also fills
                    // valueText.
                    0 -> itemView.findViewById<CLMLabel>(R.id.labelText).text = context.getText(R.string.labels_transaction_deliveryAddress)
                    1 -> itemView.findViewById<CLMLabel>(R.id.labelText).text = context.getText(R.string.labels_transaction_orderNumber)
                    2 -> itemView.findViewById<CLMLabel>(R.id.labelText).text = context.getText(R.string.labels_transaction_orderDate)
                    3 -> itemView.findViewById<CLMLabel>(R.id.labelText).text = context.getText(R.string.labels_transaction_orderStatus)
                    4 -> itemView.findViewById<CLMLabel>(R.id.labelText).text = context.getText(R.string.labels_transaction_quantity)
                    5 -> {
                        itemView.findViewById<CLMLabel>(R.id.labelText).text = context.getText(R.string.labels_transaction_totalValue)
                        // A missing transaction leaves the value empty.
                        itemView.findViewById<CLMLabel>(R.id.valueText).text = state.transaction?.totalValue?.toString() ?: ""
                    }
                    6 -> itemView.findViewById<CLMLabel>(R.id.labelText).text = context.getText(R.string.labels_transaction_paymentStatus)
                    7 -> itemView.findViewById<CLMLabel>(R.id.labelText).text = context.getText(R.string.labels_transaction_trackingNumber)
                }
            }

            // This count has to match the positions handled in bindView, 0 through 7; adding a row
            // means changing both.
            override val size: Int = 8

        })
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)

        // Kodein resolves the presenter using this view paired with the hosting fragment as its
        // argument, and assigns it here before anything calls into it.
        presenter = injector(context).with<Pair<TransactionContract.TransactionOrderDetailsView, BaseFragment>>(this to fragment).instance()

        findViewById<CLMListView>(R.id.transactionOrderDetailsList).setLayout(R.layout.transaction_details_item)
        findViewById<CLMListView>(R.id.transactionOrderDetailsList).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // The !! throws if the divider drawable cannot be loaded, so the resource has to
            // exist.
            setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)!!)
        })
    }

    override fun init() {
        super.init()

        initTitle()
    }

    private fun initTitle() {
        // Swap the large title for the toolbar title once the header has collapsed
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (findViewById<CLMLabel>(R.id.transactionTitle).height + verticalOffset <= 1) {
                findViewById<CLMLabel>(R.id.transactionTitle).animate().alpha(0f)
                findViewById<CLMToolbar>(R.id.toolbar).findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(1f)
                findViewById<CLMToolbar>(R.id.toolbar).setTitle(title)
            } else {
                findViewById<CLMToolbar>(R.id.toolbar).findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(0f)
                // Clearing the toolbar text while its label fades out means the title shows in
                // only one place at a time.
                findViewById<CLMToolbar>(R.id.toolbar).setTitle("")
                findViewById<CLMLabel>(R.id.transactionTitle).animate().alpha(1f)
            }
        })
    }
}
