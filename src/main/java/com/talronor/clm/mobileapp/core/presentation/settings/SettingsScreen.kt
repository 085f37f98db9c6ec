/*
 * Implements the settings screen as a custom LinearLayout that the presenter drives through the
 * SettingsContract.Screen interface. inject must run first: it resolves the presenter from the
 * dependency injector using this view and its fragment, and keeps the fragment for later language
 * changes. init fills in the row labels and icons, hides unused rows, and attaches switch
 * listeners that forward user toggles to the presenter. The presenter then pushes
 * SettingsViewState into render, and reads clicks and switch changes from the RxBinding
 * observables. The listeners tell user toggles from writes made by render through the
 * renderingPermissions flag for consent switches and through isPressed for social switches.
 */
package com.talronor.clm.mobileapp.core.presentation.settings

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.Permissions
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import io.reactivex.Observable

class SettingsScreen  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), SettingsContract.Screen, Architecture.CLMCallback {

    companion object {
        /**
         * Navigation point keyed by the screen_settings layout resource, which the navigator uses
         * to open this screen.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_settings)
    }

    /**
     * Set in inject. The switch listeners and setSelectedLang read it, so they must not fire
     * before inject has run.
     */
    override lateinit var presenter: SettingsContract.SettingsPresenter

    /**
     * True only while render writes the consent switches. The listeners in init check it so those
     * writes are not sent back to the presenter.
     */
    private var renderingPermissions = false

    override fun init() {
        // The explicit supertype qualifier selects the Screen interface's default init body.
        // prepareOldSettings runs next, so labels and row visibility are settled before any
        // listener is attached.
        super<SettingsContract.Screen>.init()
        prepareOldSettings()
        initTitle()

        // Push goes through permissionPush, while the other consent switches call the presenter
        // directly. Every one of them is silenced while renderingPermissions is true.
        findViewById<View>(R.id.push).findViewById<CLMSwitch>(R.id.recordSwitch).setOnCheckedChangeListener { switch, isChecked -> if (!renderingPermissions) permissionPush(switch, isChecked) }
        findViewById<View>(R.id.sms).findViewById<CLMSwitch>(R.id.recordSwitch).setOnCheckedChangeListener { switch, isChecked -> if (!renderingPermissions) presenter.sendPermissionSMS(isChecked) }
        findViewById<View>(R.id.marketingInformation).findViewById<CLMSwitch>(R.id.recordSwitch).setOnCheckedChangeListener { switch, isChecked -> if (!renderingPermissions) presenter.sendPermissionMarketing(isChecked) }
        findViewById<View>(R.id.programInformation).findViewById<CLMSwitch>(R.id.recordSwitch).setOnCheckedChangeListener { switch, isChecked -> if (!renderingPermissions) presenter.sendPermissionInfo(isChecked) }

        // isPressed is true only while the user is touching the switch. Programmatic writes from
        // renderSocialConnection therefore never reach setSocialConnection. The code passed ("F",
        // "A", "T") is the same one renderSocialConnection matches on.
        findViewById<View>(R.id.connectWithFacebook).findViewById<Switch>(R.id.dataSwitch).setOnCheckedChangeListener { switch, isChitKeap -> if (switch.isPressed) { presenter.setSocialConnection("F", isChitKeap) } }
        findViewById<View>(R.id.connectWithGoogle).findViewById<Switch>(R.id.dataSwitch).setOnCheckedChangeListener { switch, isChitKeap -> if (switch.isPressed) { presenter.setSocialConnection("A", isChitKeap) } }
        findViewById<View>(R.id.connectWithTwitter).findViewById<Switch>(R.id.dataSwitch).setOnCheckedChangeListener { switch, isChitKeap -> if (switch.isPressed) { presenter.setSocialConnection("T", isChitKeap) } }
    }

    /**
     * Forwards only the new checked value to the presenter; the view argument is ignored.
     */
    fun permissionPush(view: CompoundButton, isChecked: Boolean) {
        presenter.sendPermissionPush(isChecked)
    }

    // Shows the toolbar title only while the large screen title is scrolled out of view
    private fun initTitle() {
        // The offset i is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. For example, with a title 48 px high, an offset of -47 gives 1, which is at
        // most 1, so the toolbar title fades in. An offset of -20 gives 28, so the large title
        // shows again.
        val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, i ->
            if (findViewById<CLMLabel>(R.id.surveysTitle).height + i <= 1) {
                findViewById<CLMLabel>(R.id.surveysTitle).animate().alpha(0f)
                findViewById<View>(R.id.toolbar).findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(1f)
                // The text is set each time the condition holds. The alpha animation alone would
                // only reveal whatever text the toolbar already had.
                findViewById<CLMToolbar>(R.id.toolbar).setTitle(R.string.labels_cma_settings_title)
            } else {
                findViewById<View>(R.id.toolbar).findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(0f)
                (findViewById<CLMToolbar>(R.id.toolbar) as ToolbarContract.View).setTitle("")
                findViewById<CLMLabel>(R.id.surveysTitle).animate().alpha(1f)
            }
        }
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(onOffsetChangedListener)
    }

