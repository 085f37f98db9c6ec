/*
 * Type key for the view model handed second to the news search presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

class NewsSearchResultViewModelTypeToken : TypeReference<TelmedexOffersContract.TelmedexNewsSearchResultViewModel>()
