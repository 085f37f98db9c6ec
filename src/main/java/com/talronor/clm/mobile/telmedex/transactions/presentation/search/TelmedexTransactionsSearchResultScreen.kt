/*
 * Shows the results of a transaction search as a CoordinatorLayout: a back-style toolbar titled
 * with the query, a filter/search bar showing an amount, and a list of transaction rows. inject
 * must run before init and render, because the click listeners, row images and navigation all use
 * the lateinit presenter and imageRenderer, and touching them earlier throws. render takes a view
 * state and writes its query, filter amount and transactions into the three widgets. List rows are
 * bound on demand through a Renderable that captures that state's transaction list. Row taps reach
 * the presenter only for transactions whose details are available.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.util.TelmedexTransactionTextUtils
import com.talronor.clm.mobile.telmedex.transactions.presentation.util.TelmedexTransactionUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_transactions_search_result_telmedex.view.*

class TelmedexTransactionsSearchResultScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), TelmedexTransactionsContract.TelmedexTransactionsSearchResultView {

    // Assigned only in inject; reading it earlier throws UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexTransactionsContract.TelmedexTransactionsSearchResultPresenter
    private lateinit var imageRenderer: ImageRenderer

    override fun inject(fragment: BaseFragment) {
        // The Pair is typed explicitly because the injector's argument type must be
        // Pair<TelmedexTransactionsSearchResultView, Fragment> to select the presenter binding.
        presenter = context.injector().with(
            Pair<TelmedexTransactionsContract.TelmedexTransactionsSearchResultView, Fragment>(this, fragment)
        ).instance()
        // The upcast makes the injector argument type Fragment rather than BaseFragment, the same
        // kind of type-driven binding choice as the Pair above.
        imageRenderer = context.injector().with(fragment as Fragment).instance()
    }

    // Set-up order is toolbar, then filter listeners, then list layout; no data is shown until
    // render is called.
    override fun init() {
        super.init()
        initToolbar()
        initFilterSearch()
        initList()
    }

    private fun initToolbar() {
        transactionsSearchResultToolbar.apply {
            setState(ToolbarContract.State.BACK)
            hideBackgroundImage()
        }
    }

    private fun initFilterSearch() {
        transactionsSearchResultFilterSearch.apply {
            // Both buttons only forward to the presenter; this view keeps no filter or search
            // state of its own.
            filter.setOnDebouncedClickListener { presenter.onFilterPressed() }
            searchButton.setOnDebouncedClickListener { presenter.onSearchPressed() }
        }
    }

    private fun initList() {
        transactionsSearchResultResultList.apply {
            // Rows reuse the home transaction item layout, which is why the ids looked up in
            // renderTransactionItem carry the home prefix.
            setLayout(R.layout.view_home_transaction_item)
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the divider drawable resolves to null, the decoration keeps its default divider
            // instead of failing.
            ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.apply {
                dividerItemDecoration.setDrawable(this)
            }
            addItemDecoration(dividerItemDecoration)
        }
    }

    // Each call replaces title, filter amount and list together from one state, so the screen
    // never mixes two states.
    override fun render(state: TelmedexTransactionsContract.TelmedexTransactionsSearchResultViewState) {
        renderTitle(state.query)
        renderFilterAmount(state.filterAmount)
        renderList(state.transactions)
    }

    private fun renderTitle(query: String) {
        // The query is formatted into the result label resource, so a query of "coffee" appears
        // inside that label's text.
        transactionsSearchResultToolbar.setTitle(context.getString(R.string.labels_offersNews_search_label_result, query))
    }

    private fun renderFilterAmount(filterAmount: Int) {
        transactionsSearchResultFilterSearch.setAmount(filterAmount)
    }

    private fun renderList(transactions: List<TelmedexTransactionDataContract.TelmedexTransaction>) {
        // A fresh Renderable is built per render; size is fixed when it is created and positions
        // index straight into the captured list, so that list must not change afterwards.
        transactionsSearchResultResultList.render(object : Architecture.CLMListView.Renderable {
            override val size: Int = transactions.size

            override fun bindView(view: View, position: Int) {
                renderTransactionItem(view, transactions[position])
            }

            override fun onItemClick(item: View, position: Int) {
                navigateToDetails(transactions[position])
            }
        })
    }

    // Every optional element is given a visibility in both branches, so a row view bound earlier
    // for another transaction keeps no stale state.
    private fun renderTransactionItem(view: View, transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        val transactionItemImage: CLMTintableImageView = view.findViewById(R.id.homeTransactionItemImage)
        renderTransactionImage(transactionItemImage, transaction.type)

        val transactionItemDate: CLMLabel = view.findViewById(R.id.homeTransactionItemDate)
        transactionItemDate.setText(TelmedexDateUtils.createDateFromString(transaction.date))

        val transactionItemType: CLMLabel = view.findViewById(R.id.homeTransactionItemType)
        transactionItemType.setText(transaction.typeName)

        val transactionItemPointsValue: CLMLabel = view.findViewById(R.id.homeTransactionItemPointsValue)
        val points = transaction.points
        // Zero counts as positive: 0 or 120 points use the primary colour, while -50 uses the
        // error colour.
        if (points >= 0) {
            transactionItemPointsValue.setTextColor(
                ContextCompat.getColor(
                    transactionItemPointsValue.context,
                    R.color.primary_color
                )
            )
        } else {
            transactionItemPointsValue.setTextColor(
                ContextCompat.getColor(
                    transactionItemPointsValue.context,
                    R.color.error_color
                )
            )
        }

        // The points value is formatted as is, including its minus sign when negative.
        transactionItemPointsValue.setText(
            transactionItemPointsValue.context.getString(
                R.string.labels_home_label_placeholder_points,
                points
            )
        )

        val transactionItemRedeemPointsValue: CLMLabel = view.findViewById(R.id.homeTransactionItemRedeemPointsValue)
        val totalValue = transaction.totalValue
        // Only a strictly positive total shows the money label; 0f or a negative total hides it.
        if (totalValue > 0f) {
            transactionItemRedeemPointsValue.visibility = View.VISIBLE
            transactionItemRedeemPointsValue.setTextColor(
                ContextCompat.getColor(
                    transactionItemRedeemPointsValue.context,
                    R.color.error_color
                )
            )
        } else {
            transactionItemRedeemPointsValue.visibility = View.GONE
        }

        // The money text is set even when the label is hidden, so it is ready if the view is later
        // bound to a transaction with a positive total.
        transactionItemRedeemPointsValue.text = TelmedexTransactionTextUtils.createMoneyText(
            totalValue,
            transaction.currencyCode
        )

        // An empty first description line hides both its label and its icon; otherwise the style
        // and the icon visibility come from the shared utils.
        if (transaction.descriptionLine1.isNotEmpty()) {
            val descriptionLine1Value: CLMLabel = view.findViewById(R.id.descriptionLine1Value)
            descriptionLine1Value.visibility = View.VISIBLE
            descriptionLine1Value.setStyle(TelmedexTransactionUtils.getDescriptionFirstLineStyle(transaction))
            descriptionLine1Value.text = transaction.descriptionLine1

            val descriptionLine1Image: CLMTintableImageView = view.findViewById(R.id.descriptionLine1Image)
            descriptionLine1Image.visibility = TelmedexTransactionUtils.getDescriptionFirstLineImageVisibility(transaction)
        } else {
            val descriptionLine1Value: CLMLabel = view.findViewById(R.id.descriptionLine1Value)
            descriptionLine1Value.visibility = View.GONE

            val descriptionLine1Image: CLMTintableImageView = view.findViewById(R.id.descriptionLine1Image)
            descriptionLine1Image.visibility = View.GONE
        }

        // Unlike the first line, the second line gets no style call, so it keeps whatever style
        // the layout gives it.
        if (transaction.descriptionLine2.isNotEmpty()) {
            val descriptionLine2Value: CLMLabel = view.findViewById(R.id.descriptionLine2Value)
            descriptionLine2Value.visibility = View.VISIBLE
            descriptionLine2Value.text = transaction.descriptionLine2

            val descriptionLine2Image: CLMTintableImageView = view.findViewById(R.id.descriptionLine2Image)
            descriptionLine2Image.visibility = TelmedexTransactionUtils.getDescriptionSecondLineImageVisibility(transaction)
        } else {
            val descriptionLine2Value: CLMLabel = view.findViewById(R.id.descriptionLine2Value)
            descriptionLine2Value.visibility = View.GONE

            val descriptionLine2Image: CLMTintableImageView = view.findViewById(R.id.descriptionLine2Image)
            descriptionLine2Image.visibility = View.GONE
        }

        // INVISIBLE instead of GONE keeps the arrow's space, so rows with and without details stay
        // aligned.
        if (TelmedexTransactionUtils.isDetailsAvailable(transaction)) {
            val transactionIconArrow: CLMTintableImageView = view.findViewById(R.id.homeTransactionIconArrow)
            transactionIconArrow.visibility = View.VISIBLE
        } else {
            val transactionIconArrow: CLMTintableImageView = view.findViewById(R.id.homeTransactionIconArrow)
            transactionIconArrow.visibility = View.INVISIBLE
        }
    }

    private fun navigateToDetails(transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        // This is the same check that shows the arrow, so tapping a row without an arrow does
        // nothing.
        if (TelmedexTransactionUtils.isDetailsAvailable(transaction)) {
            presenter.toTransactionsDetails(transaction.transactionId)
        }
    }

    private fun renderTransactionImage(imageView: CLMTintableImageView, type: String) {
        // The first enum constant, in declaration order, whose typesList contains the type wins; a
        // type listed under no constant gets null.
        val transactionType = TelmedexTransactionsContract.TelmedexTransactionType.values().firstOrNull {
            it.typesList.contains(type)
        }
        // Unknown types fall back to the small rounded placeholder drawable.
        val id = transactionType?.drawableId ?: R.drawable.placeholder_rounded_small
        imageRenderer.render(imageView, "0", id)
    }

    companion object {
        /**
         * The navigation entry for this screen is keyed by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transactions_search_result_telmedex)
    }
}
