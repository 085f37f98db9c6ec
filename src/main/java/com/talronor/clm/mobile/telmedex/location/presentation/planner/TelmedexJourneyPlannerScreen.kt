/*
 * Renders the journey planner form and forwards user input to the injected presenter. The form has
 * a toolbar, a progress bar, and two single-entry place spinners for the start and the
 * destination. inject must run before render or any input handler, because presenter is lateinit
 * and every click, touch and key handler calls into it. Each render call takes the whole view
 * state, toggles the progress bar and refills both spinners from that state. Taps on either
 * spinner ask the presenter to pick a place instead of opening a dropdown, and plan-button clicks
 * are exposed as an observable for the presenter to subscribe to.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.planner

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexJourneyPlannerPresenter
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexJourneyPlannerView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexJourneyPlannerViewState
import com.talronor.clm.mobile.telmedex.util.CustomSpinner
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_journey_planner_omv.view.*
import kotlin.jvm.JvmOverloads

class TelmedexJourneyPlannerScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), TelmedexJourneyPlannerView {

    /**
     * Assigned only in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexJourneyPlannerPresenter

    override fun init() {
        // The interface's default init runs first, and then the toolbar gets its title and its
        // back-arrow state.
        super<TelmedexJourneyPlannerView>.init()

        with(screen_journer_planner_q8_toolbar) {
            setTitle(this@TelmedexJourneyPlannerScreen.context.getString(R.string.journer_planner_title))
            setState(ToolbarContract.State.BACK)
        }
    }

    /**
     * Each tap on the plan button emits one item; the subscriber decides what planning does.
     */
    override fun onPlanJourneyPressed(): Observable<Any> = RxView.clicks(screen_journer_planner_q8_plan_button)

    override fun render(state: TelmedexJourneyPlannerViewState) {
        state.apply {
            // The progress bar is visible only while showProgress is true and is GONE otherwise,
            // so it takes no layout space.
            if (showProgress) {
                screen_journer_planner_q8_progress_bar.visibility = View.VISIBLE
            } else {
                screen_journer_planner_q8_progress_bar.visibility = View.GONE
            }

            renderFromToSpinner(state)
        }
    }

    /**
     * Each spinner gets a single item whose key and label are both the place name, e.g. a from of
     * "Central Station" gives listOf("Central Station" to "Central Station"). Every render
     * reattaches the listeners, replacing the ones set before.
     */
    private fun renderFromToSpinner(state: TelmedexJourneyPlannerViewState) {
        screen_journer_planner_q8_from_spinner.apply {

            val strings = listOf(state.from to state.from)
            setItems(strings)

            // Item 0 is selected only when both a name and coordinates are present; an empty name
            // or a null position leaves the item set but unselected.
            if (state.from.isNotEmpty() && state.fromPosition != null) {
                spinner.setSelection(0)
                forceInvalidateState()
            }

            findViewById<CLMTintableImageView>(R.id.view_spinner_q8_placeholder_image).setOnClickListener {
                placeFromClicked()
            }

            findViewById<ConstraintLayout>(R.id.view_spinner_q8_placeholder_root).setOnClickListener {
                placeFromClicked()
            }

            // Removing the chosen item asks the presenter to clear the start place, not just the
            // spinner's list.
            onRemoveItemSelected = {
                presenter.onPlaceFromClear()
            }

            // The spinner never opens its own dropdown; a touch release opens the place picker instead
            findViewById<CustomSpinner>(R.id.view_spinner_q8_spinner).setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    placeFromClicked()
                }
                // Returning true for every event consumes all touches, so only the ACTION_UP
                // branch has any effect.
                true
            }

            // D-pad center is consumed on both key down and key up, so the spinner sees neither.
            // Only the release opens the picker, and any other key returns false and keeps its
            // default handling.
            findViewById<CustomSpinner>(R.id.view_spinner_q8_spinner).setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (event.action == KeyEvent.ACTION_UP) placeFromClicked()
                    true
                } else {
                    false
                }
            }
        }

        // Mirrors the start spinner, but every handler here routes to the destination callbacks on
        // the presenter.
        screen_journer_planner_q8_to_spinner.apply {

            val strings = listOf(state.to to state.to)
            setItems(strings)

            if (state.to.isNotEmpty() && state.toPosition != null) {
                spinner.setSelection(0)
                forceInvalidateState()
            }

            findViewById<CLMTintableImageView>(R.id.view_spinner_q8_placeholder_image).setOnClickListener {
                placeToClicked()
            }

            findViewById<ConstraintLayout>(R.id.view_spinner_q8_placeholder_root).setOnClickListener {
                placeToClicked()
            }

            onRemoveItemSelected = {
                presenter.onPlaceToClear()
            }

            findViewById<CustomSpinner>(R.id.view_spinner_q8_spinner).setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    placeToClicked()
                }
                true
            }

            findViewById<CustomSpinner>(R.id.view_spinner_q8_spinner).setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (event.action == KeyEvent.ACTION_UP) placeToClicked()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with the view and fragment as a factory argument. The cast
        // fixes the pair's type as Pair<TelmedexJourneyPlannerView, Fragment> rather than the
        // screen's own class.
        presenter = injector(context).with<Pair<TelmedexJourneyPlannerView, Fragment>>(this as TelmedexJourneyPlannerView to fragment).instance()
    }

    override fun requestToolbarFocus() {
        // Gives input focus to the toolbar when the view contract asks for it.
        screen_journer_planner_q8_toolbar.requestFocus()
    }

    override fun invalidateForm() {
        // Makes the same forceInvalidateState call that render makes after selecting an item,
        // without changing either spinner's items.
        screen_journer_planner_q8_from_spinner.forceInvalidateState()
        screen_journer_planner_q8_to_spinner.forceInvalidateState()
    }

    private fun placeFromClicked() {
        presenter.onPlaceFromClicked()
    }

    private fun placeToClicked() {
        presenter.onPlaceToClicked()
    }

    companion object {
        /**
         * Navigation target for this screen, identified by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_journey_planner_omv)
    }
}
