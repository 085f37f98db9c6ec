/*
 * Each call returns a new TimeLeftFormatterImpl with no injected dependencies, typed as the
 * concrete class.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.time.TimeLeftFormatterImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object TimeLeftFormatterProvider: (NoArgBindingKodein) -> TimeLeftFormatterImpl {
    override fun invoke(dependency: NoArgBindingKodein): TimeLeftFormatterImpl =
            TimeLeftFormatterImpl()
}
