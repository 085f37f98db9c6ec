/*
 * Shows the member's account screen: a collapsing header with avatar and full name, and a list of
 * typed rows whose content comes from a presenter-supplied view state. The fragment must call
 * inject before init, and init before the first render, because the presenter and image renderer
 * are lateinit and the avatar view and list view types are only created in init. Scrolling the app
 * bar feeds onOffsetChanged, which fades the large header out and the small toolbar title in; two
 * flags make each fade start only when its threshold is crossed. The avatar is a view added in
 * code with a HeaderMyAccountImageBehavior; its collapsed or expanded state and behavior go to the
 * presenter on detach, and render puts them back from the state's start and end coordinates. Row
 * clicks are routed by view type, then by tag string, to presenter callbacks.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.myaccount

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountData
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountPresenter
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountViewState
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_ACCENT_BUTTON
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_ADDRESS
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_CARD
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_DATA
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_DEFAULT_BUTTON
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_EMAIL
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_EMAIL_CONFIRMED
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_EMPTY
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_LABEL
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_MOBILE
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_PRIMARY_BUTTON
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.getCustomerInitials
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.AvatarLink
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.member.presentation.HeaderMyAccountImageBehavior
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class TelmedexMyAccountScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CoordinatorLayout(context, attrs, defStyleAttr), TelmedexMemberContract.TelmedexMyAccountView, AppBarLayout.OnOffsetChangedListener {

    companion object {
        /**
         * Navigation point wrapping the screen_my_account layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_my_account)

        /**
         * Fraction of the app bar's total scroll range at or above which the small toolbar title
         * fades in. With a range of 400 px, an offset of -360 gives 0.9 and shows it.
         */
        private const val PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f
        /**
         * Fraction at or above which the large header container fades out. With a range of 400 px,
         * an offset of -120 gives 0.3 and hides it.
         */
        private const val PERCENTAGE_TO_HIDE_TOP_CONTAINER = 0.3f
        /**
         * Length in milliseconds of each scroll-driven fade. The start-up hide of the small title
         * uses 0 instead, so it takes effect at once.
         */
        private const val ALPHA_ANIMATIONS_DURATION = 100L
    }

    /**
     * Assigned in inject. Any click or render that reaches the presenter before inject throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexMyAccountPresenter
    /**
     * Remembers which way the last fade on myAccountView went, so handleProgressOnTopLayout starts
     * an animation only on a threshold crossing and not on every offset callback. It starts true
     * because the header is shown at full expansion.
     */
    private var isTopContainerVisible = true
    /**
     * Same role for titleSmall. It starts false to match the instant fade-out that
     * initAppBarLayoutAnimation applies.
     */
    private var isToolbarTitleVisible = false
    private lateinit var imageRenderer: ImageRenderer
    /**
     * Stays null until addCollapsingItem runs during init. render and onDetachedFromWindow cast
     * its layout params to reach the image behavior.
     */
    private var profileImageView: CLMProfileImageView? = null
    /**
     * Read once, at construction, from the preferences file named after the package plus
     * "_preferences", under key app_language. The !! throws if getString yields null.
     * getButtonText and getLabelText pass this value to TelmedexContextWrapper on every lookup.
     */
    private val language = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString("app_language", "")!!

    /**
     * Last settled state of the app bar. It becomes false only at full collapse (percentage 1) and
     * true only at full expansion (percentage 0); partial offsets leave it as it was.
     * onDetachedFromWindow hands it to the presenter.
     */
    private var expanded: Boolean = true

    /**
     * Runs the interface's default inject, then resolves the presenter with this view paired with
     * the fragment, and the image renderer with the fragment alone.
     */
    override fun inject(fragment: BaseFragment) {
        super<TelmedexMyAccountView>.inject(fragment)
        presenter = context.injector().with(Pair<TelmedexMyAccountView, Fragment>(this, fragment)).instance()
        imageRenderer = context.injector().with(fragment as Fragment).instance()
    }

    /**
     * Order matters: toolbar listeners first, then the app bar listener, which also creates the
     * avatar view, then list view types. render depends on the last two.
     */
    override fun init() {
        super<TelmedexMyAccountView>.init()
        initToolbar()
        initAppBarLayoutAnimation()
        initList()
    }

    private fun initToolbar() {
        // Both toolbar buttons use debounced listeners and leave navigation to the presenter.
        findViewById<CLMTintableImageView>(R.id.backArrowNavigation).setOnDebouncedClickListener {
            presenter.onBackPressed()
        }
        findViewById<CLMTintableImageView>(R.id.toolbarSettingsButton).setOnDebouncedClickListener {
            presenter.onSettingPressed()
        }
    }

    private fun initAppBarLayoutAnimation() {
        // Registers this screen so onOffsetChanged receives each app bar offset.
        findViewById<AppBarLayout>(R.id.appBarMyAccount).addOnOffsetChangedListener(this)
        // A zero-length fade-out with fillAfter hides the small title immediately, in line with
        // isToolbarTitleVisible starting false.
        startAlphaAnimation(findViewById<CLMLabel>(R.id.titleSmall), 0, View.INVISIBLE)
        // Sets profileImageView, which renderHeader and the position restore in render need.
        addCollapsingItem()
    }

    private fun initList() {
        val list = findViewById<CLMListView>(R.id.myAccountItemsList)
        // Each view type constant maps to the row layout the list inflates for it. bindView and
        // onItemClick in renderList switch on the same constants.
        list.setViewTypes(listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_LABEL, R.layout.my_account_list_item_label),
                Architecture.CLMListView.ViewType(VIEW_TYPE_DEFAULT_BUTTON, R.layout.my_account_list_item_button),
                Architecture.CLMListView.ViewType(VIEW_TYPE_DATA, R.layout.my_account_list_item_data),
                Architecture.CLMListView.ViewType(VIEW_TYPE_PRIMARY_BUTTON, R.layout.my_account_list_item_button_primary),
                Architecture.CLMListView.ViewType(VIEW_TYPE_CARD, R.layout.my_account_list_item_card),
                Architecture.CLMListView.ViewType(VIEW_TYPE_EMAIL_CONFIRMED, R.layout.my_account_list_item_email_confirmed),
                Architecture.CLMListView.ViewType(VIEW_TYPE_EMAIL, R.layout.my_account_list_item_email),
                Architecture.CLMListView.ViewType(VIEW_TYPE_ADDRESS, R.layout.my_account_list_item_address),
                Architecture.CLMListView.ViewType(VIEW_TYPE_EMPTY, R.layout.my_account_list_item_empty),
                Architecture.CLMListView.ViewType(VIEW_TYPE_ACCENT_BUTTON, R.layout.my_account_list_item_button_acccent),
                Architecture.CLMListView.ViewType(VIEW_TYPE_MOBILE, R.layout.my_account_list_item_mobile)
        ))

        val itemDecorator = DividerItemDecoration(list.context, DividerItemDecoration.VERTICAL)
        // The custom divider drawable is applied only if the resource resolves; otherwise
        // DividerItemDecoration keeps its default divider.
        ContextCompat.getDrawable(list.context, R.drawable.divider_horizontal)?.let { itemDecorator.setDrawable(it) }
        list.addItemDecoration(itemDecorator)
        // Row ids come from the hash in renderList's getItemId, which lets the list match rows
        // across notifyDataSetChanged.
        list.setHasStableIds(true)
    }

    /**
     * Progress and list are redrawn on every call. The header is updated only when customerDetails
     * is non-null; otherwise the previous name and avatar stay. The avatar position is restored
     * only when both startX and startY are present.
     */
    override fun render(state: TelmedexMyAccountViewState) {
        renderProgress(state.showProgress)
        state.customerDetails?.let { renderHeader(profileImageView, it) }
        renderList(state)
        if (state.startX != null && state.startY != null) {
            // Inside a CoordinatorLayout subclass, LayoutParams means
            // CoordinatorLayout.LayoutParams, which carries the behavior attached in
            // addCollapsingItem.
            val params = profileImageView?.layoutParams as LayoutParams
            val behavior = (params.behavior as HeaderMyAccountImageBehavior)
            // The app bar and the avatar behavior get the same expanded flag, so the image starts
            // where the bar is.
            findViewById<AppBarLayout>(R.id.appBarMyAccount).setExpanded(state.expanded)
            behavior.setExpanded(state.expanded)
            // The saved start and end coordinates from the state are pushed back into the
            // behavior.
            behavior.setStartX(state.startX!!)
            behavior.setStartY(state.startY!!)
            behavior.setEndX(state.endX!!)
            behavior.setEndY(state.endY!!)
        }
    }

    /**
     * Shows or hides the progress bar through the renderProgress extension, which takes the
     * boolean directly.
     */
    override fun renderProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.myAccountProgressBar).renderProgress(show)
    }

    /**
     * The offset is 0 when fully expanded and falls toward -totalScrollRange as the bar collapses.
     * With a range of 300 px and an offset of -150, percentage is 0.5: the header is hidden (at
     * least 0.3), but the title is not yet shown (below 0.9). A null appBarLayout makes the
     * divisor 1.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val maxScroll = appBarLayout?.totalScrollRange ?: 1
        val percentage = abs(offset).toFloat() / maxScroll.toFloat()

        // These are exact float comparisons, so only the two end positions change expanded.
        if(percentage == 1f)
            expanded = false
        else if(percentage == 0f)
            expanded = true

        // Both fade handlers receive the same percentage on each callback.
        handleProgressOnTopLayout(percentage)
        handleProgressOnToolbar(percentage)
    }

    /**
     * Before the view leaves the window, the presenter receives the last settled expanded flag and
     * the avatar's behavior, so a later state can carry coordinates back into render.
     */
    override fun onDetachedFromWindow() {
        val params = profileImageView?.layoutParams as LayoutParams
        val behavior = (params.behavior as HeaderMyAccountImageBehavior)
        presenter.savePositionImage(expanded, behavior)
        super.onDetachedFromWindow()
    }

    private fun handleProgressOnTopLayout(percentage: Float) {
        // A fade-out starts only on the first callback at or above 0.3 while the header is
        // visible. A fade-in starts only on the first callback below it while the header is
        // hidden.
        if (percentage >= PERCENTAGE_TO_HIDE_TOP_CONTAINER) {
            if (isTopContainerVisible) {
                startAlphaAnimation(findViewById<ConstraintLayout>(R.id.myAccountView), ALPHA_ANIMATIONS_DURATION, View.INVISIBLE)
                isTopContainerVisible = false
            }
        } else {
            if (!isTopContainerVisible) {
                startAlphaAnimation(findViewById<ConstraintLayout>(R.id.myAccountView), ALPHA_ANIMATIONS_DURATION, View.VISIBLE)
                isTopContainerVisible = true
            }
        }
    }

    private fun handleProgressOnToolbar(percentage: Float) {
        // Mirrors the header logic in reverse: the title fades in once at 0.9 or more and fades
        // out once below 0.9.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!isToolbarTitleVisible) {
                startAlphaAnimation(findViewById<CLMLabel>(R.id.titleSmall), ALPHA_ANIMATIONS_DURATION, View.VISIBLE)
                isToolbarTitleVisible = true
            }
        } else {
            if (isToolbarTitleVisible) {
                startAlphaAnimation(findViewById<CLMLabel>(R.id.titleSmall), ALPHA_ANIMATIONS_DURATION, View.INVISIBLE)
                isToolbarTitleVisible = false
            }
        }
    }

    /**
     * The visibility argument only chooses the direction, 0 to 1 or 1 to 0; View.visibility itself
     * is never set. fillAfter keeps the final alpha after the animation ends, so a faded-out view
     * stays transparent.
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

    private fun addCollapsingItem(){
        val targetImageView = CLMProfileImageView(context)
        // The behavior receives the placeHolderBig and placeHolderSmall views as its start and end
        // placeholders.
        val behavior = HeaderMyAccountImageBehavior()

        behavior.setStartPlaceholder(findViewById(R.id.placeHolderBig))
        behavior.setEndPlaceholder(findViewById(R.id.placeHolderSmall))

        // Square side taken from the dimension resource, truncated to whole pixels.
        val size = resources.getDimension(R.dimen.header_account_profile_image_size).toInt()
        val params = LayoutParams(size, size)
        params.behavior = behavior
        targetImageView.layoutParams = params
        // Converts 8 dp to pixels for elevation; at a density of 2.0 this is 16 px.
        targetImageView.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        profileImageView = targetImageView
        // The avatar is added as a direct child of the myAccountRoot view, found as this screen
        // type, so the CoordinatorLayout behavior applies to it.
        findViewById<TelmedexMyAccountScreen>(R.id.myAccountRoot).addView(targetImageView)
    }

    /**
     * Asks the image renderer for the avatar, passing the customer's avatar timestamp and account
     * id. On failure it shows initials and calls presenter.onFailedLoadImage; on success it hides
     * the initials and calls presenter.onSuccessLoadImage. The full name is set even when
     * profileImageView is null.
     */
    private fun renderHeader(profileImageView: CLMProfileImageView?, customerDetails: TelmedexCustomerDetails) {
        profileImageView?.let { view ->
            val imageView = view.getImageView()
            AvatarLink("b2c/me/avatar").let { link ->
                imageRenderer.renderAvatar(imageView, link, {
                    view.showInitialsView()
                    view.setInitials(customerDetails.getCustomerInitials())
                    presenter.onFailedLoadImage()
                }, { _ ->
                    view.hideInitialsView()
                    presenter.onSuccessLoadImage()
                }, customerDetails.sendAvatarTimestamp, customerDetails.accountId)
            }
            // Tapping the avatar follows the same path as the TAG_PROFILE_PHOTO row.
            view.setOnDebouncedClickListener { onEditAvatarClicked() }
        }
        // The formatted first and last name goes to both the large header and the small toolbar
        // title, so the two faded views show the same text.
        val fullName = context.getString(R.string.labels_account_label_nameAndSurname, customerDetails.firstName, customerDetails.lastName)
        findViewById<CLMLabel>(R.id.myAccountHeaderProfileName).text = fullName
        findViewById<CLMLabel>(R.id.titleSmall).text = fullName
    }

    private fun onEditAvatarClicked() {
        presenter.onEditAvatarClicked()
    }

    /**
     * Each render installs a new anonymous Renderable that captures this state, so every position
     * indexes into the latest data list.
     */
    private fun renderList(state: TelmedexMyAccountViewState) {
        val list = findViewById<CLMListView>(R.id.myAccountItemsList).apply {
            render(object : Architecture.CLMListView.Renderable {
                // The size is fixed when the Renderable is created and matches the captured list.
                override val size = state.data.size

                override fun getViewTypeForPos(position: Int) = state.data[position].viewType

                override fun getItemId(position: Int): Long {
                    // The id is built by joining view type, tag, label and value with no
                    // separator, then hashing the string to a Long. A row keeps its id across
                    // renders as long as those four fields stay the same.
                    return "${state.data[position].viewType}${state.data[position].tag}${state.data[position].label}${state.data[position].value}".hashCode().toLong()
                }

                // View types are the ones registered in initList()
                override fun bindView(view: View, position: Int) {
                    val data = state.data[position]
                    // Any type not listed, VIEW_TYPE_EMPTY included, goes to renderEmptyItem,
                    // which binds nothing.
                    when (getViewTypeForPos(position)) {
                        VIEW_TYPE_LABEL -> renderLabelItem(view, data)
                        VIEW_TYPE_DEFAULT_BUTTON -> renderDefaultButtonItem(view, data)
                        VIEW_TYPE_DATA -> renderDataItem(view, data)
                        VIEW_TYPE_PRIMARY_BUTTON -> renderPrimaryButtonItem(view, data)
                        VIEW_TYPE_CARD -> renderCardItem(view, data)
                        VIEW_TYPE_EMAIL -> renderEmailItem(view, data)
                        VIEW_TYPE_EMAIL_CONFIRMED -> renderEmailConfirmedItem(view, data)
                        VIEW_TYPE_ADDRESS -> renderAddressesItem(view, data)
                        VIEW_TYPE_ACCENT_BUTTON -> renderAccentButtonItem(view, data)
                        VIEW_TYPE_MOBILE -> renderMobileItem(view, data)
                        else -> renderEmptyItem(view)
                    }
                }

                // Clicks are routed first by view type, then by the row's tag string.
                override fun onItemClick(item: View, position: Int) {
                    val data = state.data[position]
                    when (getViewTypeForPos(position)) {
                        VIEW_TYPE_DEFAULT_BUTTON -> {
                            // Only the change-password and profile-photo tags act; any other tag
                            // on a default button does nothing.
                            when (data.tag) {
                                "TAG_CHANGE_PASSWORD" -> presenter.onChangePasswordClicked()
                                "TAG_PROFILE_PHOTO" -> onEditAvatarClicked()
                            }
                        }
                        // Data and mobile rows share one routing table. Any tag not listed is
                        // passed as-is to onDynamicAttributePressed.
                        VIEW_TYPE_DATA, VIEW_TYPE_MOBILE -> {
                            when (data.tag) {
                                "TAG_NAME" -> presenter.onFullnameClicked()
                                "TAG_GENDER" -> presenter.onGenderClicked()
                                "TAG_BIRTHDAY" -> presenter.onBirthdayClicked()
                                "TAG_COUNTRY" -> presenter.onCountryClicked()
                                "TAG_MOBILE_PHONE" -> presenter.onMobilePhoneClicked()
                                "TAG_TITLE" -> presenter.onTitleClicked()
                                "TAG_NATIONALITY" -> presenter.onNationalityClicked()
                                "TAG_EMPLOYEE_ID" -> presenter.onEmployeeIdClicked()
                                "TAG_CURRENCY" -> presenter.onCurrencyClicked()
                                else -> presenter.onDynamicAttributePressed(data.tag)
                            }

                        }
                        // Primary buttons use the same table as data rows, so a button that adds a
                        // value reaches the same presenter call as the row that shows it.
                        VIEW_TYPE_PRIMARY_BUTTON -> {
                            when (data.tag) {
                                "TAG_NAME" -> presenter.onFullnameClicked()
                                "TAG_GENDER" -> presenter.onGenderClicked()
                                "TAG_BIRTHDAY" -> presenter.onBirthdayClicked()
                                "TAG_COUNTRY" -> presenter.onCountryClicked()
                                "TAG_MOBILE_PHONE" -> presenter.onMobilePhoneClicked()
                                "TAG_TITLE" -> presenter.onTitleClicked()
                                "TAG_NATIONALITY" -> presenter.onNationalityClicked()
                                "TAG_EMPLOYEE_ID" -> presenter.onEmployeeIdClicked()
                                "TAG_CURRENCY" -> presenter.onCurrencyClicked()
                                else -> presenter.onDynamicAttributePressed(data.tag)
                            }
                        }
                        // Email rows ignore whole-row clicks; the value and button inside them get
                        // their own listeners during binding.
                        VIEW_TYPE_EMAIL_CONFIRMED -> {
                        }
                        VIEW_TYPE_EMAIL -> {
                        }
                        VIEW_TYPE_EMPTY -> {
                        }
                        // Address rows call the presenter whatever their tag.
                        VIEW_TYPE_ADDRESS -> presenter.onAddressesClicked()
                        // Only TAG_LOGOUT acts on an accent button.
                        VIEW_TYPE_ACCENT_BUTTON -> {
                            when (data.tag) {
                                "TAG_LOGOUT" -> presenter.onLogoutPressed()
                            }
                        }
                        else -> super.onItemClick(item, position)
                    }
                }
            })
        }
        // Every rebind is a full data-set change; the stable ids let the list keep rows whose ids
        // did not change.
        list.notifyDataSetChanged()
    }

    private fun renderLabelItem(view: View, item: TelmedexMyAccountData) {
        view.findViewById<CLMLabel>(R.id.myAccountItemLabel).text = item.label
    }

    private fun renderDefaultButtonItem(view: View, item: TelmedexMyAccountData) {
        view.findViewById<CLMLabel>(R.id.myAccountItemButton).text = getButtonText(item)
    }

    /**
     * Gives action-style text, such as "add" or "change" strings, for known tags, read through a
     * context wrapped with the stored language; a new wrapper is created on each call. Unknown
     * tags fall back to the row's own label.
     */
    private fun getButtonText(item: TelmedexMyAccountData): String {
        return when (item.tag) {
            "TAG_NAME" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_fullname)
            "TAG_TITLE" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addTitle)
            "TAG_GENDER" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addGenderInfo)
            "TAG_BIRTHDAY" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addDateOfBirth)
            "TAG_COUNTRY" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addCountry)
            "TAG_MOBILE_PHONE" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addPhoneNumber)
            "TAG_CHANGE_PASSWORD" ->TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_changePassword)
            "TAG_PROFILE_PHOTO" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_changeprofilePhoto)
            "TAG_LOGOUT" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_logout)
            "TAG_NATIONALITY" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addNationality)
            "TAG_EMPLOYEE_ID" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addEmployeeId)
            "TAG_CURRENCY" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addCurrency)
            else -> item.label
        }
    }

    private fun renderDataItem(view: View, item: TelmedexMyAccountData) {
        // Data rows show the descriptive label from getLabelText next to the raw value.
        view.findViewById<CLMLabel>(R.id.myAccountItemDataLabel).text = getLabelText(item)
        view.findViewById<CLMLabel>(R.id.myAccountItemDataValue).text = item.value
    }

    private fun renderMobileItem(view: View, item: TelmedexMyAccountData) {
        view.findViewById<CLMLabel>(R.id.myAccountItemMobileLabel).text = getLabelText(item)
        view.findViewById<CLMLabel>(R.id.myAccountItemMobileValue).text = item.value
    }

    /**
     * Gives noun-style labels for known tags, unlike getButtonText's action texts. TAG_EMAIL and
     * TAG_EMAIL_CONFIRMED share one string. Unknown tags fall back to item.label.
     */
    private fun getLabelText(item: TelmedexMyAccountData): String {
        return when (item.tag) {
            "TAG_NAME" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_fullname)
            "TAG_TITLE" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_title)
            "TAG_GENDER" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_gender)
            "TAG_BIRTHDAY" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_dateOfBirth)
            "TAG_COUNTRY" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_country)
            "TAG_MOBILE_PHONE" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_phoneNumber)
            "TAG_EMAIL" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_email)
            "TAG_NATIONALITY" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_nationality)
            "TAG_ADDRESSES" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_addresses)
            "TAG_EMAIL_CONFIRMED" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_email)
            "TAG_EMPLOYEE_ID" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_EmployeeId)
            "TAG_CURRENCY" -> TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_account_currency)
            else -> item.label
        }
    }

    private fun renderPrimaryButtonItem(view: View, item: TelmedexMyAccountData) {
        view.findViewById<CLMLabel>(R.id.myAccountItemButtonPrimary).text = getButtonText(item)
    }

    private fun renderCardItem(view: View, item: TelmedexMyAccountData) {
        // Card rows show only the value; the label is not used.
        view.findViewById<CLMLabel>(R.id.myAccountItemCardNumber).text = item.value
    }

    private fun renderEmailConfirmedItem(view: View, item: TelmedexMyAccountData) {
        view.findViewById<CLMLabel>(R.id.myAccountItemEmailConfirmedLabel).text = getLabelText(item)
        view.findViewById<CLMLabel>(R.id.myAccountItemEmailConfirmedValue).text = item.value
        // The listener is set again on each bind, replacing any listener left on a recycled row.
        view.findViewById<CLMLabel>(R.id.myAccountItemEmailConfirmedValue).setOnDebouncedClickListener { presenter.onChangeEmailClicked() }
    }

    private fun renderEmailItem(view: View, item: TelmedexMyAccountData) {
        view.findViewById<CLMLabel>(R.id.myAccountItemEmailLabel).text = getLabelText(item)
        view.findViewById<CLMLabel>(R.id.myAccountItemEmailValue).text = item.value
        // For an unconfirmed email, the button asks the presenter to send a confirmation message,
        // while tapping the value opens the email change, as on confirmed rows.
        view.findViewById<CLMButton>(R.id.myAccountItemEmailButton).setOnDebouncedClickListener { presenter.onSendConfirmationMessageClicked() }
        view.findViewById<CLMLabel>(R.id.myAccountItemEmailValue).setOnDebouncedClickListener { presenter.onChangeEmailClicked() }
    }

    private fun renderAddressesItem(view: View, item: TelmedexMyAccountData) {
        // Address rows show only their label; the value is not bound.
        view.findViewById<CLMLabel>(R.id.myAccountItemAddressLabel).text = getLabelText(item)
    }

    private fun renderAccentButtonItem(view: View, item: TelmedexMyAccountData) {
        // Accent button text goes into the view with id myAccountItemButtonError and uses the same
        // texts as the other buttons.
        view.findViewById<CLMLabel>(R.id.myAccountItemButtonError).text = getButtonText(item)
    }

    private fun renderEmptyItem(view: View) {
    }

    /**
     * Each of these overrides forwards to the TelmedexMyAccountView default, named explicitly with
     * the super qualifier.
     */
    override fun showSnackbar(messageId: Int, view: View) {
        super<TelmedexMyAccountView>.showSnackbar(messageId, view)
    }

    override fun showSnackbar(message: String, view: View) {
        super<TelmedexMyAccountView>.showSnackbar(message, view)
    }

    override fun showToast(message: String) {
        super<TelmedexMyAccountView>.showToast(message)
    }

    override fun viewName(): String? {
        return super<TelmedexMyAccountView>.viewName()
    }
}
