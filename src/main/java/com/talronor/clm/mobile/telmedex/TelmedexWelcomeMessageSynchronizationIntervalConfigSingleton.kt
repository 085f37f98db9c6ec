/*
 * Supplies the welcome message synchronization interval config through a no-argument Kodein
 * provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.domain.synchronize.TelmedexWelcomeMessageSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object TelmedexWelcomeMessageSynchronizationIntervalConfigSingleton : Function1<NoArgBindingKodein, TelmedexWelcomeMessageSynchronizationIntervalConfig> {
	override fun invoke(binding: NoArgBindingKodein): TelmedexWelcomeMessageSynchronizationIntervalConfig {
		// 1000 × 60 × 60 × 24 = 86,400,000, which is one day in milliseconds and 24 times the
		// one-hour Help, privacy policy and terms values.
		return TelmedexWelcomeMessageSynchronizationIntervalConfig(
			1000L * 60 * 60 * 24 //24h
		)
	}
}
