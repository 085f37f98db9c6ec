/*
 * Shows the virtual pot send error as a custom ConstraintLayout that is also the error presenter's
 * view. After inject gets the presenter from the injector, keyed on this view paired with its
 * fragment, the presenter subscribes to finish clicks and pushes view states into render. init
 * sets the toolbar title and hides its back button. The companion ENTRY ties the screen to its
 * layout for navigation.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.send

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexVirtualPotSendErrorScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorView {

    /**
     * The button is looked up on each call, so this must run after the layout is inflated, and
     * each call returns a new click stream.
     */
    override fun buttonFinishPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screen_virtual_pot_send_error_q8_button_continue))

    override fun render(state: TelmedexVirtualPotContract.TelmedexVirtualPotSendViewState) {
        // An empty message leaves the label's current text in place instead of clearing it.
        if (state.errorMessage.toString().isNotEmpty()) {
            findViewById<CLMLabel>(R.id.screen_virtual_pot_send_error_description_q8).text =
                state.errorMessage
        }
    }

    override fun init() {
        // Runs the view contract's own init before the toolbar setup.
        super<TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorView>.init()
        findViewById<CLMToolbar>(R.id.screen_virtual_pot_send_error_q8_toolbar).apply {
            setTitle(R.string.virtual_pot_send_error_toolbar_title)
             hideBackButton()
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = injector(context)
            .with<Pair<TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorView, Fragment>>(this to fragment)
            .instance()
    }

    override lateinit var presenter: TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorPresenter

    companion object {

        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_virtual_pot_send_error_omv)
    }
}
