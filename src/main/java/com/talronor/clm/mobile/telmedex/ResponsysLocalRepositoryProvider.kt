/*
 * Kodein no-argument provider that returns a new ResponsysLocalRepositoryImpl on each invoke.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.responsys.data.ResponsysLocalRepositoryImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ResponsysLocalRepositoryProvider : Function1<NoArgBindingKodein, com.talronor.clm.mobile.telmedex.responsys.data.ResponsysLocalRepositoryImpl> {
    /**
     * The provider context is ignored, because the repository is built with no container
     * dependencies.
     */
    override fun invoke(provider: NoArgBindingKodein): com.talronor.clm.mobile.telmedex.responsys.data.ResponsysLocalRepositoryImpl {
        return ResponsysLocalRepositoryImpl()
    }
}
