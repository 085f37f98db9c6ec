/*
 * A ConstraintLayout that serves as the Responsys view and is reached through the ENTRY navigation
 * point. When a fragment injects it, it gets its presenter from the dependency injector, keyed by
 * the view and fragment pair, and hides the app menu. Each rendered state only controls the
 * progress indicator.
 */
package com.talronor.clm.mobile.telmedex.responsys.presentation

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import kotlinx.android.synthetic.main.screen_responsys_telmedex.view.responsysProgress

import kotlin.Pair

class ResponsysScreen
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ResponsysContract.ResponsysView {

    companion object {
        /**
         * The navigation point is keyed by this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_responsys_telmedex)
    }

    // Assigned only in inject, so reading it before inject runs throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: ResponsysContract.ResponsysPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Passing the view and its host fragment as a Pair lets the injector build a presenter
        // bound to both.
        presenter = context.injector()
                .with(Pair<ResponsysContract.ResponsysView, Fragment>(this, fragment))
                .instance()
        with(context.injector()) {
            // The menu view is fetched from the injector and hidden each time this screen is
            // injected.
            instance<MenuContract.View>().hide()
        }
    }

    override fun render(state: ResponsysContract.ResponsysViewState) {
        // Only showProgress is read from the state.
        responsysProgress.renderProgress(state.showProgress)
    }
}
