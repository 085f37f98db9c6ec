/*
 * Implements the success view as a ConstraintLayout whose children come from the layout named by
 * ENTRY. Presses on the continue button and on the check-details label are exposed as RxView click
 * Observables. During inject, the presenter is fetched from Kodein with this view and the hosting
 * fragment as factory arguments. Because that presenter subscribes to the click streams in its
 * constructor, the child views must already be inflated when inject runs. Init sets the toolbar
 * title and hides its back button.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.send

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotSendSuccessView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlin.Pair

class TelmedexVirtualPotSendSuccessScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attrs, defStyle), TelmedexVirtualPotSendSuccessView {

    /**
     * Accessing this before inject has run throws an UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexVirtualPotContract.TelmedexVirtualPotSendSuccessPresenter

    override fun buttonFinishPressed(): Observable<Any> {
        // Each call builds a new clicks Observable, and findViewById fails with an exception if
        // the button is not in the inflated layout.
        return RxView.clicks(findViewById<CLMButton>(R.id.screen_virtual_pot_send_success_q8_button_continue))
    }

    override fun checkDetailsPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMLabel>(R.id.screen_virtual_pot_send_success_check_details_q8))
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The cast throws a ClassCastException if the context's injector is not a KodeinAwareBase.
        val injector = context.injector() as KodeinAwareBase
        // The Pair lets the factory build a presenter bound to this particular view and fragment
        // instead of a shared instance.
        presenter = injector.with(Pair<TelmedexVirtualPotSendSuccessView, Fragment>(this, fragment)).instance<TelmedexVirtualPotContract.TelmedexVirtualPotSendSuccessPresenter>()
    }

    override fun init() {
        // The explicit super qualifier selects the view interface's init implementation.
        super<TelmedexVirtualPotSendSuccessView>.init()
        val toolbar = findViewById<CLMToolbar>(R.id.screen_virtual_pot_send_success_q8_toolbar)
        toolbar.setTitle(R.string.virtual_pot_send_success_toolbar_title)
        toolbar.hideBackButton()
    }

    companion object {
        /**
         * The navigator uses this entry point to inflate this screen from its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_virtual_pot_send_success_omv)
    }
}
