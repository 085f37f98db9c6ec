/*
 * A ConstraintLayout view for the under-construction screen. In inject it gets its presenter from
 * Kodein, and in init it puts the toolbar into its back state. The lateinit presenter is only
 * assigned in inject, so reading it before inject runs throws.
 */
package com.talronor.clm.mobile.telmedex.under_construction

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexUnderConstructionScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexUnderConstructionContract.TelmedexUnderConstructionView {

    override lateinit var presenter: TelmedexUnderConstructionContract.TelmedexUnderConstructionPresenter

    companion object {
        /**
         * Navigation point built from the screen_under_construction_omv layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_under_construction_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Kodein resolves the presenter from a (view, fragment) pair, so its factory receives both
        // this screen and the hosting fragment.
        presenter = injector(context).with<Pair<TelmedexUnderConstructionContract.TelmedexUnderConstructionView, Fragment>>(
            this to fragment
        ).instance()
    }

    override fun init() {
        // The qualified super call chooses the view interface's init implementation among the
        // supertypes.
        super<TelmedexUnderConstructionContract.TelmedexUnderConstructionView>.init()
        // The cast throws if no view with the toolbar id exists or if that view is not a
        // CLMToolbar.
        val toolbar = findViewById<View>(R.id.toolbar) as CLMToolbar
        toolbar.setState(ToolbarContract.State.BACK)
    }
}
