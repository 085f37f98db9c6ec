/*
 * Captures the message search result view-model interface as a Kodein type reference, requested
 * with a Fragment argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.github.salomonbrys.kodein.TypeReference

class ResultViewModelType : TypeReference<TelmedexMessageBoardContract.TelmedexMessageSearchResultViewModel>()
