/*
 * Kodein type key for TelmedexRestPartnerRepository; subclassing TypeReference keeps the type at
 * runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.partner.data.TelmedexRestPartnerRepository
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexRestPartnerRepositoryToken : TypeReference<TelmedexRestPartnerRepository>()
