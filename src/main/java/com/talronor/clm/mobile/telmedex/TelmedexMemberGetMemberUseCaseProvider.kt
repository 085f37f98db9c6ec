/*
 * Creates a TelmedexMemberGetMemberUseCase from a no-argument Kodein binding, resolving its error
 * handler, repository, scheduler applier and application state by inferred type, so each must
 * already be bound in the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member_get_member.domain.TelmedexMemberGetMemberUseCase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMemberGetMemberUseCaseProvider :
    (NoArgBindingKodein) -> TelmedexMemberGetMemberUseCase {
    override operator fun invoke(noArgBindingKodein: NoArgBindingKodein) = TelmedexMemberGetMemberUseCase(
        errorHandler = noArgBindingKodein.instance(),
        repository = noArgBindingKodein.instance(),
        schedulerApplier = noArgBindingKodein.instance(),
        applicationState = noArgBindingKodein.instance()
    )
}
