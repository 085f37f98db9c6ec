/*
 * Shows a redemption basket summary as a custom ConstraintLayout: a toolbar, a list of basket
 * items followed by a spacer row and a delivery address row, and a bottom bar with the transaction
 * total and an order button. Dependencies come from the context injector in inject, which must run
 * before init or render because the presenter, image renderer and style resolver are lateinit.
 * Each render call takes one view state and, in order, toggles progress, updates the price
 * renderer's currency symbol, rebinds the list, writes the totals and enables or disables the
 * order button. Order clicks leave as a throttled observable, while address clicks go straight to
 * the presenter.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.util.TelmedexPriceRenderer
import com.talronor.clm.mobile.telmedex.redemption.util.TelmedexRedemptionUtil
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexBasketSummaryScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexBasketContract.TelmedexBasketSummaryView {

    override lateinit var presenter: TelmedexBasketContract.TelmedexBasketSummaryPresenter
    private lateinit var imageRenderer: ImageRenderer
    /**
     * Built once per view, then mutated on every render through its defaultCurrencySymbol before
     * the totals are drawn.
     */
    private val priceRenderer = TelmedexPriceRenderer(context)
    private lateinit var styleResolver: CLMResourcesResolver

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)

        // The presenter is resolved with the (view, fragment) pair, so each screen instance gets a
        // presenter bound to itself and its hosting fragment.
        presenter = (context.injector() as KodeinAwareBase)
            .with(Pair<TelmedexBasketContract.TelmedexBasketSummaryView, Fragment>(this, fragment))
            .instance()

        imageRenderer = (context.injector() as KodeinAwareBase).with(context).instance()

        // Taken from the container without an argument, unlike the two instances above, which are
        // resolved with a parameter.
        styleResolver = (context.injector() as KodeinAwareBase).kodein.instance<CLMResourcesResolver>()
    }

    override fun init() {
        // The qualified super call picks the view contract's default init, since this class has
        // more than one supertype; it runs before the subviews are wired.
        super<TelmedexBasketContract.TelmedexBasketSummaryView>.init()
        initToolbar()
        initList()
        initBottomButton()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.basketSummaryToolbar).apply {
            setState(ToolbarContract.State.BACK)
            setTitle(R.string.labels_redemption_basket_summary_title)
            hideBackgroundImage()
        }
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.basketSummaryList).apply {
            // Maps each view-type constant to its row layout; getViewTypeForPos below must only
            // return these three values.
            setViewTypes(
                listOf(
                    Architecture.CLMListView.ViewType(BASKET_ITEM_VIEW, R.layout.item_basket_summary_telmedex),
                    Architecture.CLMListView.ViewType(BASKET_EMPTY_ITEM_VIEW, R.layout.item_basket_summary_order_empty_telmedex),
                    Architecture.CLMListView.ViewType(BASKET_ADDRESS_ITEM_VIEW, R.layout.item_basket_summary_order_address_telmedex)
                )
            )

            setLayout(R.layout.item_basket_summary_telmedex)

            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(context, R.drawable.divider_horizontal)
            // If the divider drawable cannot be resolved, the decoration keeps its default divider
            // instead of failing.
            drawable?.let { divider.setDrawable(it) }
            addItemDecoration(divider)
        }
    }

    private fun initBottomButton() {
        findViewById<View>(R.id.basketSummaryBottomView).apply {
            findViewById<CLMButton>(R.id.basketBottomViewButton).apply {
                text = context.getString(R.string.labels_redemption_basket_summary_placeOrder)
            }
        }
    }

    override fun orderClicks(): Observable<Any> {
        // Builds a fresh click stream on each call, so every subscriber gets its own RxView
        // binding on the order button.
        val clicks = findViewById<View>(R.id.basketSummaryBottomView).run {
            RxView.clicks(findViewById<CLMButton>(R.id.basketBottomViewButton))
        }

        return clicks.throttle()
    }

    override fun render(state: TelmedexBasketContract.TelmedexBasketSummaryViewState) {
        renderProgress(state.showProgress)
        // Runs before renderTransactionPriceDetails, which formats totals with this renderer;
        // reversing them would draw the totals with the previous state's symbol.
        updatePriceRenderer(state)
        renderList(state)
        renderTransactionPriceDetails(state)
        // The second argument is true when any basket item's reward type is "H"; an empty basket
        // or items with a null reward give false.
        renderButtonVisibility(
            state.isIncompleteAddress,
            state.basketItems.find { it.reward?.type == "H" } != null
        )
    }

    private fun renderProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.basketSummaryProgressBar).renderProgress(show)
    }

    private fun updatePriceRenderer(state: TelmedexBasketContract.TelmedexBasketSummaryViewState) {
        // A null symbol becomes an empty string, so prices render with no currency suffix rather
        // than failing.
        priceRenderer.defaultCurrencySymbol = state.defaultCurrencySymbol ?: ""
    }

    private fun renderList(state: TelmedexBasketContract.TelmedexBasketSummaryViewState) {
        findViewById<CLMListView>(R.id.basketSummaryList).render(object : Architecture.CLMListView.Renderable {

            // Basket items are followed by an empty spacer row and the delivery address row.
            override val size: Int =
                state.basketItems.size + BASKET_EMPTY_ITEM + BASKET_LABEL_ADDRESS

            // With 3 basket items, positions 0 to 2 are items, 3 is the spacer and 4 is the
            // address row; BASKET_LABEL_ADDRESS doubles as the offset here, so changing it moves
            // the address row.
            override fun getViewTypeForPos(pos: Int): Int {
                return when (pos) {
                    state.basketItems.size -> BASKET_EMPTY_ITEM_VIEW
                    state.basketItems.size + BASKET_LABEL_ADDRESS -> BASKET_ADDRESS_ITEM_VIEW
                    else -> BASKET_ITEM_VIEW
                }
            }

            override fun bindView(view: View, pos: Int) {
                if (getViewTypeForPos(pos) == BASKET_ITEM_VIEW) {
                    // Indexing by pos is only valid here because the item type is returned only
                    // for positions below basketItems.size.
                    val item = state.basketItems[pos]
                    renderReward(view, item, state.defaultCurrencySymbol)
                } else if (getViewTypeForPos(pos) == BASKET_ADDRESS_ITEM_VIEW) {
                    // The address row is bound on every pass, but renderAddress hides it when
                    // showAddress is false.
                    renderAddress(view, state.deliveryAddress, showAddress(state))
                } else {
                    renderEmptyView(view)
                }
            }
        })
    }

    internal fun renderReward(
        view: View,
        item: TelmedexBasketDataContract.TelmedexBasketItem,
        defaultCurrencySymbol: String?
    ) {
        // The category label shows only when the reward has a non-empty English category name and
        // the presenter also returns non-empty text for the reward code; otherwise it is set to
        // GONE.
        if (item.reward?.categoryNameEN.isNullOrEmpty().not()) {
            presenter.getCategoryNameEn(item.reward?.code).let {
                if (it.isNotEmpty()) {
                    view.findViewById<CLMLabel>(R.id.basketItemRewardCategoryName).visibility =
                        View.VISIBLE
                    view.findViewById<CLMLabel>(R.id.basketItemRewardCategoryName).text =
                        it
                } else {
                    view.findViewById<CLMLabel>(R.id.basketItemRewardCategoryName).visibility =
                        View.GONE
                }
            }
        } else {
            view.findViewById<CLMLabel>(R.id.basketItemRewardCategoryName).visibility = View.GONE
        }

        // Visibility and text are written on both branches, so a recycled row never keeps another
        // item's category, quantity or name.
        view.findViewById<CLMLabel>(R.id.basketSummaryItemQuantity).text =
            item.quantity.toString()
        view.findViewById<CLMLabel>(R.id.basketItemRewardName).text = item.reward?.name

        // Uses the first image whose type is "S"; with none, or with a null reward, the id is null
        // and the placeholder is drawn.
        imageRenderer.renderRounded(
            view.findViewById(R.id.basketItemRewardImage),
            item.reward?.images?.firstOrNull { it.type == "S" }?.imageId,
            placeholder = R.drawable.il_reward_small_placeholder
        )

        // The price plan is the one whose code equals the basket item id; when none matches, the
        // price label is left as it is.
        val plan = item.reward?.pricePlans?.firstOrNull { it.code == item.id }
        plan?.let { pricePlan ->
            if (pricePlan.paymentVariant == TelmedexRewardDataContract.TelmedexPricePlan.PRICE_PLAN_DYNAMIC) {
                // Dynamic plans show the points and money amounts the user chose; the points
                // suffix falls back to the generic points sign when pointType is empty.
                val point = ClmTextUtils.getNumberFormattedString(
                    pricePlan.pointsDynamicPricePlanUserSetting,
                    suffix = pricePlan.pointType.ifEmpty { context.getString(R.string.labels_core_common_pointsSign) }
                )
                // A null money setting yields an empty money part, so the rendered text carries
                // only points.
                val money = if (pricePlan.moneyDynamicPricePlanUserSetting != null) {
                    ClmTextUtils.getNumberFormattedString(
                        pricePlan.moneyDynamicPricePlanUserSetting,
                        suffix = defaultCurrencySymbol.orEmpty()
                    )
                } else {
                    ""
                }
                view.findViewById<View>(R.id.basketSummaryItemRewardLayout)
                    .findViewById<CLMLabel>(R.id.basketItemRewardPrice).apply {
                        setText(
                            TelmedexRedemptionUtil.renderPriceText(
                                point,
                                money,
                                styleResolver,
                                context
                            ),
                            TextView.BufferType.SPANNABLE
                        )
                    }
            } else if (pricePlan.money != 0.0) {
                val money = ClmTextUtils.getNumberFormattedString(
                    pricePlan.money,
                    suffix = pricePlan.currencySymbol
                )
                val point = ClmTextUtils.getNumberFormattedString(
                    pricePlan.points,
                    suffix = pricePlan.pointType.ifEmpty { context.getString(R.string.labels_core_common_pointsSign) }
                )
                view.findViewById<View>(R.id.basketSummaryItemRewardLayout)
                    .findViewById<CLMLabel>(R.id.basketItemRewardPrice).apply {
                        setText(
                            TelmedexRedemptionUtil.renderPriceText(
                                point,
                                money,
                                styleResolver,
                                context
                            ),
                            TextView.BufferType.SPANNABLE
                        )
                    }
            } else {
                // A points-only plan, where money is exactly 0.0, writes only the formatted points
                // into the label.
                view.findViewById<View>(R.id.basketSummaryItemRewardLayout)
                    .findViewById<CLMLabel>(R.id.basketItemRewardPrice).apply {
                        setText(
                            ClmTextUtils.getNumberFormattedString(
                                pricePlan.points,
                                suffix = pricePlan.pointType.ifEmpty { context.getString(R.string.labels_core_common_pointsSign) }
                            ),
                            TextView.BufferType.SPANNABLE
                        )
                    }
            }
        }
    }

    internal fun renderAddress(
        view: View,
        deliveryAddress: TelmedexBasketDataContract.TelmedexOrderAddressWrapper?,
        isVisible: Boolean
    ) {
        // When the basket needs no delivery, the whole address row is hidden and none of its
        // children are touched.
        if (isVisible) {
            view.show()
            if (deliveryAddress != null) {
                view.findViewById<CLMLabel>(R.id.basketSummaryOrderAddressLabel).apply {
                    visibility = VISIBLE
                }
                view.findViewById<CLMLabel>(R.id.basketSummaryOrderAddress).apply {
                    visibility = VISIBLE
                    val address = deliveryAddress.address
                    // For the default address (id equal to SINGLETON_ID), a blank street, house,
                    // city, postal code or country shows a prompt to complete it; with all five
                    // filled it shows the default-address label instead.
                    text = if (deliveryAddress.id == SINGLETON_ID &&
                        (address.street.isBlank() ||
                                address.house.isBlank() ||
                                address.city.isBlank() ||
                                address.postalCode.isBlank() ||
                                address.country.isBlank())
                    ) {
                        context.getString(R.string.labels_member_address_item_completeDefaultAddress)
                    } else if (deliveryAddress.id == SINGLETON_ID) {
                        context.getString(R.string.labels_member_address_item_defaultAddress)
                    } else {
                        // Other addresses are formatted from name, street, city and house only;
                        // each blank part is replaced by the placeholder text.
                        context.getString(
                            R.string.labels_redemption_addressFormat,
                            address.name.getAddressTextOrPlaceholder(),
                            address.street.getAddressTextOrPlaceholder(),
                            address.city.getAddressTextOrPlaceholder(),
                            address.house.getAddressTextOrPlaceholder()
                        )
                    }
                }
                view.findViewById<CLMLabel>(R.id.basketSummaryOrderAddressChangeButton).apply {
                    visibility = VISIBLE
                    // Both the change button and the add-address label route to the same presenter
                    // call, which decides what happens next.
                    setOnDebouncedClickListener { onAddOrChangeAddressClicked() }
                }
                view.findViewById<CLMLabel>(R.id.basketSummaryOrderAddressAddAddress).apply {
                    visibility = GONE
                }
            } else {
                // With no delivery address, only the add-address action stays visible; the label,
                // the text and the change button are hidden.
                view.findViewById<CLMLabel>(R.id.basketSummaryOrderAddressAddAddress).apply {
                    visibility = VISIBLE
                    setOnDebouncedClickListener { onAddOrChangeAddressClicked() }
                }
                view.findViewById<CLMLabel>(R.id.basketSummaryOrderAddressLabel).apply {
                    visibility = GONE
                }
                view.findViewById<CLMLabel>(R.id.basketSummaryOrderAddress).apply {
                    visibility = GONE
                }
                view.findViewById<CLMLabel>(R.id.basketSummaryOrderAddressChangeButton).apply {
                    visibility = GONE
                }
            }
        } else {
            view.hide()
        }
    }

    private fun String.getAddressTextOrPlaceholder(): String {
        // isBlank treats whitespace-only text as missing, so "  " also gets the placeholder.
        return if (this.isBlank()) {
            context.getString(R.string.labels_redemption_basket_address_noTextPlaceholder)
        } else {
            this
        }
    }

    private fun onAddOrChangeAddressClicked() {
        presenter.onAddOrChangeAddressClicked()
    }

    internal fun showAddress(state: TelmedexBasketContract.TelmedexBasketSummaryViewState): Boolean {
        // Returns true at the first item whose reward delivery method is "H"; items with a null
        // reward never match, and an empty basket gives false.
        state.basketItems.forEach { item ->
            if ("H" == item.reward?.deliveryMethod) {
                return true
            }
        }
        return false
    }

    /**
     * Binds nothing; the spacer row shows only what its layout defines.
     */
    internal fun renderEmptyView(view: View) { }

    private fun renderTransactionPriceDetails(state: TelmedexBasketContract.TelmedexBasketSummaryViewState) {
        val basketTransaction = state.basketTransaction
        // With no transaction in the state, the bottom labels keep whatever text they held before.
        basketTransaction?.let {
            val price = priceRenderer.renderPrice(
                it.moneyPrice,
                it.pointBalancesPrice
            )
            // The same formatted price, built from money and point balances, is written to both
            // the points label and the total label.
            findViewById<View>(R.id.basketSummaryBottomView).findViewById<CLMLabel>(R.id.basketBottomViewPoints)
                .setText(price, TextView.BufferType.SPANNABLE)
            findViewById<View>(R.id.basketSummaryBottomView).findViewById<CLMLabel>(R.id.basketBottomViewTotal)
                .setText(price, TextView.BufferType.SPANNABLE)
        }
    }

    private fun renderButtonVisibility(isIncomplete: Boolean, isMaterial: Boolean) {
        // The button is disabled only when the address is incomplete and the basket holds such an
        // item: true and true gives disabled at half opacity, and any other pair gives enabled at
        // full opacity.
        val buttonEnabled = !(isIncomplete and isMaterial)
        val confirmButton =
            findViewById<View>(R.id.basketSummaryBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton)
        confirmButton.apply {
            isEnabled = buttonEnabled
            alpha = if (buttonEnabled) 1.0f else 0.5f
        }
    }

    companion object {
        /**
         * Navigation point that opens this screen by inflating its layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_basket_summary_telmedex)

        private const val BASKET_ITEM_VIEW = 0
        private const val BASKET_EMPTY_ITEM_VIEW = 1
        private const val BASKET_ADDRESS_ITEM_VIEW = 2
        /**
         * Counts of extra rows added after the basket items; together they give the list two more
         * rows than there are items.
         */
        private const val BASKET_EMPTY_ITEM = 1
        private const val BASKET_LABEL_ADDRESS = 1
    }
}
