/*
 * Captures ResponsysContract.ResponsysUseCase, which is bound as a provider in the second binding
 * block.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.github.salomonbrys.kodein.TypeReference

class ResponsysUseCaseTypeReference : TypeReference<ResponsysContract.ResponsysUseCase>()
