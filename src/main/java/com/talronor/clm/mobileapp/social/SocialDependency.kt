package com.talronor.clm.mobileapp.social

import com.talronor.clm.mobileapp.social.domain.SocialUseCase
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import io.reactivex.Completable
import io.reactivex.Single

val socialDependency = Kodein.Module {
    // The provider builds a new SocialUseCase on every lookup, resolving each dependency from the
    // container at that time.
    bind<SocialUseCase>() with provider {
        SocialUseCase(
            socialDelegatesManager = instance(),
            socialRepository = instance(),
            errorHandler = instance(),
            schedulerApplier = instance(),
            applicationState = instance(),
            realmDataConfiguration = instance()
        )
    }
    bind<GoogleLoginUseCase>() with provider { GoogleLoginUseCase() }
    // One shared Empty router for the whole container, unlike the per-lookup use cases around it.
    bind<SocialScreenRouter>() with singleton { SocialScreenRouter.Empty }
    bind<FacebookLoginUseCase>() with provider { FacebookLoginUseCase() }
    // Tagged social actions default to no-ops until a social provider module overrides them
    bind<Completable>(tag = "googleLogin") with provider { Completable.complete() }
    bind<Completable>(tag = "googleConnect") with provider { Completable.complete() }
    bind<Completable>(tag = "googleDisconnect") with provider { Completable.complete() }
    bind<Completable>(tag = "facebookLogin") with provider { Completable.complete() }
    bind<Completable>(tag = "facebookConnect") with provider { Completable.complete() }
    bind<Completable>(tag = "facebookDisconnect") with provider { Completable.complete() }
    bind<Completable>(tag = "facebookEnroll") with provider { Completable.complete() }
    bind<Completable>(tag = "googleEnroll") with provider { Completable.complete() }
    // Emits a one-element list rather than an empty one, so callers checking emptiness or size see
    // one entry.
    bind<Single<List<String>>>(tag = "allSocial") with provider { Single.just(listOf("")) }
}
