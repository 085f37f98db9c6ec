package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.talronor.clm.mobile.telmedex.social.domain.TelmedexSocialUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.social.SocialContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexSocialUseCaseProvider :
    Function1<NoArgBindingKodein, TelmedexSocialUseCase> {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexSocialUseCase {
        // Ten dependencies are resolved by type without tags, so each type needs exactly one
        // untagged binding. They are passed positionally, so the order here must match the
        // TelmedexSocialUseCase constructor. Any missing binding fails the whole construction.
        return TelmedexSocialUseCase(
            kodein.instance<TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository>(),
            kodein.instance<SocialContract.SocialDelegatesManager>(),
            kodein.instance<TelmedexSocialContract.TelmedexSocialRepository>(),
            kodein.instance<Architecture.ErrorHandler>(),
            kodein.instance<Architecture.SchedulerApplier>(),
            kodein.instance<ApplicationContract.ApplicationState>(),
            kodein.instance<ThreadExecutor>(),
            kodein.instance<Architecture.TokenRepository>(),
            kodein.instance<RealmDataConfiguration>(),
            kodein.instance<Architecture.SynchronizationRepository>()
        )
    }
}
