/*
 * Draws the payment-details screen as one vertical list that runs, in order, from pumps and
 * products through the payment method, coupons, vouchers and the extra authentication fields to a
 * continue button, all filled from TelmedexPaymentDetailsViewState. The host must call inject,
 * which supplies the presenter and image renderer, and init, which registers a layout for each row
 * type, before the first render. After that, render rebuilds the list from each state it receives,
 * mapping every position to a row type and to a bind helper. Pump, product, coupon, voucher,
 * payment-row and continue taps are passed to the presenter, and later binds read the chosen pump
 * and product back from it. Rows that do not apply are collapsed to zero height rather than
 * removed, so the position layout never changes.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentDetailsViewState
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_CONTINUE_BUTTON
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_COUPON_LIST
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_COUPON_TITLE
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_HEADER
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_PAYMENT_ADDITIONAL_FIELDS
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_PAYMENT_ITEM
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_PAYMENT_TITLE
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_PRODUCTS_NO_ITEMS
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_PRODUCTS_TITLE
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_PRODUCT_ITEM
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_PUMP_GRID_VIEW
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_PUMP_TITLE
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_VOUCHER_LIST
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.Companion.VIEW_TYPE_VOUCHER_TITLE
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.maxLength
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.ViewType
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Passive view side of the payment-details contract: it draws whatever render is given and
 * forwards every user choice to presenter.
 */
class TelmedexPaymentDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexPaymentDetailsView {

    /**
     * Set in inject; every bind helper and click listener reads or calls it, so inject must run
     * before the first render.
     */
    override lateinit var presenter: TelmedexPaymentContract.TelmedexPaymentDetailsPresenter
    /**
     * Fragment-scoped renderer set in inject; the only image it draws is the card icon on the
     * payment row.
     */
    private lateinit var imageRenderer: ImageRenderer

