/*
 * Kodein TypeReference that carries the TelmedexEditCardDetailsViewModel type as a binding key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexEditCardDetailsViewModelReference: TypeReference<TelmedexWalletContract.TelmedexEditCardDetailsViewModel>()
