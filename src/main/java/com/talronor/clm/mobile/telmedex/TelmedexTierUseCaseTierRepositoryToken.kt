/*
 * Kodein type key for TelmedexTierRepository, passed to TelmedexTierUseCase as its second
 * constructor argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexTierUseCaseTierRepositoryToken: TypeReference<TelmedexMemberContract.TelmedexTierRepository>()
