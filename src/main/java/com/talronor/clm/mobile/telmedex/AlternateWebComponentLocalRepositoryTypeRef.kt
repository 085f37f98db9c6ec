/*
 * Kodein type token for Architecture.LocalRepository; the subclass keeps the generic type past
 * erasure.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AlternateWebComponentLocalRepositoryTypeRef : TypeReference<Architecture.LocalRepository>()
