/*
 * Builds a TelmedexFollowedBrandsListPresenter from a Kodein binding context and a pair of view
 * and fragment. Router, navigator, analytics and social media feature come straight from the
 * container; the view model is resolved with the fragment as argument, and the UI event handler
 * with the view as argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.list.followed.TelmedexFollowedBrandsListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Function object handed to Kodein as a factory body; unlike the brand details factory it resolves
 * no UI event resolver.
 */
internal object FollowedBrandsPresenterFactory : (BindingKodein, Pair<TelmedexBrandsContract.TelmedexFollowedBrandsListView, Fragment>) -> TelmedexFollowedBrandsListPresenter {
        /**
         * Each call builds a new presenter; dep.first is both the presenter's view and the
         * argument for the UI event handler lookup.
         */
        override fun invoke(bind: BindingKodein, dep: Pair<TelmedexBrandsContract.TelmedexFollowedBrandsListView, Fragment>): TelmedexFollowedBrandsListPresenter {
            // Precondition: dep.first must also implement Architecture.CustomView, or the cast
            // throws ClassCastException before the presenter exists.
            return TelmedexFollowedBrandsListPresenter(
                    view = dep.first,
                    router = bind.kodein.Instance(RouterTypeRef()),
                    navigator = bind.kodein.Instance(NavigatorTypeReference()),
                    analytics = bind.kodein.Instance(FollowedBrandsAnalyticsType()),
                    viewModel = bind.With(FollowedBrandsFragmentType(), dep.second).Instance(FollowedBrandsViewModelType()),
                    uiEventHandler = bind.With(FollowedBrandsCustomViewType(), dep.first as Architecture.CustomView).Instance(FollowedBrandsUiEventHandlerType()),
                    socialMediaFeature = bind.kodein.Instance(FollowedBrandsSocialMediaFeatureType())
            )
        }
    }
