/*
 * Acts as the view of the transactions screen, a CoordinatorLayout whose presenter and image
 * renderer are supplied by the injector in inject(). init() wires the toolbar, the filter and
 * search buttons and the list, forwarding clicks to the presenter. Each render(state) then pushes
 * the view state into the toolbar title count, the filter badge, the progress bar, the empty
 * placeholder and the list rows. presenter and imageRenderer are lateinit, so inject() must run
 * before any click is handled or any row is bound.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.util.TelmedexTransactionUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSearchView
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.abs

import com.talronor.clm.mobile.telmedex.util.extension.getColorForValue

class TelmedexTransactionsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    CoordinatorLayout(context, attrs, defStyleAttr), TelmedexTransactionsContract.TelmedexTransactionsView {

    companion object {

        /**
         * Upper bound on the characters of descriptionLine2 shown in a row; longer text is cut to
         * this length before display.
         */
        const val LOCATION_NAME_MAX_LENGTH = 500

        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transactions_telmedex)

        /**
         * Compared with transaction.status in renderTransactionItem, together with the two
         * purchase-status codes below, to decide whether the status label of a row is shown.
         */
        val STATUS_REVERSED = "V"
        val PURCHASE_STATUS_RETURNED = "R"
        val PURCHASE_STATUS_PARTIALLY_RETURNED = "P"
    }

    override lateinit var presenter: TelmedexTransactionsContract.TelmedexTransactionsPresenter

    private lateinit var imageRenderer: ImageRenderer

    override fun inject(fragment: BaseFragment) {
        // The presenter is resolved with both this view and the hosting fragment, so it receives
        // the view it will drive.
        presenter = context.injector()
            .with(Pair<TelmedexTransactionsContract.TelmedexTransactionsView, Fragment>(this, fragment))
            .instance<TelmedexTransactionsContract.TelmedexTransactionsPresenter>()

        imageRenderer = context.injector().with<Fragment>(fragment).instance<ImageRenderer>()

        // The shared menu view is hidden as soon as this screen is injected.
        context.injector().instance<MenuContract.View>().run {
            hide()
        }
    }

    /**
     * super.init() runs first, then the three setup steps, each of which only looks up its own
     * child view.
     */
    override fun init() {
        super.init()
        initToolbar()
        initSearchAndFilter()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.transactionsToolbar).apply {
            setState(ToolbarContract.State.BACK)
            setTitle(context.getString(R.string.labels_transactions_label_title))
            hideBackgroundImage()
        }
    }
    private fun initSearchAndFilter() {
        findViewById<CLMFilterSearchView>(R.id.transactionsFilterSearch).apply {
            // Both buttons use debounced listeners, so rapid repeated taps reach the presenter as
            // fewer calls.
            filter.setOnDebouncedClickListener { presenter.onFilterPressed() }
            searchButton.setOnDebouncedClickListener { presenter.onSearchPressed() }
        }
    }
    private fun initList() {
        findViewById<CLMListView>(R.id.transactionsList).apply {
            setLayout(R.layout.view_home_transaction_item)
            // If the divider drawable cannot be resolved, setDrawable is skipped and the
            // decoration keeps its default divider.
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let { setDrawable(it) }
            }.let { addItemDecoration(it) }
        }
    }

    // Render
    override fun render(state: TelmedexTransactionsContract.TelmedexTransactionsViewState) {
        // Each part of the state goes to its own renderer; renderList comes last and also toggles
        // the empty placeholder.
        state.transactionsList.size.let { updateTransactionsTabAmount(it) }
        state.filterAmount.let { renderActiveFiltersAmount(it) }
        state.showProgress.let { showProgress(it) }

        renderList(state)
    }

    private fun updateTransactionsTabAmount(listSize: Int) {
        // The title changes only for a non-empty list, so an empty result keeps whatever title was
        // set before. The count is formatted with the en-US locale, so 1234 becomes "1,234"
        // whatever the device locale is.
        if(listSize > 0) {
            val nf = NumberFormat.getInstance(Locale("en", "US"))
            findViewById<CLMToolbarBig>(R.id.transactionsToolbar).setTitle(context.getString(R.string.labels_transactions_label_tab_transactions_placeholder, nf.format(listSize)))
        }
    }

    private fun renderActiveFiltersAmount(filterAmount: Int) {
        findViewById<CLMFilterSearchView>(R.id.transactionsFilterSearch).setAmount(filterAmount)
    }

    private fun showProgress(showTransactionProgress: Boolean) {
        findViewById<ProgressBar>(R.id.transactionsProgressBar).renderProgress(showTransactionProgress)
    }

    private fun renderList(state: TelmedexTransactionsContract.TelmedexTransactionsViewState) {
        renderTransactionsEmptyListPlaceholder(state)
        findViewById<CLMListView>(R.id.transactionsList).apply {
            visibility = View.VISIBLE
            val transactions = state.transactionsList
            // The adapter object captures this state's list, so its size and the rows it binds
            // stay fixed until the next render call replaces it.
            render(object : Architecture.CLMListView.Renderable {
                override val size: Int = transactions.size

                override fun bindView(view: View, position: Int) {
                    renderTransactionItem(view, transactions[position])
                }

                override fun onItemClick(item: View, position: Int) {
                    // Ignores clicks whose position falls outside the captured list.
                    if(transactions.isNotEmpty() && position < transactions.size) {
                        navigateToDetails(transactions[position])
                    }
                }
            })
        }
    }

    private fun renderTransactionsEmptyListPlaceholder(state: TelmedexTransactionsContract.TelmedexTransactionsViewState) {
        // The placeholder is shown exactly when the list is empty and hidden otherwise, so it
        // never lingers after items arrive.
        findViewById<LinearLayout>(R.id.transactionsEmptyListPlaceholder).visibility = if(state.transactionsList.isEmpty()) View.VISIBLE else View.GONE
    }

    internal fun renderTransactionItem(view: View, transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        // icon
        view.findViewById<CLMTintableImageView>(R.id.homeTransactionItemImage).apply {
            renderTransactionImage(this, transaction.type)
        }

        //date
        view.findViewById<CLMLabel>(R.id.homeTransactionItemDate).apply {
            text = TelmedexDateUtils.createDateFromString(transaction.date)
        }

        //type
        view.findViewById<CLMLabel>(R.id.homeTransactionItemType).apply {
            text = transaction.typeName
        }

        view.findViewById<CLMLabel>(R.id.homeTransactionItemPointsValue).apply {
            // Types "RE" and "EC" show revisedEarnedPoints instead of points; the color comes from
            // the sign of the chosen value.
            val pts = if(transaction.type in listOf("RE", "EC")) transaction.revisedEarnedPoints else transaction.points
            setTextColor(context.getColorForValue(pts))
            text = pts.getValueWithSign()
        }

        view.findViewById<CLMLabel>(R.id.homeTransactionItemRedeemPointsValue).apply {
            val pts = transaction.redeemedPoints
            // The redeemed label is hidden for zero or positive values, except that type "RE" with
            // a nonzero value shows it. For example, -50 shows for any type, 30 shows only for
            // "RE", and 0 is always hidden. The text is set in both branches.
            if(pts >= 0 && (transaction.type != "RE" || pts == 0L)) {
                visibility = View.GONE
            }
            else {
                visibility = View.VISIBLE
                setTextColor(context.getColorForValue(pts))
            }
            text = pts.toString()
        }

        // Rows are recycled, so every optional element is given a visibility in both branches;
        // otherwise a hidden or shown state from a previous item would carry over.
        if(transaction.descriptionLine1.isNotEmpty()) {
            view.findViewById<CLMLabel>(R.id.descriptionLine1Value).apply {
                visibility = View.VISIBLE
                setStyle(TelmedexTransactionUtils.getDescriptionFirstLineStyle(transaction))
                text = transaction.descriptionLine1
            }

            view.findViewById<CLMTintableImageView>(R.id.descriptionLine1Image).apply {
                visibility = TelmedexTransactionUtils.getDescriptionFirstLineImageVisibility(transaction)
            }
        }
        else {
            view.findViewById<CLMLabel>(R.id.descriptionLine1Value).visibility = View.GONE
            view.findViewById<CLMTintableImageView>(R.id.descriptionLine1Image).visibility = View.GONE
        }

        if(transaction.descriptionLine2.isNotEmpty()) {
            view.findViewById<CLMLabel>(R.id.descriptionLine2Value).apply {
                visibility = View.VISIBLE
                // A string of 500 or more characters is cut to its first 500; maxLines then keeps
                // it to a single line.
                text = if(transaction.descriptionLine2.length >= LOCATION_NAME_MAX_LENGTH) transaction.descriptionLine2.substring(0, LOCATION_NAME_MAX_LENGTH) else transaction.descriptionLine2
                maxLines = 1
            }

            view.findViewById<CLMTintableImageView>(R.id.descriptionLine2Image).apply {
                visibility = TelmedexTransactionUtils.getDescriptionSecondLineImageVisibility(transaction)
            }
        }
        else {
            view.findViewById<CLMLabel>(R.id.descriptionLine2Value).visibility = View.GONE
            view.findViewById<CLMTintableImageView>(R.id.descriptionLine2Image).visibility = View.GONE
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without details
        // keep the same layout. The same check guards navigation in navigateToDetails.
        if(TelmedexTransactionUtils.isDetailsAvailable(transaction)) {
            view.findViewById<CLMTintableImageView>(R.id.homeTransactionIconArrow)
                .visibility = View.VISIBLE
        }
        else {
            view.findViewById<CLMTintableImageView>(R.id.homeTransactionIconArrow)
                .visibility = View.INVISIBLE
        }

        view.findViewById<CLMLabel>(R.id.homeTransactionItemReversed).apply {
            // The label appears only when the status is the reversed code and the purchase status
            // is either returned or partially returned. For type "ER" it shows purchaseStatusName,
            // otherwise statusName.
            if(STATUS_REVERSED == transaction.status && (transaction.purchaseStatus == PURCHASE_STATUS_RETURNED || transaction.purchaseStatus == PURCHASE_STATUS_PARTIALLY_RETURNED)) {
                visibility = View.VISIBLE

                text = if(transaction.type == "ER") transaction.purchaseStatusName else transaction.statusName
                setTextColor(ContextCompat.getColor(context, R.color.secondary_color))
            } else {
                visibility = View.GONE
            }
        }
    }

    // Actions
    internal fun navigateToDetails(transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        // Rows without details do nothing on click, which matches the hidden arrow.
        if(TelmedexTransactionUtils.isDetailsAvailable(transaction)) {
            presenter.toTransactionDetails(transaction.transactionId)
        }
    }

    private fun renderTransactionImage(imageView: CLMTintableImageView, type: String) {
        // first transaction type whose list contains the given type
        var transactionType: TelmedexTransactionsContract.TelmedexTransactionType? = null
        // The enum values are checked in declaration order, and the first whose typesList contains
        // the type wins, so a type listed under two entries takes the earlier one's drawable.
        for (transactionTypeToCheck in TelmedexTransactionsContract.TelmedexTransactionType.values()) {
            if(transactionTypeToCheck.typesList.contains(type)) {
                transactionType = transactionTypeToCheck
                break
            }
        }

        // A type that matches no entry falls back to the small rounded placeholder drawable.
        imageRenderer.render(imageView, "0", transactionType?.drawableId
            ?: R.drawable.placeholder_rounded_small)
    }

    private fun Long.getValueWithSign(): String {
        // Positive values get a "+ " prefix and negative ones a "- " prefix before their absolute
        // value: 25 gives "+ 25", 0 gives "0", -40 gives "- 40".
        return if(this > 0) "+ $this" else if(this == 0.toLong()) this.toString() else "- ${abs(this)}"
    }
}
