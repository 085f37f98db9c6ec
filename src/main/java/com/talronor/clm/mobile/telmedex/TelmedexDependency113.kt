package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Single

/**
 * Emits the customer's domains as a list. A customer with null domains gives an empty list, and
 * any other details type fails the Single.
 */
val telmedexDependency113 = { kodein: NoArgBindingKodein ->
    val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = kodein.instance()
    val domainList = ArrayList<String>()

    val domains: Single<List<String>> = memberUseCase.getCustomerSingle()
        .map { it as TelmedexMemberDataContract.TelmedexCustomerDetails }
        .map { details ->
            details.domains?.let { domainList.addAll(it) }
            Unit
        }
        .map { domainList.toList() }
    domains
}
