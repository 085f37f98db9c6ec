/*
 * Captures the comment view model contract type so Kodein can resolve its binding by that type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardCommentModelTypeRef : TypeReference<TelmedexRewardContract.TelmedexRewardCommentViewModel>()
