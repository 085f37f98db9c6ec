/*
 * Supplies the OTP customer use case from a no-argument Kodein binding by resolving five
 * collaborators from the container: error handling, scheduling, the local OTP repository,
 * application state and the member repository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.domain.TelmedexOtpCustomerUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexOtpCustomerUseCaseProvider : (NoArgBindingKodein) -> TelmedexOtpCustomerUseCase {

    /**
     * Each dependency is named by explicit type and passed positionally, so the order must match
     * the use case constructor; Kodein throws at this call if any of these types has no binding.
     */
    override fun invoke(
        binding: NoArgBindingKodein
    ): TelmedexOtpCustomerUseCase =
        TelmedexOtpCustomerUseCase(
            binding.kodein.instance<Architecture.ErrorHandler>(),
            binding.kodein.instance<Architecture.SchedulerApplier>(),
            binding.kodein.instance<TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository>(),
            binding.kodein.instance<ApplicationContract.ApplicationState>(),
            binding.kodein.instance<TelmedexMemberContract.TelmedexMemberRepository>()
        )
}
