/*
 * Captures the contract's TelmedexAllBrandsFilterViewModel interface, not the concrete class, as a
 * Kodein type token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsFilterViewModelTypeRef: TypeReference<TelmedexBrandsContract.TelmedexAllBrandsFilterViewModel>()
