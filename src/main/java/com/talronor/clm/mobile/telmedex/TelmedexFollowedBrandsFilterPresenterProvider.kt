package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.filter.followed.TelmedexFollowedBrandsFilterPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Factory for the followed-brands filter presenter. The filter view also serves as the
 * custom view that the event handler and resolver are resolved with, and the
 * fragment is the argument for the view model.
 */
internal val telmedexFollowedBrandsFilterPresenterFactory:
    BindingKodein.(Pair<TelmedexBrandsContract.TelmedexFollowedBrandsFilterView, Fragment>) -> TelmedexFollowedBrandsFilterPresenter =
    { dependency ->
        val router: Architecture.Router = instance()
        val filterView = dependency.first
        val viewModel: TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewModel =
            with(dependency.second).instance()
        val themeHandler: Architecture.UiEventHandler =
            with(dependency.first as Architecture.CustomView).instance()
        val themeResolver: Architecture.UiEventResolver =
            with(dependency.first as Architecture.CustomView).instance()
        val clmAnalytics: ClmAnalytics = instance()
        TelmedexFollowedBrandsFilterPresenter(
            filterView,
            viewModel,
            router,
            themeHandler,
            themeResolver,
            clmAnalytics
        )
    }
