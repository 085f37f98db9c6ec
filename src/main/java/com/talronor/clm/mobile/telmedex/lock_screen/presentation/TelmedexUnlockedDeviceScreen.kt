/*
 * Custom layout that acts as the unlocked-device view: it fetches its presenter from Kodein, sets
 * up the toolbar and exposes its two buttons as click observables. The presenter is lateinit and
 * is only assigned in inject, so inject must run before anything reads it. The presenter
 * subscribes to the click streams while it is being constructed inside inject, so the child views
 * must already be inflated at that point.
 */
package com.talronor.clm.mobile.telmedex.lock_screen.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.talronor.clm.mobile.telmedex.TelmedexBaseActivity
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexUnlockedDeviceScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexLockScreenContract.TelmedexUnlockedDeviceView {

    /**
     * Assigned only in inject; reading it before then throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexLockScreenContract.TelmedexUnlockedDevicePresenter

    lateinit var activity: TelmedexBaseActivity

    companion object {
        /**
         * Navigation entry that points at this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_unlocked_device_screen_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val kodein = context.injector() as KodeinAwareBase
        // The view and fragment pair is passed as the factory argument, so the presenter is built
        // around this view instance.
        presenter = kodein.With(ViewAndFragmentTypeReference(), this to fragment)
            .Instance(PresenterTypeReference())
    }

    override fun init() {
        // Names the contract view interface explicitly as the supertype whose default init is
        // called.
        super<TelmedexLockScreenContract.TelmedexUnlockedDeviceView>.init()
        (findViewById<View>(R.id.screen_unlocked_device_screen_q8_toolbar) as CLMToolbar).apply {
            setTitle(R.string.labels_screenLockDetector_label_title)
            setState(ToolbarContract.State.DEFAULT)
        }
    }

    /**
     * Each call wraps the view in a new clicks observable, so every caller gets its own stream.
     */
    override fun onChangeConfigurationPressed(): Observable<Any> = RxView.clicks(findViewById<CLMLabel>(R.id.screen_unlocked_device_screen_q8_button_change_configuration))
    override fun buttonFinishPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_unlocked_device_screen_q8_button_finish))
}
