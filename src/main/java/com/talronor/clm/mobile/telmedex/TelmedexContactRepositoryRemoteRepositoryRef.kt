/*
 * Carries the TelmedexContactRemoteRepository type as a Kodein TypeReference, so the contact
 * repository can look up its remote source.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.data.TelmedexContactRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactRepositoryRemoteRepositoryRef : TypeReference<TelmedexContactRemoteRepository>()
