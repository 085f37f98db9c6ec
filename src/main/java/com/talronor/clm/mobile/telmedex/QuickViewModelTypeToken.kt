/*
 * Type key for resolving the enroll quick view model declared in TelmedexEnrollContract.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.github.salomonbrys.kodein.TypeReference

class QuickViewModelTypeToken : TypeReference<TelmedexEnrollContract.TelmedexEnrollQuickViewModel>()
