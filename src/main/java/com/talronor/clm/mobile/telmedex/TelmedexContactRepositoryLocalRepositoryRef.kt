/*
 * Carries the Architecture.LocalRepository type as a Kodein TypeReference for the contact
 * repository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactRepositoryLocalRepositoryRef : TypeReference<Architecture.LocalRepository>()
