/*
 * Opens the Places autocomplete screen from the current activity and turns its activity result
 * into a call on one stored listener. initiatePlaceChoose saves the listener and starts the
 * screen, unless a request is already open. The host passes results back through activityResult,
 * which clears the active flag and then reports either a Place or an error message. The active
 * flag is shared by these calls. While it is set, new requests are ignored and clearListener keeps
 * the listener, so the pending result still reaches it.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.planner

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

class TelmedexJourneyPlannerController(
        private val injector: Kodein
): Architecture.CLMCallback {

    interface JourneyPlannerListener {
        fun onSuccess(place: Place)
        fun onError(errorMessage: String)
    }

    /**
     * Listener of the current request. Only initiatePlaceChoose sets it, and only clearListener
     * resets it.
     */
    private var journeyPlannerListener: JourneyPlannerListener? = null

    /**
     * True from the launch of the autocomplete screen until its result arrives. While true, new
     * requests are dropped and clearListener does nothing.
     */
    var placeAutocompleteActive = false
    /**
     * Passed to startActivityForResult and matched in activityResult, so results from other
     * screens that the host forwards are ignored.
     */
    val PLACE_AUTOCOMPLETE_REQUEST_CODE = 49358

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            placeAutocompleteActive = false
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with a null intent is reported through onError as "empty data", not
                // as a success.
                data?.let {
                    val place = Autocomplete.getPlaceFromIntent(data)
                    journeyPlannerListener?.onSuccess(place)
                } ?: run {
                    journeyPlannerListener?.onError("empty data")
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                journeyPlannerListener?.onError("action canceled")
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                data?.let {
                    // Uses the status message from the intent, or "action error" when it is null.
                    // Any result code other than OK, canceled or error clears the flag but calls
                    // no listener.
                    val status = Autocomplete.getStatusFromIntent(data).statusMessage ?: "action error"
                    journeyPlannerListener?.onError(status)
                } ?: run {
                    journeyPlannerListener?.onError("action error")
                }
            }
        }
    }

    fun initiatePlaceChoose(listener: JourneyPlannerListener, initialQuery: String?) {
        if (!placeAutocompleteActive) {
            journeyPlannerListener = listener
            startPlacesActivity(initialQuery)
        }
    }

    private fun startPlacesActivity(initialQuery: String?) {
        placeAutocompleteActive = true

        val activity: AppCompatActivity? = injector.instance<ActivityWrapper>().activity
        activity?.let {
            // Only ID, name and coordinates are asked for, so the returned Place carries just
            // these fields.
            val listOfFields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
            val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, listOfFields)
                    .setInitialQuery(initialQuery)
                    .build(it)
            it.startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
        }
    }

    /**
     * Skipped while a request is pending, so the listener still gets that result.
     */
    fun clearListener() {
        if (!placeAutocompleteActive) {
            journeyPlannerListener = null
        }
    }
}
