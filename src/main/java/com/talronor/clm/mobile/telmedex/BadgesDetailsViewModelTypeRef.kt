/*
 * Captures the TelmedexBadgesDetailsViewModel contract type as a runtime key for Kodein factory
 * lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.github.salomonbrys.kodein.TypeReference

class BadgesDetailsViewModelTypeRef: TypeReference<TelmedexBadgesContract.TelmedexBadgesDetailsViewModel>()
