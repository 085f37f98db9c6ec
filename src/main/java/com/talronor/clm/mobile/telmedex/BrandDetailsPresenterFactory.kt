/*
 * Builds a TelmedexBrandsDetailsPresenter from a Kodein binding context and a pair of view and
 * fragment. Router, navigator, analytics and social media feature come straight from the
 * container, while the view model is resolved with the fragment as argument, and the UI event
 * handler and resolver are each resolved with the view as argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.details.TelmedexBrandsDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Plain function object, so it can be handed to Kodein as a factory body taking the view and
 * fragment pair.
 */
internal object BrandDetailsPresenterFactory : (BindingKodein, Pair<TelmedexBrandsContract.TelmedexBrandDetailsView, Fragment>) -> TelmedexBrandsDetailsPresenter {
 /**
  * Each call builds a new presenter, and dep.first goes to the presenter both as its view and as
  * the argument for the two UI event lookups.
  */
 override fun invoke(bind: BindingKodein, dep: Pair<TelmedexBrandsContract.TelmedexBrandDetailsView, Fragment>): TelmedexBrandsDetailsPresenter {
            // Precondition: dep.first must also implement Architecture.CustomView, or the casts
            // below throw ClassCastException and no presenter is built.
            return TelmedexBrandsDetailsPresenter(
                    router = bind.kodein.Instance(BrandDetailsRouterType()),
                    navigator = bind.kodein.Instance(BrandDetailsNavigatorType()),
                    view = dep.first,
                    viewModel = bind.With(BrandDetailsFragmentType(), dep.second).Instance(BrandDetailsViewModelType()),
                    analytics = bind.kodein.Instance(BrandDetailsAnalyticsType()),
                    socialMediaFeature = bind.kodein.Instance(BrandDetailsSocialMediaFeatureType()),
                    uiEventHandler = bind.With(BrandDetailsCustomViewType(), dep.first as Architecture.CustomView).Instance(BrandDetailsUiEventHandlerType()),
                    uiEventResolver = bind.With(BrandDetailsResolverCustomViewType(), dep.first as Architecture.CustomView).Instance(BrandDetailsUiEventResolverType())
            )
        }
    }
