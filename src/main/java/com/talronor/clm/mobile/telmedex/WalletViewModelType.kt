/*
 * Captures the wallet view model interface as a Kodein type token, keeping its nested type for
 * lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.github.salomonbrys.kodein.TypeReference

class WalletViewModelType :
    TypeReference<TelmedexWalletContract.TelmedexWalletViewModel>()
