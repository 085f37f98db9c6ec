/*
 * Shows the details of one reward and sends user actions to an injected presenter. inject must run
 * before init and render, because both use the lateinit presenter, image renderer and style
 * resolver. init sets up the toolbar, header and lists once. render can then be called many times
 * with new view states. Price plans become radio buttons or a single price label, and a dynamic
 * plan also gets a seekbar. The isSliderCreated flag and a count of the radio group's children
 * stop these views from being added twice on later renders.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItem
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItemView
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketOrContinueDialog
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.util.TelmedexRedemptionUtil
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.getCustomerAvailablePricePlans
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMPointsPriceDynamicSeekbar
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.setTextIfNotSame
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_reward_details_bp.view.*
import kotlin.math.ceil

/**
 * A CoordinatorLayout that acts as the reward-details view in the presenter contract and draws the
 * view states the presenter passes to render.
 */
class TelmedexRewardDetailsScreen :
    CoordinatorLayout,
    TelmedexRewardContract.TelmedexRewardDetailsView {

    companion object {
        /**
         * Navigation entry for this screen, keyed by the layout resource that inflates it.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_reward_details_bp)
    }

    /**
     * Tracks whether the full comment list or only the first three comments are shown.
     * showHideComments flips it each time the button is pressed.
     */
    private var isCommentsExpanded = false
    /**
     * Set once the dynamic price-plan radio button exists, so later renders only refresh the
     * seekbar and never add a second button.
     */
    private var isSliderCreated = false

    override lateinit var presenter: TelmedexRewardContract.TelmedexRewardDetailsPresenter

    private lateinit var imageRenderer: ImageRenderer
    lateinit var styleResolver: CLMResourcesResolver

    private var reward: TelmedexRewardDataContract.TelmedexReward? = null

    /**
     * Resolved through the injector while the view is being constructed, so the context's injector
     * must already be able to supply this named formatter at inflation time.
     */
    private val dateFormatter: ClmDateFormatter = injector(context).instance("TELMEDEX_DATE_FORMATTER_2")

    /**
     * Both shorter constructors forward to the three-argument one with a null attribute set and
     * zero default style.
     */
    constructor(context: Context): this(context, null, 0)
    constructor(context: Context, set: AttributeSet?): this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun inject(fragment: BaseFragment) {
        // The presenter is built from a pair of this view and the hosting fragment, which binds it
        // to this screen instance.
        presenter = injector(context).with(Pair<TelmedexRewardContract.TelmedexRewardDetailsView, Fragment>(this, fragment)).instance()
        imageRenderer = injector(context).with(fragment as Fragment).instance()
        styleResolver = injector(context).instance()
    }

    override fun init() {
        super.init()
        toolbar.setState(ToolbarContract.State.BACK)
        // Comment rows use their own item layout. renderCommentList later fills them by position.
        rewardDetailsCommentListView.setLayout(R.layout.reward_comment_item_bp)
        initMoreList()
        initDetailsHeader()
        // Debounced so that quick repeated taps do not ask the presenter to add the same reward
        // several times.
        rewardDetailsBuyButton.setOnDebouncedClickListener { presenter.onAddToCard() }
    }

    private fun initDetailsHeader() {
        // mainImage may be absent from the header. In that case the app bar gets no fade or
        // toolbar-toggle behaviour.
        rewardDetailsHeader.mainImage?.let { rewardDetailsAppBar.setCollapsed(it, toolbar) }
        rewardDetailsHeader.rightActionImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close_button_blue))
        // The partner logo starts hidden. render shows it only when a usable logo id exists.
        rewardDetailsHeader.partnerImage?.visibility = View.GONE
    }

    private fun initMoreList() {
        rewardDetailsMoreListView.setLayout(R.layout.reward_more_item_list_bp)
        rewardDetailsMoreListView.changeLayoutManagerToLinear(RecyclerView.HORIZONTAL)
        rewardDetailsMoreListView.getRecyclerView().clipToPadding = false
        rewardDetailsMoreListView.getRecyclerView().isNestedScrollingEnabled = false
        // The spacing is 8 dp turned into pixels with the screen density. For example, a density
        // of 2.0 gives a gap of 16 px.
        rewardDetailsMoreListView.addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL_MORE_REWARDS, 8 * resources.displayMetrics.density))
        // Snaps the horizontal list so it settles with one card centred after a fling.
        LinearSnapHelper().attachToRecyclerView(rewardDetailsMoreListView.getRecyclerView())
    }

    override fun rightActionImageClicks(): Observable<Any> {
        // Clicks on the header's close image are exposed as an Observable so the presenter can
        // subscribe to them.
        return RxView.clicks(rewardDetailsHeader.rightActionImage)
    }

    override fun renderCheckPricePlan() {
        showToast(context.getString(R.string.labels_redemption_rewardDetails_choose_pricePlan))
    }

    override fun render(state: TelmedexRewardContract.TelmedexRewardDetailsViewState) {

        var isDynamicPrice = false
        // The basket dialog opens only when both flags are set. Both flags are then cleared on the
        // state object itself, so rendering the same state again does not reopen the dialog.
        if (state.showItemAddedToBasket && state.basketItemsCountUpdated) {
            renderItemAddedToBasket(state.basketItemsCount)
            state.showItemAddedToBasket = false
            state.basketItemsCountUpdated = false
        }

        state.reward?.let { reward ->
            this.reward = reward

            toolbar.setTitle(reward.name)
            // The wishlist icon follows the reward's current flag. The click handler below asks
            // the presenter for the opposite flag.
            if (reward.customerWishlisted) {
                rewardDetailsHeader.leftActionImage.background = context.getDrawable(R.drawable.ic_wishlist_added)
            }
            else {
                rewardDetailsHeader.leftActionImage.background = context.getDrawable(R.drawable.ic_wishlist_empty)
            }
            rewardDetailsHeader.leftActionImage.setOnDebouncedClickListener {
                presenter.onAddToWishlistClicked(reward.code, !reward.customerWishlisted) }
            setTextIfNotSame(rewardDetailsName, reward.name)

            // Visibility depends on the endDate string, but the shown text is formatted from
            // endDateLong.
            if (reward.endDate.isNullOrEmpty()){
                rewardDetailsEndTimeLabel.visibility = View.GONE
                rewardDetailsEndTime.visibility = View.GONE
            }
            else {
                rewardDetailsEndTimeLabel.visibility = View.VISIBLE
                rewardDetailsEndTime.visibility = View.VISIBLE
                rewardDetailsEndTime.text = dateFormatter.parseAndFormatDate(reward.endDateLong)
            }

            if (reward.remainingCount.isNullOrEmpty())
                rewardDetailsRewardsLeft.visibility = View.GONE
            else {
                rewardDetailsRewardsLeft.visibility = View.VISIBLE
                // The remaining count is put into a formatted string resource rather than shown on
                // its own.
                rewardDetailsRewardsLeft.text = context.getString(R.string.labels_redemption_rewardDetails_rewards_left, reward.remainingCount)
            }
            setDescriptionReward(state)

            if (reward.images.isNotEmpty()) {
                rewardDetailsHeader.mainImage?.let { mainImage ->
                    imageRenderer.render(mainImage,
                                reward.images.firstOrNull { it.type == "L" }?.imageId.toString())
                }
            }

            if (!reward.partner.isNullOrEmpty()) {
                if (rewardDetailsHeader.partnerImage != null) {
                    // Both the logo card and the logo are hidden first. They are shown again only
                    // when the presenter returns a logo id that is neither blank nor "0".
                    rewardDetailsHeader.findViewById<CardView>(R.id.partnerImageRoot)?.visibility = View.GONE
                    rewardDetailsHeader.partnerImage?.visibility = View.GONE
                    if(presenter.getPartnerLogoId(reward.partner).isBlank() || presenter.getPartnerLogoId(reward.partner) == "0"){
                        rewardDetailsHeader.findViewById<CardView>(R.id.partnerImageRoot)?.visibility = View.GONE
                        rewardDetailsHeader.partnerImage?.visibility = View.GONE
                    } else {
                        rewardDetailsHeader.findViewById<CardView>(R.id.partnerImageRoot)?.visibility = View.VISIBLE
                        rewardDetailsHeader.partnerImage?.visibility = View.VISIBLE
                        // The presenter is asked for the logo id again here and renders it as a
                        // circle.
                        imageRenderer.renderCircular(partnerImage, presenter.getPartnerLogoId(reward.partner))
                    }
                }
            }else{
                if (rewardDetailsHeader.partnerImage != null) {
                    rewardDetailsHeader.findViewById<CardView>(R.id.partnerImageRoot)?.visibility = View.GONE
                    rewardDetailsHeader.partnerImage?.visibility = View.GONE
                }
            }

            // The partner click listener is attached whenever partner is non-null, including when
            // it is empty and the logo is hidden.
            reward.partner?.let { partner -> rewardDetailsHeader.partnerImage?.setOnDebouncedClickListener {presenter.onPartnerClicked(partner) } }

            if (state.rewardComments.isNotEmpty()) {
                rewardDetailsCommentListView.visibility = View.VISIBLE
                rewardDetailsCommentLabel.text = context.getString(R.string.labels_redemption_reward_comments) + " (${state.rewardComments.size})"
                // With more than three comments, only three are shown and a toggle button appears.
                // For example, five comments give the label "(5)", three rows and a visible
                // button. The button's listener is replaced on each render so it always toggles
                // the latest list.
                if (state.rewardComments.size > 3) {
                    rewardDetailsShowCommentsButton.visibility = View.VISIBLE
                    renderCommentList(state.rewardComments, 3)
                    rewardDetailsShowCommentsButton.setOnClickListener { showHideComments(state.rewardComments) }
                }
                else {
                    renderCommentList(state.rewardComments, state.rewardComments.size)
                }
            }
            else {
                rewardDetailsCommentLabel.text = "${context.getString(R.string.labels_redemption_reward_comments)} (0)"
            }

            // Tapping the rating label asks the presenter to start adding a comment for the reward
            // shown now.
            rewardDetailsRateLabel.setOnClickListener {
                presenter.addCommentClicked(reward)
            }

            rewardDetailsMoreContent.visibility = View.GONE
            rewardDetailsDivider3.visibility = View.GONE

            val customerPricePlans = reward.getCustomerAvailablePricePlans()
            // Only the first dynamic plan is used. If the state's active plan is that same dynamic
            // plan, it is used instead of the reward's copy. The seekbar is refreshed on every
            // render, but the radio button is created only while isSliderCreated is false.
            customerPricePlans.firstOrNull { it.paymentVariant == TelmedexRewardDataContract.TelmedexPricePlan.PRICE_PLAN_DYNAMIC }
                ?.let {  pricePlan ->
                    isDynamicPrice = true
                    if ((state.activePricePlan?.isDynamic() == true) && (state.activePricePlan?.id == pricePlan.id)) {
                        if (!isSliderCreated) {
                            createDynamicPricePlanButton(reward, state.activePricePlan!!, state.defaultCurrencySign)
                        }
                        renderDynamicSlider(reward, state.activePricePlan!!, state.defaultCurrencySign)
                    }
                    else {
                        if (!isSliderCreated) {
                            createDynamicPricePlanButton(reward, pricePlan, state.defaultCurrencySign)
                        }
                        renderDynamicSlider(reward, pricePlan, state.defaultCurrencySign)
                    }
                }

            // the dynamic price plan button, if present, is already in the radio group
            with(customerPricePlans.filter { it.paymentVariant != TelmedexRewardDataContract.TelmedexPricePlan.PRICE_PLAN_DYNAMIC }) {
                // New plan views are added only while the group holds fewer static buttons than
                // there are static plans. For example, two static plans plus a dynamic plan leave
                // three children after the first render, and 3 − 1 = 2 is not less than 2, so
                // nothing is added. A lone static plan becomes a label, not a radio child, so it
                // is rewritten on each render.
                if ((rewardDetailsPricePlansRadioGroup.childCount - (if (isDynamicPrice) 1 else 0)) < this.size) {
                    this.forEach {
                        if (this.size == 1) createPricePlanLabel(it) else createPricePlanButton(it)
                    }
                        // Radio buttons use the plan's hashCode as their view id, so the active
                        // plan's hashCode selects the matching button.
                        state.activePricePlan?.hashCode()?.let(rewardDetailsPricePlansRadioGroup::check)
                }
            }
        }
    }

    fun setDescriptionReward(state: TelmedexRewardContract.TelmedexRewardDetailsViewState) {
        // The description block appears only for a non-blank description. The toggle's checked
        // state means collapsed: pressing the button flips it and hides or shows the text.
        state.reward?.let { reward ->
            if (!reward.description.isBlank()) {
                rewardDetailsDivider.visibility = View.VISIBLE
                rewardDetailsDescriptionContent.visibility = View.VISIBLE
                setTextIfNotSame(rewardDetailsDescription, reward.description)
                rewardDetailsDescriptionButton.setOnClickListener {
                    if (rewardDetailsDescriptionToggle.isChecked) {
                        rewardDetailsDescriptionToggle.isChecked = false
                        rewardDetailsDescription.visibility = View.VISIBLE
                    } else {
                        rewardDetailsDescriptionToggle.isChecked = true
                        rewardDetailsDescription.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun createPricePlanButton(pricePlan: TelmedexRewardDataContract.TelmedexPricePlan) {
        // With several plans, the radio group is shown and the single-price row and its divider
        // are hidden.
        rewardDetailsPricePlansRadioGroup.visibility = View.VISIBLE
        rewardDetailsDividerPrice.visibility = View.GONE
        rewardDetailsPricePlansPriceRoot.visibility = View.GONE
        val pricePlanButton = CLMRadioButton(context).apply { setStyle(com.talronor.clm.mobileapp.core.R.string.styles_radioButton_secondary) }
        val pointsText = ClmTextUtils.getNumberFormattedString(
            pricePlan.points,
            suffix = if(pricePlan.pointType.isEmpty()) context.getString(R.string.labels_core_common_pointsSign) else pricePlan.pointType)
        // A plan with money shows points and money together. A plan with zero money uses the other
        // renderPriceText overload, which writes the points text onto the button itself.
        if (pricePlan.money != 0.0) {
            val moneyText = ClmTextUtils.getNumberFormattedString(pricePlan.money, suffix = pricePlan.currencySymbol)
            pricePlanButton.radioButton.text = TelmedexRedemptionUtil.renderPriceText(pointsText, moneyText, styleResolver, context)
        }
        else TelmedexRedemptionUtil.renderPriceText(
            pointsText,
            pricePlanButton,
            styleResolver)
        pricePlanButton.radioButton.apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val viewParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            // The tag holds the plan code, so the button can be found with findViewWithTag. The id
            // is the plan's hashCode, so render can check it.
            tag = pricePlan.code
            id = pricePlan.hashCode()
            setPadding(0, context.resources.getDimensionPixelSize(R.dimen.screen_padding), 0, context.resources.getDimensionPixelSize(R.dimen.screen_padding))
            setOnClickListener{ presenter.onChangePricePlanClicked(pricePlan) }

            (parent as? ViewGroup)?.removeView(this)
            this@TelmedexRewardDetailsScreen.rewardDetailsPricePlansRadioGroup.addView(this, viewParams)
        }
    }

    private fun createPricePlanLabel(pricePlan: TelmedexRewardDataContract.TelmedexPricePlan) {
        // With exactly one plan, there is no choice to make, so its price appears as a plain value
        // row and the radio group stays hidden.
        rewardDetailsPricePlansRadioGroup.visibility = View.GONE
        rewardDetailsDividerPrice.visibility = View.VISIBLE
        rewardDetailsPricePlansPriceRoot.visibility = View.VISIBLE
        val pointsText = ClmTextUtils.getNumberFormattedString(
            pricePlan.points,
            suffix = if(pricePlan.pointType.isEmpty()) context.getString(R.string.labels_core_common_pointsSign) else pricePlan.pointType)
        if (pricePlan.money != 0.0) {
            val moneyText = ClmTextUtils.getNumberFormattedString(pricePlan.money, suffix = pricePlan.currencySymbol)
            rewardDetailsPricePlansPriceValue.text = TelmedexRedemptionUtil.renderPriceText(pointsText, moneyText, styleResolver, context)
        }
        else rewardDetailsPricePlansPriceValue.text = TelmedexRedemptionUtil.renderPriceText(pointsText, "", styleResolver, context)
    }

    private fun createDynamicPricePlanButton(reward: TelmedexRewardDataContract.TelmedexReward, pricePlan: TelmedexRewardDataContract.TelmedexPricePlan, defaultCurrencySign: String?) {
        val radioButton = CLMRadioButton(context)
        // The user's saved points are shown if present, otherwise the plan's minimum points. A
        // null points value throws here.
        val points = pricePlan.pointsDynamicPricePlanUserSetting ?: pricePlan.points!!
        radioButton.setStyle(com.talronor.clm.mobileapp.core.R.string.styles_radioButton_secondary)
        // money per point between the cheapest and the most expensive variant of the plan
        val userChosenPricePlanValue = (pricePlan.maxMoney - pricePlan.money!!) / (pricePlan.maxPoints - pricePlan.points!!)
        val pointsText = ClmTextUtils.getNumberFormattedString(points,
             suffix = if(pricePlan.pointType.isEmpty()) context.getString(R.string.labels_core_common_pointsSign) else pricePlan.pointType)
        // The price falls as the user pays with more points. With money 10, maxMoney 50, points
        // 100, maxPoints 500, the rate is 40 / 400 = 0.1. Choosing 300 points gives (500 − 300) ×
        // 0.1 + 10 = 30.0. The result is rounded up to whole cents by scaling by 100, taking the
        // ceiling, then dividing by 100.
        val moneyText = (ceil(((pricePlan.maxPoints - points) * userChosenPricePlanValue + pricePlan.money!!) * 100.0) / 100.0).toString()
        radioButton.setRadioButtonTextAligment(View.TEXT_ALIGNMENT_VIEW_END)
        radioButton.radioButton.apply {
            text = TelmedexRedemptionUtil.renderPriceText(pointsText, moneyText, styleResolver, context)
            // The dynamic option uses the large font size, given in pixels from the dimension
            // resource.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_large))
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val viewParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            tag = pricePlan.code
            id = pricePlan.hashCode()
            setPadding(0, context.resources.getDimensionPixelSize(R.dimen.screen_padding), 0, context.resources.getDimensionPixelSize(R.dimen.screen_padding))
            // When this option is checked, the presenter is told and the button found by the
            // plan's tag is hidden so the seekbar takes its place. Unchecking brings the button
            // back and hides the seekbar.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    presenter.onChangePricePlanClicked(pricePlan)
                    this@TelmedexRewardDetailsScreen.findViewWithTag<RadioButton>(pricePlan.code).visibility = View.GONE
                    this@TelmedexRewardDetailsScreen.clmPointsPriceDynamicSeekbar.visibility = View.VISIBLE
                } else {
                    this@TelmedexRewardDetailsScreen.findViewWithTag<RadioButton>(pricePlan.code).visibility = View.VISIBLE
                    this@TelmedexRewardDetailsScreen.clmPointsPriceDynamicSeekbar.visibility = View.GONE
                }
            }

            (parent as? ViewGroup)?.removeView(this)
            this@TelmedexRewardDetailsScreen.rewardDetailsPricePlansRadioGroup.addView(this, viewParams)
        }
        // Set after the button is added, so the guards in render skip creating it on later passes.
        isSliderCreated = true
    }

    private fun showHideComments(comments: List<TelmedexRewardDataContract.TelmedexComment>) {
        // Flips between all comments and the first three, and changes the button text to match.
        when(isCommentsExpanded) {
            false -> {
                isCommentsExpanded = true
                rewardDetailsShowCommentsButton.text = context.getString(R.string.labels_redemption_rewardDetails_showLessComments)
                renderCommentList(comments, comments.size)
            }
            true -> {
                isCommentsExpanded = false
                rewardDetailsShowCommentsButton.text = context.getString(R.string.labels_redemption_rewardDetails_showAllComments)
                renderCommentList(comments, 3)
            }
        }
    }

    private fun renderDynamicSlider(reward: TelmedexRewardDataContract.TelmedexReward, pricePlan: TelmedexRewardDataContract.TelmedexPricePlan, defaultCurrencySign: String?) {
        // Looks up the dynamic radio button by the plan code, so its text can be rewritten when
        // the slider stops.
        val radioButton = findViewWithTag<RadioButton>(pricePlan.code)
        clmPointsPriceDynamicSeekbar.apply {
            // The slider gets the plan's minimum and maximum points and money, the point unit, the
            // currency sign and any saved user choice, so it can start at the user's last
            // position.
            setPricePlan(
                pricePlan.points!!.toLong(),
                pricePlan.maxPoints,
                pricePlan.money!!,
                pricePlan.maxMoney,
                if(pricePlan.pointType.isEmpty()) context.getString(R.string.labels_core_common_pointsSign) else pricePlan.pointType,
                defaultCurrencySign,
                pricePlan.pointsDynamicPricePlanUserSetting,
                pricePlan.moneyDynamicPricePlanUserSetting
                )
            // The listener is replaced on each render. When the user stops dragging, the button
            // shows the raw numbers and the presenter saves the chosen points and price for this
            // reward and plan.
            listener = object : CLMPointsPriceDynamicSeekbar.Listener {
                override fun onStopRangeChange(points: Long, price: Double) {
                    radioButton.text = TelmedexRedemptionUtil.renderPriceText(points.toString(), price.toString(), styleResolver, context)
                    presenter.updateCustomerDynamicPricePlanPresets(reward.code, pricePlan.code, price, points)
                }
            }
        }
    }

    private fun renderCommentList(comments: List<TelmedexRewardDataContract.TelmedexComment>, listSize: Int) {
        rewardDetailsCommentListView.render(object : Architecture.CLMListView.Renderable {

            // The list size is fixed to listSize, while bindView reads comments by position, so
            // listSize must not be more than comments.size. Callers pass 3 only when there are
            // more than three comments.
            override var size: Int = listSize

            override fun bindView(item: View, position: Int) {
                if (comments.isNotEmpty()) {
                    item.findViewById<CLMLabel>(R.id.commentText).text = comments[position].text
                    item.findViewById<CLMLabel>(R.id.commentAuthor).text = comments[position].author
                }
            }
        })
    }

    /**
     * Fills the horizontal "more" list. Each card uses the reward's first "S" image and counts as
     * active only when its status is "A".
     */
    fun renderMoreList(moreList: List<TelmedexRewardDataContract.TelmedexReward>) {
        rewardDetailsMoreListView.render(object: Architecture.CLMListView.Renderable {

            override var size: Int = moreList.size

            override fun bindView(item: View, position: Int) {
                val rewardCardItem = moreList[position]
                item.findViewById<TelmedexCardItemView>(R.id.rewardItem)
                        .render(TelmedexCardItem(null,
                                                  rating = rewardCardItem.rankingValue,
                                                  null,
                                                  itemName = rewardCardItem.name,
                                                  itemImageId = rewardCardItem.images.firstOrNull { it.type == "S" }?.imageId,
                                                  isActive = rewardCardItem.status == "A",
                                                  statusName = rewardCardItem.statusName,
                                                  activeEndDate = rewardCardItem.endDate,
                                                  null,
                                                  false,
                                                  null)
                        )
            }

            override fun onItemClick(item: View, position: Int) {
                // Tapping a card passes that reward's code to the presenter to open its details.
                presenter.toRewardOnMoreForYouDetails(moreList[position].code)
            }
        })
    }

    override fun renderItemAddedToBasket(numOfItemsInBasket: Int) {
        // The dialog is shown on the activity's support fragment manager, which comes from the
        // injector. The dialog class's simple name is used as its tag.
        TelmedexBasketOrContinueDialog.newInstance(numOfItemsInBasket)
                .show(injector(context).instance<AppCompatActivity>().supportFragmentManager, TelmedexBasketOrContinueDialog::class.java.simpleName)
    }

    private fun AppBarLayout.setCollapsed(viewForAlphaChange: View, viewForVisibilityChange: View) {
        addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            viewForAlphaChange.alpha = appBarLayout.totalScrollRange.toFloat().plus(verticalOffset).div(appBarLayout.totalScrollRange)
            // Only when the bar is fully collapsed, with an offset equal to minus the range, is
            // the toolbar shown. At any other position it is hidden.
            if(appBarLayout.totalScrollRange.toFloat().plus(verticalOffset) == 0f) {
                viewForVisibilityChange.visibility = View.VISIBLE
            } else {
                viewForVisibilityChange.visibility = View.GONE
            }
        })
    }

}