    fun behaviorToolbar() {

    }

    /**
     * Each part of the state is applied only when it is non-null. A state without permissions
     * leaves the consent switches and the language row untouched, even if it carries a language
     * name.
     */
    override fun render(state: SettingsContract.SettingsViewState) {
        if (state.permissions != null) {
            // Each switch is written only when it differs from the state. A write still fires the
            // checked-change listeners set in init; renderingPermissions keeps it from the presenter.
            renderingPermissions = true
            setPushNotification(state.permissions)
            // Compares against the current switch state before writing, so an unchanged value
            // causes no write and no listener call.
            if (state.permissions.sms != findViewById<View>(R.id.sms).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked) findViewById<View>(R.id.sms).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked = state.permissions.sms
            if (state.permissions.adverts != findViewById<View>(R.id.marketingInformation).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked) findViewById<View>(R.id.marketingInformation).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked = state.permissions.adverts
            if (state.permissions.info != findViewById<View>(R.id.programInformation).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked) findViewById<View>(R.id.programInformation).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked = state.permissions.info
            renderingPermissions = false
            // This check sits inside the permissions block, so the language label and value appear
            // only in states that also carry permissions.
            if (state.selectedLanguageName != null) {
                findViewById<View>(R.id.language).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_core_common_data_language)
                findViewById<View>(R.id.language).findViewById<CLMLabel>(R.id.recordValue).text = state.selectedLanguageName
            }
        }
        // The single login result is written with the state's socialConnected value, which may
        // uncheck the row. Each entry of connectedSocials is then forced on. If a code appears in
        // both, the list therefore wins.
        if (state.socialLoginResult != null)
            renderSocialConnection(state.socialLoginResult, state.socialConnected)
        if (!state.connectedSocials.isNullOrEmpty()) state.connectedSocials.forEach { renderSocialConnection(it, true) }
    }

    /**
     * Maps a social code to its row's switch. An unknown code matches no branch and changes
     * nothing. Writes here still fire the init listeners, but the isPressed check there keeps them
     * from calling the presenter.
     */
    private fun renderSocialConnection(socialConnect: String, isConnected: Boolean) {
        when (socialConnect) {
            "F" -> findViewById<View>(R.id.connectWithFacebook).findViewById<CLMSwitch>(R.id.dataSwitch).isChecked = isConnected
            "A" -> findViewById<View>(R.id.connectWithGoogle).findViewById<CLMSwitch>(R.id.dataSwitch).isChecked = isConnected
            "T" -> findViewById<View>(R.id.connectWithTwitter).findViewById<CLMSwitch>(R.id.dataSwitch).isChecked = isConnected
            "B" -> findViewById<View>(R.id.connectWithApple).findViewById<CLMSwitch>(R.id.dataSwitch).isChecked = isConnected
        }
    }

    /**
     * Writes the push switch only on a difference. Outside render's guarded block, a write would
     * go through permissionPush to the presenter.
     */
    fun setPushNotification(permissions: Permissions) {
        if (permissions.push != findViewById<View>(R.id.push).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked)
            findViewById<View>(R.id.push).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked = permissions.push
    }

    /**
     * Clicks on the whole programInformation row, separate from the switch inside it.
     */
    override fun programInformationClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.programInformation))

    /**
     * skipInitialValue drops the current checked state that RxBinding emits on subscribe, so only
     * later changes arrive.
     */
    override fun programInformationSwitched(): Observable<Boolean> = RxCompoundButton.checkedChanges(findViewById<View>(R.id.programInformation).findViewById(R.id.recordSwitch)).skipInitialValue()

    override fun marketingInformationClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.marketingInformation))

    override fun marketingInformationSwitched(): Observable<Boolean> = RxCompoundButton.checkedChanges(findViewById<View>(R.id.marketingInformation).findViewById(R.id.recordSwitch)).skipInitialValue()

    /**
     * Like the other switch streams, this emits only on changes made after subscribing.
     */
    override fun pushNotificationSwitched(): Observable<Boolean> = RxCompoundButton.checkedChanges(findViewById<View>(R.id.push).findViewById(R.id.recordSwitch)).skipInitialValue()

    override fun smsSwitched(): Observable<Boolean> = Observable.just(true)

    /**
     * Each of these click streams emits once per click on the given row while the presenter is
     * subscribed.
     */
    override fun rateAppClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.rateApp))

    override fun shareAppClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.shareApp))

    override fun likeOnFacebookClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.likeOnFB))

    override fun followOnTwitterClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.followOnTwitter))

    override fun tncClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.tnc))

    override fun gdprClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.gdpr))

    /**
     * The logout, delete and anonymize entries are found as single labels rather than as row
     * containers holding a label.
     */
    override fun logoutFromAllDevicesClicked(): Observable<Any> = RxView.clicks(findViewById<CLMLabel>(R.id.logout))

    override fun deleteProfileClicked(): Observable<Any> = RxView.clicks(findViewById<CLMLabel>(R.id.delete))

    override fun anonymizeProfileClicked(): Observable<Any> = RxView.clicks(findViewById<CLMLabel>(R.id.anonymize))

    override fun languageClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.language))

    /**
     * Sends the app's store link, built from the context's package name, as a plain-text
     * ACTION_SEND intent. The intent is started directly from the view's context.
     */
    override fun shareApp() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName)
        shareIntent.type = "text/plain"
        context.startActivity(shareIntent)
    }

    /**
     * Needs baseFragment from inject. The language change happens in the fragment, and
     * goToDashboard runs as its completion callback.
     */
    override fun setSelectedLang(languageCode: String) {
        baseFragment.changeLanguage(languageCode) { presenter.goToDashboard() }
    }

    private lateinit var baseFragment: BaseFragment
    /**
     * Passes the pair of this screen and its fragment as the argument to the injector's factory
     * binding, which builds the presenter tied to both.
     */
    override fun inject(fragment: BaseFragment) {
        presenter = context.injector().with(this@SettingsScreen to fragment).instance()
        baseFragment = fragment
    }

    /**
     * Configures the shared row layouts. Each row is looked up by its id, and then a recordLabel,
     * recordImage or recordSwitch is found inside it, so every row reuses the same child ids.
     */
    fun prepareOldSettings() {
        // Rows set to GONE take no layout space but keep their listeners. render can still write
        // their switches.
        findViewById<View>(R.id.rejectedOffers).visibility = View.GONE
        findViewById<View>(R.id.connectWithFacebook).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_connect_facebook)
        findViewById<View>(R.id.connectWithFacebook).findViewById<CLMTintableImageView>(R.id.recordImage).setImageResource(R.drawable.ic_facebook)

        findViewById<View>(R.id.connectWithGoogle).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_connect_google)
        findViewById<View>(R.id.connectWithGoogle).findViewById<CLMTintableImageView>(R.id.recordImage).setImageResource(R.drawable.ic_social_google)

        findViewById<View>(R.id.connectWithTwitter).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_connect_twitter)
        findViewById<View>(R.id.connectWithTwitter).findViewById<CLMTintableImageView>(R.id.recordImage).setImageResource(R.drawable.ic_twitter)

        // After these lines, Facebook is the only social connection row left visible, even though
        // Google and Twitter were given labels and icons above.
        findViewById<View>(R.id.connectWithApple).visibility = View.GONE
        findViewById<View>(R.id.connectWithTwitter).visibility = View.GONE
        findViewById<View>(R.id.connectWithGoogle).visibility = View.GONE

        // Both consent rows share the same top label and differ only in their bottom label.
        findViewById<View>(R.id.programInformation).findViewById<CLMLabel>(R.id.recordLabelTop).text = context.getString(R.string.labels_cma_settings_consents_receiving)
        findViewById<View>(R.id.programInformation).findViewById<CLMLabel>(R.id.recordLabelBottom).text = context.getString(R.string.labels_cma_settings_consents_programInformation)

        findViewById<View>(R.id.marketingInformation).findViewById<CLMLabel>(R.id.recordLabelTop).text = context.getString(R.string.labels_cma_settings_consents_receiving)
        findViewById<View>(R.id.marketingInformation).findViewById<CLMLabel>(R.id.recordLabelBottom).text = context.getString(R.string.labels_cma_settings_consents_marketingInformation)

        // The push and sms rows put their text in the switch's own clmSwitchsText rather than in a
        // row label.
        findViewById<View>(R.id.push).findViewById<CLMSwitch>(R.id.recordSwitch).clmSwitchsText.text = context.getString(R.string.labels_cma_settings_consents_notification_push)
        findViewById<View>(R.id.sms).findViewById<CLMSwitch>(R.id.recordSwitch).clmSwitchsText.text = context.getString(R.string.labels_cma_settings_consents_notification_sms)

        findViewById<View>(R.id.rateApp).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_sharing_rateUs)
        findViewById<View>(R.id.rateApp).findViewById<CLMTintableImageView>(R.id.recordImage).setImageResource(R.drawable.ic_star)

        findViewById<View>(R.id.shareApp).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_sharing_shareApp)
        findViewById<View>(R.id.shareApp).findViewById<CLMTintableImageView>(R.id.recordImage).setImageResource(R.drawable.ic_share_app)

        findViewById<View>(R.id.likeOnFB).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_sharing_likeOnFacebook)
        findViewById<View>(R.id.likeOnFB).findViewById<CLMTintableImageView>(R.id.recordImage).setImageResource(R.drawable.ic_facebook)

        findViewById<View>(R.id.followOnTwitter).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_sharing_followOnTwitter)
        findViewById<View>(R.id.followOnTwitter).findViewById<CLMTintableImageView>(R.id.recordImage).setImageResource(R.drawable.ic_twitter)

        // The terms and GDPR rows get a label only, with no icon set here.
        findViewById<View>(R.id.tnc).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_regulations_termsAndConditions)

        findViewById<View>(R.id.gdpr).findViewById<CLMLabel>(R.id.recordLabel).text = context.getString(R.string.labels_cma_settings_regulations_gdpr)
    }
}
