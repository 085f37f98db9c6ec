/*
 * Kodein type token for a Pair of an edit-customer view and a Fragment, with both type arguments
 * out-projected.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

class InjectViewFragmentPairType : TypeReference<Pair<out TelmedexMemberContract.TelmedexEditCustomerView, out Fragment>>()
