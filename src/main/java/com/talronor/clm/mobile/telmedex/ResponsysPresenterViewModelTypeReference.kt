/*
 * Captures ResponsysContract.ResponsysViewModel, the type that the Responsys view model factory
 * binds.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.github.salomonbrys.kodein.TypeReference

class ResponsysPresenterViewModelTypeReference : TypeReference<ResponsysContract.ResponsysViewModel>()
