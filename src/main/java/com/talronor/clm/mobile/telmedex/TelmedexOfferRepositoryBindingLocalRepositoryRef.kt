/*
 * Kodein type key for the LocalRepository that the offer repository binding resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOfferRepositoryBindingLocalRepositoryRef : TypeReference<Architecture.LocalRepository>()
