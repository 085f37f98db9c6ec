/*
 * A custom ConstraintLayout that serves as the rooted-device view. The fragment calls inject to
 * get the presenter from the Kodein injector. Then init sets up the toolbar with a title and no
 * back button. The finish button's clicks are exposed as an Observable that the presenter
 * subscribes to when it is created.
 */
package com.talronor.clm.mobile.telmedex.rooted.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.rooted.TelmedexRootedDeviceContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexRootedDeviceScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexRootedDeviceContract.TelmedexRootedDeviceView {
    override lateinit var presenter: TelmedexRootedDeviceContract.TelmedexRootedDevicePresenter

    companion object {
        /**
         * Navigation entry point identified by the layout resource that contains this screen.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_rooted_device_q8)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is requested with this view and the fragment as the factory argument. The
        // presenter's init calls buttonFinishPressed, so the layout's children must already be
        // inflated when inject runs.
        presenter =
            injector(context).with<Pair<TelmedexRootedDeviceContract.TelmedexRootedDeviceView, Fragment>>(Pair(this, fragment)).instance()
    }

    override fun init() {
        // The qualifier selects the init implementation inherited through the view interface.
        super<TelmedexRootedDeviceContract.TelmedexRootedDeviceView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screen_rooted_device_q8_toolbar).apply {
            this.setTitle(R.string.device_rooted_tolbar_title)
            // Hiding the back button removes the toolbar's way of leaving the screen.
            this.hideBackButton()
        }
    }

    /**
     * Each call looks up the button again and builds a new click Observable. The presenter calls
     * this once, from its init.
     */
    override fun buttonFinishPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_rooted_device_button_finish))
}
