package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Keeps the full TelmedexEditCustomerPresenter type available for Kodein lookups at runtime.
 */
class InjectPresenterType : TypeReference<TelmedexMemberContract.TelmedexEditCustomerPresenter>()
