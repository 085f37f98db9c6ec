/*
 * Captures Single<List<String>> whole, while the "allSocial" tag selects which binding is used.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.Single

class SingleStringListTypeReference : TypeReference<Single<List<String>>>()
