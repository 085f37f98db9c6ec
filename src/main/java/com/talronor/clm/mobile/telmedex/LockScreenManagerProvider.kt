/*
 * Kodein no-arg binding function that builds a new LockScreenManager on each call, wrapping the
 * ActivityWrapper that the container binds under no tag and finds through
 * LockScreenManagerActivityWrapperType.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.lock_screen.LockScreenManager
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object LockScreenManagerProvider : (NoArgBindingKodein) -> LockScreenManager {
    override fun invoke(binding: NoArgBindingKodein): LockScreenManager =
        LockScreenManager(
            binding.kodein.Instance(
                LockScreenManagerActivityWrapperType(), null
            )
        )
}
