/*
 * Kodein type key for the LocalRepository that the context factory builds from a context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOfferRepositoryContextFactoryLocalRepositoryRef : TypeReference<Architecture.LocalRepository>()
