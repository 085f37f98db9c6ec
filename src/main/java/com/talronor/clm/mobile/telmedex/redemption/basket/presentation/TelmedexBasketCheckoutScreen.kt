/*
 * Displays the basket checkout screen and turns each view state from the presenter into UI: the
 * toolbar, the list of basket items, an empty placeholder and a bottom bar holding the total and
 * the checkout button. The presenter is injected together with the hosting fragment, calls render
 * with a whole state, and receives user actions back: quantity changes, deletes, moves to the
 * wishlist, checkout clicks and the rewards link. Each render pass first decides between the empty
 * view and the list, then sets the button, the price formatting, the loading or error state, the
 * rows and the total. Item rows are bound lazily through a Renderable that reads the same state
 * object it was built from.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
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
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMStepper
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

/**
 * The view is built from the ENTRY layout. inject must run before init or render, because
 * presenter, imageRenderer and styleResolver are lateinit and throw
 * UninitializedPropertyAccessException if they are read before being assigned.
 */
class TelmedexBasketCheckoutScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexBasketContract.TelmedexBasketCheckoutView {

    /**
     * Shared by every render. updatePriceRenderer sets its currency symbol before
     * renderTransactionPriceDetails formats the total, so those two calls must keep their order.
     */
    private val priceRenderer = TelmedexPriceRenderer(context)
    private lateinit var imageRenderer: ImageRenderer

    private lateinit var styleResolver: CLMResourcesResolver

    companion object {
        /**
         * The navigation point carries only the layout resource, so navigating to it inflates this
         * view from screen_basket_checkout_telmedex.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_basket_checkout_telmedex
        )
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter is resolved with a pair of this view and the fragment, so each fragment
        // gets a presenter bound to this screen instance.
        presenter = injector(context).with(Pair<TelmedexBasketContract.TelmedexBasketCheckoutView, Fragment>(this, fragment)).instance()
        imageRenderer = injector(context).with(context).instance()
        styleResolver = injector(context).instance()
    }

    override lateinit var presenter: TelmedexBasketContract.TelmedexBasketCheckoutPresenter

    /**
     * The contract's default init runs first. The three local setups only touch views found by id,
     * so they depend on the layout being inflated, not on state.
     */
    override fun init() {
        super<TelmedexBasketContract.TelmedexBasketCheckoutView>.init()
        initToolbar()
        initList()
        initEmptyView()
    }

    private fun initToolbar() {
        with(findViewById<CLMToolbarBig>(R.id.basketCheckoutToolbar)) {
            setState(ToolbarContract.State.BACK)
            setTitle(R.string.labels_redemption_basket_title)
            hideBackgroundImage()
        }
    }

    private fun initList() {
        with(findViewById<CLMListView>(R.id.basketCheckoutList)) {
            // Stable ids work together with getItemId in the Renderable, which derives each id
            // from the basket item's id.
            setHasStableIds(true)
            setLayout(R.layout.item_basket_checkout_telmedex)
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val resDrawable = ContextCompat.getDrawable(context, R.drawable.divider_horizontal)
            // getDrawable can return null. In that case the decoration keeps its default divider
            // instead of failing.
            if (resDrawable != null)
                decoration.setDrawable(resDrawable)
            addItemDecoration(decoration)
        }
    }

    private fun initEmptyView() {
        with(findViewById<LinearLayout>(R.id.basketEmptyView)) {
            findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.placeholder_basket_empty)
            findViewById<CLMLabel>(R.id.screen_empty_view_title).visibility = View.GONE
            findViewById<CLMLabel>(R.id.screen_empty_view_description).apply {
                // The text is set as SPANNABLE and LinkMovementMethod is attached so the
                // ClickableSpan on the rewards title receives taps. Without the movement method,
                // the span is drawn but never clicked.
                setText(createEmptyPlaceholderSpannableText(), TextView.BufferType.SPANNABLE)
                movementMethod = LinkMovementMethod.getInstance()
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
            findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).isClickable = true
        }
    }

