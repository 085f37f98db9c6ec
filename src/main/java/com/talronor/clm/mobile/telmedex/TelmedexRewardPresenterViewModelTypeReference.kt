/*
 * Captures TelmedexRewardViewModel, the same type
 * TelmedexRewardListPresenterViewModelTypeReference holds for Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardPresenterViewModelTypeReference : TypeReference<TelmedexRewardContract.TelmedexRewardViewModel>()
