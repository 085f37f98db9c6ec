/*
 * Another OkHttpClient token, identical in captured type to the others.
 */
package com.talronor.clm.mobileapp.telmedex

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

class OkHttpClientSecondSingletonReference: TypeReference<OkHttpClient>()
