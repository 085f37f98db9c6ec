/*
 * Implements the home screen as a CoordinatorLayout that is both the home view for its presenter
 * and a listener for app-bar scroll offsets. inject obtains the presenter, image renderer and
 * style resolver from the dependency container, and init shows the menu, wires the collapsing
 * header and registers the row types of the main list. Each render call draws the header from the
 * view state, storing the signed-in flag, and then rebuilds the main list. Row count and row order
 * come from that flag, from the prize-draw flag set through getPrizeDrawsEnabledParameter and from
 * whether "my offers" is empty. Several rows hold their own horizontal lists of offers, coupons,
 * news or rewards, each ending in a "see all" item, while scroll offsets fade the top layout and
 * the toolbar title in and out.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_ALL_OFFERS
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_COUPON_ITEM
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_LAST_TRANSACTIONS
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_LOTTERY_ITEM
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_MY_OFFERS
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_NEWS
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_NEWS_ITEM
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_NEW_REWARDS
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_OFFER_ITEM
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_REWARD_ITEM
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_SEE_ALL_ITEM
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract.TelmedexHomeView.Companion.VIEW_TYPE_SPECIAL_OFFER
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.util.TelmedexRedemptionUtil
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.util.TelmedexTransactionUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexTextUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.SpannableStringUtil
import com.talronor.clm.mobile.telmedex.util.getCustomerInitials
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.AvatarLink
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import io.realm.RealmObject
import kotlin.math.abs
import com.talronor.clm.mobile.telmedex.util.extension.getColorForValue

class TelmedexHomeScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr),
    TelmedexHomeContract.TelmedexHomeView, AppBarLayout.OnOffsetChangedListener {
    /**
     * Assigned in inject and read by every click handler and list callback, so inject must run
     * before render or before any click can reach the presenter.
     */
    override lateinit var presenter: TelmedexHomeContract.TelmedexHomePresenter
    /**
     * Resolved from the dependency container with a named tag when the view is built, and used to
     * turn long date values into text for offers, coupons, rewards and lotteries.
     */
    private val dateFormatter: ClmDateFormatter =
        (injector(context) as KodeinAwareBase).kodein.instance("TELMEDEX_DATE_FORMATTER_5")
    /**
     * Set in inject and passed to the spannable date and price helpers so that their text picks up
     * the app's styles.
     */
    lateinit var styleResolver: CLMResourcesResolver
    /**
     * Written by renderHeader and read by the list callbacks built in renderList. Because render
     * runs renderHeader first, the list always sees the signed-in state of the same view state.
     */
    private var isLogged = false
    /**
     * Created once in addProfileImageView and added to the coordinator, so it is null only until
     * init has run; renderHeader dereferences it with !! on that basis.
     */
    private var profileImageView: CLMProfileImageView? = null
    private lateinit var imageRenderer: ImageRenderer

    /**
     * Tracks whether the toolbar title has been faded in, so each scroll step starts an animation
     * only when the state actually changes instead of on every offset callback.
     */
    private var isToolbarTitleVisible = false
    /**
     * Tracks whether the top header layout is shown, so a fade starts only when the scroll
     * percentage crosses the hide threshold in either direction.
     */
    private var isTopContainerVisible = true
    /**
     * Filled from the view state by getPrizeDrawsEnabledParameter. It must be set before render,
     * since the row count in renderList is fixed when the list renderable is created.
     */
    private var prizeDrawsEnabled = false
    /**
     * Fraction of the total scroll range at and beyond which the toolbar title fades in; for a 600
     * px range that is a scroll of 540 px.
     */
    private val PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f
    /**
     * Fraction of the scroll range at and beyond which the large top layout fades out; for a 600
     * px range it hides once 180 px have been scrolled.
     */
    private val PERCENTAGE_TO_HIDE_TOP_CONTAINER = 0.3f
    /**
     * Fade length in milliseconds for the scroll-driven animations; the initial hide of the
     * toolbar text uses 0 so it takes effect at once.
     */
    private val ALPHA_ANIMATIONS_DURATION = 200L
    /**
     * Set to false when the app bar is fully collapsed and to true when fully expanded; any
     * position in between leaves the previous value in place.
     */
    private var expanded: Boolean = true

    companion object {
        /**
         * Navigation point that ties this screen to its layout resource, used by the navigator to
         * open it.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_home_telmedex)
        private const val COUNTRY_CODE_QATAR = "QAT"
        private const val COUNTRY_CODE_EMIRATES = "ARE"
        /**
         * Upper limit on characters shown for the second description line of a transaction; longer
         * text is cut to this length before it is placed in the single-line label.
         */
        const val LOCATION_NAME_MAX_LENGTH = 500
    }

    /**
     * Each dependency is looked up after the base class has bound the fragment. The presenter is
     * requested with the pair of this view and the fragment, and the image renderer with the
     * fragment alone, so both are scoped to this screen's fragment.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = (injector(context) as KodeinAwareBase).with(Pair<TelmedexHomeContract.TelmedexHomeView, Fragment>(this, fragment)).instance()
        imageRenderer = (injector(context) as KodeinAwareBase).with(fragment as Fragment).instance()
        styleResolver = (injector(context) as KodeinAwareBase).kodein.instance()
    }

    /**
     * Runs once the view is ready: it shows the shared menu with the first entry active, then sets
     * up the collapsing header before the list types are registered, so the first render finds
     * both in place.
     */
    override fun init() {
        super.init()

        val menu = (injector(context) as KodeinAwareBase).kodein.instance<MenuContract.View>()
        menu.show()
        menu.setActive(0)

        // Order matters: the profile image view is created here, and renderHeader later relies on
        // it existing.
        initAppBarLayoutAnimation()
        initList()
    }

    /**
     * Registers this view for app-bar offset callbacks, hides the toolbar text at once with a
     * zero-length fade (matching the initial false value of isToolbarTitleVisible) and adds the
     * floating profile image.
     */
    private fun initAppBarLayoutAnimation() {
        findViewById<AppBarLayout>(R.id.screenHomeAppBarLayout).addOnOffsetChangedListener(this)
        startAlphaAnimation(findViewById<LinearLayout>(R.id.screenHomeToolbarTextLayout), 0, View.INVISIBLE)
        addProfileImageView()
    }

    /**
     * Only the requested visibility picks the fade direction: VISIBLE fades alpha 0 to 1, anything
     * else 1 to 0. The view's visibility property is never changed; with fillAfter the final alpha
     * stays after the animation ends, so a "hidden" view keeps its layout space and may still
     * receive touches.
     */
    private fun startAlphaAnimation(v: View, duration: Long, visibility: Int) {
        val alphaAnimation = if (visibility == View.VISIBLE)
            AlphaAnimation(0f, 1f)
        else
            AlphaAnimation(1f, 0f)

        alphaAnimation.duration = duration
        alphaAnimation.fillAfter = true
        v.startAnimation(alphaAnimation)
    }

    /**
     * Builds the profile image in code at the expanded image size for both width and height and
     * attaches HeaderProfileImageBehavior. The behavior receives the user image in the top layout
     * as its start placeholder and the toolbar image placeholder as its end placeholder.
     */
    private fun addProfileImageView() {
        profileImageView = CLMProfileImageView(context)
        val params = CoordinatorLayout.LayoutParams(
            resources.getDimension(R.dimen.default_expanded_image_size).toInt(),
            resources.getDimension(R.dimen.default_expanded_image_size).toInt()
        )
        val behavior = HeaderProfileImageBehavior().apply {
            startPlaceholder = findViewById<CLMProfileImageView>(R.id.screenHomeUserImage)
            endPlaceholder = findViewById<View>(R.id.screenHomeToolbarImagePlaceholder)
        }
        params.behavior = behavior
        profileImageView?.layoutParams = params
        // Elevation of 8 dp converted to pixels, so the image is drawn above the app bar content
        // it overlaps.
        profileImageView?.elevation =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                resources.displayMetrics
            )
        // Shows a default account picture until renderHeader sets initials or the avatar load
        // finishes.
        profileImageView?.profileImage?.setImageResource(R.drawable.img_account_picture_light)
        // The view with this id must be an TelmedexHomeScreen, or the typed lookup fails.
        findViewById<TelmedexHomeScreen>(R.id.screenHomeCoordinator).addView(profileImageView)
    }

    /**
     * Registers the seven row types of the main list. All offers, my offers and news share one
     * layout and are told apart only in onCreateView, which sets the label and nested item types
     * for each.
     */
    private fun initList() {
        findViewById<CLMListView>(R.id.screenHomeContent).setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_ALL_OFFERS, R.layout.view_home_offers_all_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_MY_OFFERS, R.layout.view_home_offers_all_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_NEWS, R.layout.view_home_offers_all_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_NEW_REWARDS, R.layout.view_home_rewards_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_LAST_TRANSACTIONS, R.layout.view_home_last_transactions),
                Architecture.CLMListView.ViewType(VIEW_TYPE_LOTTERY_ITEM, R.layout.view_home_lottery_item),
                Architecture.CLMListView.ViewType(VIEW_TYPE_SPECIAL_OFFER, R.layout.view_home_special_offer)
            )
        )

    }

    /**
     * Header first, then list: renderHeader stores isLogged, which sizes and maps the list rows.
     */
    override fun render(state: TelmedexHomeContract.TelmedexHomeViewState) {
        renderHeader(state)
        renderList(state)
    }

    /**
     * For signed-in users, fills the header only when the customer is a Realm object that is still
     * valid, so stale or detached data leaves the previous text in place. Guests get the guest
     * header, whose enrol and login buttons open the matching presenter dialogs.
     */
    private fun renderHeader(state: TelmedexHomeContract.TelmedexHomeViewState) {
        isLogged = state.isLogged
        if (isLogged) {
            showUserHeader()
            val customer = state.customerDetails
            // The is-check plus isValid guards against reading fields of a deleted or closed Realm
            // object; any other customer type skips the whole block.
            if (customer is RealmObject && customer.isValid) {
                val name = context.getString(
                    R.string.labels_home_label_name_placeholder,
                    customer.firstName,
                    customer.lastName
                )
                // When redemption is disabled the balance reads "0" whatever the state's total
                // points are.
                val pointsBalance =
                    if (customer.redemptionEnabled) state.totalPoints.toString() else "0"

                // Money value formatted with grouping and up to three decimals, with the
                // customer's currency appended or nothing when it is null. A blank result switches
                // the toolbar subtitle to its points-only form.
                val moneyText = ClmTextUtils.getNumberFormattedString(
                    value = state.moneyValue,
                    pattern = "###,###.###",
                    suffix = customer.currency.orEmpty()
                )

                findViewById<CLMLabel>(R.id.screenHomeToolbarTitle).text = name
                findViewById<CLMLabel>(R.id.screenHomeUserName).text = with(TelmedexTextUtils) {
                    context.getText(R.string.labels_home_label_welcome_name, name)
                }
                findViewById<CLMLabel>(R.id.screenHomeWelcome).text = context.getText(R.string.labels_home_label_welcome)
                findViewById<CLMLabel>(R.id.screenHomePointsBalance).text = context.getString(
                    R.string.more_menu_balance_format, pointsBalance
                )
                // The collapsed toolbar shows points and money in one line, while the expanded
                // header shows them in separate labels.
                findViewById<CLMLabel>(R.id.screenHomeToolbarSubtitle).text =
                    getToolbarSubtitle(pointsBalance, moneyText)
                findViewById<CLMLabel>(R.id.screenHomePointsValue).text = moneyText

                // With no tier in the state the status label keeps whatever text it had.
                state.tier?.let { findViewById<CLMLabel>(R.id.screenHomeStatus).text = it.name }

                // The card badge shows only when the customer's card needs activation.
                findViewById<CLMLabel>(R.id.screenHomeCardBadge).isVisible = customer.cardNeedsActivation

                findViewById<CLMTintableImageView>(R.id.screenHomeCard).setOnClickListener { presenter.showVirtualCards() }

                // If the inner profile image view is gone, initials are shown right away, before
                // the avatar load below has any result.
                if (profileImageView!!.findViewById<View>(com.talronor.clm.mobileapp.member.R.id.profileImageImageView).isGone) {
                    profileImageView?.setInitials(customer.getCustomerInitials())
                }
                profileImageView?.setOnClickListener {
                    presenter.toMyAccountDetails()
                }

                // Loads the avatar from a fixed relative link. The first callback switches to
                // initials, the second hides them; the timestamp and account id are passed along
                // with the request.
                profileImageView?.let { image ->
                    imageRenderer.renderAvatar(
                        image.profileImage,
                        AvatarLink("b2c/me/avatar"),
                        {
                            profileImageView!!.showInitialsView()
                            profileImageView!!.setInitials(customer.getCustomerInitials())
                        },
                        { profileImageView!!.hideInitialsView() },
                        customer.sendAvatarTimestamp,
                        customer.accountId
                    )
                }
            }

            // The tier colours the header only when it is a valid Realm tier. Its priority picks
            // both the gradient and the circle image, so the two always match.
            state.tier?.let { tier ->
                if (tier is com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier
                    && tier.isValid
                ) {
                    try {
                        // Priority 0 and 1 get their own drawables; any other value, for example
                        // 2, falls to the default pair.
                        val idx = tier.priority
                        val gradientBackground = getHeaderBackgroundGradient(idx)
                        findViewById<View>(R.id.screenHomeHeaderBackgroundGradient)
                            .setBackgroundResource(gradientBackground)
                        findViewById<CLMTintableImageView>(R.id.screenHomeHeaderBackground)
                            .setImageResource(getHeaderBackground(idx))
                    } catch (e: Exception) {
                    }
                }
            }

        } else {
            // Swaps the header to the guest layout. The click listeners are debounced, so a rapid
            // double tap opens one dialog.
            showGuestHeader()

            findViewById<CLMButton>(R.id.viewHomeGuestHeaderEnrollButton).setOnDebouncedClickListener {
                presenter.showEnrollDialog()
            }

            findViewById<CLMButton>(R.id.viewHomeGuestHeaderLoginButton).setOnDebouncedClickListener {
                presenter.showLoginDialog()
            }
        }
    }

    /**
     * Stores the prize-draw flag from the state without redrawing; the next render uses it for row
     * count and order.
     */
    override fun getPrizeDrawsEnabledParameter(state: TelmedexHomeContract.TelmedexHomeViewState) {
        setPrizeDrawVisibility(state)
    }

    private fun setPrizeDrawVisibility(state: TelmedexHomeContract.TelmedexHomeViewState) {
        // Only the exact lowercase string "true" enables prize draws; "True", "1" or null all give
        // false.
        prizeDrawsEnabled = state.prizeDrawsEnabled == "true"
    }

    /**
     * Picks between two string formats: points only when the money text is blank, otherwise points
     * and money together.
     */
    private fun getToolbarSubtitle(
        pointsBalance: String,
        moneyText: String
    ): String =
        if (moneyText.isBlank())
            context.getString(
                R.string.labels_home_label_points_withoutMoney_placeholder,
                pointsBalance
            )
        else
            context.getString(
                R.string.labels_home_label_points_placeholder,
                pointsBalance,
                moneyText
            )


    /**
     * Shows the signed-in header parts and hides the guest layout; showGuestHeader sets each of
     * the same five views to the opposite state.
     */
    private fun showUserHeader() {
        findViewById<ConstraintLayout>(R.id.screenHomeTopLayoutRoot).isVisible = true
        findViewById<ConstraintLayout>(R.id.screenGuestTopLayoutRoot).isVisible = false
        profileImageView?.isVisible = true
        findViewById<ConstraintLayout>(R.id.screenHomeCardLayout).isVisible = true
        findViewById<CLMTintableImageView>(R.id.screenHomeHeaderBackground).isVisible = true
    }


    /**
     * Maps tier priority to the header gradient drawable: 0 and 1 have dedicated ones, everything
     * else uses the default.
     */
    private fun getHeaderBackgroundGradient(idx: Int): Int = when (idx) {
        0 -> R.drawable.background_header_vip_menu_more
        1 -> R.drawable.background_header_star_menu_more
        else -> R.drawable.background_header_menu_more
    }

    /**
     * Same priority mapping as getHeaderBackgroundGradient, but for the circle image drawn over
     * the header.
     */
    private fun getHeaderBackground(idx: Int): Int = when (idx) {
        0 -> R.drawable.ic_home_header_circle_vip
        1 -> R.drawable.ic_home_header_circle_star
        else -> R.drawable.ic_home_header_circle
    }

    /**
     * Inverse of showUserHeader: the guest layout is shown and the profile image, card area and
     * header background are hidden.
     */
    private fun showGuestHeader() {
        findViewById<ConstraintLayout>(R.id.screenHomeTopLayoutRoot).isVisible = false
        findViewById<ConstraintLayout>(R.id.screenGuestTopLayoutRoot).isVisible = true
        profileImageView?.isVisible = false
        findViewById<ConstraintLayout>(R.id.screenHomeCardLayout).isVisible = false
        findViewById<CLMTintableImageView>(R.id.screenHomeHeaderBackground).isVisible = false
    }

    /**
     * Rebuilds the main list from the state. The renderable's size is fixed when this runs, while
     * getViewTypeForPos reads isLogged and prizeDrawsEnabled on each call, so those fields must
     * not change between a render and the list's binding.
     */
    private fun renderList(state: TelmedexHomeContract.TelmedexHomeViewState) {
        findViewById<CLMListView>(R.id.screenHomeContent).render(object : Architecture.CLMListView.Renderable {
            // The row count must match the positions mapped in getViewTypeForPos. Logged in with
            // prize draws gives 7 rows, or 6 with no "my offers". Logged in without prize draws
            // gives 6, or 5. Guests get 3 with prize draws, or 2 without.
            override val size: Int = when {
                isLogged && prizeDrawsEnabled ->
                    if (state.myOffersList.isNotEmpty()) 7 else 6
                isLogged && !prizeDrawsEnabled ->
                    if (state.myOffersList.isNotEmpty()) 6 else 5
                prizeDrawsEnabled -> 3
                else -> 2
            }

            // Runs when a row view is created, not for each bind. It sets up the nested list of
            // each row type (item types, orientation toggle and 8 dp spacing), leaving bindView to
            // supply the data.
            override fun onCreateView(view: View, viewType: Int) {
                when (viewType) {
                    // The three offer-like rows share one layout, so they find the same label and
                    // list ids and differ only in label text and allowed item types; only all
                    // offers accepts coupon items.
                    VIEW_TYPE_ALL_OFFERS -> {
                        view.findViewById<CLMLabel>(R.id.homeOffersAllLabel).text =
                            view.context.getString(R.string.labels_home_label_allOffers)

                        view.findViewById<CLMListView>(R.id.homeOffersAllList).setViewTypes(
                            listOf(
                                Architecture.CLMListView.ViewType(VIEW_TYPE_OFFER_ITEM, R.layout.view_home_offers_all_list_item),
                                Architecture.CLMListView.ViewType(VIEW_TYPE_COUPON_ITEM, R.layout.view_home_offers_all_list_item),
                                Architecture.CLMListView.ViewType(VIEW_TYPE_SEE_ALL_ITEM, R.layout.view_home_see_all_item)
                            )
                        )

                        // Spacing is 8 dp converted with the display density; at density 3.0 this
                        // is 24 px between items.
                        view.findViewById<CLMListView>(R.id.homeOffersAllList).toggleOrientantionMode()
                        view.findViewById<CLMListView>(R.id.homeOffersAllList).addItemDecorator(
                            SpacingItemDecoration(
                                SpacingItemDecoration.SpacingType.HORIZONTAL,
                                8 * view.findViewById<CLMListView>(R.id.homeOffersAllList).resources.displayMetrics.density
                            )
                        )
                    }
                    // My offers holds offers only, so no coupon type is registered;
                    // renderMyOffersList never asks for one.
                    VIEW_TYPE_MY_OFFERS -> {
                        view.findViewById<CLMLabel>(R.id.homeOffersAllLabel).text =
                            view.context.getString(R.string.labels_home_label_myOffers)

                        view.findViewById<CLMListView>(R.id.homeOffersAllList).setViewTypes(
                            listOf(
                                Architecture.CLMListView.ViewType(VIEW_TYPE_OFFER_ITEM, R.layout.view_home_offers_all_list_item),
                                Architecture.CLMListView.ViewType(VIEW_TYPE_SEE_ALL_ITEM, R.layout.view_home_see_all_item)
                            )
                        )

                        view.findViewById<CLMListView>(R.id.homeOffersAllList).toggleOrientantionMode()
                        view.findViewById<CLMListView>(R.id.homeOffersAllList).addItemDecorator(
                            SpacingItemDecoration(
                                SpacingItemDecoration.SpacingType.HORIZONTAL,
                                8 * view.findViewById<CLMListView>(R.id.homeOffersAllList).resources.displayMetrics.density
                            )
                        )
                    }
                    VIEW_TYPE_NEWS -> {
                        view.findViewById<CLMLabel>(R.id.homeOffersAllLabel).text =
                            view.context.getString(R.string.labels_home_label_news)

                        view.findViewById<CLMListView>(R.id.homeOffersAllList).setViewTypes(
                            listOf(
                                Architecture.CLMListView.ViewType(VIEW_TYPE_NEWS_ITEM, R.layout.view_home_news_list_item),
                                Architecture.CLMListView.ViewType(VIEW_TYPE_SEE_ALL_ITEM, R.layout.view_home_news_list_see_all_item)
                            )
                        )

                        view.findViewById<CLMListView>(R.id.homeOffersAllList).toggleOrientantionMode()
                        view.findViewById<CLMListView>(R.id.homeOffersAllList).addItemDecorator(
                            SpacingItemDecoration(
                                SpacingItemDecoration.SpacingType.HORIZONTAL,
                                8 * view.findViewById<CLMListView>(R.id.homeOffersAllList).resources.displayMetrics.density
                            )
                        )
                    }
                    // The rewards row uses its own layout and ids, with a reward item type and a
                    // reward-specific "see all" layout.
                    VIEW_TYPE_NEW_REWARDS -> {
                        view.findViewById<CLMLabel>(R.id.homeRewardsLabel).text =
                            view.context.getString(R.string.labels_home_label_newRewards)

                        view.findViewById<CLMListView>(R.id.homeRewardsList).setViewTypes(
                            listOf(
                                Architecture.CLMListView.ViewType(VIEW_TYPE_REWARD_ITEM, R.layout.view_home_reward_list_item),
                                Architecture.CLMListView.ViewType(VIEW_TYPE_SEE_ALL_ITEM, R.layout.view_home_reward_list_see_all_item)
                            )
                        )

                        view.findViewById<CLMListView>(R.id.homeRewardsList).toggleOrientantionMode()
                        view.findViewById<CLMListView>(R.id.homeRewardsList).addItemDecorator(
                            SpacingItemDecoration(
                                SpacingItemDecoration.SpacingType.HORIZONTAL,
                                8 * view.findViewById<CLMListView>(R.id.homeRewardsList).resources.displayMetrics.density
                            )
                        )
                    }
                    else -> super.onCreateView(view, viewType)
                }
            }

            // Binding goes by the type that getViewTypeForPos gives for the position. For
            // signed-in users every type not listed explicitly, which in practice is the special
            // offer, goes to renderSpecialOfferView.
            override fun bindView(view: View, position: Int) {
                if (isLogged) {
                    when (getViewTypeForPos(position)) {
                        VIEW_TYPE_ALL_OFFERS -> renderOffersList(view, state.offersList)
                        VIEW_TYPE_MY_OFFERS -> renderMyOffersList(view, state.myOffersList)
                        VIEW_TYPE_NEWS -> renderNewsList(view, state.newsList)
                        VIEW_TYPE_NEW_REWARDS -> renderRewardsListView(view, state.rewardsList)
                        VIEW_TYPE_LAST_TRANSACTIONS -> renderLastTransactionsView(view, state.lastTransactionsList)
                        VIEW_TYPE_LOTTERY_ITEM -> renderLotteryItem(view, state.lotteryItem)
                        else -> renderSpecialOfferView(view, state.specialOffer)
                    }
                } else {
                    // Guest rows can only be news, rewards or the lottery, so any type other than
                    // the first two is drawn as the lottery.
                    val type = getViewTypeForPos(position)

                    when (type) {
                        VIEW_TYPE_NEWS -> renderNewsList(view, state.newsList)
                        VIEW_TYPE_NEW_REWARDS -> renderRewardsListView(view, state.rewardsList)
                        else -> renderLotteryItem(view, state.lotteryItem)
                    }
                }
            }

            // Maps a row position to its type. When "my offers" is empty that row is left out and
            // every later row moves up one position; without prize draws the lottery row is not
            // produced. For a signed-in user with prize draws and no personal offers, position 2
            // is the special offer and position 5 the lottery.
            override fun getViewTypeForPos(position: Int): Int {
                return when {
                    isLogged && prizeDrawsEnabled -> {
                        if (state.myOffersList.isEmpty()) {
                            when (position) {
                                0 -> VIEW_TYPE_ALL_OFFERS // allOffers
                                1 -> VIEW_TYPE_NEWS // news
                                2 -> VIEW_TYPE_SPECIAL_OFFER // specialOffer
                                3 -> VIEW_TYPE_NEW_REWARDS // rewards
                                4 -> VIEW_TYPE_LAST_TRANSACTIONS // last transactions
                                else -> VIEW_TYPE_LOTTERY_ITEM //lottery
                            }
                        } else {
                            when (position) {
                                0 -> VIEW_TYPE_ALL_OFFERS // allOffers
                                1 -> VIEW_TYPE_MY_OFFERS // myOffers
                                2 -> VIEW_TYPE_NEWS // news
                                3 -> VIEW_TYPE_SPECIAL_OFFER // specialOffer
                                4 -> VIEW_TYPE_NEW_REWARDS // rewards
                                5 -> VIEW_TYPE_LAST_TRANSACTIONS // last transactions
                                else -> VIEW_TYPE_LOTTERY_ITEM //lottery
                            }
                        }
                    }
                    isLogged && !prizeDrawsEnabled -> {
                        if (state.myOffersList.isEmpty()) {
                            when (position) {
                                0 -> VIEW_TYPE_ALL_OFFERS // allOffers
                                1 -> VIEW_TYPE_NEWS // news
                                2 -> VIEW_TYPE_SPECIAL_OFFER // specialOffer
                                3 -> VIEW_TYPE_NEW_REWARDS // rewards
                                else -> VIEW_TYPE_LAST_TRANSACTIONS //last transactions
                            }
                        } else {
                            when (position) {
                                0 -> VIEW_TYPE_ALL_OFFERS // allOffers
                                1 -> VIEW_TYPE_MY_OFFERS // myOffers
                                2 -> VIEW_TYPE_NEWS // news
                                3 -> VIEW_TYPE_SPECIAL_OFFER // specialOffer
                                4 -> VIEW_TYPE_NEW_REWARDS // rewards
                                else -> VIEW_TYPE_LAST_TRANSACTIONS //last transactions
                            }
                        }
                    }
                    !isLogged && prizeDrawsEnabled -> {
                        when (position) {
                            0 -> VIEW_TYPE_NEWS // news
                            1 -> VIEW_TYPE_NEW_REWARDS // rewards
                            else -> VIEW_TYPE_LOTTERY_ITEM //lottery
                        }
                    }
                    else -> {
                        return if (position == 0) VIEW_TYPE_NEWS else VIEW_TYPE_NEW_REWARDS // news, rewards

                    }
                }
            }

            // Only lottery and special offer rows answer clicks here, passing their code, which is
            // null when the item is missing; other rows use the default handling.
            override fun onItemClick(item: View, position: Int) {
                val type = getViewTypeForPos(position)

                when (type) {
                    VIEW_TYPE_LOTTERY_ITEM -> presenter.onLotteryClicked(state.lotteryItem?.code)
                    VIEW_TYPE_SPECIAL_OFFER -> presenter.onSpecialOfferClicked(state.specialOffer?.code)
                    else -> super.onItemClick(item, position)
                }
            }
        })
    }


    /**
     * Draws all offers and coupons in one horizontal list with a trailing "see all" item. A list
     * of 3 gives 4 items with "see all" at position 3; an empty list gives only "see all".
     */
    private fun renderOffersList(
        view: View, offersList: List<TelmedexOfferDataContract.TelmedexCommonOfferSorting>
    ) {
        view.findViewById<CLMListView>(R.id.homeOffersAllList).offNestedScrollingOnRecycler()
        view.findViewById<CLMListView>(R.id.homeOffersAllList).render(object : Architecture.CLMListView.Renderable {
            // offers and coupons followed by the "see all" item
            override val size: Int
                get() = offersList.size + 1

            // The "see all" check comes first so that position offersList.size never indexes the
            // list; other items are typed by their runtime class, any non-offer being treated as a
            // coupon.
            override fun getViewTypeForPos(position: Int): Int = when {
                position == offersList.size -> VIEW_TYPE_SEE_ALL_ITEM
                offersList[position] is TelmedexOfferDataContract.TelmedexOffer -> VIEW_TYPE_OFFER_ITEM
                else -> VIEW_TYPE_COUPON_ITEM
            }

            override fun bindView(view: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    // The casts rely on getViewTypeForPos having checked the class of the same
                    // element; offers here are drawn with their country sticker allowed.
                    VIEW_TYPE_OFFER_ITEM -> renderOfferItem(view, offersList[position] as TelmedexOfferDataContract.TelmedexOffer, true)
                    VIEW_TYPE_COUPON_ITEM -> renderCouponItem(view, offersList[position] as TelmedexCouponDataContract.TelmedexCoupon)
                    else -> renderSeeAllButtonItem(
                        view,
                        view.context.getString(R.string.labels_home_label_seeAllOffers)
                    )
                }
            }
        })
    }

    /**
     * Fills one offer card: images, country sticker, active status, title and expiry date.
     * showSticker false hides the sticker after the country logic has run, so the flag overrides
     * any country. Coupon image, start date and issued label are always hidden for offers.
     */
    internal fun renderOfferItem(
        view: View,
        offer: TelmedexOfferDataContract.TelmedexOffer,
        showSticker: Boolean
    ) {
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.homeOffersAllItemImage), offer.smallImageId)
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.homeOffersAllItemPartnerImage), offer.partnerImageId)

        // Qatar shows a sticker with no padding, in Arabic or English by layout direction;
        // Emirates shows another sticker with 8 dp left and bottom padding; any other code hides
        // it.
        when (offer.countryCode) {
            COUNTRY_CODE_QATAR -> {
                view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).isVisible = true
                setStickerPadding(view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage), 0)

                if (view.context.isRtl()) {
                    view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).setImageResource(R.drawable.arabic_sticker)
                } else {
                    view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).setImageResource(R.drawable.english_sticker)
                }
            }
            COUNTRY_CODE_EMIRATES -> {
                view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).isVisible = true
                view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).setImageResource(R.drawable.dubai_sticker)
                setStickerPadding(view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage), 8)

            }
            else -> {
                view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).isVisible = false
            }
        }

        // The status label is shown only for accepted offers, always with the "active" text.
        view.findViewById<CLMLabel>(R.id.homeOffersAllItemStatus).apply {
            isVisible = offer.accepted
            text = view.context.getString(R.string.labels_home_label_active)
        }

        view.findViewById<CLMLabel>(R.id.homeOffersAllItemTitle).text = offer.name

        view.findViewById<CLMTintableImageView>(R.id.homeOffersAllItemCouponImage).isVisible = false

        view.findViewById<CLMLabel>(R.id.homeOffersAllItemStartDate).isVisible = false

        // An accepted Qatar or Emirates offer hides the status and issued label and leaves the
        // expiry label untouched; otherwise the expiry shows only when the offer has an end date.
        if ((offer.countryCode == COUNTRY_CODE_QATAR || offer.countryCode == COUNTRY_CODE_EMIRATES) && offer.accepted) {
            view.findViewById<ConstraintLayout>(R.id.homeOffersAllItemIssuedLabel).isVisible = false
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemStatus).isVisible = false
        } else if (offer.hasEndDate) {
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemExpirationDate).isVisible = true
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemExpirationDate).text =
                SpannableStringUtil.createDateValidUntilText(
                    dateFormatter.parseAndFormatDate(offer.endDateLong),
                    view.context,
                    styleResolver
                )
        } else {
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemExpirationDate).isVisible = false
        }

        // Applied last on purpose, so my-offers cards never show a sticker even for Qatar or
        // Emirates.
        if (!showSticker) view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).isVisible = false
        view.findViewById<ConstraintLayout>(R.id.homeOffersAllItemIssuedLabel).isVisible = false
    }

    /**
     * Formats a long date into the "valid until" string resource; used for lottery expiry, while
     * offers, coupons and rewards use the styled spannable helper.
     */
    private fun createDateText(date: Long): String =
        context.getString(
            R.string.labels_offersNews_label_validUntil,
            dateFormatter.parseAndFormatDate(date)
        )


    /**
     * Fills one coupon card in the same slots as an offer card: the coupon image is shown, the
     * status label hidden and the title taken from the coupon's type name. The expiry and start
     * dates each show only when the coupon has them.
     */
    internal fun renderCouponItem(
        view: View,
        coupon: TelmedexCouponDataContract.TelmedexCoupon,
    ) {
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.homeOffersAllItemImage), coupon.imageId)
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.homeOffersAllItemPartnerImage), coupon.partnerImageId)

        when (coupon.countryCode) {
            COUNTRY_CODE_QATAR -> {
                view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).isVisible = true
                setStickerPadding(view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage), 0)
                if (view.context.isRtl()) {
                    view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).setImageResource(R.drawable.arabic_sticker)
                } else {
                    view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).setImageResource(R.drawable.english_sticker)
                }
            }
            COUNTRY_CODE_EMIRATES -> {
                view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).isVisible = true
                view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).setImageResource(R.drawable.dubai_sticker)
                setStickerPadding(view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage), 8)
            }
            else -> {
                view.findViewById<CLMTintableImageView>(R.id.homeOfferStickerItemImage).isVisible = false
            }
        }

        // Coupons never show the active status label.
        view.findViewById<CLMLabel>(R.id.homeOffersAllItemStatus).isVisible = false
        view.findViewById<CLMLabel>(R.id.homeOffersAllItemTitle).text = coupon.typeName
        view.findViewById<CLMTintableImageView>(R.id.homeOffersAllItemCouponImage).isVisible = true

        if (coupon.hasExpiryDate) {
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemExpirationDate).isVisible = true
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemExpirationDate).text =
                SpannableStringUtil.createDateValidUntilText(
                    dateFormatter.parseAndFormatDate(coupon.expiryDateLong),
                    view.context,
                    styleResolver
                )
        } else {
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemExpirationDate).isVisible = false
        }

        // The start date label is used only by coupons; offer cards hide it.
        if (coupon.hasUsageStartDate) {
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemStartDate).isVisible = true
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemStartDate).text =
                SpannableStringUtil.createDateValidFromText(
                    dateFormatter.parseAndFormatDate(coupon.usageStartDateLong),
                    view.context,
                    styleResolver
                )
        } else {
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemStartDate).isVisible = false
        }

        // Qatar and Emirates coupons issued from a reward or a bonus offer never show the issued
        // label. Otherwise a reward wins over a bonus offer: a reward shows label and image, a
        // bonus offer only the label.
        if ((coupon.countryCode == COUNTRY_CODE_QATAR || coupon.countryCode == COUNTRY_CODE_EMIRATES)
            && (coupon.issuedDueToReward || coupon.issuedDueToBonusOffer)
        ) {
            view.findViewById<ConstraintLayout>(R.id.homeOffersAllItemIssuedLabel).isVisible = false
        } else if (coupon.issuedDueToReward) {
            view.findViewById<ConstraintLayout>(R.id.homeOffersAllItemIssuedLabel).isVisible = true
            view.findViewById<CLMTintableImageView>(R.id.homeOffersAllItemIssuedLabelImage).isVisible = true
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemIssuedLabelText).text =
                view.context.getString(R.string.labels_offersNews_reward_label)
        } else if (coupon.issuedDueToBonusOffer) {
            view.findViewById<ConstraintLayout>(R.id.homeOffersAllItemIssuedLabel).isVisible = true
            view.findViewById<CLMTintableImageView>(R.id.homeOffersAllItemIssuedLabelImage).isVisible = false
            view.findViewById<CLMLabel>(R.id.homeOffersAllItemIssuedLabelText).text =
                view.context.getString(R.string.labels_offersNews_bonusOffer_label)
        } else {
            view.findViewById<ConstraintLayout>(R.id.homeOffersAllItemIssuedLabel).isVisible = false
        }
    }

    /**
     * Sets the text of the "see all" item that ends the offer lists.
     */
    internal fun renderSeeAllButtonItem(view: View, buttonText: String) {
        view.findViewById<CLMLabel>(R.id.homeSeeAllItemButton).text = buttonText
    }

    /**
     * Like renderOffersList but for offers only, with stickers turned off and "see all" at
     * position offersList.size.
     */
    private fun renderMyOffersList(
        view: View, offersList: List<TelmedexOfferDataContract.TelmedexOffer>
    ) {
        view.findViewById<CLMListView>(R.id.homeOffersAllList).offNestedScrollingOnRecycler()
        view.findViewById<CLMListView>(R.id.homeOffersAllList).render(object : Architecture.CLMListView.Renderable {
            // offers followed by the "see all" item
            override val size: Int
                get() = offersList.size + 1

            override fun getViewTypeForPos(position: Int): Int =
                if (position == offersList.size) VIEW_TYPE_SEE_ALL_ITEM else VIEW_TYPE_OFFER_ITEM

            override fun bindView(view: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    // The false flag hides the country sticker on every personal offer.
                    VIEW_TYPE_OFFER_ITEM -> renderOfferItem(view, offersList[position], false)
                    else -> renderSeeAllButtonItem(
                        view,
                        view.context.getString(R.string.labels_home_label_seeAllOffers)
                    )
                }
            }
        })
    }

    /**
     * Fills the news row's nested list, ending in its own "see all news" item; an empty list gives
     * only that item.
     */
    private fun renderNewsList(
        view: View, newsList: List<TelmedexOfferDataContract.TelmedexOffer>
    ) {
        view.findViewById<CLMListView>(R.id.homeOffersAllList).offNestedScrollingOnRecycler()
        view.findViewById<CLMListView>(R.id.homeOffersAllList).render(object : Architecture.CLMListView.Renderable {
            // news followed by the "see all" item
            override val size: Int
                get() = newsList.size + 1

            override fun getViewTypeForPos(position: Int): Int =
                if (position == newsList.size) VIEW_TYPE_SEE_ALL_ITEM else VIEW_TYPE_NEWS_ITEM

            override fun bindView(view: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_NEWS_ITEM -> renderNewsItem(view, newsList[position])
                    else -> renderSeeAllNewsButtonItem(
                        view,
                        view.context.getString(R.string.labels_home_label_seeAllNews)
                    )
                }
            }
        })
    }

    /**
     * A news card shows only the small image, the partner image and the title; dates and stickers
     * are not used.
     */
    internal fun renderNewsItem(view: View, offer: TelmedexOfferDataContract.TelmedexOffer) {

        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.homeNewsItemImage), offer.smallImageId)
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.homeNewsItemPartnerImage), offer.partnerImageId)
        view.findViewById<CLMLabel>(R.id.homeNewsItemTitle).text = offer.name
    }

    internal fun renderSeeAllNewsButtonItem(view: View, buttonText: String) {
        view.findViewById<CLMLabel>(R.id.homeNewsSeeAllItemButton).text = buttonText
    }

    /**
     * Fills the fixed block of three transaction slots in the last-transactions row, or its empty
     * state. Filled slots are taken from the bottom, so fewer transactions leave the top slots
     * hidden.
     */
    private fun renderLastTransactionsView(
        view: View,
        lastTransactionsList: List<TelmedexTransactionDataContract.TelmedexTransaction>
    ) {
        // The "see all" click is set on every bind, for empty lists too.
        view.findViewById<CLMLabel>(R.id.homeLastTransactionsSeeAllButton).setOnDebouncedClickListener {
            presenter.onSeeAllTransactionsClicked()
        }

        // Empty list: every slot and separator is hidden and only the empty-state image and label
        // are shown.
        if (lastTransactionsList.isEmpty()) {
            view.findViewById<View>(R.id.homeLastTransactionsSeparator1).isVisible = false
            view.findViewById<View>(R.id.homeLastTransactionsItem1).isVisible = false
            view.findViewById<View>(R.id.homeLastTransactionsSeparator2).isVisible = false
            view.findViewById<View>(R.id.homeLastTransactionsItem2).isVisible = false
            view.findViewById<View>(R.id.homeLastTransactionsSeparator3).isVisible = false
            view.findViewById<View>(R.id.homeLastTransactionsItem3).isVisible = false
            view.findViewById<View>(R.id.homeLastTransactionsSeparator4).isVisible = false
            view.findViewById<CLMTintableImageView>(R.id.homeLastTransactionsEmptyStateImage).isVisible = true
            view.findViewById<CLMLabel>(R.id.homeLastTransactionsEmptyStateLabel).isVisible = true

        } else {
            view.findViewById<CLMTintableImageView>(R.id.homeLastTransactionsEmptyStateImage).isVisible = false
            view.findViewById<CLMLabel>(R.id.homeLastTransactionsEmptyStateLabel).isVisible = false

            // Chooses the slots by count, filling from the bottom slot upward.
            when (lastTransactionsList.size) {
                // Two transactions use slots 2 and 3, slot 1 and its separator being hidden; the
                // first transaction goes in slot 2.
                2 -> {
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator1).isVisible = false
                    view.findViewById<View>(R.id.homeLastTransactionsItem1).isVisible = false
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator2).isVisible = true
                    renderFirstTransactionItem(view.findViewById(R.id.homeLastTransactionsItem2), lastTransactionsList[0])
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator3).isVisible = true
                    renderSecondTransactionItem(view.findViewById(R.id.homeLastTransactionsItem3), lastTransactionsList[1])
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator4).isVisible = true
                }
                // Three transactions fill all three slots in list order, with all four separators
                // shown.
                3 -> {
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator1).isVisible = true
                    renderFirstTransactionItem(view.findViewById(R.id.homeLastTransactionsItem1), lastTransactionsList[0])
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator2).isVisible = true
                    renderSecondTransactionItem(view.findViewById(R.id.homeLastTransactionsItem2), lastTransactionsList[1])
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator3).isVisible = true
                    renderThirdTransactionItem(view.findViewById(R.id.homeLastTransactionsItem3), lastTransactionsList[2])
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator4).isVisible = true
                }
                else -> {
                    // Any other non-empty count, such as one, shows only the first transaction in
                    // the bottom slot, hiding slots 1 and 2.
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator1).isVisible = false
                    view.findViewById<View>(R.id.homeLastTransactionsItem1).isVisible = false
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator2).isVisible = false
                    view.findViewById<View>(R.id.homeLastTransactionsItem2).isVisible = false
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator3).isVisible = true
                    renderFirstTransactionItem(view.findViewById(R.id.homeLastTransactionsItem3), lastTransactionsList[0])
                    view.findViewById<View>(R.id.homeLastTransactionsSeparator4).isVisible = true
                }
            }
        }
    }

    /**
     * Same as renderTransactionItem; the first, second and third variants all share it.
     */
    private fun renderFirstTransactionItem(view: View, transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        renderTransactionItem(view, transaction)
    }

    /**
     * Makes the slot visible and fills icon, date, type, points, redeemed points and description
     * lines. Slots are hidden only in renderLastTransactionsView, so visibility here undoes an
     * earlier hide.
     */
    private fun renderTransactionItem(view: View, transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        view.isVisible = true

        // Each click goes through navigateToTransactionDetails, which does nothing when the
        // transaction has no details.
        view.setOnDebouncedClickListener { navigateToTransactionDetails(transaction) }

        renderTransactionImage(view.findViewById<CLMTintableImageView>(R.id.homeTransactionItemImage), transaction.type)

        view.findViewById<CLMLabel>(R.id.homeTransactionItemDate).text = TelmedexDateUtils.createDateFromString(transaction.date)
        view.findViewById<CLMLabel>(R.id.homeTransactionItemType).text = transaction.typeName

        // Points are coloured by value and shown with a spaced sign, such as "+ 25" or "- 40".
        view.findViewById<CLMLabel>(R.id.homeTransactionItemPointsValue).apply {
            setTextColor(context.getColorForValue(transaction.points))
            text = getValueWithSign(transaction.points)
        }

        // Redeemed points are shown only when negative; zero or positive values hide the label,
        // though its text is still set.
        view.findViewById<CLMLabel>(R.id.homeTransactionItemRedeemPointsValue).apply {
            if (transaction.redeemedPoints < 0) {
                isVisible = true
                setTextColor(context.getColorForValue(transaction.redeemedPoints))
            } else {
                isVisible = false
            }
            text = transaction.redeemedPoints.toString()
        }

        // An empty first line hides both its label and icon; otherwise the label style and icon
        // visibility come from the transaction utilities.
        if (transaction.descriptionLine1.isNotEmpty()) {
            view.findViewById<CLMLabel>(R.id.descriptionLine1Value).apply {
                isVisible = true
                setStyle(TelmedexTransactionUtils.getDescriptionFirstLineStyle(transaction))
                text = transaction.descriptionLine1
            }

            // Visibility is assigned directly from the utilities, so it may be VISIBLE, INVISIBLE
            // or GONE.
            view.findViewById<CLMTintableImageView>(R.id.descriptionLine1Image).visibility =
                TelmedexTransactionUtils.getDescriptionFirstLineImageVisibility(transaction)

        } else {
            view.findViewById<CLMLabel>(R.id.descriptionLine1Value).isVisible = false
            view.findViewById<CLMTintableImageView>(R.id.descriptionLine1Image).isVisible = false

        }

        // The second line is cut to LOCATION_NAME_MAX_LENGTH characters and kept to one line; a
        // 520-character text shows its first 500.
        if (transaction.descriptionLine2.isNotEmpty()) {
            view.findViewById<CLMLabel>(R.id.descriptionLine2Value).apply {
                isVisible = true
                // At exactly the limit the substring equals the whole text, so >= and > give the
                // same result.
                text = if (transaction.descriptionLine2.length >= LOCATION_NAME_MAX_LENGTH)
                    transaction.descriptionLine2.substring(0, LOCATION_NAME_MAX_LENGTH)
                else
                    transaction.descriptionLine2
                maxLines = 1
            }
            view.findViewById<CLMTintableImageView>(R.id.descriptionLine2Image).visibility =
                TelmedexTransactionUtils.getDescriptionSecondLineImageVisibility(transaction)
        } else {
            view.findViewById<CLMLabel>(R.id.descriptionLine2Value).isVisible = false
            view.findViewById<CLMTintableImageView>(R.id.descriptionLine2Image).isVisible = false
        }

        // The arrow shows only when details can be opened, matching the check in the click
        // handler.
        if (TelmedexTransactionUtils.isDetailsAvailable(transaction)) {
            view.findViewById<CLMTintableImageView>(R.id.homeTransactionIconArrow).isVisible = true
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without details
            // line up.
            view.findViewById<CLMTintableImageView>(R.id.homeTransactionIconArrow).isInvisible = true
        }
    }

    /**
     * Opens details only when the utilities report them as available, so tapping a row without
     * details does nothing.
     */
    private fun navigateToTransactionDetails(transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        if (TelmedexTransactionUtils.isDetailsAvailable(transaction)) {
            presenter.toTransactionDetails(transaction.transactionId)
        }
    }

    /**
     * Chooses the icon by the first transaction type constant whose list contains the raw type
     * string; with no match the small rounded placeholder is used.
     */
    private fun renderTransactionImage(imageView: CLMTintableImageView, type: String) {
        val transactionType = TelmedexTransactionsContract.TelmedexTransactionType.values()
            .firstOrNull { type in it.typesList }
        val drawableId = transactionType?.drawableId ?: R.drawable.placeholder_rounded_small
        imageRenderer.render(imageView, "0", drawableId)
    }

    private fun renderSecondTransactionItem(view: View, transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        renderTransactionItem(view, transaction)
    }

    private fun renderThirdTransactionItem(view: View, transaction: TelmedexTransactionDataContract.TelmedexTransaction) {
        renderTransactionItem(view, transaction)
    }

    /**
     * Draws the rewards row as a nested list ending in a "see all" item at position
     * rewardsList.size; this row does not call offNestedScrollingOnRecycler like the offer and
     * news rows do.
     */
    private fun renderRewardsListView(
        view: View,
        rewardsList: List<TelmedexRewardDataContract.TelmedexReward>
    ) {
        view.findViewById<CLMListView>(R.id.homeRewardsList).render(object : Architecture.CLMListView.Renderable {
            // rewards followed by the "see all" item
            override val size: Int
                get() = rewardsList.size + 1

            override fun getViewTypeForPos(position: Int): Int =
                if (position == rewardsList.size) VIEW_TYPE_SEE_ALL_ITEM else VIEW_TYPE_REWARD_ITEM

            override fun bindView(view: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_REWARD_ITEM -> renderRewardItem(view, rewardsList[position])
                    else -> renderRewardsSeeAllButtonItem(view)
                }
            }
        })
    }

    /**
     * Fills one reward card: main and partner images, expiry, title, Emirates sticker and the
     * price taken from the first price plan.
     */
    internal fun renderRewardItem(view: View, reward: TelmedexRewardDataContract.TelmedexReward) {
        // The main image is the first image whose type is "S"; with none, or a null image list, a
        // null id is passed to the renderer.
        imageRenderer.render(
            view.findViewById<CLMTintableImageView>(R.id.homeRewardItemImage), reward.images?.find {
                it.type == "S"
            }?.imageId
        )
        // A partner image id of zero or less is sent as null, so only positive ids are rendered.
        imageRenderer.render(
            view.findViewById<CLMTintableImageView>(R.id.homeRewardItemPartnerImage),
            if (reward.partnerImageId > 0) reward.partnerImageId.toString() else null
        )

        // With no end date the expiry label text is set to null and shows nothing.
        view.findViewById<CLMLabel>(R.id.homeRewardItemExpirationDate).text = if (reward.endDate != null) {
            SpannableStringUtil.createDateValidUntilText(
                dateFormatter.parseAndFormatDate(reward.endDateLong),
                view.context,
                styleResolver
            )
        } else null

        view.findViewById<CLMLabel>(R.id.homeRewardItemTitle).text = reward.name

        // Rewards show a sticker only for Emirates, with 8 dp left and bottom padding; Qatar has
        // no reward sticker.
        if (reward.countryCode == COUNTRY_CODE_EMIRATES) {
            view.findViewById<CLMTintableImageView>(R.id.homeRewardStickerItemImage).isVisible = true
            view.findViewById<CLMTintableImageView>(R.id.homeRewardStickerItemImage).setImageResource(R.drawable.dubai_sticker)
            setStickerPadding(view.findViewById<CLMTintableImageView>(R.id.homeRewardStickerItemImage), 8)
        } else {
            view.findViewById<CLMTintableImageView>(R.id.homeRewardStickerItemImage).isVisible = false
        }

        // Only the first price plan is shown; with no price plans the price label is left as it
        // is.
        if (reward.pricePlans.isNotEmpty() == true) {
            val pricePlan = reward.pricePlans[0]
            // An empty point type falls back to the common points sign string as the suffix.
            var rawType = if (pricePlan.pointType.isEmpty()) {
                view.context.getString(R.string.labels_core_common_pointsSign)
            } else pricePlan.pointType
            val type =
                ClmTextUtils.getNumberFormattedString(pricePlan.points, suffix = rawType)
            // A money amount of exactly 0.0 gives a points-only price; any other amount adds the
            // formatted money with its currency symbol.
            if (pricePlan.money != 0.0) {
                val currency =
                    ClmTextUtils.getNumberFormattedString(pricePlan.money, suffix = pricePlan.currencySymbol)
                view.findViewById<CLMLabel>(R.id.homeRewardItemPrice).text = TelmedexRedemptionUtil.renderPriceText(
                    type,
                    currency,
                    styleResolver,
                    view.context
                )
            } else {
                view.findViewById<CLMLabel>(R.id.homeRewardItemPrice).text =
                    TelmedexRedemptionUtil.renderPriceText(type, "", styleResolver, view.context)
            }
        }
    }

    /**
     * Sets the "see all rewards" text from this view's context.
     */
    internal fun renderRewardsSeeAllButtonItem(view: View) {
        view.findViewById<CLMLabel>(R.id.homeRewardSeeAllItemButton).text =
            context.getString(R.string.labels_home_label_seeAllRewards)
    }

    /**
     * Draws the lottery only for a valid Realm lottery. A null, non-Realm or invalid lottery, or
     * any exception while binding, collapses the row to zero height.
     */
    private fun renderLotteryItem(
        view: View,
        optionalLottery: com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery?
    ) {
        // The row stays in the list count, so collapsing it by height is what keeps a missing
        // lottery from taking space.
        when (val lottery = optionalLottery) {
            is com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery
            -> {
                if (lottery.isValid) {
                    try {
                        imageRenderer.render(
                            view.findViewById<CLMTintableImageView>(R.id.homeLotteryItemImage),
                            lottery.smallImageId
                        )
                        // The partner image root is hidden on every lottery card.
                        view.findViewById<CardView>(R.id.homeLotteryItemPartnerImageRoot).isVisible = false
                        view.findViewById<CLMLabel>(R.id.homeLotteryItemTitle).text = lottery.name
                        view.findViewById<CLMLabel>(R.id.homeLotteryItemExpirationDate).text = createDateText(lottery.endDateLong)
                    } catch (e: Exception) {
                        hideView(view)
                    }
                } else {
                    hideView(view)
                }

            }
            else -> hideView(view)
        }
    }

    /**
     * Collapses a row by setting its height to 0 in its layout params; the view stays attached and
     * keeps its position in the list.
     */
    private fun hideView(view: View) {
        val layoutParams = view.layoutParams
        layoutParams.height = 0
        view.layoutParams = layoutParams
    }

    /**
     * Draws the special offer only when it is a valid Realm object; a non-Realm value or null
     * falls to the outer else and collapses the row.
     */
    private fun renderSpecialOfferView(
        view: View,
        specialOffer: TelmedexOfferDataContract.TelmedexOffer?
    ) {
        // The is RealmObject branch never holds null, since a type check fails on null.
        when (val lottery = specialOffer) {
            is RealmObject -> {
                when (specialOffer) {
                    null -> hideView(view)
                    else -> {
                        if (lottery.isValid) {
                            view.findViewById<CLMLabel>(R.id.viewHomeSpecialOfferTitle).text = specialOffer.name
                            view.findViewById<CLMLabel>(R.id.viewHomeSpecialOfferContent).text = specialOffer.description
                            imageRenderer.render(
                                view.findViewById<CLMTintableImageView>(R.id.viewHomeSpecialOfferImage), specialOffer.smallImageId,
                                R.drawable.placeholder
                            )
                        } else {
                            hideView(view)
                        }
                    }
                }
            }
            else -> hideView(view)
        }
    }


    /**
     * Turns the app-bar offset into a scroll fraction and passes it to both fade handlers, the top
     * layout first and then the toolbar title.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val maxScroll = appBarLayout.totalScrollRange
        // The offset is zero or negative while collapsing, so its absolute value over the range
        // gives 0 at fully expanded and 1 at fully collapsed; an offset of -300 on a 600 px range
        // gives 0.5.
        val percentage = abs(verticalOffset).toFloat() / maxScroll.toFloat()

        // Exact float comparisons: only the two end positions change the expanded flag.
        if (percentage == 1f) expanded = false
        else if (percentage == 0.0f) expanded = true

        handleProgressOnTopLayout(percentage)
        handleProgressOnToolbar(percentage)
    }

    /**
     * Fades the top layout out once the fraction reaches 0.3 and back in below it. The visibility
     * flag makes each crossing start one animation, not one per callback.
     */
    private fun handleProgressOnTopLayout(percentage: Float) {
        if (percentage >= PERCENTAGE_TO_HIDE_TOP_CONTAINER) {
            if (isTopContainerVisible) {
                startAlphaAnimation(
                    findViewById<ConstraintLayout>(R.id.screenHomeTopLayout),
                    ALPHA_ANIMATIONS_DURATION,
                    View.INVISIBLE
                )
                isTopContainerVisible = false
            }
        } else {
            if (!isTopContainerVisible) {
                startAlphaAnimation(
                    findViewById<ConstraintLayout>(R.id.screenHomeTopLayout),
                    ALPHA_ANIMATIONS_DURATION,
                    View.VISIBLE
                )
                isTopContainerVisible = true
            }
        }
    }

    /**
     * Fades the toolbar title in at a fraction of 0.9 or more and out below it. Together with the
     * top-layout threshold, between 0.3 and 0.9 neither the top layout nor the title is shown.
     */
    private fun handleProgressOnToolbar(percentage: Float) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!isToolbarTitleVisible) {
                startAlphaAnimation(
                    findViewById<LinearLayout>(R.id.screenHomeToolbarTextLayout),
                    ALPHA_ANIMATIONS_DURATION,
                    View.VISIBLE
                )
                isToolbarTitleVisible = true
            }
        } else {
            if (isToolbarTitleVisible) {
                startAlphaAnimation(
                    findViewById<LinearLayout>(R.id.screenHomeToolbarTextLayout),
                    ALPHA_ANIMATIONS_DURATION,
                    View.INVISIBLE
                )
                isToolbarTitleVisible = false
            }
        }
    }

    /**
     * Builds signed text with a space after the sign: 25 gives "+ 25", -40 gives "- 40", and 0
     * gives "0" with no sign.
     */
    private fun getValueWithSign(value: Long) =
        if (value > 0) "+ $value" else if (value == 0L) "$value" else "- ${abs(
            value
        )}"


    /**
     * Applies the dp value as left and bottom padding only; top and right stay 0.
     */
    private fun setStickerPadding(stickerView: View, padding: Int) {
        stickerView.setPadding(getPixels(padding), 0, 0, getPixels(padding))
    }


    /**
     * Converts dp to whole pixels using the display density.
     */
    private fun getPixels(sizeInDp: Int): Int {
        val scale: Float = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 8 dp at density 2.625 is 21.0,
        // plus 0.5 gives 21.5, which truncates to 21.
        return (sizeInDp * scale + 0.5f).toInt()
    }
}
