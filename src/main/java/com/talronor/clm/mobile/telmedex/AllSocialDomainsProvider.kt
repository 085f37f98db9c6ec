package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Single

/**
 * Emits the social domains the customer is connected to as a list; any other details type fails
 * the Single.
 */
val allSocialDomainsProvider = { kodein: NoArgBindingKodein ->
    val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = kodein.instance()
    val domains: Single<List<String>> = Single.defer<List<String>> {
        val domainList = ArrayList<String>()

        memberUseCase.getCustomerSingle()
            .map { CustomerDetailsToTelmedexDetails(it) }
            .map { details -> SocialDomainCollector(domainList)(details) }
            .map { domainList.toList() }
    }
    domains
}
