/*
 * Binding body that builds a SmsVerificationCodeProviderImpl around the ActivityWrapper held by
 * the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.domain.SmsVerificationCodeProviderImpl
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Each run constructs a fresh implementation, while the ActivityWrapper comes from its own
 * binding.
 */
internal val TelmedexSmsVerificationCodeProviderFactory: NoArgBindingKodein.() -> SmsVerificationCodeProviderImpl = {
    SmsVerificationCodeProviderImpl(kodein.instance<ActivityWrapper>())
}
