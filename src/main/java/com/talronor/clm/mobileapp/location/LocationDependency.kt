/*
 * Builds the Kodein module for the location feature. A Retrofit-created REST client and other
 * injected parts feed the repository and use case, while presenters are built per screen from a
 * (view, fragment) pair. Presenter factories resolve more dependencies scoped to the given
 * Fragment and to the view cast to Architecture.CustomView, so each view passed in must implement
 * that interface or the cast throws ClassCastException. View models come from viewModelOf on the
 * hosting activity. Only the bottom sheet controller is a singleton; provider and factory bindings
 * run their block on every lookup.
 */
package com.talronor.clm.mobileapp.location

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.location.data.repository.LocationRepository
import com.talronor.clm.mobileapp.location.data.repository.RestLocationRepository
import com.talronor.clm.mobileapp.location.details.LocationDetailsPresenter
import com.talronor.clm.mobileapp.location.details.LocationDetailsViewModel
import com.talronor.clm.mobileapp.location.domain.DirectionsUseCase
import com.talronor.clm.mobileapp.location.domain.LocationProviderImpl
import com.talronor.clm.mobileapp.location.domain.LocationUseCase
import com.talronor.clm.mobileapp.location.list.LocationListPresenter
import com.talronor.clm.mobileapp.location.main.LocationPresenter
import com.talronor.clm.mobileapp.location.main.LocationViewModel
import com.talronor.clm.mobileapp.location.map.LocationMapPresenter
import com.talronor.clm.mobileapp.location.navigate.NavigatePresenter
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.github.salomonbrys.kodein.with
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Retrofit

private fun Kodein.Builder.bindLocationProvider() {
    // Because this is a provider, each lookup calls create again and yields a new Retrofit proxy,
    // and a Retrofit instance must already be bound in the same container.
    bind<RestLocationRepository>() with provider {
        instance<Retrofit>().create(RestLocationRepository::class.java) }
}

private fun Kodein.Builder.bindSingles() {

    // Although the function is named bindSingles, these are providers, so each lookup constructs a
    // new repository; the four instance() calls are resolved by the types of LocationRepository's
    // constructor parameters.
    bind<LocationContract.LocationRepository>() with provider {
        LocationRepository(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<LocationContract.LocationUseCase>() with provider {
        LocationUseCase(instance(), instance(), instance(),
            instance())
    }

    bind<LocationContract.LocationTabs>() with provider {
        // Tab order is map first, then list; each pair joins a fragment built from a layout with
        // its title string resource, and new fragments are made on every lookup.
        LocationContract.LocationTabs(
            listOf(
                BaseFragment.newInstance(R.layout.screen_location_map) to R.string.location_map_title,
                BaseFragment.newInstance(R.layout.screen_location_list) to R.string.location_list_title
            )
        )
    }
}

private fun Kodein.Builder.bindControllers() {
    // One controller exists per container, and it receives the container itself to resolve what it
    // needs.
    bind<LocationBottomSheetController>() with singleton { LocationBottomSheetController(kodein) }
}

private fun Kodein.Builder.bindPresenters() {
    // Callers resolve this with a Pair such as (listScreen, hostFragment); the pair is
    // destructured, and both parts also serve as context for the fragment-scoped and view-scoped
    // lookups.
    bind<LocationContract.LocationListPresenter>() with factory {
        (view, fragment): Pair<LocationContract.LocationListScreen, Fragment> -> LocationListPresenter(
            view,
            instance(),
            instance(),
            with<Fragment>(fragment).instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }

    bind<LocationContract.LocationMapPresenter>() with factory {
        (view, fragment): Pair<LocationContract.LocationMapScreen, Fragment> -> LocationMapPresenter(
            view,
            with<Fragment>(fragment).instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }

    bind<LocationContract.LocationPresenter>() with factory {
        (view, fragment): Pair<LocationContract.LocationScreen, Fragment> -> LocationPresenter(
            view,
            with<Fragment>(fragment).instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }

    bind<LocationContract.LocationDetailsPresenter>() with factory {
        (view, fragment): Pair<LocationContract.LocationDetailsScreen, Fragment> -> LocationDetailsPresenter(
            view,
            instance(),
            with<Fragment>(fragment).instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }
}

private fun Kodein.Builder.bindViewModels() {
    bind<LocationContract.LocationViewModel>() with factory {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // factory must only be used while the fragment has an activity.
        fragment: Fragment -> viewModelOf(fragment.requireActivity(), LocationViewModel::class.java) }
    bind<LocationContract.LocationDetailsViewModel>() with factory {
        fragment: Fragment -> viewModelOf(fragment.requireActivity(), LocationDetailsViewModel::class.java) }
}

private fun Kodein.Builder.bindCommon() {
    bind<LocationContract.LocationProvider>() with provider { LocationProviderImpl(instance()) }
    bind<LocationContract.NavigatePresenter>() with factory {
        (view, fragment): Pair<LocationContract.NavigateScreen, Fragment> -> NavigatePresenter(
            view,
            instance(),
            instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance(),
            with<Fragment>(fragment).instance()
        )
    }
    bind<LocationContract.DirectionsUseCase>() with provider { DirectionsUseCase() }
    // This partner stream emits one empty list and then completes.
    bind<Observable<List<LocationContract.Partner>>>() with provider {
        Observable.just(emptyList<LocationContract.Partner>()) }
    // The tag keeps this Completable apart from other Completable bindings; it completes at once.
    bind<Completable>("CompletablePartner") with provider { Completable.complete() }
}

/** Dependency bindings of the location module. */
val locationDependency = Kodein.Module {
    // Kodein rejects a second binding of the same type and tag unless overriding is allowed, so
    // each type may appear in only one of these groups.
    bindLocationProvider()
    bindSingles()
    bindControllers()
    bindPresenters()
    bindViewModels()
    bindCommon()
}
