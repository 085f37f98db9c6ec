/*
 * Appends a code for each connected social network to the caller-owned list, in Facebook, Google,
 * Apple order; nothing is cleared, so repeated calls add duplicates.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract

internal class SocialDomainCollector(
    private val domainList: ArrayList<String>
) : Function1<TelmedexMemberDataContract.TelmedexCustomerDetails, Unit> {
    // Collects the social domain codes the customer is connected to
    override fun invoke(it: TelmedexMemberDataContract.TelmedexCustomerDetails) {
        if (it.facebookConnected) domainList.add("F")
        if (it.googleConnected) domainList.add("A")
        if (it.appleConnected) domainList.add("B")
    }
}
