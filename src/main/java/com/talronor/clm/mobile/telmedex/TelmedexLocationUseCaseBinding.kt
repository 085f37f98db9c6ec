package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.domain.TelmedexLocationUseCase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * The nine dependencies are passed positionally, so this order must match the
 * TelmedexLocationUseCase constructor. Each instance() lookup fails when it is resolved if no
 * binding exists for that type, including the location synchronization interval.
 */
internal val TelmedexLocationUseCaseBinding: NoArgBindingKodein.() -> TelmedexLocationUseCase = {
    TelmedexLocationUseCase(
        instance<Architecture.SchedulerApplier>(),
        instance<ApplicationContract.ApplicationState>(),
        instance<Architecture.ErrorHandler>(),
        instance<TelmedexLocationContract.TelmedexLocationRepository>(),
        instance<TelmedexLocationContract.TelmedexLocationProvider>(),
        instance<SynchronizationContract.SynchronizationUseCase>(),
        instance<TelmedexSynchronizationInterval.TelmedexLocationSynchronizationInterval>(),
        instance<PredicateFactory>(),
        instance<TelmedexMemberContract.TelmedexMemberUseCase>()
    )
}
