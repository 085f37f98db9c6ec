/*
 * A CoordinatorLayout view that draws the "more" menu screen. For a logged-in customer it shows a
 * header with avatar, name, points, money value, tier styling, tier progress and expandable
 * pending and expiring points lists, above a filtered menu list. For a guest it shows a
 * login/register header and the guest menu list. inject must run before init or render, because
 * presenter and imageRenderer are lateinit and set only there; init resolves the menu and
 * analytics and configures the lists. render picks the branch from state.isLogged, while
 * getPrizeDrawsEnabledParameter only updates a flag that the next logged-in render reads.
 */
package com.talronor.clm.mobile.telmedex.more.presentation

import android.content.Context
import android.graphics.Matrix
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.balance.domain.model.TelmedexExpirationPointsDomainModel
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.util.NoConnectionAlert
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.SpannableStringUtil
import com.talronor.clm.mobile.telmedex.util.getCustomerInitials
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobile.telmedex.util.extension.createArrowAnimation
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.MenuParameter
import com.talronor.clm.mobileapp.core.data.model.getAmount
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.AvatarLink
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexMoreScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), TelmedexMoreContract.TelmedexMoreView,
    Architecture.CLMCallback {

    companion object {
        /**
         * Navigation point tied to the screen_menu_more layout, which must contain every id this
         * view looks up.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_menu_more)
        /**
         * Position removed from the logged-in menu when prize draws are off; prepareList needs the
         * menu array to have more than five entries, or removeAt throws IndexOutOfBoundsException.
         */
        const val PRIZE_DRAW_MENU_ELEMENT_INDEX = 5
    }

    /**
     * Assigned in inject; reading it earlier throws UninitializedPropertyAccessException, and
     * click listeners and renderCustomerHeader all call into it.
     */
    override lateinit var presenter: TelmedexMoreContract.TelmedexMorePresenter
    /**
     * Set in init from the router's bottom menu; both list renderers read their menu positions
     * from it.
     */
    private lateinit var menu: MenuContract.ClmMenu
    private lateinit var analytics: ClmAnalytics
    private lateinit var imageRenderer: ImageRenderer
    /**
     * Whether the pending and expiring points sections are open; only the header button listener
     * flips it, and render never resets it, so the value carries across re-renders.
     */
    private var isExpanded = false
    private var isLogged = false
    /**
     * Starts false, so the prize draw entry is dropped unless getPrizeDrawsEnabledParameter ran
     * before the logged-in list is rendered.
     */
    private var prizeDrawsEnabled = false

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with this view and the hosting fragment as a pair argument,
        // which ties it to this screen instance.
        injector(context).with(Pair<TelmedexMoreContract.TelmedexMoreView, Fragment>(this, fragment))
            .instance<TelmedexMoreContract.TelmedexMorePresenter>()
            .also { presenter = it }
        // The image renderer is resolved per fragment and is later used to load the avatar.
        injector(context).with<Fragment>(fragment).instance<ImageRenderer>()
            .also { imageRenderer = it }
    }

    override fun init() {
        super.init()
        // The router supplies the bottom menu, whose more-menu position arrays feed both list
        // renderers.
        menu = injector(context).instance<Architecture.Router>().getBottomMenu()
        analytics =
            injector(context).instance<ClmAnalytics>("google")
        // Shows the bottom navigation and marks tab index 4 as active while this screen is up.
        injector(context).instance<MenuContract.View>().apply {
            show()
            setActive(4)
        }
        // Runs last, after the menu and analytics are set; it only configures list views and does
        // not render data.
        initLists()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Analytics is resolved again on every start, then the MENU_MORE pair supplies the two
        // logView arguments.
        analytics =
            injector(context).instance<ClmAnalytics>("google")
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.MENU_MORE.first,
            TelmedexGoogleAnalyticsClassName.MENU_MORE.second
        )
    }

    private fun initLists() {
        findViewById<CLMListView>(R.id.menuMoreComponentsList).apply {
            // Registers the two row layouts; getViewTypeForPos in both renderables returns one of
            // these codes, and any other code throws in bindView.
            setViewTypes(
                listOf(
                    Architecture.CLMListView.ViewType(
                        MenuContract.VIEW_TYPE_NORMAL,
                        R.layout.item_more_menu
                    ),
                    Architecture.CLMListView.ViewType(
                        MenuContract.VIEW_TYPE_SMALL,
                        R.layout.item_more_menu_small
                    )
                )
            )
        }
        // Adds a vertical divider between menu rows; the custom drawable replaces the default only
        // when getDrawable returns non-null.
        DividerItemDecoration(
            findViewById<CLMListView>(
                R.id.menuMoreComponentsList
            ).context, DividerItemDecoration.VERTICAL
        ).also {
            ContextCompat.getDrawable(
                findViewById<CLMListView>(R.id.menuMoreComponentsList).context,
                R.drawable.divider_horizontal
            )?.let { drawable -> it.setDrawable(drawable) }
            findViewById<CLMListView>(R.id.menuMoreComponentsList).addItemDecoration(it)
        }
        //points view lists
        findViewById<View>(R.id.menuMoreHeader)
            .findViewById<View>(R.id.screenMenuMoreHeaderPendingPointsRoot)
            .findViewById<CLMListView>(R.id.headerPointsList).apply {
                // Both points lists share the id headerPointsList, so each lookup is scoped to its
                // own root to reach the right instance.
                setLayout(R.layout.item_header_point_list_item)
                // Spacing is 12 dp converted to pixels; with a density of 3.0 the gap is 36 px.
                addItemDecorator(
                    SpacingItemDecoration(
                        SpacingItemDecoration.SpacingType.VERTICAL,
                        12f * resources.displayMetrics.density
                    )
                )
            }
        // Same setup for the expiring points list inside its own root.
        findViewById<View>(R.id.menuMoreHeader)
            .findViewById<View>(R.id.screenMenuMoreHeaderExpiringPointsRoot)
            .findViewById<CLMListView>(R.id.headerPointsList).apply {
                setLayout(R.layout.item_header_point_list_item)
                addItemDecorator(
                    SpacingItemDecoration(
                        SpacingItemDecoration.SpacingType.VERTICAL,
                        12f * resources.displayMetrics.density
                    )
                )
            }

    }

    /**
     * Stores the login flag and shows exactly one of the two headers, then fills that header and
     * the matching menu list.
     */
    override fun render(state: TelmedexMoreContract.TelmedexMoreViewState) {
        isLogged = state.isLogged
        if (isLogged) {
            findViewById<View>(R.id.menuMoreHeader).visibility = View.VISIBLE
            findViewById<View>(R.id.menuMoreGuestHeader).visibility = View.GONE
            renderCustomerHeader(findViewById<View>(R.id.menuMoreHeader), state)
            renderListElements(state.menuParameters)
        } else {
            findViewById<View>(R.id.menuMoreHeader).visibility = View.GONE
            findViewById<View>(R.id.menuMoreGuestHeader).visibility = View.VISIBLE
            renderGuestHeader(findViewById<View>(R.id.menuMoreGuestHeader))
            renderListElementsGuest()
        }
    }

    /**
     * Only records the flag; nothing is redrawn here, so the change shows on the next logged-in
     * render.
     */
    override fun getPrizeDrawsEnabledParameter(state: TelmedexMoreContract.TelmedexMoreViewState) {
        setPrizeDrawVisibility(state)
    }

    private fun setPrizeDrawVisibility(state: TelmedexMoreContract.TelmedexMoreViewState) {
        // Only the exact string "true" enables prize draws; "TRUE", an empty string or any other
        // value turns them off.
        prizeDrawsEnabled = state.prizeDrawsEnabled == "true"
    }

    /**
     * In right-to-left layouts it shifts the header image by screen width minus the drawable's
     * intrinsic width plus one density unit. With a width of 1080 px, a drawable of 900 px and a
     * density of 3.0, the x offset is 183 px. The image is looked up from this screen, not from
     * the header argument.
     */
    private fun adjustRtlHeaderBackground(header: View) {
        if (header.context.isRtl()) {
            val image = findViewById<CLMTintableImageView>(R.id.header_background)
            val matrix = Matrix()
            matrix.setTranslate(
                resources.displayMetrics.widthPixels.toFloat() -
                        image.drawable.intrinsicWidth +
                        resources.displayMetrics.density,
                0f
            )
            image.imageMatrix = matrix
        }
    }

    /**
     * Maps tier priority to the gradient: 0 gives the VIP drawable, 1 the star drawable, and any
     * other value the default one.
     */
    private fun getTierBackground(priority: Int): Int {
        return if (priority == 0) {
            R.drawable.background_header_vip_menu_more
        } else if (priority == 1) {
            R.drawable.background_header_star_menu_more
        } else {
            R.drawable.background_header_menu_more
        }
    }

    /**
     * Uses the same priority mapping as getTierBackground, with a separate drawable for each of
     * the three cases in left-to-right and right-to-left layouts.
     */
    private fun getTierHeaderBackground(priority: Int, isRtl: Boolean): Int {
        return if (priority == 0) {
            //VIP
            if (isRtl)
                R.drawable.il_more_menu_header_vip_rtl
            else
                R.drawable.il_menu_more_header_vip
        } else if (priority == 1) {
            //STAR
            if (isRtl)
                R.drawable.il_more_menu_header_star_rtl
            else
                R.drawable.il_more_menu_header_star
        } else {
            if (isRtl)
                R.drawable.il_more_menu_header_rtl
            else
                R.drawable.il_more_menu_header
        }
    }

    /**
     * Makes the section visible, labels it as pending or expiring, and shows the total of all
     * entries. With points 100 and 250 the value reads "350" in the points placeholder. Each row
     * then shows its formatted date and its own points; the country code and the format argument 1
     * go to the date formatter.
     */
    internal fun renderPointsView(
        view: View,
        balancesList: List<TelmedexExpirationPointsDomainModel>,
        isPendingPoints: Boolean = false,
        customerCountryCode: String = ""
    ) {
        view.visibility = View.VISIBLE

        view.findViewById<CLMLabel>(R.id.headerPointsLabel).text = if (isPendingPoints) {
            view.context.getString(
                R.string.labels_cma_menu_more_label_pendingPoints
            )
        } else {
            view.context.getString(
                R.string.labels_cma_menu_more_label_expirationPoints
            )
        }
        // Points are summed as Long, so the total does not wrap even when it passes the Int range.
        view.findViewById<CLMLabel>(R.id.headerPointsLabelValue).text =
            view.context.getString(
                R.string.labels_cma_menu_more_label_points_placeholder,
                balancesList.sumOf { it.point.toLong() }.toString()
            )

        view.findViewById<CLMListView>(R.id.headerPointsList).render(
            object : Architecture.CLMListView.Renderable {
                // The size comes from the captured list, so it matches the positions bindView
                // indexes.
                override val size: Int get() = balancesList.size

                override fun bindView(itemView: View, position: Int) {
                    itemView.findViewById<CLMLabel>(R.id.itemPointName).text = if (isPendingPoints) {
                        view.context.getString(
                            R.string.labels_cma_menu_more_label_pendingDate_placeholder,
                            TelmedexDateUtils.dateFormatterDateToDescriptiveString(
                                customerCountryCode,
                                balancesList[position].dateLong,
                                1
                            )
                        )
                    } else {
                        view.context.getString(
                            R.string.labels_cma_menu_more_label_expiringDate_placeholder,
                            TelmedexDateUtils.dateFormatterDateToDescriptiveString(
                                customerCountryCode,
                                balancesList[position].dateLong,
                                1
                            )
                        )
                    }
                    itemView.findViewById<CLMLabel>(R.id.itemPointValue).text =
                        view.context.getString(
                            R.string.labels_cma_menu_more_label_points_placeholder,
                            balancesList[position].point.toLong().toString()
                        )
                }
            }
        )
    }

    /**
     * Fills a tier progress block from one tracker. As the default (upgrade) tracker it shows the
     * points still needed and the next tier's name. Otherwise it shows a renewal sentence and the
     * tier end date.
     */
    private fun renderProgress(
        view: View,
        progressTracker: TelmedexBalanceDataContract.TelmedexProgressTracker,
        customerCountryCode: String = "",
        tier: TelmedexTierDataContract.TelmedexTier?,
        isDefaultProgressTracker: Boolean = false,
        nextTier: TelmedexTierDataContract.TelmedexTier? = null,
        tierEndDate: Long = 0L
    ) {
        val currentValue = progressTracker.currentValue.toInt()
        val maxValue = progressTracker.maxValue.toInt()
        view.findViewById<ProgressBar>(R.id.menuMoreTierProgress).apply {
            // Raises the bar maximum to the current value when it overshoots, so the bar shows
            // full. With current 1200 and max 1000, both max and progress become 1200.
            max = if (currentValue > maxValue) currentValue else maxValue
            progress = currentValue
        }

        view.findViewById<CLMLabel>(R.id.menuMoreTierValue).text = view.context.getString(
            R.string.labels_cma_menu_more_label_tierValue,
            progressTracker.currentValueText
        )
        // Points still needed, floored at zero: 300 of 1000 gives "700", and 1200 of 1000 gives
        // "0".
        val toTierText = if (currentValue > maxValue) "0" else (maxValue - currentValue).toString()
        // For the upgrade tracker the label is set only when nextTier is non-null; otherwise it
        // keeps whatever text it had.
        if (isDefaultProgressTracker) {
            nextTier?.let {
                val tmpText = SpannableStringUtil.createMoreHeaderText(
                    texts = listOf(
                        SpannableStringUtil.SpannableText(
                            toTierText,
                            StyleSpan(Typeface.BOLD),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        ),
                        SpannableStringUtil.SpannableText(
                            view.context.getString(R.string.labels_cma_menu_more_label_tierToNextValue)
                        ),
                        SpannableStringUtil.SpannableText(
                            text = nextTier.name,
                            StyleSpan(Typeface.BOLD),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    ),
                    spanAttributes = listOf(
                        SpannableStringUtil.SpannableSpan(
                            AbsoluteSizeSpan(
                                view.context.resources
                                    .getDimension(R.dimen.font_normal)
                                    .toInt()
                            )
                        ),
                        SpannableStringUtil.SpannableSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    view.context,
                                    R.color.on_primary_color
                                )
                            )
                        ),
                        SpannableStringUtil.SpannableSpan(
                            ResourcesCompat
                                .getFont(view.context, R.font.googlesans_regular)
                                ?.style
                                ?.let { fontStyle -> StyleSpan(fontStyle) }
                        )
                    )
                )
                view.findViewById<CLMLabel>(R.id.menuMoreTierToNextValue)
                    .text = tmpText
            }
        } else {
            // The renewal text uses the star prefix for priority 1 and the VIP prefix for every
            // other case, including a null tier.
            view.findViewById<CLMLabel>(R.id.menuMoreTierToNextValue).text =
                SpannableStringUtil.createMoreHeaderText(
                    texts = listOf(
                        SpannableStringUtil.SpannableText(
                            if (tier?.priority == 1) {
                                view.context.getString(R.string.labels_cma_menu_more_label_tierToRenewalPrefixStar)
                            } else {
                                view.context.getString(R.string.labels_cma_menu_more_label_tierToRenewalPrefixVip)
                            }
                        ),
                        SpannableStringUtil.SpannableText(
                            toTierText,
                            StyleSpan(Typeface.BOLD),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        ),
                        SpannableStringUtil.SpannableText(
                            view.context.getString(R.string.labels_cma_menu_more_label_tierToRenewalPostfix)
                        )
                    ),
                    spanAttributes = listOf(
                        SpannableStringUtil.SpannableSpan(
                            AbsoluteSizeSpan(
                                view.context.resources
                                    .getDimension(R.dimen.font_normal)
                                    .toInt()
                            )
                        ),
                        SpannableStringUtil.SpannableSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    view.context,
                                    R.color.on_primary_color
                                )
                            )
                        ),
                        SpannableStringUtil.SpannableSpan(
                            ResourcesCompat
                                .getFont(view.context, R.font.googlesans_regular)
                                ?.style
                                ?.let { fontStyle -> StyleSpan(fontStyle) }
                        )
                    )
                )

            // Only the renewal path shows the valid-until date; tierEndDate defaults to 0 when the
            // caller passes none.
            view.findViewById<CLMLabel>(R.id.menuMoreValidDate).visibility = View.VISIBLE
            view.findViewById<CLMLabel>(R.id.menuMoreValidDate).text =
                view.context.getString(
                    R.string.labels_cma_menu_more_label_tierDate,
                    TelmedexDateUtils.dateFormatterDateToDescriptiveString(
                        customerCountryCode,
                        tierEndDate
                    )
                )
        }
    }

    /**
     * The guest list reads getMoreMenuPositionsGuest on every size, type and bind call instead of
     * caching it; unlike the logged-in list, no prize draw filtering or version row is added.
     */
    private fun renderListElementsGuest(
    ) {
        findViewById<CLMListView>(R.id.menuMoreComponentsList).render(
            object : Architecture.CLMListView.Renderable {
                override val size: Int get() = menu.getMoreMenuPositionsGuest().size

                override fun getViewTypeForPos(position: Int): Int {
                    return menu.getMoreMenuPositionsGuest()[position].viewType
                }

                override fun bindView(view: View, position: Int) {
                    // Normal rows are bound as tappable entries and small rows as the version
                    // line; any other view type throws.
                    when (getViewTypeForPos(position)) {
                        MenuContract.VIEW_TYPE_NORMAL -> {
                            renderMenuList(view, menu.getMoreMenuPositionsGuest()[position])
                        }
                        MenuContract.VIEW_TYPE_SMALL -> {
                            renderMenuAppVersion(view, menu.getMoreMenuPositionsGuest()[position])
                        }
                        else -> throw IllegalArgumentException("More menu view type is not supported")
                    }
                }
            }
        )
    }

    /**
     * The list is built once per render, so size, view type and binding all index the same
     * snapshot; menuParameters supplies the per-item amount badges.
     */
    private fun renderListElements(
        menuParameters: List<MenuParameter>
    ) {
        val list = prepareList(menu.getMoreMenuPositions())
        findViewById<CLMListView>(R.id.menuMoreComponentsList).render(
            object : Architecture.CLMListView.Renderable {
                override val size: Int get() = list.size

                override fun getViewTypeForPos(position: Int): Int {
                    return list[position].viewType
                }

                override fun bindView(view: View, position: Int) {
                    when (getViewTypeForPos(position)) {
                        MenuContract.VIEW_TYPE_NORMAL -> {
                            renderMenuList(view, list[position], menuParameters)
                        }
                        MenuContract.VIEW_TYPE_SMALL -> {
                            renderMenuAppVersion(view, list[position])
                        }
                        else -> throw IllegalArgumentException("More menu view type is not supported")
                    }
                }
            }
        )
    }

    /**
     * Copies the menu, drops the prize draw entry when disabled and appends a small row for the
     * app version. Seven menu entries with prize draws off become six, plus the version row, for
     * seven rows.
     */
    private fun prepareList(
        menuList: Array<MenuContract.MenuPosition>
    ): List<MenuContract.MenuPosition> {

        // Works on a copy, so the removal and the append never touch the array the menu returned.
        val list = ArrayList(menuList.toList())

        if (!prizeDrawsEnabled) {
            list.removeAt(PRIZE_DRAW_MENU_ELEMENT_INDEX)
        }

        // The appended row has empty text and a no-op click; renderMenuAppVersion overwrites its
        // text at bind time.
        list.add(
            list.size,
            MenuContract.MenuPosition(
                R.string.empty_string,
                {},
                viewType = MenuContract.VIEW_TYPE_SMALL
            )
        )
        return list.toList()
    }

    /**
     * Binds a normal row: its text, an optional amount badge and its click handler.
     */
    internal fun renderMenuList(
        view: View,
        menuElement: MenuContract.MenuPosition,
        menuParameters: List<MenuParameter> = emptyList()
    ) {
        view.findViewById<CLMLabel>(R.id.moreMenuItemText).apply {
            text = context.resources.getString(menuElement.text)
        }
        // Hides the badge first, so a row bound earlier does not keep a stale amount when no
        // parameter matches.
        view.findViewById<CLMLabel>(R.id.moreMenuItemAmountText).visibility = View.GONE
        when (menuParameters.isNotEmpty()) {
            true -> {
                // Takes the first parameter whose code equals the row tag and whose amount is
                // above zero; a zero amount leaves the badge hidden.
                menuParameters.firstOrNull { it.code == menuElement.tag && it.amount > 0 }
                    ?.let { amountText ->
                        view.findViewById<CLMLabel>(R.id.moreMenuItemAmountText).apply {
                            visibility = View.VISIBLE
                            text = amountText.getAmount()
                        }
                    }
            }
        }

        // When offline, the transactions row is found by comparing its text with the
        // menu_transactions string and sent to the presenter's offline handler. The check runs at
        // bind time, so a later change in connectivity takes effect only when the row is bound
        // again.
        if (!NoConnectionAlert().haveNetworkConnection(view.context) &&
            view.findViewById<CLMLabel>(R.id.moreMenuItemText).text == view.resources?.getString(
                R.string.menu_transactions
            )
        ) {
            view.setOnDebouncedClickListener {
                presenter.showTransactionsWithoutInternet()
            }
        } else {
            view.setOnDebouncedClickListener {
                menuElement.onItemClicked.invoke()
            }
        }
    }

    /**
     * Shows the installed package's versionName in the version label; no click handler is attached
     * to this row.
     */
    internal fun renderMenuAppVersion(
        view: View,
        menuElement: MenuContract.MenuPosition
    ) {
        view.findViewById<CLMLabel>(R.id.moreMenuItemText).apply {
            text = context.getString(
                R.string.labels_cma_menu_more_label_appVersion,
                context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            )
        }
    }

    /**
     * Guest buttons open the presenter's login and registration dialogs.
     */
    private fun renderGuestHeader(headerView: View) {
        headerView.findViewById<CLMButton>(R.id.item_more_menu_header_guest_login)
            .setOnDebouncedClickListener {
                presenter.openLoginDialog()
            }
        headerView.findViewById<CLMButton>(R.id.item_more_menu_header_guest_register)
            .setOnDebouncedClickListener {
                presenter.openRegisterDialog()
            }
    }

    /**
     * Fills the logged-in header from the state; a null customer returns at once and leaves the
     * header as it was.
     */
    private fun renderCustomerHeader(
        headerView: View,
        state: TelmedexMoreContract.TelmedexMoreViewState
    ) {
        val customer = state.customer ?: return

        headerView.findViewById<CLMProfileImageView>(R.id.profileImageView)
            .run {
                val userImageView = getImageView()

                // Requests the avatar at the b2c/me/avatar link. The first callback shows the
                // initials view with the customer's initials and the second hides it. The
                // customer's avatar timestamp and account id are passed along to the renderer.
                imageRenderer.renderAvatar(
                    userImageView,
                    AvatarLink("b2c/me/avatar"),
                    {
                        headerView.findViewById<CLMProfileImageView>(R.id.profileImageView)
                            .showInitialsView()

                        headerView.findViewById<CLMProfileImageView>(R.id.profileImageView)
                            .setInitials(customer.getCustomerInitials())
                    },
                    {
                        (headerView.findViewById<CLMProfileImageView>(R.id.profileImageView))
                            .hideInitialsView()
                    },
                    customer.sendAvatarTimestamp,
                    customer.accountId
                )
            }

        with(headerView.findViewById<CLMProfileImageView>(R.id.profileImageView)) {
            // Tapping the avatar opens the account details through the presenter.
            setOnDebouncedClickListener { presenter.toMyAccountDetails() }
        }

        headerView.findViewById<CLMLabel>(R.id.menu_more_name).text =
            headerView.context.getString(
                R.string.labels_cma_menu_more_label_name_placeholder,
                customer.firstName,
                customer.lastName
            )

        // Shows the employee label only for employees and hides it otherwise, so a re-render
        // clears it.
        if (customer.employee) {
            headerView.findViewById<CLMLabel>(R.id.menu_more_employee_label).run {
                visibility = View.VISIBLE
                text = headerView.context.getString(R.string.labels_more_toolbar_employee)
            }
        } else {
            headerView.findViewById<CLMLabel>(R.id.menu_more_employee_label).visibility = View.GONE
        }

        // The balance shows the real total only when redemption is enabled, otherwise "0".
        val tmpPoints = if (customer.redemptionEnabled)
            state.totalPoints.toString()
        else
            "0"

        headerView.findViewById<CLMLabel>(R.id.screenMenuMorePointsBalance).text =
            headerView.context.getString(
                R.string.more_menu_balance_format,
                tmpPoints
            )
        headerView.findViewById<CLMLabel>(R.id.screenMenuMorePointsValue).apply {
            // The money value uses the grouping pattern; a currency code such as "USD" becomes the
            // suffix " USD", and a null currency adds no suffix.
            text = ClmTextUtils.getNumberFormattedString(
                state.moneyValue,
                "###,###.###",
                suffix = customer.currency?.let { " $it" } ?: ""
            )
        }

        // Tier name, gradient and header image are updated only when a tier is present; with a
        // null tier these views keep earlier content.
        state.tier?.let { tier ->
            headerView.findViewById<CLMLabel>(R.id.screenMenuMoreStatus).text = tier.name

            headerView.findViewById<CLMLabel>(R.id.screenMenuMoreTierName).text =
                SpannableStringUtil.createMoreHeaderText(
                    texts = listOf(
                        SpannableStringUtil.SpannableText(headerView.context.getString(R.string.labels_cma_menu_more_label_tierName)),
                        SpannableStringUtil.SpannableText(
                            text = tier.name,
                            StyleSpan(Typeface.BOLD),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    ),
                    spanAttributes = listOf(
                        SpannableStringUtil.SpannableSpan(
                            AbsoluteSizeSpan(
                                headerView.context.resources
                                    .getDimension(R.dimen.font_normal)
                                    .toInt()
                            )
                        ),
                        SpannableStringUtil.SpannableSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    headerView.context,
                                    R.color.on_primary_color
                                )
                            )
                        ),
                        SpannableStringUtil.SpannableSpan(
                            ResourcesCompat
                                .getFont(headerView.context, R.font.googlesans_regular)
                                ?.style
                                ?.let { fontStyle -> StyleSpan(fontStyle) }
                        )
                    )
                )

            // The same priority drives both the gradient and the header illustration, so the two
            // always match.
            val priority = tier.priority

            headerView.findViewById<View>(R.id.header_background_gradient)
                .setBackgroundResource(getTierBackground(priority))

            // image
            headerView.findViewById<CLMTintableImageView>(R.id.header_background)
                .setImageResource(getTierHeaderBackground(priority, headerView.context.isRtl()))

            // Runs after the new image is set, because the offset uses that drawable's intrinsic
            // width.
            adjustRtlHeaderBackground(headerView)

        }

        // The first tracker coded UPG_STAR or UPG_VIP fills the upgrade block, which is sized to
        // wrap its content. With no such tracker, the lambda after the elvis operator runs and the
        // block collapses to zero height instead of being hidden.
        state.progressTruckers.firstOrNull {
            it.code == "UPG_STAR" || it.code == "UPG_VIP"
        }?.let {
            headerView.findViewById<View>(R.id.screenMenuMoreTierDefaultRoot).also { container ->
                container.layoutParams = container.layoutParams.apply {
                    height = LayoutParams.WRAP_CONTENT
                }
            }
            headerView.findViewById<View>(R.id.screenMenuMoreTierDefaultRoot).apply {
                renderProgress(
                    view = this,
                    progressTracker = it,
                    tier = state.tier,
                    isDefaultProgressTracker = true,
                    nextTier = state.nextTier
                )
            }
        } ?: {
            headerView.findViewById<View>(R.id.screenMenuMoreTierDefaultRoot).also { container ->
                container.layoutParams = container.layoutParams.apply {
                    height = 0
                }
            }
        }.invoke()

        // The device language code, or "EN" when it is null, is passed as the country code to
        // every date formatter below.
        val customerCountryCode = presenter.getDeviceLanguageCode() ?: "EN"
        // The first tracker coded REN_STAR or REN_VIP shows the renewal block with the tier end
        // date; without one the block is hidden.
        state.progressTruckers.firstOrNull {
            it.code == "REN_STAR" || it.code == "REN_VIP"
        }?.let { renewalPT ->
            headerView.findViewById<View>(R.id.screenMenuMoreTierRenewalRoot).run {
                visibility = View.VISIBLE
                renderProgress(
                    view = this,
                    progressTracker = renewalPT,
                    customerCountryCode = customerCountryCode,
                    tier = state.tier,
                    tierEndDate = state.tierEndDate
                )
            }
        } ?: headerView.findViewById<View>(R.id.screenMenuMoreTierRenewalRoot).run {
            visibility = View.GONE
        }

        // The card badge is shown only while the card needs activation.
        if (customer.cardNeedsActivation) {
            headerView.findViewById<CLMLabel>(R.id.menu_more_card_badge).run {
                visibility = View.VISIBLE
            }
        } else {
            headerView.findViewById<CLMLabel>(R.id.menu_more_card_badge).visibility = View.GONE
        }

        // The card icon always opens the virtual cards, whether or not the activation badge is
        // showing.
        headerView.findViewById<CLMTintableImageView>(R.id.menu_more_card)
            .setOnDebouncedClickListener {
                presenter.showVirtualCards()
            }
        // button

        val pendingPoints = state.pendingPoints
        val expirationPoints = state.expirationPoints
        // With no pending and no expiring points the toggle button is hidden and the method
        // returns before a listener is attached.
        if (pendingPoints.isEmpty() && expirationPoints.isEmpty()) {
            headerView.findViewById<View>(R.id.screenMenuMoreButtonRoot).visibility = View.GONE
            return
        } else {
            headerView.findViewById<View>(R.id.screenMenuMoreButtonRoot).visibility = View.VISIBLE
        }

        // The listener captures this render's lists and country code, so a later state is seen
        // only after render runs again.
        headerView.findViewById<View>(R.id.screenMenuMoreButtonRoot)
            .setOnDebouncedClickListener {
                // The arrow animates on every tap, both when expanding and when collapsing.
                headerView.findViewById<View>(R.id.screenMenuMoreButtonRoot)
                    .findViewById<View>(R.id.headerMoreButtonArrow)
                    .createArrowAnimation()

                // Collapsing hides both sections and restores the see-more label.
                if (isExpanded) {
                    headerView.findViewById<View>(R.id.screenMenuMoreHeaderPendingPointsRoot).visibility =
                        View.GONE
                    headerView.findViewById<View>(R.id.screenMenuMoreHeaderExpiringPointsRoot).visibility =
                        View.GONE
                    headerView.findViewById<View>(R.id.screenMenuMoreButtonRoot)
                        .findViewById<CLMLabel>(R.id.headerMoreButtonLabel).text =
                        headerView.context.getString(R.string.labels_cma_menu_more_button_seeMore)
                } else {
                    headerView.findViewById<View>(R.id.screenMenuMoreButtonRoot)
                        .findViewById<CLMLabel>(R.id.headerMoreButtonLabel).text =
                        headerView.context.getString(R.string.labels_cma_menu_more_button_seeLess)
                    // Expanding renders and shows only the sections that have entries, so an empty
                    // one stays hidden.
                    if (pendingPoints.isNotEmpty()) {
                        headerView.findViewById<View>(R.id.screenMenuMoreHeaderPendingPointsRoot)
                            .apply {
                                renderPointsView(this, pendingPoints, true, customerCountryCode)
                            }
                    }
                    if (expirationPoints.isNotEmpty()) {
                        headerView.findViewById<View>(R.id.screenMenuMoreHeaderExpiringPointsRoot)
                            .apply {
                                renderPointsView(
                                    this,
                                    expirationPoints,
                                    customerCountryCode = customerCountryCode
                                )
                            }
                    }
                }
                // The flag flips after the branch, so the next tap takes the opposite path.
                isExpanded = !isExpanded
            }
    }

}
