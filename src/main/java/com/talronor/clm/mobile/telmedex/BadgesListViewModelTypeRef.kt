/*
 * Captures the TelmedexBadgesViewModel contract type as a runtime key for Kodein lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.github.salomonbrys.kodein.TypeReference

class BadgesListViewModelTypeRef: TypeReference<TelmedexBadgesContract.TelmedexBadgesViewModel>()
