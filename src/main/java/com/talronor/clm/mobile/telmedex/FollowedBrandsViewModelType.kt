/*
 * Kodein type token naming TelmedexBrandsViewModel, resolved with the fragment as argument in the
 * factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.github.salomonbrys.kodein.TypeReference

class FollowedBrandsViewModelType : TypeReference<TelmedexBrandsContract.TelmedexBrandsViewModel>()
