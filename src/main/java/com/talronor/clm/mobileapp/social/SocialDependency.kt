/*
 * Declares the Kodein module for the social feature, where the use case takes six injected
 * collaborators, including the social repository bound below, and that repository takes three
 * more. The remote API is generated from a Retrofit instance bound in another module, and every
 * binding here is a provider, so each lookup builds a fresh object or stream.
 */
package com.talronor.clm.mobileapp.social

import com.talronor.clm.mobileapp.social.data.SocialRemoteRepository
import com.talronor.clm.mobileapp.social.data.SocialRepository
import com.talronor.clm.mobileapp.social.domain.SocialUseCase
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.Retrofit

val socialDependency = Kodein.Module {
    bind<SocialContract.SocialUseCase>() with provider {
        SocialUseCase(
            delegatesManager = instance(),
            socialRepository = instance(),
            errorHandler = instance(),
            schedulerApplier = instance(),
            applicationState = instance(),
            realmDataConfig = instance()
        )
    }
    // The three positional instance() calls are resolved by the parameter types of the
    // SocialRepository constructor.
    bind<SocialContract.SocialRepository>() with provider { SocialRepository(instance(), instance(), instance()) }
    // Retrofit generates an implementation of the interface at runtime, and a new one is created
    // on each lookup.
    bind<SocialRemoteRepository>() with provider { instance<Retrofit>().create(SocialRemoteRepository::class.java) }
    // Tagged social actions default to no-ops until a social provider module overrides them
    bind<Maybe<Any>>(tag = "googleLogin") with provider { Maybe.empty<Any>() }
    // Maybe.empty completes without a value, so subscribers' success handlers never run.
    bind<Maybe<Any>>(tag = "googleConnect") with provider { Maybe.empty<Any>() }
    // Completable.complete finishes at once without error, so a disconnect reports success.
    bind<Completable>(tag = "googleDisconnect") with provider { Completable.complete() }
    bind<Maybe<Any>>(tag = "facebookLogin") with provider { Maybe.empty<Any>() }
    bind<Maybe<Any>>(tag = "facebookConnect") with provider { Maybe.empty<Any>() }
    bind<Completable>(tag = "facebookDisconnect") with provider { Completable.complete() }
    bind<Maybe<SocialResultContract.SocialEnrollResult>>(tag = "facebookEnroll") with provider { Maybe.empty<SocialResultContract.SocialEnrollResult>() }
    bind<Maybe<SocialResultContract.SocialEnrollResult>>(tag = "googleEnroll") with provider { Maybe.empty<SocialResultContract.SocialEnrollResult>() }
    // Subscribers receive a one-element list, not an empty one.
    bind<Single<List<String>>>(tag = "allSocial") with provider { Single.just(listOf("")) }
}
