/*
 * Creates a JobExecutor for Kodein with no dependencies.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.JobExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Singleton for [JobExecutor].
 *
 * @see JobExecutor
 */
object JobExecutorSingleton : (NoArgBindingKodein) -> JobExecutor {

    override fun invoke(kodein: NoArgBindingKodein): JobExecutor {
        // The kodein argument is ignored, so each call to invoke builds a new executor.
        return JobExecutor()
    }
}
