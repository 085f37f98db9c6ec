/*
 * Drives the contact screen. Lifecycle events register and unregister the phone-permission
 * provider, log when the screen is shown and hidden, and re-render from the view model on resume.
 * Each button handler logs a click event and then routes to the send-message, change-country or
 * FAQ screen. A call stores the number in the view model before checking permission, so a later
 * permission grant can read the number back and open the dialer. Email opens a mailto send intent.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexContactPresenter (private val view: TelmedexContactFormContract.TelmedexContactView,
                               viewModel: TelmedexContactFormContract.TelmedexContactViewModel,
                               private val router: Architecture.Router,
                               private val callPhoneProvider: TelmedexContactFormContract.TelmedexCallPhoneProvider,
                               private val callbacksHandler: Architecture.CLMCallbacksHandler,
                               uiEventHandler: Architecture.UiEventHandler,
                               val analytics: ClmAnalytics
):
        BasePresenter<TelmedexContactFormContract.TelmedexContactViewState, TelmedexContactFormContract.TelmedexContactViewModel>(viewModel, uiEventHandler),
        TelmedexContactFormContract.TelmedexContactPresenter,
        TelmedexContactFormContract.TelmedexCallPhoneProvider.Listener{

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Paired with removeCallback in onDestroy, so the provider stays registered with the
        // handler from ON_CREATE until ON_DESTROY.
        callbacksHandler.addCallback(callPhoneProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // The screen name is the simple class name, here "ContactScreen". The matching hide event
        // is logged in onStop.
        analytics.logScreenShowEvent(
                TelmedexAnalyticsItemId.ContactScreen::class.simpleName
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Refresh runs first so that the state passed to render is read after the refresh.
        viewModel.refreshParameters()
        onViewStateChanged(viewModel.state)
    }

    override fun onViewStateChanged(state: TelmedexContactFormContract.TelmedexContactViewState) {
        view.render(state)
    }

    override fun previousScreen() {
        router.previousScreen()
    }

    override fun isLogged(): Boolean {
        return viewModel.isLogged()
    }

    override fun goToSendMessageScreen() {
        // The event id is the simple class name plus a button suffix, giving
        // "ContactScreen.sendMessageButton". The other buttons follow the same pattern.
        analytics.logButtonClickEvent(
                TelmedexAnalyticsItemId.ContactScreen::class.simpleName + ".sendMessageButton"
        )
        router.nextScreen(TelmedexContactFormContract.TelmedexContactRoutes.TelmedexContactSendMessageRoute)
    }

    override fun goToChangeCountryScreen() {
        analytics.logButtonClickEvent(
                TelmedexAnalyticsItemId.ContactScreen::class.simpleName + ".changeCountryButton"
        )
        router.nextScreen(TelmedexContactFormContract.TelmedexContactRoutes.TelmedexContactChangeCountryRoute)
    }

    override fun goToFaqScreen() {
        analytics.logButtonClickEvent(
                TelmedexAnalyticsItemId.ContactScreen::class.simpleName + ".faqsButton"
        )
        router.nextScreen(TelmedexContactFormContract.TelmedexContactRoutes.TelmedexContactFaqRoute)
    }

    override fun onCallClicked(phoneNumber: String?) {
        analytics.logButtonClickEvent(
                TelmedexAnalyticsItemId.ContactScreen::class.simpleName + ".callButton"
        )
        // The number is stored even when it is null or permission is missing, so
        // onCallPhonePermissionGranted can dial it after the permission result arrives.
        viewModel.setPhoneNumber(phoneNumber)
        if (isCallPhonePermissionGranted()) {
            // If permission is granted but the number is null, nothing happens.
            phoneNumber?.let {
                startCallActivity(it)
            }
        } else {
            // askForPermission checks the permission again before requesting it.
            askForPermission()
        }
    }

    override fun onEmailClicked(email: String?) {
        try {
            // Any Throwable from building or starting the intent is caught. Only
            // ActivityNotFoundException, raised when no app can handle the intent, shows a toast;
            // other errors give no feedback.
            with(view.getContext()) {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // The URI carries no address, and the recipient goes in EXTRA_EMAIL as a
                    // one-element array. A null email gives an array holding null.
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                }
                ContextCompat.startActivity(this, intent, null)
            }
        }catch (e: Throwable)
        {
            if (e is ActivityNotFoundException) {
                view.showToast("Please configure your email client.")
            }
        }

    }

    private fun startCallActivity(phoneNumber: String) {
        with(view.getContext()) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The number is inserted into the tel: URI as given.
                data = Uri.parse("tel:$phoneNumber")
            }
            ContextCompat.startActivity(this, intent, null)
        }
    }

    override fun askForPermission() {
        if (!callPhoneProvider.isCallPhonePermissionGranted()) {
            // The presenter passes itself as the listener, so the result arrives at
            // onCallPhonePermissionGranted or onCallPhonePermissionDenied.
            callPhoneProvider.requestCallPhonePermission(this)
        }
    }

    override fun setIsCallUsExtended(isCallUsExtended: Boolean) {
        viewModel.setIsCallUsExtended(isCallUsExtended)
    }

    override fun isCallPhonePermissionGranted(): Boolean {
        return callPhoneProvider.isCallPhonePermissionGranted()
    }

    override fun onCallPhonePermissionGranted() {
        // Reads the number saved by onCallClicked. If none was saved, or it was null, the grant
        // opens nothing.
        viewModel.getPhoneNumber()?.let {
            startCallActivity(it)
        }
    }

    override fun onCallPhonePermissionDenied() {
        //No implementation is needed
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        analytics.logScreenHideEvent(
                TelmedexAnalyticsItemId.ContactScreen::class.simpleName
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Undoes the registration made in onCreate.
        callbacksHandler.removeCallback(callPhoneProvider)
    }

}
