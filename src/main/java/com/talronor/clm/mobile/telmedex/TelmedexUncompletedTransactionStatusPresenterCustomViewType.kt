/*
 * Kodein type token for Architecture.CustomView, used as the factory argument type of the
 * uncompleted-status UI event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexUncompletedTransactionStatusPresenterCustomViewType :
    TypeReference<Architecture.CustomView>()
