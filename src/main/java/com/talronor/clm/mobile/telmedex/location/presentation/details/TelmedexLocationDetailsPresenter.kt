/*
 * Presenter for a location details screen that passes each view state to the view, first asking
 * the view model for a real distance when the state requests one and holds both points. User taps
 * are logged to analytics and then become actions: a phone call, a website, a partner route, a
 * navigation intent or a map dialog. Calling needs permission, so the tapped number waits in a
 * field until the call-phone provider reports back through the Listener callbacks. Lifecycle hooks
 * register the provider with the callbacks handler on create and remove it on destroy. They also
 * log screen show and hide events on start and stop.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.details

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexCallPhoneProvider
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetailsView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetailsViewModel
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetailsViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationPartnerRoute
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.location.presentation.details.map.TelmedexLocationDetailsMapDialog
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.TelmedexWebsiteUtils
import com.talronor.clm.mobileapp.core.Architecture.CLMCallbacksHandler
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.google.android.gms.maps.model.LatLng

/**
 * The presenter is itself the provider's Listener, which lets onPhoneClicked pass this to
 * requestCallPhonePermission.
 */
class TelmedexLocationDetailsPresenter(private val view: TelmedexLocationDetailsView,
                                      viewModel: TelmedexLocationDetailsViewModel,
                                      private val router: Router,
                                      private val navigator : Navigator<Navigator.NavigationScreen>,
                                      private val analytics: ClmAnalytics,
                                      private val callPhoneProvider: TelmedexCallPhoneProvider,
                                      private val callbacksHandler: CLMCallbacksHandler,
                                      uiEventHandler: UiEventHandler)
    :BasePresenter<TelmedexLocationDetailsViewState, TelmedexLocationDetailsViewModel>(viewModel, uiEventHandler),
    TelmedexLocationContract.TelmedexLocationDetailsPresenter, TelmedexCallPhoneProvider.Listener
{
    // Number kept while the call permission request is pending
    private var phoneNumber : String? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate()
    {
        // Removed again in onDestroy, so the handler holds the provider only between ON_CREATE and
        // ON_DESTROY.
        callbacksHandler.addCallback(callPhoneProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart()
    {
        // onStop logs the matching hide event with the same screen name, location id and content
        // type.
        analytics.logScreenShowEvent(
            TelmedexAnalyticsItemId.LocationDetailsScreen::class.simpleName,
            viewModel.getLocation().locationId.toString(),
            ClmAnalytics.ClmAnalyticsContentType.LOCATION
        )
    }

    override fun onViewStateChanged(state: TelmedexLocationDetailsViewState)
    {
        // All three checks must pass. If the state asks for the distance but lacks the last known
        // location or the location, no request is made, and the state is still rendered below.
        if(state.shouldGetRealDistance && state.lastKnownLocation != null && state.location != null)
        {
            // The destination is built from the location's address latitude and longitude.
            viewModel.getRealDistance(
                state.lastKnownLocation,
                LatLng(state.location.addressLatitude, state.location.addressLongitude)
            )
        }

        // Runs for every state, whether or not a distance request was made above.
        view.render(state)
    }

    override fun onPhoneClicked(phoneNumber: String)
    {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.LocationDetailsScreen::class.simpleName}.phoneNumberButton",
            viewModel.getLocation().locationId.toString(),
            ClmAnalytics.ClmAnalyticsContentType.LOCATION
        )

        // Saved before the permission check so onCallPhonePermissionGranted can dial it later.
        // When permission is already granted, the field is left set until the next tap replaces
        // it.
        this.phoneNumber = phoneNumber

        if(callPhoneProvider.isCallPhonePermissionGranted())
        {
            // ACTION_CALL places the call directly, which is why the permission check comes first.
            view.getContext().startActivity(Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse("tel:$phoneNumber")
            })
        }
        else
        {
            // The outcome returns through onCallPhonePermissionGranted or
            // onCallPhonePermissionDenied below.
            callPhoneProvider.requestCallPhonePermission(this)
        }
    }

    override fun onWebsiteClicked(storeWebUrl: String)
    {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.LocationDetailsScreen::class.simpleName}.websiteButton",
            viewModel.getLocation().locationId.toString(),
            ClmAnalytics.ClmAnalyticsContentType.LOCATION
        )

        // The tap is logged even for a blank URL; only opening the site is skipped.
        if (storeWebUrl.isNotBlank()) {
            TelmedexWebsiteUtils.openWebsite(storeWebUrl, view.getContext())
        }
    }

    override fun onPartnerClicked(partnerCode: String)
    {
        // The route carries only the partner code.
        router.nextScreen(TelmedexLocationPartnerRoute(partnerCode))
    }

    override fun navigateTo(latitude: Double, longitude: Double)
    {
        // For example, latitude 48.2 and longitude 16.37 give "google.navigation:q=48.2,16.37".
        val gmmIntentUri = Uri.parse("google.navigation:q=${latitude},${longitude}")
        val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // The intent is limited to the Maps app package, so resolveActivity returns null when that
        // app is missing. In that case the tap does nothing.
        intent.setPackage("com.google.android.apps.maps")

        if(intent.resolveActivity(view.getContext().packageManager) != null)
        {
            view.getContext().startActivity(intent)
        }
    }

    override fun showOnMap(
        latitude: Double,
        longitude: Double,
        zoom: Float,
        locationList: List<TelmedexLocation>,
        partners: List<TelmedexPartner>
    ) {
        // This overload builds the dialog from raw coordinates. The one below builds it from a
        // TelmedexLocation. Both pass on the zoom, location list and partners.
        navigator.showCLMDialog(
            TelmedexLocationDetailsMapDialog.getInstance(latitude, longitude, zoom, locationList, partners)
        )
    }

    override fun showOnMap(
        location: TelmedexLocation,
        zoom: Float,
        locationList: List<TelmedexLocation>,
        partners: List<TelmedexPartner>
    ) {
        navigator.showCLMDialog(
            TelmedexLocationDetailsMapDialog.getInstanceWithLocation(location, zoom, locationList, partners)
        )
    }

    override fun onCallPhonePermissionGranted()
    {
        // Dials the number saved in onPhoneClicked, then clears it.
        view.getContext().startActivity(Intent(Intent.ACTION_CALL).apply {
            data = Uri.parse("tel:$phoneNumber")
        })
        phoneNumber = null
    }

    override fun onCallPhonePermissionDenied()
    {
        // A denial only drops the saved number, and no call is made.
        phoneNumber = null
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop()
    {
        analytics.logScreenHideEvent(
            TelmedexAnalyticsItemId.LocationDetailsScreen::class.simpleName,
            viewModel.getLocation().locationId.toString(),
            ClmAnalytics.ClmAnalyticsContentType.LOCATION
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy()
    {
        // Counterpart of the registration in onCreate.
        callbacksHandler.removeCallback(callPhoneProvider)
    }
}
