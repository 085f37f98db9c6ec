/*
 * Concrete TypeReference subclass that names
 * TelmedexTransferPointsContract.TelmedexTransferPointsSendViewModel as the Kodein lookup type
 * used by the presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexTransferPointsSendViewModelTypeReference :
    TypeReference<TelmedexTransferPointsContract.TelmedexTransferPointsSendViewModel>()
