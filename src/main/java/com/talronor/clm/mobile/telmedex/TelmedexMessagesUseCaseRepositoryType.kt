/*
 * Kodein key for the message board repository contract that TelmedexMessagesUseCase receives
 * first.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexMessagesUseCaseRepositoryType: TypeReference<TelmedexMessageBoardContract.TelmedexMessageBoardRepository>()
