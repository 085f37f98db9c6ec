/*
 * Kodein type key for TelmedexBrandsViewModel, resolved from a factory that takes the hosting
 * Fragment as its argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsListPresenterViewModelToken: TypeReference<TelmedexBrandsContract.TelmedexBrandsViewModel>()
