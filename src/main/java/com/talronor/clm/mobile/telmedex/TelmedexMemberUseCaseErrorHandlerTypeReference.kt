/*
 * ErrorHandler key, resolved untagged as TelmedexMemberUseCase's first argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberUseCaseErrorHandlerTypeReference: TypeReference<Architecture.ErrorHandler>()
