/*
 * Type token for the contract's TelmedexEnrollQuickRepository interface, as distinct from the
 * data-layer class with the same name.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexEnrollQuickRepositoryType : TypeReference<TelmedexEnrollContract.TelmedexEnrollQuickRepository>()