    companion object {
        /**
         * Navigation target naming the layout that is inflated for this screen.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_payment_details_q8)
    }

    /**
     * Runs the contract's default init first, then sets up the toolbar and the list's row types;
     * render relies on these view types being registered already.
     */
    override fun init() {
        super<TelmedexPaymentContract.TelmedexPaymentDetailsView>.init()

        // Back-style toolbar with the screen title.
        findViewById<CLMToolbar>(R.id.screen_payment_details_q8_toolbar).also {
            it.setTitle(context.getString(R.string.screen_payment_details_toolbar_tilte))
            it.setState(ToolbarContract.State.BACK)
        }

        // One layout per view type: the same title layout serves all five section headings, and
        // the coupon and voucher lists share one nested-list layout.
        findViewById<CLMListView>(R.id.screen_payment_details_q8_list_view).setViewTypes(listOf(
            ViewType(VIEW_TYPE_HEADER, R.layout.item_payment_details_header),
            ViewType(VIEW_TYPE_PUMP_TITLE, R.layout.item_payment_details_title),
            ViewType(VIEW_TYPE_PUMP_GRID_VIEW, R.layout.item_payment_details_grid_view),
            ViewType(VIEW_TYPE_PRODUCTS_TITLE, R.layout.item_payment_details_title),
            ViewType(VIEW_TYPE_PRODUCTS_NO_ITEMS, R.layout.item_payment_details_product_no_item),
            ViewType(VIEW_TYPE_PRODUCT_ITEM, R.layout.item_payment_details_product),
            ViewType(VIEW_TYPE_PAYMENT_TITLE, R.layout.item_payment_details_title),
            ViewType(VIEW_TYPE_PAYMENT_ITEM, R.layout.item_payment_details_payment_option_item),
            ViewType(VIEW_TYPE_COUPON_TITLE, R.layout.item_payment_details_title),
            ViewType(VIEW_TYPE_COUPON_LIST, R.layout.item_payment_details_coupon_list),
            ViewType(VIEW_TYPE_VOUCHER_TITLE, R.layout.item_payment_details_title),
            ViewType(VIEW_TYPE_VOUCHER_LIST, R.layout.item_payment_details_coupon_list),
            ViewType(VIEW_TYPE_PAYMENT_ADDITIONAL_FIELDS, R.layout.item_payment_details_payment_option_vehicle_id),
            ViewType(VIEW_TYPE_CONTINUE_BUTTON, R.layout.item_payment_details_button_continue)
        ))
    }

    override fun render(state: TelmedexPaymentDetailsViewState) {
        // Either progress flag shows the bar, and only when both are false is it hidden.
        if (state.showProductProgress) {
            showProgressBar()
        } else if (state.showProgress) {
            showProgressBar()
        } else {
            hideProgressBar()
        }

        // With no location the list is not rendered at all, so it keeps whatever rows it showed
        // before.
        state.location?.also { location ->
            findViewById<CLMListView>(R.id.screen_payment_details_q8_list_view).render(object: Architecture.CLMListView.Renderable {

                // Thirteen fixed rows plus one per available product, so 13 + n. With two products
                // the size is 15, and positions run from 0 to 14.
                override val size: Int = 1 + 1 + 1 +               //PUMPS
                                         1 + 1 +                     //PRODUCTS
                                         state.productsAvailable.size +  //PRODUCT LIST (variable)
                                         1 + 1 +                     //PAYMENT
                                         1 + 1 +                     //COUPONS
                                         1 + 1 +                     //VOUCHER
                                         1 + 1                       //ADDITIONAL FIELDS, BUTTON

                // Sends each position to its helper; position 0 has an empty branch, so nothing is
                // bound there. Every section after the products is offset from 4 + n, so with n =
                // 2 the payment title is at 7, the coupon list at 10 and the continue button at
                // 14.
                override fun bindView(view: View, position: Int) {
                    when (position) {
                        0 -> {

                        }

                        1 -> {
                            renderPumpsTitle(view, location)
                        }

                        2 -> {
                            renderPumpsGridView(view, state, location)
                        }

                        3 -> {
                            renderProductsTitle(view)
                        }

                        4 -> {
                            renderProductNoItem(view, state)
                        }

                        in 5..(4 + state.productsAvailable.size) -> {
                            // Product rows start at 5, so position - 5 indexes productsAvailable.
                            // With no products the range 5..4 is empty and this branch never
                            // matches.
                            renderProduct(view, state.productsAvailable[position - 5])
                        }

                        (4 + state.productsAvailable.size) + 1 -> {

                            // First row after the products: position 5 when there are no products,
                            // or 7 when there are two.
                            renderPaymentTitle(view)
                        }

                        (4 + state.productsAvailable.size) + 1 + 1 -> {
                            renderPaymentItem(view, state)
                        }

                        (4 + state.productsAvailable.size) + 1 + 1 + 1 -> {
                            renderCouponsTitle(view, state)
                        }

                        (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 -> {
                            renderCouponsList(view, state)
                        }

                        (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 + 1 -> {
                            renderVoucherTitle(view, state)
                        }

                        (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 + 1 + 1 -> {
                            renderVoucherList(view, state)
                        }

                        (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 + 1 + 1 + 1 -> {
                            renderPaymentAdditionalFields(view, state)
                        }

                        (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 -> {
                            renderContinueButton(view, state)
                        }
                    }
                }

                // Uses the same offsets as bindView and size, so a section added to one of the
                // three must be added to the other two. Any position outside the listed ones falls
                // back to the header type.
                override fun getViewTypeForPos(position: Int) = when (position) {
                    0 -> VIEW_TYPE_HEADER
                    1 -> VIEW_TYPE_PUMP_TITLE
                    2 -> VIEW_TYPE_PUMP_GRID_VIEW
                    3 -> VIEW_TYPE_PRODUCTS_TITLE
                    4 -> VIEW_TYPE_PRODUCTS_NO_ITEMS
                    in 5..(4 + state.productsAvailable.size) -> VIEW_TYPE_PRODUCT_ITEM
                    (4 + state.productsAvailable.size) + 1 -> VIEW_TYPE_PAYMENT_TITLE
                    (4 + state.productsAvailable.size) + 1 + 1 -> VIEW_TYPE_PAYMENT_ITEM
                    (4 + state.productsAvailable.size) + 1 + 1 + 1 -> VIEW_TYPE_COUPON_TITLE
                    (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 -> VIEW_TYPE_COUPON_LIST
                    (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 + 1 -> VIEW_TYPE_VOUCHER_TITLE
                    (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 + 1 + 1 -> VIEW_TYPE_VOUCHER_LIST
                    (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 + 1 + 1 + 1 -> VIEW_TYPE_PAYMENT_ADDITIONAL_FIELDS
                    (4 + state.productsAvailable.size) + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 -> VIEW_TYPE_CONTINUE_BUTTON
                    else -> VIEW_TYPE_HEADER
                }

                // Sets up the nested horizontal-scrolling list inside the coupon and voucher rows
                // when a row view of that type is created: its item layout, orientation toggle,
                // padding clipping and spacing.
                override fun onCreateView(view: View, viewType: Int) {
                    when (viewType) {
                        VIEW_TYPE_COUPON_LIST -> {
                            view.findViewById<CLMListView>(R.id.item_payment_details_list).apply {
                                setLayout(R.layout.item_payment_details_coupon_item)
                                toggleOrientantionMode() }
                            // With clipToPadding off, items can draw into the nested list's
                            // padding area.
                            view.findViewById<CLMListView>(R.id.item_payment_details_list).getRecyclerView().clipToPadding = false
                            // Spacing is 24 dp converted to pixels by the display density; at
                            // density 2.0 that gives 48 px.
                            view.findViewById<CLMListView>(R.id.item_payment_details_list).addItemDecorator(SpacingItemDecoration(
                                SpacingItemDecoration.SpacingType.HORIZONTAL_COUPON, 24f * resources.displayMetrics.density))
                        }
                        VIEW_TYPE_VOUCHER_LIST -> {
                            view.findViewById<CLMListView>(R.id.item_payment_details_list).apply {
                                setLayout(R.layout.item_payment_details_coupon_item)
                                toggleOrientantionMode() }
                            view.findViewById<CLMListView>(R.id.item_payment_details_list).getRecyclerView().clipToPadding = false
                            // Same spacing rule as the coupon list: 24 dp scaled by density.
                            view.findViewById<CLMListView>(R.id.item_payment_details_list).addItemDecorator(SpacingItemDecoration(
                                SpacingItemDecoration.SpacingType.HORIZONTAL_COUPON, 24f * resources.displayMetrics.density))
                        }
                    }
                }
            })
        }
    }

    /**
     * render calls this and hideProgressBar on every state, driven by the two progress flags.
     */
    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.screen_payment_details_q8_progress_bar).show()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.screen_payment_details_q8_progress_bar).hide()
    }

    /**
     * Runs the base injection first, then asks the Kodein injector for a presenter keyed by the
     * pair of this view and the fragment, and for an image renderer keyed by the fragment.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = context.injector().with(Pair<TelmedexPaymentContract.TelmedexPaymentDetailsView, Fragment>(this, fragment)).instance()
        imageRenderer = context.injector().with(fragment).instance()
    }

    /**
     * The pump section heading shows the station's name rather than a fixed string.
     */
    private fun renderPumpsTitle(view: View, location: TelmedexLocationDataContract.TelmedexLocation)
    = with(view) {
        findViewById<CLMLabel>(R.id.item_payment_details_header_title).text = location.name
    }

    /**
     * One item per pump, numbered from 1; the items are made again only when the pump count
     * changes, and the chosen pump is marked on every bind. A tap on an item chooses its pump.
     */
    private fun renderPumpsGridView(view: View, state: TelmedexPaymentDetailsViewState, location: TelmedexLocationDataContract.TelmedexLocation) {
        // With no pumps the whole grid row is collapsed.
        if (state.pumpsNumber == 0) {
            hideView(view)
        } else {
            showView(view)
            val gridLayout = view.findViewById<GridLayout>(R.id.item_payment_details_grid)
            // Children are rebuilt only when the count differs, so a re-render with the same
            // number of pumps keeps the existing items and their listeners.
            if (gridLayout.childCount != state.pumpsNumber) {
                gridLayout.removeAllViews()
                for (i in 0 until state.pumpsNumber) {
                    // Labels are 1-based, so for three pumps the items read 1, 2 and 3.
                    gridLayout.addView(newGridItem(i + 1L).apply {
                        uncheckGridItem(this)
                        // i is the zero-based child index; refreshGridView adds 1 to turn it into
                        // the pump number it saves.
                        setOnClickListener { refreshGridView(gridLayout, i) }
                    })
                }
            }
            // pumpNoChecked is 1-based. A value of 3 marks child 2, and 0 asks for child -1, which
            // getChildAt returns as null, so no item is marked.
            refreshCheckedItem(gridLayout, state.pumpNoChecked)
        }
    }

    /**
     * Collapses a row by setting its height to 0 and assigning the params back so the change takes
     * effect; the row stays in the list, so no position shifts.
     */
    private fun hideView(view: View) {
        view.layoutParams.also {
            it.height = 0
            view.layoutParams = it
        }
    }

    private fun newGridItem(item: Long): View {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the grid's addView gives the item its layout params.
        val view = inflater.inflate(R.layout.item_virtual_pot_yellow, null)
        view.findViewById<CLMLabel>(R.id.item_virtual_pot_q8_label).text = item.toString()
        return view
    }

    /**
     * Turns a 1-based pump number into a child index and marks that item; it does not clear the
     * other items.
     */
    private fun refreshCheckedItem(gridLayout: GridLayout, position: Int) {
        checkGridItem(gridLayout.getChildAt(position - 1))
    }

    /**
     * Clears every item, marks the tapped one, then saves position + 1, so tapping the third item
     * saves pump 3.
     */
    private fun refreshGridView(gridLayout: GridLayout, position: Int) {
        for (i in 0 until gridLayout.childCount) {
            uncheckGridItem(gridLayout.getChildAt(i))
        }

        checkGridItem(gridLayout.getChildAt(position))
        presenter.savePumpNo(position + 1)
    }

    /**
     * Ignores null, so an index out of range coming from refreshCheckedItem has no effect.
     */
    private fun checkGridItem(checkedContainer: View?) {
        if (checkedContainer != null) {
            with(checkedContainer) {
                findViewById<LinearLayout>(R.id.item_virtual_pot_q8_root).setBackground(context.getDrawable(R.drawable.background_button_virtual_pot))
                findViewById<CLMTintableImageView>(R.id.item_virtual_pot_q8_check).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inverse of checkGridItem: the yellow background and a hidden tick.
     */
    private fun uncheckGridItem(container: View?) {
        if (container != null) {
            with(container) {
                findViewById<LinearLayout>(R.id.item_virtual_pot_q8_root).setBackground(context.getDrawable(R.drawable.background_button_yellow))
                findViewById<CLMTintableImageView>(R.id.item_virtual_pot_q8_check).visibility = View.GONE
            }
        }
    }

    /**
     * Products section heading with a fixed string.
     */
    private fun renderProductsTitle(view: View)
    = with(view) {
        findViewById<CLMLabel>(R.id.item_payment_details_header_title).text = context.getString(R.string.screen_payment_details_products_tilte)
    }

    /**
     * With no pump chosen, the row shows a prompt to pick one and its height is left as it was.
     * Once a pump is chosen, the row shows a no-data message only when the pump has no products,
     * and collapses otherwise.
     */
    private fun renderProductNoItem(view: View, state: TelmedexPaymentDetailsViewState)
    = with(view) {
        if (state.pumpNoChecked == 0) {
            findViewById<CLMLabel>(R.id.item_payment_product_no_item_label).text = context.getString(R.string.screen_payment_details_products_no_pump_number)
        } else {
            if (state.productsAvailable.isEmpty()) {
                findViewById<CLMLabel>(R.id.item_payment_product_no_item_label).text = context.getString(R.string.screen_payment_details_products_no_data)
                showView(this)
            } else {
                hideView(this)
            }
        }
    }

    /**
     * Inverse of hideView: restores wrap-content height, so a collapsed row appears again when a
     * later bind needs it.
     */
    private fun showView(view: View) {
        view.layoutParams.also {
            it.height = LayoutParams.WRAP_CONTENT
            view.layoutParams = it
        }
    }

    /**
     * A product with neither a code nor a name is collapsed; otherwise only the non-empty fields
     * are written to their labels.
     */
    private fun renderProduct(view: View, product: TelmedexLocationDataContract.Response.TelmedexLocationProduct)
    = with(view) {
        if (product.code.isEmpty() && product.name.isEmpty()) {
            hideView(this)
        } else {
            showView(this)
            if (product.name.isNotEmpty()) findViewById<CLMLabel>(R.id.item_payment_product_name).text = product.name
            if (product.code.isNotEmpty()) findViewById<CLMLabel>(R.id.item_payment_product_code).text = product.code

            // The row is marked when presenter.checkedProduct matches both code and name, and
            // unmarked otherwise; with no chosen product its look is not changed here.
            presenter.checkedProduct?.let {
                if (it.first == product.code && it.second == product.name) {
                    checkProduct(this)
                } else {
                    uncheckProduct(this)
                }
            }

            // A tap marks this row and saves its code and name. The other rows take their look
            // from presenter.checkedProduct when they are next bound.
            setOnClickListener {
                checkProduct(this)
                presenter.saveProduct(product.code, product.name)
            }
        }
    }

    /**
     * Chosen look: the same selected background as the pump items, with the tick shown.
     */
    private fun checkProduct(view: View) {
        with(view) {
            findViewById<LinearLayout>(R.id.item_payment_product_root).setBackground(context.getDrawable(R.drawable.background_button_virtual_pot))
            findViewById<CLMTintableImageView>(R.id.item_payment_product_check).visibility = View.VISIBLE
        }
    }

    /**
     * Unchosen look: a white rounded background, with the tick gone.
     */
    private fun uncheckProduct(view: View) {
        with(view) {
            findViewById<LinearLayout>(R.id.item_payment_product_root).setBackground(context.getDrawable(R.drawable.background_white_rounded))
            findViewById<CLMTintableImageView>(R.id.item_payment_product_check).visibility = View.GONE
        }
    }

    /**
     * Coupon and voucher rows all need a non-empty list and a card brand that
     * showCouponAndVoucherSection accepts; failing either, the row collapses.
     */
    private fun renderCouponsTitle(view: View, state: TelmedexPaymentDetailsViewState) {
        if (state.couponList.isEmpty()) {
            hideView(view)
        } else {
            if (!showCouponAndVoucherSection(state)) {
                hideView(view)
            } else {
                showView(view)
                view.findViewById<CLMLabel>(R.id.item_payment_details_header_title).text = context.getString(R.string.screen_payment_details_coupon_title)
            }
        }
    }

    /**
     * Same rule as renderCouponsTitle, keyed on voucherList.
     */
    private fun renderVoucherTitle(view: View, state: TelmedexPaymentDetailsViewState) {
        if (state.voucherList.isEmpty()) {
            hideView(view)
        } else {
            if (!showCouponAndVoucherSection(state)) {
                hideView(view)
            } else {
                showView(view)
                view.findViewById<CLMLabel>(R.id.item_payment_details_header_title).text = context.getString(R.string.screen_payment_details_voucher_title)
            }
        }
    }

    /**
     * Each bind gives the nested list a renderable over couponList. Item taps are handled by the
     * buttons set in renderCouponItem, so onItemClick does nothing.
     */
    private fun renderCouponsList(view: View, state: TelmedexPaymentDetailsViewState) {
        if (state.couponList.isEmpty()) {
            hideView(view)
        } else {
            if (!showCouponAndVoucherSection(state)) {
                hideView(view)
            } else {
                showView(view)

                state.couponList.also { couponList ->
                    view.findViewById<CLMListView>(R.id.item_payment_details_list).render(object : Architecture.CLMListView.Renderable {
                        override val size: Int = couponList.size

                        override fun bindView(view: View, position: Int) {
                            renderCouponItem(view, couponList[position], position, state.checkCoupon)
                        }

                        override fun onItemClick(item: View, position: Int) {

                        }
                    })
                }
            }
        }
    }

    /**
     * True only for the bcmc, visa and mastercard brands; a null payment method gives false.
     */
    private fun showCouponAndVoucherSection(state: TelmedexPaymentDetailsViewState) =
        when {
            state.paymentMethod?.brand == "bcmc" -> true
            state.paymentMethod?.brand == "visa" -> true
            state.paymentMethod?.brand == "mastercard" -> true
            else -> false
        }

    /**
     * checkedCoupon holds the chosen coupon's position and number, so at most one coupon is
     * chosen. The matching item is bright and checked. With the pair (0, "") that onCouponClick
     * writes on uncheck, every item is bright and unchecked. With any other pair, non-matching
     * items are dimmed to half alpha.
     */
    private fun renderCouponItem(view: View, coupon: TelmedexCoupon, position: Int, checkedCoupon: Pair<Int, String>) {
        // The validity line is written only when the coupon has an expiry date.
        if (!coupon.expiryDate.isNullOrEmpty()) {
            view.findViewById<CLMLabel>(R.id.item_payment_details_coupon_item_valid_date).text = context.getString(R.string.screen_payment_details_coupon_valid_until, TelmedexDateUtils.dateFormatterString(coupon.expiryDate))
        }

        // The left button toggles selection; the right button opens the coupon's details by its
        // id.
        view.findViewById<CLMButton>(R.id.item_payment_details_coupon_item_transparent_left_button).setOnClickListener {
            onCouponClick(view, position, coupon, checkedCoupon)
        }

        view.findViewById<CLMButton>(R.id.item_payment_details_coupon_item_transparent_right_button).setOnClickListener {
            presenter.goToCouponDetailsView(coupon.id)
        }

        when {
            checkedCoupon.first == position &&
                    checkedCoupon.second == coupon.couponNumber-> {
                enableCouponItem(view)
                checkedCouponItem(view)
            }
            checkedCoupon.first == 0 && checkedCoupon.second == "" -> {
                enableCouponItem(view)
                unCheckedCouponItem(view)
            }
            else -> {
                disableCouponItem(view)
                unCheckedCouponItem(view)
            }
        }


    }

    /**
     * With nothing chosen, a tap checks this item and saves (position, number); a tap on the
     * chosen item unchecks it and saves (0, ""). A tap on a different item while one is chosen
     * saves the same pair again. Example: from (0, ""), tapping position 2 with number X saves (2,
     * X), and tapping it again saves (0, "").
     */
    private fun onCouponClick(view: View, position: Int, coupon: TelmedexCoupon, checkedCoupon: Pair<Int, String>) {
        var checkedCouponLocal = checkedCoupon
        if (checkedCoupon.first == 0 && checkedCoupon.second == "") {
            checkedCouponItem(view)
            checkedCouponLocal = Pair(position, coupon.couponNumber)
        } else {
            if (checkedCouponLocal.first == position &&
                    checkedCouponLocal.second == coupon.couponNumber) {
                unCheckedCouponItem(view)
                checkedCouponLocal = Pair(0, "")
            }
        }

        presenter.saveCouponChecked(checkedCouponLocal)
    }

    /**
     * Mirrors renderCouponsList, but over voucherList, and each bind passes the shared
     * state.checkedVoucherList.
     */
    private fun renderVoucherList(view: View, state: TelmedexPaymentDetailsViewState) {
        if (state.voucherList.isEmpty()) {
            hideView(view)
        } else {
            if (!showCouponAndVoucherSection(state)) {
                hideView(view)
            } else {
                showView(view)

                state.voucherList.also { voucherList ->
                    view.findViewById<CLMListView>(R.id.item_payment_details_list).render(object : Architecture.CLMListView.Renderable {
                        override val size: Int = voucherList.size

                        override fun bindView(view: View, position: Int) {
                            renderVoucherItem(view, voucherList[position], position, state.checkedVoucherList)
                        }

                        override fun onItemClick(item: View, position: Int) {

                        }
                    })
                }
            }
        }
    }

    /**
     * Vouchers allow several choices at once: an item is checked when its (position, number) pair
     * is in checkedVoucherList. When that list is empty, the item's checked look is not set here.
     */
    private fun renderVoucherItem(view: View, voucher: TelmedexCoupon, position: Int, checkedVoucherList: MutableList<Pair<Int, String>>) {
        if (!voucher.expiryDate.isNullOrEmpty()) {
            view.findViewById<CLMLabel>(R.id.item_payment_details_coupon_item_valid_date).text = context.getString(R.string.screen_payment_details_coupon_valid_until, TelmedexDateUtils.dateFormatterString(voucher.expiryDate))
        }

        // Left button toggles the voucher; the right button opens its details by id.
        view.findViewById<CLMButton>(R.id.item_payment_details_coupon_item_transparent_left_button).setOnClickListener {
            onVoucherClick(view, position, voucher, checkedVoucherList)
        }

        view.findViewById<CLMButton>(R.id.item_payment_details_coupon_item_transparent_right_button).setOnClickListener {
            presenter.goToVoucherDetailsView(voucher.id)
        }

        if (!checkedVoucherList.isNullOrEmpty()) {
            if (checkedVoucherList.contains(Pair(position, voucher.couponNumber))) {
                checkedCouponItem(view)
            } else {
                unCheckedCouponItem(view)
            }
        }
    }

    /**
     * Toggles this voucher's pair in the very list it was handed, which is
     * state.checkedVoucherList, so later binds from the same state see the change. It then passes
     * that list to the presenter. Example: tapping position 1 with number Y adds (1, Y), and
     * tapping it again removes it.
     */
    private fun onVoucherClick(view: View, position: Int, voucher: TelmedexCoupon, checkedVoucherList: MutableList<Pair<Int, String>>) {
        if (checkedVoucherList.contains(Pair(position, voucher.couponNumber))) {
            checkedVoucherList.remove(Pair(position, voucher.couponNumber))
            unCheckedCouponItem(view)
        } else {
            checkedVoucherList.add(Pair(position, voucher.couponNumber))
            checkedCouponItem(view)
        }

        presenter.saveVouchersChecked(checkedVoucherList)
    }

    /**
     * Both views are null-checked, so on a view without the coupon item layout this does nothing.
     */
    private fun unCheckedCouponItem(view: View) {
        if (view.findViewById<ConstraintLayout>(R.id.item_payment_details_coupon_item_root_q8) != null &&
            view.findViewById<View>(R.id.item_payment_details_coupon_item_radio_button) != null) {
            view.findViewById<ConstraintLayout>(R.id.item_payment_details_coupon_item_root_q8).background = context.getDrawable(R.drawable.background_white_rounded)
            view.findViewById<View>(R.id.item_payment_details_coupon_item_radio_button).background = context.getDrawable(R.drawable.background_radio_button)
        }
    }

    /**
     * Chosen look reuses the selected background of the pump and product items, and switches the
     * radio drawable to its checked form.
     */
    private fun checkedCouponItem(view: View) {
        if (view.findViewById<ConstraintLayout>(R.id.item_payment_details_coupon_item_root_q8) != null &&
            view.findViewById<View>(R.id.item_payment_details_coupon_item_radio_button) != null) {
            view.findViewById<ConstraintLayout>(R.id.item_payment_details_coupon_item_root_q8).background = context.getDrawable(R.drawable.background_button_virtual_pot)
            view.findViewById<View>(R.id.item_payment_details_coupon_item_radio_button).background =
                context.getDrawable(R.drawable.background_radio_button_checked)
        }
    }

    /**
     * Half alpha marks a coupon that is not chosen while another coupon is.
     */
    private fun disableCouponItem(view: View?) {
        view?.let {
            it.alpha = 0.5f
        }
    }

    /**
     * Full alpha for coupons that can still be chosen.
     */
    private fun enableCouponItem(view: View?) {
        view?.let {
            it.alpha = 1f
        }
    }

    /**
     * Payment section heading with a fixed string.
     */
    private fun renderPaymentTitle(view: View) =
        with(view) {
            findViewById<CLMLabel>(R.id.item_payment_details_header_title).text = context.getString(R.string.screen_payment_details_payment_title)
        }

    /**
     * With a card, renderEnrolledCard fills the row. Without one, a pending-card image and the
     * choose-method prompt are shown and the default badge is hidden. A tap goes to the presenter
     * either way.
     */
    private fun renderPaymentItem(view: View, state: TelmedexPaymentDetailsViewState) =
        with(view) {
            state.paymentMethod?.let {
                renderEnrolledCard(this, it)
            } ?: run {
                imageRenderer.render(findViewById<CLMTintableImageView>(R.id.item_payment_details_payment_option_item_image), "", R.drawable.card_small_pending)
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_default).visibility = View.GONE
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_item_choose_method).visibility = View.VISIBLE
            }

            setOnClickListener {
                presenter.onPaymentItemClick()
            }
        }

    /**
     * The brand selects both the small card image and the brand name through PaymentUtils.
     */
    private fun renderEnrolledCard(view: View, enrolledCard: TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard) =
        with(view) {
            findViewById<CLMLabel>(R.id.item_payment_details_payment_option_item_choose_method).visibility = View.GONE
            imageRenderer.render(
                findViewById<CLMTintableImageView>(R.id.item_payment_details_payment_option_item_image),
                "",
                PaymentUtils.getSmallCardImageForBrand(enrolledCard.brand))

            findViewById<CLMLabel>(R.id.item_payment_details_payment_option_item_card_name).text =
                context.resources.getString(PaymentUtils.getBrandNameForBrand(enrolledCard.brand))

            // bcmc cards show a fixed label instead of a masked number, and their validity label
            // is made INVISIBLE, so it keeps its space. Other brands show maskedPAN and the expiry
            // date.
            if (enrolledCard.brand == "bcmc") {
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_item_card_number).text =
                    context.resources.getString(R.string.labels_paymentMethods_card_bancontact_label)
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_item_card_valid).visibility =
                    View.INVISIBLE
            } else {
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_item_card_number).text =
                    enrolledCard.maskedPAN
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_item_card_valid).text =
                    context.getString(R.string.screen_payment_details_payment_card_valid_until, enrolledCard.expiryDate)
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_item_card_valid).visibility =
                    View.VISIBLE
            }

            // The default badge follows defaultFlag.
            if (enrolledCard.defaultFlag) {
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_default).visibility = View.VISIBLE
            } else {
                findViewById<CLMLabel>(R.id.item_payment_details_payment_option_default).visibility = View.GONE
            }
        }

    /**
     * authenticationType chooses the extra fields: 2 shows the odometer group, 3 the vehicle-id
     * group and 4 both. Type 1, any other value and a missing payment method all collapse the row.
     */
    private fun renderPaymentAdditionalFields(view: View, state: TelmedexPaymentDetailsViewState) =
        with(view) {
            state.paymentMethod?.let {
                when {
                    it.authenticationType == 1 -> {
                        hideView(this)
                    }
                    //odometr
                    it.authenticationType == 2 -> {
                        showView(this)
                        findViewById<LinearLayout>(R.id.item_payment_details_payment_option_odometer_root).visibility = View.VISIBLE

                        // The null check lets this branch run on a layout that has no vehicle-id
                        // group.
                        if (findViewById<LinearLayout>(R.id.item_payment_details_payment_option_vehicle_id_root) != null) {
                            findViewById<LinearLayout>(R.id.item_payment_details_payment_option_vehicle_id_root).visibility = View.GONE
                        }

                        // When the group gains focus, focus is moved into its edit field.
                        findViewById<LinearLayout>(R.id.item_payment_details_payment_option_odometer_root).setOnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) findViewById<CLMEditText>(R.id.item_payment_details_payment_option_odometer).editInputText.requestFocus()
                        }

                        // Odometer entry takes at most 7 characters, and the keyboard's action is
                        // Done.
                        findViewById<CLMEditText>(R.id.item_payment_details_payment_option_odometer).editInputText.imeOptions = EditorInfo.IME_ACTION_DONE
                        findViewById<CLMEditText>(R.id.item_payment_details_payment_option_odometer).editInputText.maxLength(7)

                        if (state.showErrors && state.odometer.isNotEmpty()) {
                        }

                    }
                    //vehicleId
                    it.authenticationType == 3 -> {
                        showView(this)
                        findViewById<LinearLayout>(R.id.item_payment_details_payment_option_vehicle_id_root).visibility = View.VISIBLE

                        // The null check lets this branch run on a layout that has no odometer
                        // group.
                        if (findViewById<LinearLayout>(R.id.item_payment_details_payment_option_odometer_root) != null) {
                            findViewById<LinearLayout>(R.id.item_payment_details_payment_option_odometer_root).visibility = View.GONE
                        }

                        findViewById<LinearLayout>(R.id.item_payment_details_payment_option_vehicle_id_root).setOnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) findViewById<CLMEditText>(R.id.item_payment_details_payment_option_vehicle_id).editInputText.requestFocus()
                        }

                        // Vehicle-id entry takes at most 6 characters, and the keyboard's action
                        // is Done.
                        findViewById<CLMEditText>(R.id.item_payment_details_payment_option_vehicle_id).editInputText.maxLength(6)
                        findViewById<CLMEditText>(R.id.item_payment_details_payment_option_vehicle_id).editInputText.imeOptions = EditorInfo.IME_ACTION_DONE

                        if (state.showErrors && state.vehicleId.isNullOrEmpty()) {
                        }
                    }
                    //both
                    it.authenticationType == 4 -> {
                        showView(this)
                        findViewById<LinearLayout>(R.id.item_payment_details_payment_option_vehicle_id_root).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.item_payment_details_payment_option_odometer_root).visibility = View.VISIBLE

                        //Keyboard jump
                        findViewById<LinearLayout>(R.id.item_payment_details_payment_option_vehicle_id_root).setOnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) findViewById<CLMEditText>(R.id.item_payment_details_payment_option_vehicle_id).editInputText.requestFocus()
                        }

                        findViewById<LinearLayout>(R.id.item_payment_details_payment_option_odometer_root).setOnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) findViewById<CLMEditText>(R.id.item_payment_details_payment_option_odometer).editInputText.requestFocus()
                        }

                        findViewById<CLMEditText>(R.id.item_payment_details_payment_option_vehicle_id).editInputText.maxLength(6)
                        // With both fields shown, vehicle id uses Next and odometer uses Done, so
                        // the keyboard steps from vehicle id to odometer and then closes.
                        findViewById<CLMEditText>(R.id.item_payment_details_payment_option_vehicle_id).editInputText.imeOptions = EditorInfo.IME_ACTION_NEXT

                        findViewById<CLMEditText>(R.id.item_payment_details_payment_option_odometer).editInputText.imeOptions = EditorInfo.IME_ACTION_DONE
                        findViewById<CLMEditText>(R.id.item_payment_details_payment_option_odometer).editInputText.maxLength(7)

                        if (state.showErrors && state.vehicleId.isBlank()) {
                        }

                        if (state.showErrors && state.odometer.isBlank()) {
                        }


                    }
                    else -> {
                        hideView(this)
                    }
                }
            } ?: run {
                hideView(this)
            }
        }

    /**
     * Whether the button is enabled is worked out on every bind. A click first asks the presenter
     * to show errors, then continues only if the fields required by authenticationType are filled.
     */
    private fun renderContinueButton(view: View, state: TelmedexPaymentDetailsViewState) =
        with(view) {

            validateRequiredFields(view, state)

            findViewById<CLMButton>(R.id.item_payment_details_button_continue).setOnClickListener {
                presenter.showErrors(true)
                if (validatePaymentFields(state)) presenter.onContinuePressed()
            }
        }

    private fun validateRequiredFields(view: View, state: TelmedexPaymentDetailsViewState) {
        // Continue needs a pump number other than 0, a chosen product found on this pump (where
        // the station lists products), and a payment method.
        if (presenter.checkedPumpNumber != 0 && validateCheckedProductOnPump(state) && state.paymentMethod != null) {
            view.findViewById<CLMButton>(R.id.item_payment_details_button_continue).alpha = 1f
            view.findViewById<CLMButton>(R.id.item_payment_details_button_continue).setClickable(true)
            view.findViewById<CLMButton>(R.id.item_payment_details_button_continue).setEnabled(true)
        } else {
            // A disabled button is dimmed to half alpha and can neither be clicked nor be enabled.
            view.findViewById<CLMButton>(R.id.item_payment_details_button_continue).alpha = 0.5f
            view.findViewById<CLMButton>(R.id.item_payment_details_button_continue).setClickable(false)
            view.findViewById<CLMButton>(R.id.item_payment_details_button_continue).setEnabled(false)
        }
    }

    /**
     * Type 2 needs an odometer, type 3 a vehicle id and type 4 both, and the presenter decides
     * what counts as blank. Other types and a missing payment method pass. Example: type 4 with a
     * vehicle id but a blank odometer gives false.
     */
    private fun validatePaymentFields(state: TelmedexPaymentDetailsViewState)
        = when {
            state.paymentMethod?.authenticationType == 2 && presenter.isBlankOdometer() -> false
            state.paymentMethod?.authenticationType == 3 && presenter.isBlankVehicleId() -> false
            state.paymentMethod?.authenticationType == 4 && (presenter.isBlankOdometer() || presenter.isBlankVehicleId()) -> false
            else -> true
    }

    /**
     * A station that lists no products asks for none. Otherwise the presenter's chosen product
     * must have both code and name set, and the check passes only if state.productChecked's code
     * is among the available products, so a pump with no products fails.
     */
    private fun validateCheckedProductOnPump(state: TelmedexPaymentDetailsViewState): Boolean {
        if (state.products.isEmpty()) return true
        val products = state.productsAvailable
        if (presenter.checkedProduct?.first != "" &&
            presenter.checkedProduct?.second != "") {
            // Each available product is compared by code alone, and the first match returns true.
            products.forEach {
                if (it.code == state.productChecked.first) {
                    return true
                }
            }
        }
        return false
    }
}
