/*
 * Concrete TypeReference subclass that names Retrofit as the Kodein lookup type.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class RetrofitTypeReference: TypeReference<Retrofit>()
