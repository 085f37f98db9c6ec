package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for the nested TelmedexCardViewModel type, used as a binding key.
 */
class TelmedexCardViewModelTypeReference : TypeReference<TelmedexFulfillmentContract.TelmedexCardViewModel>()
