/*
 * Lets Kodein bind and look up the enter-code view model contract by its full generic type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteryEnterCodeViewModelTypeReference :
    TypeReference<TelmedexLotteryContract.TelmedexLotteryEnterCodeViewModel>()
