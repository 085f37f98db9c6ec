/*
 * Captures the nested TelmedexRewardDetailsViewModel contract type as a runtime type argument for
 * Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardDetailsPresenterViewModelTypeReference : TypeReference<TelmedexRewardContract.TelmedexRewardDetailsViewModel>()
