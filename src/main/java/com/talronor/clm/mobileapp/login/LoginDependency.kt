/*
 * Registers the login feature's objects with Kodein, so screens can get presenters, use cases and
 * repositories by their interface type. Presenters are factories that take a Pair of view and
 * Fragment. Everything else is a provider, built anew on each lookup, with constructor arguments
 * resolved by type from the Kodein this module is imported into. The REST endpoint comes from the
 * Retrofit instance bound there.
 */
package com.talronor.clm.mobileapp.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.biometric.Biometric
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.login.data.LoginRepository
import com.talronor.clm.mobileapp.login.data.RestLoginRepository
import com.talronor.clm.mobileapp.login.domain.LoginUseCase
import com.talronor.clm.mobileapp.login.domain.ResetPasswordUseCase
import com.talronor.clm.mobileapp.login.presentation.ConfirmationResettingPasswordPresenter
import com.talronor.clm.mobileapp.login.presentation.ConfirmationResettingPasswordViewModel
import com.talronor.clm.mobileapp.login.presentation.LoginPresenter
import com.talronor.clm.mobileapp.login.presentation.LoginViewModel
import com.talronor.clm.mobileapp.login.presentation.ResetPasswordPresenter
import com.talronor.clm.mobileapp.login.presentation.ResetPasswordViewModel
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.with
import retrofit2.Retrofit

val loginDependency = Kodein.Module {
    // Builds a new presenter on each call. ViewModelProviders scopes the ViewModel to the
    // fragment, so repeated calls for the same fragment share one ViewModel. The view must also
    // implement Architecture.CustomView, or the cast throws ClassCastException; with(...) passes
    // that view as the argument to a factory binding for the handler.
    bind<LoginContract.LoginPresenter>() with factory { dependency: Pair<LoginContract.LoginView, Fragment> ->
        LoginPresenter(dependency.first,
                ViewModelProviders.of(dependency.second).get(LoginViewModel::class.java),
                instance(),
                // the event handler is resolved for the presenter's own view
                with(dependency.first as Architecture.CustomView).instance()
        )
    }
    bind<LoginContract.LoginUseCase>() with provider {
        // Each of the seven arguments is resolved by its parameter type, and a missing binding
        // fails when the use case is looked up, not when the module is declared.
        LoginUseCase(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance())
    }
    bind<LoginContract.LoginRepository>() with provider {
        LoginRepository(
                instance(),
                instance(),
                instance()
        )
    }

    bind<RestLoginRepository>() with provider {
        // Retrofit generates an implementation of the annotated interface, and because this is a
        // provider, create runs again on every lookup.
        instance<Retrofit>().create(RestLoginRepository::class.java)
    }

    // Same pattern as the login presenter: a fragment-scoped ViewModel, with the view cast to
    // Architecture.CustomView to resolve its handler.
    bind<LoginContract.ResetPasswordPresenter>() with factory { dependency: Pair<LoginContract.ResetPasswordView, Fragment> ->
        ResetPasswordPresenter(dependency.first,
                ViewModelProviders.of(dependency.second).get(ResetPasswordViewModel::class.java),
                instance(),
                with(dependency.first as Architecture.CustomView).instance()
        )
    }

    // Same pattern again, so this view type must implement Architecture.CustomView as well.
    bind<LoginContract.ConfirmationResettingPasswordPresenter>() with factory { dependency: Pair<LoginContract.ConfirmationResettingPasswordView, Fragment> ->
        ConfirmationResettingPasswordPresenter(dependency.first,
                ViewModelProviders.of(dependency.second).get(ConfirmationResettingPasswordViewModel::class.java),
                instance(),
                with(dependency.first as Architecture.CustomView).instance()
        )
    }

    bind<LoginContract.ResetPasswordUseCase>() with provider {
        ResetPasswordUseCase(
                instance(),
                instance(),
                instance(),
                instance())
    }

    bind<BiometricContract.Biometric>() with provider {
        // The single constructor argument is resolved by type, and each lookup yields a new
        // Biometric.
        Biometric(instance())
    }
}
