/*
 * Provides a TelmedexTierLocalRepository built from four dependencies, each fetched by type from
 * the Kodein container with no tag and no argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexTierLocalRepository
import com.talronor.clm.mobile.telmedex.member.data.TelmedexTierRemoteRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Each reified instance<T>() call resolves the binding for that exact type, and Kodein throws if
 * no such binding exists.
 */
internal val TelmedexTierLocalRepositoryProvider = { kodein: NoArgBindingKodein ->
    TelmedexTierLocalRepository(
        kodein.instance<Architecture.LocalRepository>(),
        kodein.instance<TelmedexTierRemoteRepository>(),
        kodein.instance<Architecture.TokenRepository>(),
        kodein.instance<ThreadExecutor>()
    )
}
