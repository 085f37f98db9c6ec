/*
 * Captures the full generic manager type as a Kodein token, since erasure hides it at runtime.
 */
package com.talronor.clm.mobile.telmedex.lock_screen.presentation

import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.github.salomonbrys.kodein.TypeReference

class LockScreenManagerTypeReference : TypeReference<TelmedexLockScreenContract.TelmedexLockScreenManager>()
