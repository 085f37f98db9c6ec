/*
 * A preferences view with email, SMS and push switches and a done button whose clicks the
 * presenter observes through donePressed. Render sets the switches from the state, and the email
 * and SMS listeners only react to pressed buttons, so state updates do not echo back as user
 * changes. The push switch tells the presenter and opens this app's system settings page instead
 * of changing a value itself.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation.communicationPreferences

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexPreferencesPresenter
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexPreferencesView
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexPreferencesViewState
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexPreferencesScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPreferencesView {

    companion object {
        val ENTRY = NavigationPoint(R.layout.screen_preferences)
    }

    override lateinit var presenter: TelmedexPreferencesPresenter

    override fun inject(fragment: BaseFragment) {
        // The presenter is keyed on this view and the hosting fragment; it must be set before
        // init's listeners can fire.
        presenter = context.injector().with<Pair<TelmedexPreferencesView, Fragment>>(this to fragment).instance()
    }

    override fun init() {
        super<TelmedexPreferencesView>.init()
        findViewById<CLMToolbarBig>(R.id.preferencesToolbar).setTitle(R.string.labels_settings_preferences)
        // Only a user touch reaches the presenter; render sets the switches without it.
        findViewById<Switch>(R.id.preferencesEmailSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) presenter.sendPermissionEmail(isChecked)
        }
        // The same pressed check applies to SMS as to email.
        findViewById<Switch>(R.id.preferencesSmsSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) presenter.sendPermissionSMS(isChecked)
        }
        // Push notifications are switched in the system settings of this app.
        findViewById<Switch>(R.id.preferencesPushSwitch).setOnClickListener {
            // The presenter is told first, then the settings page opens; the new-task flag lets
            // the intent start from a context that may not be an activity.
            presenter.onNotificationPermissionSwitched()
            // A "package:" URI plus this app's package name opens the details page for this app.
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun render(state: TelmedexPreferencesViewState) {
        // With no customer details or permissions, both switches keep their current positions.
        state.customerDetails?.permissions?.let {
            // Setting isChecked here fires the change listener, but the button is not pressed, so
            // nothing reaches the presenter.
            findViewById<Switch>(R.id.preferencesEmailSwitch).isChecked = it.email
            findViewById<Switch>(R.id.preferencesSmsSwitch).isChecked = it.sms
        }
        // A null pushPermission leaves the push switch as it is.
        state.pushPermission?.let { findViewById<Switch>(R.id.preferencesPushSwitch).isChecked = it }
        // The progress bar follows showProgress through the shared renderProgress extension.
        findViewById<ProgressBar>(R.id.preferencesProgressBar).renderProgress(state.showProgress)
    }

    /**
     * Each subscription gets a click stream for the done button; the presenter subscribes once, at
     * construction.
     */
    override fun donePressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.preferencesDoneButton))
}
