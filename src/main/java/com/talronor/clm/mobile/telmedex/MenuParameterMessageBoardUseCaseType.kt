/*
 * Kodein type token for the message board use case passed second to the
 * TelmedexMenuParameterSource constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.github.salomonbrys.kodein.TypeReference

internal class MenuParameterMessageBoardUseCaseType :
    TypeReference<TelmedexMessageBoardContract.TelmedexMessageBoardUseCase>()