    /**
     * Each subscription gets the clicks of the checkout button. Whether a click counts depends on
     * isEnabled, which handleButtonAbility sets from the item count.
     */
    override fun checkoutClicks(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton))


    override fun showEmptyBasketMessage() {
        showToast(context.getString(R.string.labels_redemption_basket_emptyBasket))
    }

    /**
     * Order matters. renderNoDataView makes the bottom bar visible whenever items exist, and the
     * guest check at the end must run after it to hide the bar again. handleButtonAbility runs
     * before renderDataState, so a LOADING state dims the button but leaves its enabled flag as
     * the item count set it.
     */
    override fun render(state: TelmedexBasketContract.TelmedexBasketCheckoutViewState) {
        renderNoDataView(state)
        handleButtonAbility(state.basketItems)
        updatePriceRenderer(state)
        renderDataState(state)
        renderBasketItems(state)
        renderTransactionPriceDetails(state)
        if(state.isGuest){
            findViewById<View>(R.id.basketCheckoutBottomView).visibility = View.GONE
            // The flag is cleared on the state object itself. A later render of that same object
            // leaves the bar as renderNoDataView set it.
            state.isGuest = false
        }
    }

    private fun updatePriceRenderer(state: TelmedexBasketContract.TelmedexBasketCheckoutViewState) {
        // A null symbol becomes an empty string, so totals are then formatted with no currency
        // suffix.
        priceRenderer.defaultCurrencySymbol = state.defaultCurrencySymbol ?: ""
    }

    private fun renderDataState(state: TelmedexBasketContract.TelmedexBasketCheckoutViewState) {
        val transaction = state.basketTransaction

        // Any state other than LOADING is treated as ready, but only when a transaction exists.
        // With no transaction, the button, progress bar and error label keep whatever the previous
        // render left.
        when (state.dataState) {
            TelmedexBasketContract.TelmedexBasketCheckoutDataState.LOADING -> renderDataLoadingState()
            else -> transaction?.let { renderDataReadyState(it) }
        }
    }

    private fun handleButtonAbility(basketItems: List<TelmedexBasketDataContract.TelmedexBasketItem>) {
        // An empty basket gives a half-transparent, disabled button. A non-empty basket gives it
        // full opacity and enables it.
        if (basketItems.isNotEmpty()) {
            findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).alpha = 1f
            findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).isEnabled = true
        } else {
            findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).alpha = 0.5f
            findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).isEnabled = false
        }
    }

    private fun renderDataLoadingState() {
        displayProgressButton()
    }

    private fun renderDataReadyState(transaction: TelmedexBasketContract.TelmedexBasketTransaction) {
        val errorMessage = transaction.errorMessage
        // A blank or null message counts as no error. For example, "  " shows the regular checkout
        // button, not an error label.
        if (!errorMessage.isNullOrBlank())
            displayErrorMessage(errorMessage)
        else
            displayRegularButton()
    }

    private fun renderTransactionPriceDetails(state: TelmedexBasketContract.TelmedexBasketCheckoutViewState) {
        // Without a transaction, the total label keeps its previous text.
        state.basketTransaction?.let { transaction -> updateTransactionPriceViews(transaction) }
    }

    private fun updateTransactionPriceViews(basketTransaction: TelmedexBasketContract.TelmedexBasketTransaction) {
        val pricePart = priceRenderer.renderPrice(
            basketTransaction.moneyPrice,
            basketTransaction.pointBalancesPrice
        )
        // Only the total is shown in the bottom bar. The separate points figure, its label and the
        // divider are hidden on every update.
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMLabel>(R.id.basketBottomViewPoints).visibility = View.GONE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMLabel>(R.id.basketBottomViewPointsLabel).visibility = View.GONE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMTintableImageView>(R.id.basketBottomViewDivider).visibility = View.GONE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMLabel>(R.id.basketBottomViewTotal).setText(
            pricePart,
            TextView.BufferType.SPANNABLE
        )
    }

    private fun renderBasketItems(state: TelmedexBasketContract.TelmedexBasketCheckoutViewState) {
        // The Renderable captures this state. Binding, swipe actions and ids all index
        // state.basketItems, so they must stay in step with the size reported here.
        findViewById<CLMListView>(R.id.basketCheckoutList).render(object : Architecture.CLMListView.Renderable {
            override val size = state.basketItems.size

            override fun bindView(view: View, position: Int) {
                val basketItem = state.basketItems[position]
                renderReward(view, basketItem, state.defaultCurrencySymbol)
                renderQuantity(view, basketItem)
            }

            private fun renderQuantity(view: View, item: TelmedexBasketDataContract.TelmedexBasketItem) {
                with(view) {
                    // The old listener is removed before step is set and a new one is attached
                    // afterwards. A recycled row therefore never keeps a listener holding the
                    // previous item, and the new listener reports changes for the item now bound.
                    findViewById<CLMStepper>(R.id.basketItemQuantityStepper).listener = null
                    findViewById<CLMStepper>(R.id.basketItemQuantityStepper).step = item.quantity
                    findViewById<CLMStepper>(R.id.basketItemQuantityStepper).listener = object : CLMStepper.Listener {
                        override fun onValueChanged(value: Int) {
                            presenter.onQuantityChanged(item, value)
                        }
                    }
                }
            }

            private fun renderReward(
                view: View,
                item: TelmedexBasketDataContract.TelmedexBasketItem,
                defaultCurrencySymbol: String?
            ) {
                // When the item has no reward, nothing in the row is updated, including price,
                // image and delete action.
                item.reward?.let { reward ->
                    // Render category name

                    if (!reward.categoryNameEN.isNullOrEmpty()) {
                        val categoryName = presenter.getCategoryNameEN(reward.code )

                        if (categoryName.isNotEmpty()) {
                            view.findViewById<CLMLabel>(R.id.basketItemRewardCategoryName).apply {
                                visibility = View.VISIBLE
                                text = categoryName
                            }
                        } else {
                            view.findViewById<CLMLabel>(R.id.basketItemRewardCategoryName).visibility = View.GONE
                        }
                    } else {
                        view.findViewById<CLMLabel>(R.id.basketItemRewardCategoryName).visibility = View.GONE
                    }

                    view.findViewById<CLMLabel>(R.id.basketItemRewardName).text = reward.name
                    // The image is the first reward image whose type is "S". If there is none, a
                    // null id is passed and the placeholder drawable is given for that case.
                    imageRenderer.renderRounded(
                        view.findViewById<CLMTintableImageView>(R.id.basketItemRewardImage),
                        reward.images.firstOrNull { it.type == "S" }?.imageId,
                        placeholder = R.drawable.placeholder
                    )
                    renderPrice(item, view, defaultCurrencySymbol)
                    renderEquation(item, view)
                    renderDeleteIcon(view, item)

                }
            }

            private fun renderEquation(item: TelmedexBasketDataContract.TelmedexBasketItem, view: View) {
                // The equation line appears only for quantities of 2 or more. For quantity 0 or 1
                // it is hidden.
                if (item.quantity <= 1) {
                    view.findViewById<CLMLabel>(R.id.basketItemRewardPriceEquation).visibility = View.GONE
                } else {
                    view.findViewById<CLMLabel>(R.id.basketItemRewardPriceEquation).visibility = View.VISIBLE
                    renderEquationString(item, view)
                }
            }

            private fun renderEquationString(item: TelmedexBasketDataContract.TelmedexBasketItem, view: View) {
                // Without a matching price plan, the equation label keeps its previous text,
                // although it was just made visible.
                val activePricePlan = getActivePricePlanFromBasketItem(item) ?: return
                view.findViewById<CLMLabel>(R.id.basketItemRewardPriceEquation).text = prepareRewardPriceEquationText(
                    activePricePlan.points ?: 0L,
                    item.quantity,
                    getActivePricePlanPointsType(activePricePlan)
                )
            }

            private fun prepareRewardPriceEquationText(
                rewardPointsPrice: Long,
                rewardsQuantity: Int,
                pointsSuffix: String
            ): String {
                // For example, quantity 3, 150 points and pointType "pts" give "3 x 150 pts". A
                // null plan points value is passed in as 0.
                return "$rewardsQuantity x $rewardPointsPrice $pointsSuffix"
            }

            private fun getActivePricePlanPointsType(activePricePlan: TelmedexRewardDataContract.TelmedexPricePlan): String {
                // An empty pointType falls back to the shared points-sign string. The same
                // fallback is repeated inline in each branch of renderPrice.
                return if (activePricePlan.pointType.isEmpty())
                    context.getString(R.string.labels_core_common_pointsSign)
                else activePricePlan.pointType
            }

            private fun renderPrice(
                item: TelmedexBasketDataContract.TelmedexBasketItem,
                view: View,
                defaultCurrencySymbol: String?
            ) {
                val activePricePlan = getActivePricePlanFromBasketItem(item) ?: return
                // There are three cases. A dynamic plan shows the user-chosen points and money. A
                // plan with non-zero money shows its fixed points plus money in the plan's own
                // currency symbol. Any other plan shows points times quantity. In the dynamic case
                // the money part is empty when the user setting is null.
                if (activePricePlan.paymentVariant == TelmedexRewardDataContract.TelmedexPricePlan.PRICE_PLAN_DYNAMIC) {
                    val points = ClmTextUtils.getNumberFormattedString(
                        activePricePlan.pointsDynamicPricePlanUserSetting,
                        suffix = if (activePricePlan.pointType.isEmpty())
                            context.getString(R.string.labels_core_common_pointsSign)
                        else activePricePlan.pointType
                    )
                    val money = if (activePricePlan.moneyDynamicPricePlanUserSetting != null) {
                        ClmTextUtils.getNumberFormattedString(
                            activePricePlan.moneyDynamicPricePlanUserSetting,
                            suffix = defaultCurrencySymbol ?: ""
                        )
                    } else ""

                    view.findViewById<CLMLabel>(R.id.basketItemRewardPriceMain).setText(
                        TelmedexRedemptionUtil.renderPriceText(
                            points,
                            money,
                            styleResolver,
                            context
                        ), TextView.BufferType.SPANNABLE
                    )

                } else if (activePricePlan.money != 0.0) {
                    val money = ClmTextUtils.getNumberFormattedString(
                        activePricePlan.money,
                        suffix = activePricePlan.currencySymbol
                    )
                    val points = ClmTextUtils.getNumberFormattedString(
                        activePricePlan.points,
                        suffix = if (activePricePlan.pointType.isEmpty())
                            context.getString(R.string.labels_core_common_pointsSign)
                        else activePricePlan.pointType
                    )

                    view.findViewById<CLMLabel>(R.id.basketItemRewardPriceMain).setText(
                        TelmedexRedemptionUtil.renderPriceText(
                            points,
                            money,
                            styleResolver,
                            context
                        ), TextView.BufferType.SPANNABLE
                    )

                } else {

                    // Only this points-only branch multiplies by quantity. The two mixed-price
                    // branches show the per-unit plan values.
                    view.findViewById<CLMLabel>(R.id.basketItemRewardPriceMain).setText(
                        ClmTextUtils.getNumberFormattedString(calculateTotalRewardPrice(item), suffix = if (activePricePlan.pointType.isEmpty())
                            context.getString(R.string.labels_core_common_pointsSign)
                        else activePricePlan.pointType), TextView.BufferType.SPANNABLE
                    )
                }

            }

            private fun calculateTotalRewardPrice(item: TelmedexBasketDataContract.TelmedexBasketItem): Long {
                val activePricePlan = getActivePricePlanFromBasketItem(item) ?: return 0L
                // Points default to 0 when null. For example, 150 points and quantity 3 give 450.
                // Without a matching plan the result is 0.
                return activePricePlan.points.let { it ?: 0L } * item.quantity
            }

            private fun getActivePricePlanFromBasketItem(
                item: TelmedexBasketDataContract.TelmedexBasketItem
            ): TelmedexRewardDataContract.TelmedexPricePlan? {
                // The active plan is the first plan whose code equals the basket item's id. When
                // the reward or its plans are null, or nothing matches, callers get null.
                return item.reward?.pricePlans?.firstOrNull { pricePlan -> pricePlan.code == item.id }
            }

            private fun renderDeleteIcon(view: View, basketItem: TelmedexBasketDataContract.TelmedexBasketItem) {
                // The click listener is replaced on every bind, so it always deletes the item
                // currently bound to this row.
                view.findViewById<CLMTintableImageView>(R.id.basketItemRewardDeleteIcon).setOnClickListener {
                    presenter.onDeleteClicked(basketItem)
                }
            }

            // Swipe button 0 moves the item to the wishlist and button 1 deletes it. Any other
            // child position does nothing.
            override fun onSwipeLayoutButtonClick(item: View, itemPos: Int, childPos: Int) {
                val basketItem = state.basketItems[itemPos]
                when (childPos) {
                    0 -> presenter.onMoveToWishlistClicked(basketItem)
                    1 -> presenter.onDeleteClicked(basketItem)
                }
            }

            override fun getItemId(position: Int): Long {
                // The String hashCode of the item id is widened to Long. Two different ids with
                // the same hash would share an id in the list.
                return state.basketItems[position].id.hashCode().toLong()
            }


        })
    }

    /**
     * Builds a title of the form "<basket title> <N items>". The plural resource uses the item
     * count both to pick the form and as its format argument.
     */
    private fun renderItemsCount(state: TelmedexBasketContract.TelmedexBasketCheckoutViewState) {

        val itemsNumberValue = context.resources.getQuantityString(
            R.plurals.labels_redemption_basket_itemsFormat,
            state.basketItems.size,
            state.basketItems.size
        )

        val basketTitle = context.getString(R.string.labels_redemption_basket_title)
        val spannableTitle = SpannableStringBuilder()

        spannableTitle.append(basketTitle, ForegroundColorSpan(styleResolver.resolveColor(R.string.styles_color_primary)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableTitle.append(" ")
        spannableTitle.append(itemsNumberValue, ForegroundColorSpan(styleResolver.resolveColor(R.string.styles_color_onSurface_variant)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // toString turns the builder into a plain String before it is passed, so the two colour
        // spans are not part of the text handed to the toolbar.
        findViewById<CLMToolbarBig>(R.id.basketCheckoutToolbar).setTitle(
            spannableTitle.toString(),
            TextView.BufferType.SPANNABLE
        )
    }

    /**
     * The loading state is shown as a visible button with no text and a progress bar over it. The
     * error label is hidden and the button is dimmed to 0.5 alpha.
     */
    private fun displayProgressButton() {
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).visibility = View.VISIBLE

        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).text = ""
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<ProgressBar>(R.id.basketBottomViewProgressBar).visibility = View.VISIBLE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMLabel>(R.id.basketBottomViewError).visibility = View.GONE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).alpha = 0.5f
    }

    /**
     * The ready state restores the checkout label and full opacity and hides both the progress bar
     * and the error label.
     */
    private fun displayRegularButton() {
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).visibility = View.VISIBLE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).text =
            context.getString(R.string.labels_redemption_basket_checkout)
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<ProgressBar>(R.id.basketBottomViewProgressBar).visibility = View.GONE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMLabel>(R.id.basketBottomViewError).visibility = View.GONE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).alpha = 1f
    }

    private fun displayErrorMessage(error: String?) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the error label
        // is shown.
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMButton>(R.id.basketBottomViewButton).visibility = View.INVISIBLE
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<ProgressBar>(R.id.basketBottomViewProgressBar).visibility = View.GONE

        // The regex is anchored with ^, so only messages that begin with "Access token expired:"
        // are replaced by the generic text. Any other message is shown unchanged. A null error
        // gives false, and the label is then set to null.
        val accessTokenExpired = error?.contains("^Access token expired:".toRegex()) ?: false
        val errorText = if (accessTokenExpired) "Oops! Something went wrong. Please try again." else error
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMLabel>(R.id.basketBottomViewError).text = errorText
        findViewById<View>(R.id.basketCheckoutBottomView).findViewById<CLMLabel>(R.id.basketBottomViewError).visibility = View.VISIBLE
    }

    private fun renderNoDataView(state: TelmedexBasketContract.TelmedexBasketCheckoutViewState) {
        // An empty basket hides the list and the whole bottom bar and shows the placeholder. Any
        // item reverses this.
        if (state.basketItems.isEmpty()) showNoDataView()
        else hideNoDataView()
    }

    private fun showNoDataView() {
        findViewById<CLMListView>(R.id.basketCheckoutList).visibility = View.GONE
        findViewById<View>(R.id.basketCheckoutBottomView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.basketEmptyView).visibility = View.VISIBLE
    }

    private fun hideNoDataView() {
        findViewById<LinearLayout>(R.id.basketEmptyView).visibility = View.GONE
        findViewById<CLMListView>(R.id.basketCheckoutList).visibility = View.VISIBLE
        findViewById<View>(R.id.basketCheckoutBottomView).visibility = View.VISIBLE
    }

    private fun createEmptyPlaceholderSpannableText(): CharSequence {
        val rewardsTitle = context.getString(R.string.labels_redemption_rewards_title)
        // The rewards title is inserted into a format string, then searched for again so the link
        // can be placed over it.
        val text = context.getString(R.string.labels_redemption_basket_emptyBasketPlaceholderFormat, rewardsTitle)
        val output = SpannableString(text)

        val rewardsClickable = object : ClickableSpan() {
            // Runs only because initEmptyView attached LinkMovementMethod to the label.
            override fun onClick(widget: View) {
                presenter.onRewardsTitleClicked()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is drawn without an underline, in a colour resolved at draw time, so
                // styleResolver must already be injected before the text is drawn.
                ds.isUnderlineText = false
                ds.color = styleResolver.resolveColor(R.string.styles_color_body_onSurface_blue)
            }
        }
        // indexOf returns -1 when the title is not found. For example, with a title 7 characters
        // long the end becomes 6, so the check on the start index is what keeps setSpan from being
        // called with -1.
        val rewardsTitleIndex = text.indexOf(rewardsTitle)
        val rewardsTitleIndexEnd = rewardsTitleIndex + rewardsTitle.length
        if (rewardsTitleIndexEnd >= 0 && rewardsTitleIndex >= 0) {
            output.setSpan(rewardsClickable, rewardsTitleIndex, rewardsTitleIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return output
    }
}
