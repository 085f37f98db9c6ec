/*
 * Provides the basket REST interface to Kodein by letting the injected Retrofit instance generate
 * an implementation of it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.basket.data.TelmedexRestBasketRepository
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

import retrofit2.Retrofit

internal object TelmedexRestBasketRepositoryFactory : (NoArgBindingKodein) -> TelmedexRestBasketRepository {
    /**
     * Each invoke asks Retrofit for a fresh implementation built from the same shared Retrofit
     * configuration.
     */
    override fun invoke(factory: NoArgBindingKodein): TelmedexRestBasketRepository =
        factory.instance<Retrofit>().create(TelmedexRestBasketRepository::class.java)

}
