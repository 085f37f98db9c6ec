package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails

internal object CustomerDetailsToTelmedexDetails : Function1<CustomerDetails, TelmedexMemberDataContract.TelmedexCustomerDetails> {
    override fun invoke(it: CustomerDetails): TelmedexMemberDataContract.TelmedexCustomerDetails {
        // Unchecked cast, so a plain CustomerDetails that is not TelmedexCustomerDetails throws
        // ClassCastException.
        return it as TelmedexMemberDataContract.TelmedexCustomerDetails
    }
}
