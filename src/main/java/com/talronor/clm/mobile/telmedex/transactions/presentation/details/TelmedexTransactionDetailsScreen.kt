/*
 * Shows the details of a single loyalty transaction as a toolbar, a progress bar, a
 * receipt-download button and a scrolling list of typed rows. The presenter pushes a view state to
 * render, which refreshes each of those parts. Each entry in the state's detailsList is matched by
 * its runtime type to a view type, and that type picks both the row layout and the render method
 * that fills it. Two row types hold their own nested lists (earned points and coupons), which are
 * set up once when the row view is created and filled again on every bind. The expanded or
 * collapsed state of the earned-points row is kept in this view, not in the view state, so it
 * survives later renders.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsDetailsView.Companion.VIEW_TYPE_COUPONS
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsDetailsView.Companion.VIEW_TYPE_COUPON_LIST
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsDetailsView.Companion.VIEW_TYPE_EARNED_POINTS
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsDetailsView.Companion.VIEW_TYPE_LABEL
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsDetailsView.Companion.VIEW_TYPE_POINTS
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsDetailsView.Companion.VIEW_TYPE_PRODUCTS
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsDetailsView.Companion.VIEW_TYPE_TOTAL_VALUE
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobile.telmedex.util.extension.createArrowAnimation
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexTransactionDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TelmedexTransactionsContract.TelmedexTransactionsDetailsView {

    companion object {
        /**
         * Navigation point that opens this screen through its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transaction_details_telmedex)
        /**
         * Values in label rows are cut to at most this many characters before they are shown.
         */
        const val LOCATION_NAME_MAX_LENGTH = 500
        /**
         * Compared with the view state's status; on a match the status row's value is drawn in the
         * secondary color.
         */
        val STATUS_REVERSED = "V"
    }

    /**
     * Shared by every earned-points row: each bind reads it to choose the title and whether the
     * nested list shows, and the arrow click flips it and re-binds the list.
     */
    private var isExpandedEarnedPoints = false

    /**
     * Set in inject; using it earlier throws an UninitializedPropertyAccessException, for example
     * from a coupon click.
     */
    override lateinit var presenter: TelmedexTransactionsContract.TelmedexTransactionsDetailsPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved from the injector with this view and the hosting fragment
        // passed as a pair, so it gets both its view and the fragment.
        presenter = context.injector()
            .with(Pair<TelmedexTransactionsContract.TelmedexTransactionsDetailsView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        // The interface's own init is named here because the super call has to say which
        // supertype's implementation runs.
        super<TelmedexTransactionsContract.TelmedexTransactionsDetailsView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.transactionDetailsToolbar).apply {
            // This is a fixed title shown until the first render, which replaces it with
            // state.title.
            setTitle(context.getString(R.string.labels_transactionsDetails_label_title))
            setState(ToolbarContract.State.BACK)
            hideBackgroundImage()
        }
    }

    private fun initList() {
        val listTransactionDetails = findViewById<CLMListView>(R.id.transactionDetailsList)
        // Every view type that getViewTypeForPos can return is registered here with its layout.
        // Coupons reuse the points layout because both are filled at runtime with generated rows.
        listTransactionDetails.setViewTypes(listOf(
            Architecture.CLMListView.ViewType(VIEW_TYPE_LABEL, R.layout.view_transaction_details_item_label),
            Architecture.CLMListView.ViewType(VIEW_TYPE_POINTS, R.layout.view_transaction_details_item_points),
            Architecture.CLMListView.ViewType(VIEW_TYPE_TOTAL_VALUE, R.layout.view_transaction_details_item_total_value),
            Architecture.CLMListView.ViewType(VIEW_TYPE_PRODUCTS, R.layout.view_transaction_details_item_products),
            Architecture.CLMListView.ViewType(VIEW_TYPE_COUPONS, R.layout.view_transaction_details_item_points),
            Architecture.CLMListView.ViewType(VIEW_TYPE_EARNED_POINTS, R.layout.view_transaction_details_item_earned_points),
            Architecture.CLMListView.ViewType(VIEW_TYPE_COUPON_LIST, R.layout.view_transaction_details_item_list)
        ))
       listTransactionDetails.apply {
           // The divider is used only when the drawable resolves; if it does not, the decoration
           // keeps its default divider.
           addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
               ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let { setDrawable(it) }
           })
        }
        // With stable ids on, getItemId in renderList must give each item the same id on every
        // render, so row views can be kept between renders.
        listTransactionDetails.setHasStableIds(true)
    }

    override fun downloadPressed(): Observable<Any> {
        // Each download-button click is emitted through the throttle extension, so a fast burst of
        // taps does not reach the subscriber as many separate events.
        return RxView.clicks(findViewById<CLMButton>(R.id.transactionDetailsDownloadReceiptButton)).throttle()
    }

    /**
     * Each call redraws all four parts from the given state alone. Only the earned-points expanded
     * flag comes from this view instead of the state.
     */
    override fun render(state: TelmedexTransactionsContract.TelmedexTransactionDetailsViewState) {
        renderProgress(state.showProgress)
        renderToolbarTitle(state.title)
        renderList(state)
        renderButton(state.showButton)
    }

    private fun renderProgress(showProgress: Boolean) {
        findViewById<ProgressBar>(R.id.transactionDetailsProgressBar).renderProgress(showProgress)
    }

    private fun renderToolbarTitle(transactionType: String) {
        findViewById<CLMToolbarBig>(R.id.transactionDetailsToolbar).setTitle(transactionType)
    }

    private fun refreshList() {
        // Asks the main list to bind its rows again from the last Renderable. The earned-points
        // arrow uses this so a row picks up the changed expanded flag.
        findViewById<CLMListView>(R.id.transactionDetailsList).refreshList()
    }

    private fun renderList(state: TelmedexTransactionsContract.TelmedexTransactionDetailsViewState) {
        findViewById<CLMListView>(R.id.transactionDetailsList).render(object : Architecture.CLMListView.Renderable {
            // The size is taken once, when the Renderable is built; a new state needs a new render
            // call.
            override val size: Int = state.detailsList.size

            override fun getItemId(position: Int): Long {
                // The id comes from the item's hashCode, widened from Int to Long. Items that are
                // equal under hashCode get the same id.
                return state.detailsList[position].hashCode().toLong()
            }

            override fun getViewTypeForPos(position: Int): Int {

                // The type is chosen by the item's runtime class. A class not listed falls back to
                // the default view type, and bindView then binds nothing for it.
                return when(state.detailsList[position]){
                    is TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType -> VIEW_TYPE_LABEL
                    is TelmedexTransactionDataContract.TelmedexTransactionDetailsPointsType -> VIEW_TYPE_POINTS
                    is TelmedexTransactionDataContract.TelmedexTransactionDetailsTotalValueType -> VIEW_TYPE_TOTAL_VALUE
                    is TelmedexTransactionDataContract.TelmedexTransactionDetailsProductsType -> VIEW_TYPE_PRODUCTS
                    is TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponsType -> VIEW_TYPE_COUPONS
                    is TelmedexTransactionDataContract.TelmedexTransactionDetailsEarnedPointsType -> VIEW_TYPE_EARNED_POINTS
                    is TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponListType -> VIEW_TYPE_COUPON_LIST
                    else -> super.getViewTypeForPos(position)
                }
            }

            override fun onCreateView(view: View, viewType: Int) {
                // Runs once for each created row view, not on every bind, so the nested lists get
                // their item layout, no nested scrolling and dividers only once.
                when(viewType){
                    VIEW_TYPE_EARNED_POINTS -> {
                        view.findViewById<CLMListView>(R.id.viewTransactionDetailsEarnedPointsList).apply {
                            setLayout(R.layout.item_transaction_details_earned_points)
                            offNestedScrollingOnRecycler()
                            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                                ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let { setDrawable(it) }
                            })

                        }
                    }
                    VIEW_TYPE_COUPON_LIST -> {
                        view.findViewById<CLMListView>(R.id.viewTransactionDetailsList).apply {
                            setLayout(R.layout.item_transaction_details_coupon)
                            offNestedScrollingOnRecycler()
                        }
                    }
                    else -> super.onCreateView(view, viewType)
                }
            }

            override fun bindView(view: View, position: Int) {
               // The type is worked out again from the position so each branch can safely cast the
               // item to the class that getViewTypeForPos matched.
               val viewType = getViewTypeForPos(position)

                when(viewType){
                    // Each branch casts the item to the class that gave this view type. The two
                    // mappings must be kept in step, or the cast throws.
                    VIEW_TYPE_LABEL -> {
                        renderDefaultView(view, state.detailsList[position] as TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType, state)
                    }
                    VIEW_TYPE_POINTS -> {
                        renderPointsView(view, (state.detailsList[position] as TelmedexTransactionDataContract.TelmedexTransactionDetailsPointsType).list)
                    }
                    VIEW_TYPE_TOTAL_VALUE -> {
                        renderTotalValueView(view, (state.detailsList[position] as TelmedexTransactionDataContract.TelmedexTransactionDetailsTotalValueType).list)
                    }
                    VIEW_TYPE_PRODUCTS -> {
                        renderProductsView(view, (state.detailsList[position] as TelmedexTransactionDataContract.TelmedexTransactionDetailsProductsType).list)
                    }
                    VIEW_TYPE_COUPONS -> {
                        renderCouponsView(view, (state.detailsList[position] as TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponsType).list)
                    }
                    VIEW_TYPE_EARNED_POINTS -> {
                        renderEarnedPointsView(view, state.detailsList[position] as TelmedexTransactionDataContract.TelmedexTransactionDetailsEarnedPointsType)
                    }
                    VIEW_TYPE_COUPON_LIST -> {
                        renderCouponListView(view, state.detailsList[position] as TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponListType)
                    }
                }
            }

        })
    }

    private fun renderDefaultView(view: View, item: TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType, state: TelmedexTransactionsContract.TelmedexTransactionDetailsViewState){
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsTitle).text = item.label
        // A value of length 620 is cut to its first 500 characters. A value of exactly 500 goes
        // through substring(0, 500) and stays the same.
        var valueText = item.value
        if (item.value.length >= LOCATION_NAME_MAX_LENGTH) {
            valueText = item.value.substring(0, LOCATION_NAME_MAX_LENGTH)
        }
        
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsValue).text = valueText
        val valueLabel = view.findViewById<CLMLabel>(R.id.viewTransactionDetailsValue)
        // The label's original text colors are stored in a tag on its first bind, before any
        // recolor. A recycled label tinted for a reversed status can then get its original colors
        // back.
        if (valueLabel.getTag(R.id.viewTransactionDetailsValue) == null) {
            valueLabel.setTag(R.id.viewTransactionDetailsValue, valueLabel.textColors)
        }

        // Only the row whose label equals the localized status string is tinted, and only when the
        // state's status matches STATUS_REVERSED. Every other row is reset to the stored colors.
        if (item.label == view.context.getString(R.string.labels_transactionsDetails_label_status)
            && state.status == STATUS_REVERSED) {
            view.findViewById<CLMLabel>(R.id.viewTransactionDetailsValue).setTextColor(ContextCompat.getColor(view.context, R.color.secondary_color))
        } else {
            valueLabel.setTextColor(valueLabel.getTag(R.id.viewTransactionDetailsValue) as ColorStateList)
        }
    }

    private fun renderPointsView(view: View, list: List<TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType>){
        // The row view itself is the container for the generated rows. It is cleared first because
        // a recycled view still holds the rows from its last bind.
        val root = view as ViewGroup
        root.removeAllViews()

        list.forEachIndexed { index, item ->
            val context = root.context
            // isLast marks the final entry so it gets no bottom margin. An empty list adds no
            // rows.
            val isLast = list.size -1 == index
            root.addView(getPointsItem(context, item, index, isLast), index)
        }
    }

    private fun getPointsItem(context: Context, pointsData: TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType, index: Int, isLast: Boolean): View {
        // 8dp is used as both top and bottom margin. For three rows, the first has top 0 and
        // bottom 8dp, the middle has 8dp and 8dp, and the last has 8dp and 0, so adjacent rows sit
        // 16dp apart.
        val verticalMarginSpace = CLMResourcesResolver.convertDpToPx(8, context)

        return ConstraintLayout(context).apply root@{
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(0, if (index == 0) 0 else verticalMarginSpace, 0, if (isLast) 0 else verticalMarginSpace)
            }

            addView(CLMLabel(context).apply {
                // The first entry is shown as the main heading and later entries in the smaller
                // secondary style.
                if(index > 0) {
                    setStyle(CLMLabelStyles.HEADER_3_ON_SURFACE_SECONDARY)
                } else {
                    setStyle(CLMLabelStyles.HEADER_2_ON_SURFACE_VARIANT)
                }
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    startToStart = this@root.id
                }
                text = pointsData.label
                // An empty label falls back to the localized main-balance text.
                if(text == ""){
                    text = context.resources.getString(R.string.labels_transactionsDetails_label_mainBalancePoints)
                }
            })

            addView(CLMLabel(context).apply {
                    setStyle(CLMLabelStyles.HEADER_2_ON_SURFACE_VARIANT)
                    id = View.generateViewId()
                    // The direction is forced to left-to-right so a signed number such as "-20"
                    // keeps its sign on the left in right-to-left locales.
                    textDirection = View.TEXT_DIRECTION_LTR
                    layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        endToEnd = this@root.id
                    }
                    text = pointsData.value
                if(text == ""){
                    text = "-"
                }
                // The color depends on the original value, not the shown text. Index 0 is always
                // dark. Later entries go to error color when the value starts with "-" after
                // leading blanks, so "  -20" is error and "15" is primary. An empty value is shown
                // as "-" but colored primary, because the original "" does not start with "-".
                if(index == 0){
                    setTextColor(ContextCompat.getColor(context,R.color.on_surface_dark_color))
                } else if (!pointsData.value.trimStart().startsWith("-")){
                    setTextColor(ContextCompat.getColor(context,R.color.primary_color ))
                } else {
                    setTextColor(ContextCompat.getColor(context,R.color.error_color))
                }
                } )
        }
    }

    private fun renderTotalValueView(view: View, list: List<TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType>){
        // The list must hold at least three entries in this order: total, incentive, discount.
        // Fewer entries throw IndexOutOfBoundsException, and entries past the third are ignored.
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsTotalLabel).text = list[0].label
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsTotalValue).text = list[0].value
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsIncentiveLabel).text = list[1].label
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsIncentiveValue).text = list[1].value
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsDiscountLabel).text = list[2].label
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsDiscountValue).text = list[2].value
    }

    private fun renderProductsView(view: View, list: List<TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType>){
        // The generated rows go into an inner container, not the row view itself, and it is
        // cleared first because of view recycling.
        val root = view.findViewById<LinearLayout>(R.id.viewTransactionDetailsProductsRoot) as ViewGroup
        root.removeAllViews()

        list.forEachIndexed { index, item ->
            val context = root.context
            val isLast = list.size -1 == index
            root.addView(getProductItem(context, item, index, isLast), index)
        }
    }

    private fun getProductItem(context: Context, pointsData: TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType, index: Int, isLast: Boolean): View {
        // Each product row has a fixed 16dp top margin, and the same size is used as the gap
        // between label and value.
        val verticalMarginSpace = CLMResourcesResolver.convertDpToPx(16, context)

        return RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(0, verticalMarginSpace, 0, 0)
            }
            addView(CLMLabel(context).apply {
                setStyle(CLMLabelStyles.HEADER_2_SECONDARY)
                layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    // The label fills the space from the parent's start to the value label, which
                    // finds it by the fixed id set below. That id only has to be unique within
                    // this row's RelativeLayout.
                    addRule(RelativeLayout.START_OF, R.id.transaction_details_item_product_value)
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    setMargins(0, 0, verticalMarginSpace, 0)
                }
                text = pointsData.label
            })

            addView(RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_TOP)
                addRule(RelativeLayout.ALIGN_BOTTOM)
            }.let {
                CLMLabel(context).apply {
                    id = R.id.transaction_details_item_product_value
                    setStyle(CLMLabelStyles.HEADER_2_ON_SURFACE_VARIANT)
                    setTextColor(ContextCompat.getColor(context, com.talronor.clm.mobileapp.transaction.R.color.primary_color))
                    gravity = Gravity.CENTER_VERTICAL
                    layoutParams = it
                    text = pointsData.value
                    // An empty value becomes the localized dash, except on the first row, which
                    // stays blank.
                    if (text == "" && index != 0) {
                        text = context.getString(R.string.labels_transactionsDetails_label_dash)
                    }
                }
            })
        }
    }

    private fun renderCouponsView(view: View, list: List<TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType>){
        // As with points, the row view is the container and is cleared before the coupon entries
        // are added again.
        val root = view as ViewGroup
        root.removeAllViews()

        list.forEachIndexed { index, item ->
            val context = root.context
            val isLast = list.size -1 == index
            root.addView(getCouponItem(context, item, index, isLast), index)
        }
    }

    private fun getCouponItem(context: Context, couponData: TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType, index: Int, isLast: Boolean): View {
        val verticalMarginSpace = CLMResourcesResolver.convertDpToPx(8, context)
        // A single params object is shared by both labels, so each spans the row from parent start
        // to parent end. The value is pushed right by its END gravity rather than by its own
        // position.
        val layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_END)
            addRule(RelativeLayout.ALIGN_PARENT_START)
        }
        return RelativeLayout(context).apply {
            setLayoutParams(RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Margins follow the same rule as points rows: no top margin on the first row, no
                // bottom margin on the last, 8dp otherwise.
                this.setMargins(0, if (index == 0) 0 else verticalMarginSpace, 0, if (isLast) 0 else verticalMarginSpace)
            })

            addView(CLMLabel(context).apply {
                if(index > 0) {
                    setStyle(CLMLabelStyles.HEADER_3_ON_SURFACE_SECONDARY)
                } else {
                    setStyle(CLMLabelStyles.HEADER_2_ON_SURFACE_VARIANT)
                }
                this.layoutParams = layoutParams
                text = couponData.label
                // An empty label falls back to the main-balance text, the same as in points rows.
                if(text == ""){
                    text = context.resources.getString(R.string.labels_transactionsDetails_label_mainBalancePoints)
                }
            })

            addView(CLMLabel(context).apply {
                setStyle(CLMLabelStyles.HEADER_2_ON_SURFACE_VARIANT)
                gravity = Gravity.END
                this.layoutParams = layoutParams
                text = couponData.value
                if(text == ""){
                    text = "-"
                }
                // Same coloring rule as points rows: index 0 dark; later values primary unless
                // they start with "-" after leading blanks, which makes them error color.
                if(index == 0){
                    setTextColor(ContextCompat.getColor(context,R.color.on_surface_dark_color))
                } else if (!couponData.value.trimStart().startsWith("-")){
                    setTextColor(ContextCompat.getColor(context,R.color.primary_color))
                } else {
                    setTextColor(ContextCompat.getColor(context,R.color.error_color))
                }

            } )
        }
    }

    private fun renderButton(showButton: Boolean){
        // GONE rather than INVISIBLE, so a hidden button takes no space.
        findViewById<CLMButton>(R.id.transactionDetailsDownloadReceiptButton).visibility = if (showButton) View.VISIBLE else View.GONE
    }

    private fun renderEarnedPointsView(view: View, data: TelmedexTransactionDataContract.TelmedexTransactionDetailsEarnedPointsType) {
        val header = data.header
        val list = data.list
        // The header value is always shown. The expanded flag only switches the title text and
        // whether the nested list is visible.
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsEarnedPointsValue).text = header.value

        if (isExpandedEarnedPoints) {
            view.findViewById<CLMLabel>(R.id.viewTransactionDetailsEarnedPointsLabel).text = header.titleExpanded
            view.findViewById<CLMListView>(R.id.viewTransactionDetailsEarnedPointsList).visibility = View.VISIBLE
        } else {
            view.findViewById<CLMLabel>(R.id.viewTransactionDetailsEarnedPointsLabel).text = header.title
            view.findViewById<CLMListView>(R.id.viewTransactionDetailsEarnedPointsList).visibility = View.GONE
        }

        // The arrow shows only when there are entries to expand. An empty list leaves it
        // INVISIBLE, so it still takes its space in the layout.
        if (list.isNotEmpty()) {
            view.findViewById<CLMTintableImageView>(R.id.viewTransactionDetailsEarnedPointsArrow).visibility = View.VISIBLE

            // The listener is set again on every bind and reads the shared flag when tapped. The
            // arrow animation runs first, then the flag flips and the whole list is re-bound,
            // which shows or hides the nested list.
            view.findViewById<CLMTintableImageView>(R.id.viewTransactionDetailsEarnedPointsArrow).setOnDebouncedClickListener {
                val animatedArrow = view.findViewById<CLMTintableImageView>(R.id.viewTransactionDetailsEarnedPointsArrow)
                animatedArrow.createArrowAnimation()
                if (isExpandedEarnedPoints) {
                    isExpandedEarnedPoints = false
                    refreshList()
                } else {
                    isExpandedEarnedPoints = true
                    refreshList()
                }
            }
        } else {
            view.findViewById<CLMTintableImageView>(R.id.viewTransactionDetailsEarnedPointsArrow).visibility = View.INVISIBLE
        }

        // The nested list is filled even when collapsed, so expanding only needs a visibility
        // change after the refresh.
        view.findViewById<CLMListView>(R.id.viewTransactionDetailsEarnedPointsList).render(object : Architecture.CLMListView.Renderable {
            override val size: Int = list.size

            override fun bindView(view: View, position: Int) {
                    val item = list[position]
                    renderEarnedPointItem(view, item)
            }
        })
    }

    private fun renderEarnedPointItem(view: View, data: TelmedexTransactionDataContract.TelmedexTransactionDetailsEarnedPoints) {

        // An empty label hides the title with GONE so the description moves up; a non-empty one
        // must be made visible again because the view may be recycled.
        if(data.label.isNotEmpty()) {
            view.findViewById<CLMLabel>(R.id.earnedPointTitle).visibility = View.VISIBLE
            view.findViewById<CLMLabel>(R.id.earnedPointTitle).text = data.label
        } else {
            view.findViewById<CLMLabel>(R.id.earnedPointTitle).visibility = View.GONE
        }

        view.findViewById<CLMLabel>(R.id.earnedPointDescription).text = data.description
        view.findViewById<CLMLabel>(R.id.earnedPointValue).text = data.value
    }

    private fun renderCouponListView(view: View, data: TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponListType) {
        view.findViewById<CLMLabel>(R.id.viewTransactionDetailsListTitle).text = data.title
        // The coupon list row gets its items from data.list each bind; its item layout was set
        // once in onCreateView.
        view.findViewById<CLMListView>(R.id.viewTransactionDetailsList).render(object: Architecture.CLMListView.Renderable {
            override val size: Int = data.list.size

            override fun bindView(view: View, position: Int) {
                 renderCouponItem(view, data.list[position])
            }

        })
    }

    private fun renderCouponItem(view: View, coupon: TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon) {
        // Active coupons get the primary style and a tap opens the coupon through the presenter,
        // but only when couponId is non-null; otherwise the tap does nothing.
        if (coupon.active){
            view.findViewById<CLMLabel>(R.id.itemTransactionDetailsCouponName).setStyle(CLMLabelStyles.BODY_2_ON_SURFACE_PRIMARY)
            view.setOnDebouncedClickListener {
                coupon.couponId?.let {
                    presenter.navigateToCoupon(coupon.couponId)
                }
            }
        } else {
            view.findViewById<CLMLabel>(R.id.itemTransactionDetailsCouponName).setStyle(CLMLabelStyles.BODY_2_ON_SURFACE)
            // The listener is cleared because a recycled view may still hold the click handler of
            // an active coupon it showed before.
            view.setOnClickListener(null)
        }

        view.findViewById<CLMLabel>(R.id.itemTransactionDetailsCouponName).text = coupon.name
    }

}
