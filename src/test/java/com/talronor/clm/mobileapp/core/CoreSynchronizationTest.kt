package com.talronor.clm.mobileapp.core

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreSynchronizationTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    @Test
    fun parameterIsFetchedFromTheBackendThroughCoreDependency() {
        System.setProperty("clm.rest.url", server.url)
        val kodein = Kodein { import(coreDependency) }
        val parameter = kodein.instance<Architecture.SynchronizationRepository>().getParameter("CUSTOMER_MIN_AGE").test()
        // Bounded, so a dead backend fails the test instead of hanging it.
        val deadline = System.currentTimeMillis() + 10_000
        while (parameter.valueCount() == 0 && parameter.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("16", parameter.values().single().value)
    }
}
