/*
 * Kodein provider that creates a new MemberHeaderView.BalanceView with its no-argument constructor
 * each time invoke runs. It takes nothing from the container.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.memberheader.presentation.MemberHeaderView
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object BalanceViewProvider : (NoArgBindingKodein) -> MemberHeaderView.BalanceView {

    override fun invoke(kodein: NoArgBindingKodein): MemberHeaderView.BalanceView {
        return MemberHeaderView.BalanceView()
    }
}
