/*
 * Kodein TypeReference subclass that captures the TelmedexOffersAndNewsListViewModel contract type
 * as a token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersListViewModelType: TypeReference<TelmedexOffersContract.TelmedexOffersAndNewsListViewModel>()
