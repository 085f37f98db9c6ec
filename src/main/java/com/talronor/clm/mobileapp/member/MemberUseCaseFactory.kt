/*
 * No-argument Kodein provider that builds a MemberUseCase from four dependencies taken from the
 * container.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.domain.MemberUseCase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object MemberUseCaseFactory: Function1<NoArgBindingKodein, MemberUseCase> {
    override fun invoke(kodein: NoArgBindingKodein): MemberUseCase {
        // Each argument's type is inferred from the matching MemberUseCase constructor parameter,
        // and Kodein resolves it by that type.
        return MemberUseCase(
            errorHandler = kodein.instance(),
            repository = kodein.instance(),
            schedulerApplier = kodein.instance(),
            applicationState = kodein.instance()
        )
    }
}
