/*
 * An Executor that posts each runnable to a Handler on the given Looper and drops null commands.
 */
package com.talronor.clm.mobileapp.core.domain.biometric

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

class UIThreadExecutor(mainLopper: Looper) : Executor {

    val handler = Handler(mainLopper)

    override fun execute(command: Runnable?) {
        command?.let { handler.post(it) }
    }
}
