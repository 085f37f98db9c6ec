/*
 * Captures ResponsysViewModel, the same type as ResponsysPresenterViewModelTypeReference, so both
 * resolve alike.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.github.salomonbrys.kodein.TypeReference

class ResponsysViewModelBindingTypeReference : TypeReference<ResponsysContract.ResponsysViewModel>()
