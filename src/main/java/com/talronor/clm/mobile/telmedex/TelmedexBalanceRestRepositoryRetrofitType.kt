/*
 * Kodein key for the Retrofit instance that the balance REST repository provider resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class TelmedexBalanceRestRepositoryRetrofitType: TypeReference<Retrofit>()
