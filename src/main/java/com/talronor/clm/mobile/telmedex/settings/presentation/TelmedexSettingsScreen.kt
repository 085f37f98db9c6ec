/*
 * Runs the settings screen as a ConstraintLayout that is both the view for
 * TelmedexSettingsPresenter and a CLMCallback: it fills in static labels and icons, applies
 * presenter view states to switches and labels, and exposes taps and switch changes as Rx
 * Observables. It also starts outside activities for sharing, rating and opening a Facebook link,
 * and shows the delete-account dialog. inject must run before init, because init's listeners,
 * setSelectedLang and dispatchKeyEvent use the lateinit presenter and baseFragment. The
 * renderingPermissions flag is shared between render and the two permission-switch listeners set
 * up in init.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsPresenter
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsView
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsViewState
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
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

class TelmedexSettingsScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexSettingsView, Architecture.CLMCallback {

    companion object {
        val ENTRY = NavigationPoint(R.layout.screen_settings)
    }

    /**
     * Set in inject and used only by setSelectedLang; reading it before inject throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseFragment: BaseFragment

    /**
     * True only while render updates the permission switches; at all other times it is false.
     */
    private var renderingPermissions = false

    /**
     * Assigned in inject from the injector; every listener set in init, and the back-key handling,
     * call through it.
     */
    override lateinit var presenter: TelmedexSettingsPresenter

    /**
     * Fills in the fixed texts and icons once, from init. The social section follows
     * SocialMediaFeature: the header is hidden only when both providers are disabled. For example,
     * Google on and Facebook off leaves the header and the Google row visible and hides the
     * Facebook row. rejectedOffers is always hidden.
     */
    private fun prepareOldSettings() {
        findViewById<View>(R.id.rejectedOffers).visibility = View.GONE
        val feature: SocialMediaFeature = context.injector().instance()
        findViewById<View>(R.id.connectWithSocialHeader).visibility = if (!feature.isGoogleSocialMediaEnabled && !feature.isFacebookSocialMediaEnabled) View.GONE else View.VISIBLE
        findViewById<View>(R.id.connectWithFacebook).visibility = if (feature.isFacebookSocialMediaEnabled) View.VISIBLE else View.GONE
        findViewById<View>(R.id.connectWithGoogle).visibility = if (feature.isGoogleSocialMediaEnabled) View.VISIBLE else View.GONE

        findViewById<CLMLabel>(R.id.connectWithSocialHeader).apply {
            text = context.getString(R.string.labels_settings_connect_social)
        }

        // Several rows reuse the same inner ids (recordLabel, recordImage), so each lookup goes
        // through the row container first. Calling findViewById(recordLabel) on the screen would
        // return only the first match in the tree.
        findViewById<View>(R.id.connectWithFacebook).findViewById<CLMLabel>(R.id.recordLabel).apply {
            text = context.getString(R.string.labels_cma_settings_connect_facebook)
        }

        findViewById<View>(R.id.connectWithFacebook).findViewById<CLMTintableImageView>(R.id.recordImage).apply {
            setImageResource(R.drawable.ic_facebook)
        }

        findViewById<View>(R.id.connectWithGoogle).findViewById<CLMLabel>(R.id.recordLabel).apply {
            text = context.getString(R.string.labels_cma_settings_connect_google)
        }

        findViewById<View>(R.id.connectWithGoogle).findViewById<CLMTintableImageView>(R.id.recordImage).apply {
            setImageResource(R.drawable.ic_social_google)
        }

        findViewById<View>(R.id.preferencesItem).findViewById<CLMLabel>(R.id.settingsItemPreferencesLabel).apply {
            text = context.getString(R.string.labels_settings_preferences)
        }

        findViewById<View>(R.id.language).findViewById<CLMLabel>(R.id.settingsItemDataLabel).apply {
            text = context.getString(R.string.labels_settings_preferences_language)
        }

        // The value field starts out with the label's own string. It is replaced only when render
        // receives a non-null selectedLanguageCode.
        findViewById<View>(R.id.language).findViewById<CLMLabel>(R.id.settingsItemDataValue).apply {
            text = context.getString(R.string.labels_settings_preferences_language)
        }

        findViewById<View>(R.id.rateApp).findViewById<CLMLabel>(R.id.recordLabel).apply {
            text = context.getString(R.string.labels_cma_settings_sharing_rateUs)
        }

        findViewById<View>(R.id.rateApp).findViewById<CLMTintableImageView>(R.id.recordImage).apply {
            setImageResource(R.drawable.ic_star)
        }

        findViewById<View>(R.id.shareApp).findViewById<CLMLabel>(R.id.recordLabel).apply {
            text = context.getString(R.string.labels_cma_settings_sharing_shareApp)
        }

        findViewById<View>(R.id.shareApp).findViewById<CLMTintableImageView>(R.id.recordImage).apply {
            setImageResource(R.drawable.ic_share_app)
        }

        findViewById<View>(R.id.likeOnFB).findViewById<CLMLabel>(R.id.recordLabel).apply {
            text = context.getString(R.string.labels_cma_settings_sharing_likeOnFacebook)
        }

        findViewById<View>(R.id.likeOnFB).findViewById<CLMTintableImageView>(R.id.recordImage).apply {
            setImageResource(R.drawable.ic_facebook)
        }

        findViewById<CLMLabel>(R.id.regulationsHeader).apply {
            text = context.getString(R.string.labels_settings_regulations_title)
        }

        findViewById<View>(R.id.tnc).findViewById<CLMLabel>(R.id.recordLabel).apply {
            text = context.getString(R.string.labels_cma_settings_regulations_termsAndConditions)
        }

        findViewById<View>(R.id.gdpr).findViewById<CLMLabel>(R.id.recordLabel).apply {
            text = context.getString(R.string.labels_settings_privacy_policy)
        }

        // The delete-account row gets error-coloured text and no right-hand icon, which sets it
        // apart from the navigation rows.
        findViewById<View>(R.id.deleteAccount).findViewById<CLMLabel>(R.id.recordLabel).apply {
            text = context.getString(R.string.labels_settings_delete_account)
            setTextColor(ContextCompat.getColor(context, R.color.error_color))
        }
        findViewById<View>(R.id.deleteAccount).findViewById<CLMTintableImageView>(R.id.icRight).apply {
            visibility = View.GONE
        }
    }

    /**
     * Each block runs only when its field in the state is non-null, so a partial state leaves the
     * other sections as they are.
     */
    override fun render(state: TelmedexSettingsViewState) {
        state.permissions?.let {
            // Changing isChecked here still runs the listener set in init; renderingPermissions
            // keeps these changes from reaching sendPermissionMarketing or sendPermissionInfo.
            renderingPermissions = true
            // setChecked is called only when the stored value differs from what the switch already
            // shows.
            if (it.adverts != findViewById<View>(R.id.marketingInformation).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked())
                findViewById<View>(R.id.marketingInformation).findViewById<CLMSwitch>(R.id.recordSwitch).setChecked(it.adverts)
            if (it.info != findViewById<View>(R.id.programInformation).findViewById<CLMSwitch>(R.id.recordSwitch).isChecked())
                findViewById<View>(R.id.programInformation).findViewById<CLMSwitch>(R.id.recordSwitch).setChecked(it.info)
            renderingPermissions = false
        }

        // Looks up the display name by code in languageList; if several items match, the last one
        // wins. With code "pl" missing from the list and selectedLanguageName "Polski", the label
        // shows "Polski". If both are missing, it shows an empty string.
        state.selectedLanguageCode?.let {
            var langName: String? = null
            state.languageList.forEach { item ->
                if (item.code == state.selectedLanguageCode) {
                    langName = item.name
                }
            }
            findViewById<View>(R.id.language).findViewById<CLMLabel>(R.id.settingsItemDataValue).text = langName ?: state.selectedLanguageName ?: ""
        }

        // A socialLoginResult takes priority and uses socialConnected. Only when it is null are
        // the connectedSocials entries each marked connected. Providers that are not listed keep
        // their current switch state.
        state.socialLoginResult?.let {
            renderSocialConnection(it, state.socialConnected)
        } ?: run {
            state.connectedSocials?.let { socials ->
                if (socials.isNotEmpty()) {
                    socials.forEach { connect ->
                        renderSocialConnection(connect, true)
                    }
                }
            }
        }
    }

    override fun preferencesClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.preferencesItem))

    override fun programInformationClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.programInformation))

    /**
     * Observes the inner clmSwitchs widget. skipInitialValue stops the current checked state from
     * being emitted on subscribe, so only later changes reach the subscriber.
     */
    override fun programInformationSwitched(): Observable<Boolean> = RxCompoundButton.checkedChanges(findViewById<View>(R.id.programInformation).findViewById<CLMSwitch>(R.id.recordSwitch).clmSwitchs).skipInitialValue()

    override fun marketingInformationClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.marketingInformation))

    override fun marketingInformationSwitched(): Observable<Boolean> = RxCompoundButton.checkedChanges(findViewById<View>(R.id.marketingInformation).findViewById<CLMSwitch>(R.id.recordSwitch).clmSwitchs).skipInitialValue()

    /**
     * Emits a single true and then completes; the screen has no SMS control.
     */
    override fun smsSwitched(): Observable<Boolean> = Observable.just(true)

    override fun rateAppClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.rateApp))

    override fun shareAppClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.shareApp))

    override fun likeOnFacebookClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.likeOnFB))

    override fun tncClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.tnc))

    override fun gdprClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.gdpr))

    override fun languageClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.language))

    override fun deleteAccountClicked(): Observable<Any> = RxView.clicks(findViewById<View>(R.id.deleteAccount))

    private fun permissionPush(buttonView: CompoundButton?, isChecked: Boolean) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("package:" + context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        context.startActivity(intent)
    }

    /**
     * Sends plain text holding the Play Store web URL for this app's own package name.
     */
    override fun shareApp() {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
            type = "text/plain"
        }

        context.startActivity(sendIntent)
    }

    /**
     * Tries the market: scheme first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException and the https store page is opened instead. NO_HISTORY keeps the
     * store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
     * The fallback intent carries none of these flags.
     */
    override fun rateApp() {
        with(context) {
            val playIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
                addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }

            try {
                startActivity(playIntent)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    /**
     * Opens whatever URI the presenter supplies with ACTION_VIEW. Unlike rateApp, it has no
     * fallback when no app handles the URI.
     */
    override fun likeOnFacebook(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(uri)
        }
        context.startActivity(intent)
    }

    /**
     * "F" maps to the Facebook row and "A" to the Google row; null or any other code changes
     * nothing. The listener set in init ignores these programmatic changes because the switch is
     * not pressed.
     */
    private fun renderSocialConnection(socialConnect: String?, connected: Boolean) {
        if (socialConnect == "F")
            findViewById<View>(R.id.connectWithFacebook).findViewById<Switch>(R.id.dataSwitch).isChecked = connected
        else if (socialConnect == "A")
            findViewById<View>(R.id.connectWithGoogle).findViewById<Switch>(R.id.dataSwitch).isChecked = connected
    }

    /**
     * Hands the language change to the fragment, together with a callback that sends the presenter
     * to the dashboard. When that callback runs depends on changeLanguage.
     */
    override fun setSelectedLang(languageCode: String) {
        baseFragment.changeLanguage(languageCode,
                { presenter.goToDashboard() })
    }

    /**
     * The presenter is resolved with this view and the fragment as its injection argument, so each
     * screen instance gets a presenter bound to itself.
     */
    override fun inject(fragment: BaseFragment) {
        presenter = context.injector().with<Pair<TelmedexSettingsView, Fragment>>(this to fragment).instance()
        baseFragment = fragment
    }

    override fun init() {
        // Runs TelmedexSettingsView's default init before the screen's own setup.
        super<TelmedexSettingsView>.init()
        prepareOldSettings()
        initTitle()
        // Switch changes made by the user reach the presenter; the changes render makes while
        // renderingPermissions is set do not.
        findViewById<View>(R.id.marketingInformation).findViewById<CLMSwitch>(R.id.recordSwitch).setOnCheckedChangeListener{ _, isChecked -> if (!renderingPermissions) presenter.sendPermissionMarketing(isChecked)  }
        findViewById<View>(R.id.programInformation).findViewById<CLMSwitch>(R.id.recordSwitch).setOnCheckedChangeListener{ _, isChecked -> if (!renderingPermissions) presenter.sendPermissionInfo(isChecked)  }
        // The social switches filter on isPressed instead of a flag, so only touch-driven changes
        // are reported. renderSocialConnection's isChecked updates stay local.
        findViewById<View>(R.id.connectWithFacebook).findViewById<Switch>(R.id.dataSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed)
                presenter.setSocialConnection("F", isChecked) }
        findViewById<View>(R.id.connectWithGoogle).findViewById<Switch>(R.id.dataSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed)
                presenter.setSocialConnection("A", isChecked) }

    }

    private fun initTitle() {
        val appBarTitleChangeListener = object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses. With a title height of 80, an offset of -80 gives 0, which is
                // treated as collapsed and moves the title into the toolbar; an offset of -40
                // gives 40 and keeps the large title. The animations restart on every offset
                // callback.
                if (findViewById<CLMLabel>(R.id.surveysTitle).height + verticalOffset <= 1) {
                    //Collapsed
                    findViewById<CLMLabel>(R.id.surveysTitle).animate().alpha(0.0f)
                    findViewById<CLMToolbar>(R.id.toolbar).findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(1.0f)
                    findViewById<CLMToolbar>(R.id.toolbar).setTitle(R.string.labels_cma_settings_title)
                } else {
                    //Expanded
                    findViewById<CLMToolbar>(R.id.toolbar).findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(0.0f)
                    val toolbar: ToolbarContract.View = findViewById<CLMToolbar>(R.id.toolbar)
                    // Clears the toolbar title through the ToolbarContract.View string overload
                    // while the large title is visible.
                    toolbar.setTitle("")
                    findViewById<CLMLabel>(R.id.surveysTitle).animate().alpha(1.0f)
                }
            }
        }

        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(appBarTitleChangeListener)
    }

    override fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.settingsProgressBar).renderProgress(show)
    }

    /**
     * Asks for confirmation only. Cancel just dismisses the dialog, and confirm moves the
     * presenter to the next confirmation step; no deletion happens here.
     */
    override fun deleteAccount() {
        AlertDialog.Builder(context, R.style.TelmedexDialogStyle)
            .setTitle(R.string.labels_settings_delete_account)
            .setMessage(R.string.labels_settings_delete_account_message)
            .setNegativeButton(R.string.labels_settings_delete_account_cancel_button) { _, _ ->
                // do nothing
            }
            .setPositiveButton(R.string.labels_settings_delete_account_confirm_button) { _, _ ->
                presenter.goToDeleteAccountConfirmation()
            }
            .show()
    }

    /**
     * Only the ACTION_DOWN of the back key is consumed and handed to the presenter. Its ACTION_UP,
     * every other key and a null event go to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean =
        when {
            event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN -> {
                presenter.onBackPressed()
                true
            }
            else -> {
                super.dispatchKeyEvent(event)
            }
        }
}
