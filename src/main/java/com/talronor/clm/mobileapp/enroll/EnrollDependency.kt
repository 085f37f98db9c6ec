package com.talronor.clm.mobileapp.enroll

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.enroll.data.EnrollRemoteRepository
import com.talronor.clm.mobileapp.enroll.data.EnrollRepository
import com.talronor.clm.mobileapp.enroll.domain.EnrollUseCase
import com.talronor.clm.mobileapp.enroll.presentation.EnrollPresenter
import com.talronor.clm.mobileapp.enroll.presentation.EnrollViewModel
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.with
import retrofit2.Retrofit

/**
 * Kodein bindings for the enroll screen. The presenter and view model are made per call from
 * runtime arguments, while providers build a fresh use case, repository and Retrofit service on
 * every injection.
 */
val enrollDependency = Kodein.Module {
    // Takes a (view, fragment) pair. The view must also implement Architecture.CustomView, or the
    // cast throws ClassCastException. The last two arguments come from factories taking a Fragment
    // and a CustomView, matched by EnrollPresenter's parameter types.
    bind<EnrollContract.EnrollPresenter>() with factory { (view, fragment): Pair<EnrollContract.EnrollView, BaseFragment> ->
        EnrollPresenter(
            instance(),
            view,
            instance(),
            with<Fragment>(fragment).instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }
    bind<EnrollContract.EnrollViewModel>() with factory { fragment: Fragment ->
        fragment.viewModelOf(EnrollViewModel::class.java)
    }
    bind<EnrollContract.EnrollUseCase>() with provider {
        EnrollUseCase(instance(), instance(), instance(), instance())
    }
    bind<EnrollContract.EnrollRepository>() with provider {
        EnrollRepository(instance(), instance())
    }
    // Retrofit builds an implementation of the annotated interface on each injection.
    bind<EnrollRemoteRepository>() with provider {
        instance<Retrofit>().create(EnrollRemoteRepository::class.java)
    }
}
