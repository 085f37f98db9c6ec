/*
 * Reacts to the communication preferences screen. Done clicks are logged and save the customer
 * through the view model, and a success result of the edit-preferences type closes the screen. The
 * email and SMS switches go straight to the view model, while the push value is read again from
 * the system on each resume. Screen show and hide analytics follow the lifecycle start and stop
 * events.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation.communicationPreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId.PreferencesScreen
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

class TelmedexPreferencesPresenter(
    val router: Architecture.Router,
    val view: TelmedexSettingsContract.TelmedexPreferencesView,
    viewModel: TelmedexSettingsContract.TelmedexPreferencesViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val analytics: ClmAnalytics
) : BasePresenter<TelmedexSettingsContract.TelmedexPreferencesViewState, TelmedexSettingsContract.TelmedexPreferencesViewModel>(viewModel, uiEventHandler),
    TelmedexSettingsContract.TelmedexPreferencesPresenter {

    init {
        // Subscribed once at construction and disposed with disposables; each click logs
        // "PreferencesScreen.doneButton" and then saves.
        view.donePressed().subscribe {
            analytics.logButtonClickEvent(PreferencesScreen::class.simpleName + ".doneButton")
            viewModel.editCustomer()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(PreferencesScreen::class.simpleName)
    }

    /**
     * The push switch opens the system settings, so the system value is read again on return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewModel.getPushPermission()
    }

    override fun onViewStateChanged(state: TelmedexSettingsContract.TelmedexPreferencesViewState) {
        view.render(state)
    }

    /**
     * The switch itself is handled by the system settings the screen opens; this only informs the
     * view model.
     */
    override fun onNotificationPermissionSwitched() {
        viewModel.onPushPermissionSwitched()
    }

    override fun sendPermissionEmail(isChecked: Boolean) {
        viewModel.onEmailPermissionSwitched(isChecked)
    }

    override fun sendPermissionSMS(isChecked: Boolean) {
        viewModel.onSmsPermissionSwitched(isChecked)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only the edit-preferences success leaves the screen; every other success result keeps
        // the base handling.
        if (successResult is TelmedexSettingsContract.EditPreferencesSuccessResult) router.previousScreen()
        else super.handleSuccessEvent(successResult)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(PreferencesScreen::class.simpleName)
    }
}
