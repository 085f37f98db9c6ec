/*
 * Captures TelmedexRewardViewModel as a Kodein type, the same type
 * TelmedexRewardPresenterViewModelTypeReference captures.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardListPresenterViewModelTypeReference : TypeReference<TelmedexRewardContract.TelmedexRewardViewModel>()
