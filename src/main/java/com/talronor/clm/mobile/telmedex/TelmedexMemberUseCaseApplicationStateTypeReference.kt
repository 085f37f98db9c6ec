/*
 * ApplicationState key, resolved untagged as TelmedexMemberUseCase's fourth constructor argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberUseCaseApplicationStateTypeReference: TypeReference<ApplicationContract.ApplicationState>()
