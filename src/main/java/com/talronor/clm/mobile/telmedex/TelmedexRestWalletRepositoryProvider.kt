/*
 * Provides the wallet REST repository by having the container's Retrofit instance generate an
 * implementation of the TelmedexRestWalletRepository interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.wallet.data.TelmedexRestWalletRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexRestWalletRepositoryProvider : (NoArgBindingKodein) -> TelmedexRestWalletRepository {

  override fun invoke(provider: NoArgBindingKodein): TelmedexRestWalletRepository = with(provider) {
    // Retrofit.create accepts only an interface type. The lookup fails if no Retrofit binding
    // exists in the container.
    instance<Retrofit>().create(TelmedexRestWalletRepository::class.java)
  }
}
