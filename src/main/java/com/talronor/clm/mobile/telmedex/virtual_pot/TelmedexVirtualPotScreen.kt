/*
 * Shows a screen where the user picks a pump from a numbered grid and selects up to a set number
 * of coupons from a horizontal list before continuing. The presenter is resolved in inject and
 * drives the view through render. Render rebuilds the pump grid when its size changes, shows or
 * hides sections, and rebinds the coupon rows. A pump tap highlights one cell, reports a 1-based
 * pump number and rechecks the continue button. A coupon tap edits couponList, a list of
 * (position, coupon number) pairs shared by all rows, and reports it to the presenter;
 * disableCoupons holds the unselected positions used to dim rows once the limit is reached.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotPresenter
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotView
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/**
 * Implements the view side of the virtual pot contract as a ConstraintLayout, so it is inflated
 * from XML and must receive inject before any method that touches the presenter.
 */
class TelmedexVirtualPotScreen
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexVirtualPotView {

    // Assigned in inject; render callbacks, pump taps and coupon taps all call it, so inject must
    // run first.
    override lateinit var presenter: TelmedexVirtualPotPresenter
    // Selected coupons as (list position, coupon number) pairs. When the state carries a non-empty
    // checked list, this field is pointed at that same list object, so later taps add to and
    // remove from it directly.
    private var couponList: MutableList<Pair<Int, String>> = mutableListOf()
    // Positions of coupons that are not selected. Render refills it with every index, and
    // refreshCouponsAvailability strips the selected positions out of it.
    private var disableCoupons: MutableList<Int> = mutableListOf()


    companion object {
        // Navigation target bound to this screen's layout resource.
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_virtual_pot_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Resolves the presenter from Kodein, using the view and hosting fragment as the binding
        // context.
        presenter = (context.injector() as KodeinAwareBase)
            .with(Pair<TelmedexVirtualPotView, Fragment>(this, fragment))
            .instance()
        // Runs only after presenter is set, because it asks the presenter for the checked pump
        // number.
        validateRequiredFields()
    }

    override fun init() {
        super<TelmedexVirtualPotView>.init()
        findViewById<CLMToolbar>(R.id.screen_virtual_pot_q8_toolbar).let {
            it.setTitle(context.getString(R.string.virtual_pot_title))
            it.setState(ToolbarContract.State.BACK)
        }
        findViewById<CLMListView>(R.id.screen_virtual_pot_coupon_list_q8).let {
            it.setLayout(R.layout.item_virtual_pot_coupon_item_q8)
        }
        // Called once here, after the item layout is set, so the list shows its rows in the
        // orientation the toggle selects.
        findViewById<CLMListView>(R.id.screen_virtual_pot_coupon_list_q8).toggleOrientantionMode()

        // Lets coupon cards draw into the RecyclerView padding instead of being clipped at its
        // edge.
        findViewById<CLMListView>(R.id.screen_virtual_pot_coupon_list_q8).getRecyclerView().clipToPadding = false

        findViewById<CLMListView>(R.id.screen_virtual_pot_coupon_list_q8).addItemDecorator(
            SpacingItemDecoration(
                SpacingItemDecoration.SpacingType.HORIZONTAL_COUPON,
                resources.displayMetrics.density * 24
            )
        )
    }

    override fun render(state: TelmedexVirtualPotViewState) {

        if (state.showProgress)
            findViewById<ProgressBar>(R.id.virtual_pot_progress_bar).visibility = View.VISIBLE
        else
            findViewById<ProgressBar>(R.id.virtual_pot_progress_bar).visibility = View.GONE

        // With no location the pump picker has nothing to offer, so both its title and its grid
        // are hidden.
        if (state.location == null) {
            findViewById<CLMLabel>(R.id.screen_virtual_pot_select_title).visibility = View.GONE
            findViewById<GridLayout>(R.id.screen_virtual_pot_q8_grid).visibility = View.GONE
        } else {
            findViewById<CLMLabel>(R.id.screen_virtual_pot_select_title).visibility = View.VISIBLE
            findViewById<GridLayout>(R.id.screen_virtual_pot_q8_grid).visibility = View.VISIBLE
            val grid = findViewById<GridLayout>(R.id.screen_virtual_pot_q8_grid)
            // Rebuilds only when the pump count changes, so re-renders with the same count keep
            // the highlighted cell. pumpsNumber is a Long, so the child count is widened before
            // comparing.
            if (grid.childCount.toLong() != state.pumpsNumber) {
                grid.removeAllViews()
                for (i in 0 until state.pumpsNumber.toInt()) {
                    grid.addView(LayoutInflater.from(context).inflate(R.layout.item_virtual_pot_yellow, null).apply {
                        // Labels are 1-based: the cell at index 0 shows "1".
                        findViewById<CLMLabel>(R.id.item_virtual_pot_q8_label).text = (i + 1).toString()
                        // Captures the 0-based index i, which refresh later turns back into a
                        // 1-based pump number.
                        setOnClickListener { refresh(grid, i) }
                    })
                }
            }
        }

        if (state.couponList.isEmpty()) {
            findViewById<CLMLabel>(R.id.screen_virtual_pot_select_coupon_title).visibility = View.GONE
            findViewById<CLMListView>(R.id.screen_virtual_pot_coupon_list_q8).visibility = View.GONE
        } else {
            findViewById<CLMLabel>(R.id.screen_virtual_pot_select_coupon_title).visibility = View.VISIBLE
            findViewById<CLMListView>(R.id.screen_virtual_pot_coupon_list_q8).visibility = View.VISIBLE
        }


        with(state.couponList) {

            // Starts every position as unselected on each render. For three coupons the list
            // becomes [0, 1, 2] before availability checks remove the selected ones.
            disableCoupons.clear()
            for (i in 0 until state.couponList.size){
                disableCoupons.add(i)
            }


            findViewById<CLMListView>(R.id.screen_virtual_pot_coupon_list_q8).render(
                object : Architecture.CLMListView.Renderable {
                    override val size: Int = state.couponList.size

                    override fun onItemClick(item: View, position: Int) {

                    }

                    // Runs for each bound row, including recycled views, so renderCouponItem must
                    // reset any per-row state it sets.
                    override fun bindView(view: View, position: Int) {
                        renderCouponItem(
                            view,
                            state.couponList[position],
                            state.maxNumberOfCoupons,
                            position,
                            state.checkCouponsList
                        )
                    }
                }
            )
        }
    }

    // Binds one coupon row: its expiry text, its select and details buttons, and its checked,
    // unchecked or dimmed look based on the current selection and the coupon limit.
    internal fun renderCouponItem(
        view: View, couponWrapper: TelmedexCouponDataContract.TelmedexCoupon, maxNumberOfCoupons: Long,
        position: Int, checkCouponsList: MutableList<Pair<Int, String>>
    ) {
        // Cleared first so a recycled row never keeps a previous coupon's date when this coupon
        // has no expiry or an empty one.
        view.findViewById<CLMLabel>(R.id.item_virtual_pot_valid_date).text = ""
        couponWrapper.expiryDate?.let { expiryDate ->
            if (expiryDate.isNotEmpty()) {
                view.findViewById<CLMLabel>(R.id.item_virtual_pot_valid_date).text = createDateText(expiryDate)
            }
        }

        // The left button toggles selection of this coupon, and the right button opens its details
        // by id.
        view.findViewById<CLMButton>(R.id.item_virtual_pot_transparent_left_button).setOnClickListener {
            refreshCouponList(view, maxNumberOfCoupons.toInt(), position, couponWrapper)
        }

        view.findViewById<CLMButton>(R.id.item_virtual_pot_transparent_right_button).setOnClickListener {
            presenter.goToCouponDetailsView(couponWrapper.id)
        }
        // A non-empty checked list from the state wins over the local selection, and the local
        // field is pointed at it.
        if (checkCouponsList.isNotEmpty()) {
            if (couponList != checkCouponsList) {
                couponList = checkCouponsList
            }
            for (coupon in checkCouponsList) {
                // Matches by list position only, so pair (2, "X") checks the row at position 2.
                if (position == coupon.first) {
                    enableCouponItem(view)
                    checkedCouponItem(view)
                }
            }
            refreshCouponsAvailability(couponList, disableCoupons, maxNumberOfCoupons.toInt(), view, position)
        } else {
            // With nothing checked in the state, rows are restyled from the local selection; if
            // both lists are empty, the row keeps whatever look the view already has.
            if (couponList.isNotEmpty()) {
                refreshCouponsChecked(couponList, view, position)
                refreshCouponsAvailability(couponList, disableCoupons, maxNumberOfCoupons.toInt(), view, position)
            }
        }
    }

    private fun refreshCouponsChecked(checkedCouponList: MutableList<Pair<Int, String>>, view: View, position: Int) {
        for (coupon in checkedCouponList) {
            if (position == coupon.first) {
                enableCouponItem(view)
                checkedCouponItem(view)
            }
        }
    }


    // Removes selected positions from disableCoupons, which is the same list as the field, then
    // restyles this row if it is unselected. At the limit it is dimmed to half alpha; below the
    // limit it is shown at full alpha. Example: 5 coupons, limit 2, selected positions 0 and 3
    // leave [1, 2, 4], so rows 1, 2 and 4 are dimmed.
    private fun refreshCouponsAvailability(
        couponList: MutableList<Pair<Int, String>>, disableCoupons: MutableList<Int>, maxNumberOfCoupons: Int, view: View, position: Int
    ) {
        for (item in couponList){
            // On a MutableList<Int>, remove with an Int removes that value, not the element at
            // that index.
            disableCoupons.remove(item.first)
        }
        if (couponList.size == maxNumberOfCoupons){
            for (element in disableCoupons){
                if (position == element){
                    unCheckedCouponItem(view)
                    disableCouponItem(view)
                }
            }
        } else {
            for (element in disableCoupons){
                if (position == element){
                    unCheckedCouponItem(view)
                    enableCouponItem(view)
                }
            }
        }
    }


    // Prefixes the formatted expiry with the localized "valid until" text, with no separator added
    // between them.
    private fun createDateText(date: String): String {
        val formattedDate = TelmedexDateUtils.dateFormatterString(date)
        val validUntil = context.getString(R.string.virtual_pot_coupon_valid_until)
        return "$validUntil$formattedDate"
    }

    // Single-choice highlight: every pump cell is reset to the yellow background with its check
    // hidden, then only the tapped cell is marked.
    private fun refresh(gridLayout: GridLayout, position: Int) {
        var i = 0
        // Guards the do-while so an empty grid never calls getChildAt(0).
        if (gridLayout.childCount - 1 >= 0)
            do {
                val v: View = findViewById<GridLayout>(R.id.screen_virtual_pot_q8_grid)
                    .getChildAt(i)
                v.findViewById<LinearLayout>(R.id.item_virtual_pot_q8_root).background =
                    context.getDrawable(R.drawable.background_button_yellow)
                v.findViewById<CLMTintableImageView>(R.id.item_virtual_pot_q8_check).visibility = View.GONE
                i++
            } while (i <= gridLayout.childCount - 1)

        val v: View = findViewById<GridLayout>(R.id.screen_virtual_pot_q8_grid)
            .getChildAt(position)
        v.findViewById<LinearLayout>(R.id.item_virtual_pot_q8_root).background =
            context.getDrawable(R.drawable.background_button_virtual_pot)
        v.findViewById<CLMTintableImageView>(R.id.item_virtual_pot_q8_check).visibility = View.VISIBLE

        // Converts back to 1-based, so tapping the cell at index 2 saves pump 3.
        presenter.savePumpNo(position + 1)

        // Re-evaluated now that the presenter holds a pump, so continue can become enabled.
        validateRequiredFields()
    }

    private fun refreshCheckedItem(position: Int) {
        val v: View = findViewById<GridLayout>(R.id.screen_virtual_pot_q8_grid)
            .getChildAt(position - 1)
        v.findViewById<LinearLayout>(R.id.item_virtual_pot_q8_root).background =
            context.getDrawable(R.drawable.background_button_virtual_pot)
        v.findViewById<CLMTintableImageView>(R.id.item_virtual_pot_q8_check).visibility = View.VISIBLE
        validateRequiredFields()
    }


    // Toggles one coupon's selection and then always reports the whole selection to the presenter.
    private fun refreshCouponList(
        view: View,
        maxNumberOfCoupons: Int,
        position: Int,
        couponWrapper: TelmedexCouponDataContract.TelmedexCoupon
    ) {
        // At the limit a tap can only deselect: the pair is removed if present and the row is
        // unchecked. An unselected coupon stays unselected.
        if (couponList.size == maxNumberOfCoupons) {
            // Pair equality compares both the position and the coupon number, so only the exact
            // matching entry is removed.
            couponList.remove(Pair(position, couponWrapper.couponNumber))
            unCheckedCouponItem(view)
        } else if (couponList.size < maxNumberOfCoupons) {
            // Detects the unchecked look by comparing the row background's constant state with the
            // white rounded drawable. A match means the row is unselected, so it is added;
            // otherwise it is removed.
            if (view.findViewById<ConstraintLayout>(R.id.item_virtual_pot_coupon_root_q8).background.constantState ==
                context.getDrawable(R.drawable.background_white_rounded)?.constantState
            ) {
                couponList.add(Pair(position, couponWrapper.couponNumber))
                checkedCouponItem(view)
            } else {
                couponList.remove(Pair(position, couponWrapper.couponNumber))
                unCheckedCouponItem(view)
            }
        } else {
            unCheckedCouponItem(view)
        }
        presenter.saveCouponsChecked(couponList)
    }

    // Both lookups are checked for null so these style helpers do nothing on a view that lacks the
    // coupon row children.
    private fun unCheckedCouponItem(view: View) {
        if (view.findViewById<ConstraintLayout>(R.id.item_virtual_pot_coupon_root_q8) != null
            && view.findViewById<View>(R.id.item_virtual_pot_radio_button) != null
        ) {
            view.findViewById<ConstraintLayout>(R.id.item_virtual_pot_coupon_root_q8).background =
                context.getDrawable(R.drawable.background_white_rounded)
            view.findViewById<View>(R.id.item_virtual_pot_radio_button).background =
                context.getDrawable(R.drawable.background_radio_button)
        }
    }

    private fun checkedCouponItem(view: View) {
        if (view.findViewById<ConstraintLayout>(R.id.item_virtual_pot_coupon_root_q8) != null
            && view.findViewById<View>(R.id.item_virtual_pot_radio_button) != null
        ) {
            view.findViewById<ConstraintLayout>(R.id.item_virtual_pot_coupon_root_q8).background =
                context.getDrawable(R.drawable.background_button_virtual_pot)
            view.findViewById<View>(R.id.item_virtual_pot_radio_button).background =
                context.getDrawable(R.drawable.background_radio_button_checked)
        }
    }

    // Half alpha is the dimmed look used for rows that cannot be picked while the limit is
    // reached.
    private fun disableCouponItem(view: View?) {
        if (view != null){
            view.alpha = 0.5F
        }
    }

    private fun enableCouponItem(view: View?) {
        if (view != null){
            view.alpha = 1F
        }
    }

    // Emits an event on each click of the continue button for the presenter to subscribe to.
    override fun onContinueClick(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screen_virtual_pot_q8_continue_button))


    // Continue is enabled only once the presenter reports a pump number other than 0; coupon
    // selection does not affect it.
    private fun validateRequiredFields() {
        if (presenter.getCheckedPumpNumber() == 0) {
            findViewById<CLMButton>(R.id.screen_virtual_pot_q8_continue_button)
                .alpha = 0.5F
            findViewById<CLMButton>(R.id.screen_virtual_pot_q8_continue_button)
                .isClickable = false
            findViewById<CLMButton>(R.id.screen_virtual_pot_q8_continue_button)
                .isEnabled = false
        } else {
            findViewById<CLMButton>(R.id.screen_virtual_pot_q8_continue_button)
                .alpha = 1F
            findViewById<CLMButton>(R.id.screen_virtual_pot_q8_continue_button)
                .isClickable = true
            findViewById<CLMButton>(R.id.screen_virtual_pot_q8_continue_button)
                .isEnabled = true
        }
    }
}
