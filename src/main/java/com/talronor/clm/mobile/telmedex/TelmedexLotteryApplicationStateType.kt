/*
 * Kodein key for the application state, used by the lottery use case factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteryApplicationStateType: TypeReference<ApplicationContract.ApplicationState>()
