/*
 * Android LinearLayout for the rejected-offers screen. inject pulls its presenter from the Kodein
 * injector with this view and the fragment as context, and init hides the toolbar background image
 * and sets a fixed rejected-offers title.
 */
package com.talronor.clm.mobileapp.core.presentation.settings.rejectedOffers

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class RejectedOffersScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Architecture.CLMCallback, RejectedOffersContract.Screen {
    companion object {
        /**
         * Navigation target built from the screen_rejected_offers layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_rejected_offers)
    }

    override lateinit var presenter: RejectedOffersContract.Presenter

    override fun init() {
        super.init()
        findViewById<CLMToolbarBig>(R.id.toolbar).hideBackgroundImage()
        findViewById<CLMToolbarBig>(R.id.toolbar).setTitle(R.string.labels_cma_settings_rejectedOffers)
    }

    /**
     * The injector is cast to KodeinAwareBase, which throws ClassCastException for any other type;
     * the resolved presenter is stored in the lateinit field.
     */
    override fun inject(fragment: BaseFragment) {
        (context.injector() as KodeinAwareBase).with(this to fragment).instance<RejectedOffersContract.Presenter>().also {
            presenter = it
        }
    }

}
