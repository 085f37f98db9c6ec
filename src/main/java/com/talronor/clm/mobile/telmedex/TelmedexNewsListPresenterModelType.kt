/*
 * Kodein type token for the shared TelmedexOffersAndNewsListViewModel that the news list presenter
 * receives.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexNewsListPresenterModelType : TypeReference<TelmedexOffersContract.TelmedexOffersAndNewsListViewModel>()
