/*
 * A Robolectric run that boots the app once and records the first screen shown after the splash.
 * Before the class runs, a BackendServer starts on a free port and its URL is put into the
 * clm.rest.url property. The test then builds the launcher activity and runs the looper until the
 * navigator reports a screen other than splash or empty. It waits two more seconds, then writes
 * the visible texts and a PNG of the window to target/start. AppDriver and the other test steps
 * call the companion helpers by name.
 */
package com.talronor.clm.mobileapp.telmedex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import backend.BackendServer
import com.talronor.clm.mobile.telmedex.EMPTY_SCREEN
import com.talronor.clm.mobile.telmedex.SPLASH_SCREEN
import com.talronor.clm.mobile.telmedex.TelmedexScreen
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: the backend stand-in on a loopback port, then the manifest's application and launcher
 * activity with the real Kodein graph, through the splash; what shows is written to target/start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        startApp()
        idleUntil { currentScreen().let { it != SPLASH_SCREEN && it != EMPTY_SCREEN } }
        // Idles for two seconds with a condition that never holds, so work that the first screen
        // starts can settle before the capture.
        idleUntil(2_000) { false }
        val activity = frontActivity()
        val dir = File("target/start").apply { mkdirs() }
        val texts = visibleTexts(activity)
        File(dir, "screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        File(dir, "screen.png").outputStream().use { screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen ${currentScreen()::class.simpleName}:\n" + texts.joinToString("\n"))
        println("Written: ${File(dir, "screen.png").absolutePath}, ${File(dir, "screen.txt").absolutePath}")
    }

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Port 0 lets the server take a free port. The property must be set here, before any
            // test builds the application.
            backend = BackendServer(0).start()
            System.setProperty("clm.rest.url", backend.url)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()

        fun startApp(): Activity {
            // Creates the provider that initializes ProcessLifecycleOwner, so the process
            // lifecycle has an owner before the activity starts.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
            // setup() drives the activity through create, start, resume and visible.
            return Robolectric.buildActivity(TelmedexAppActivity::class.java).setup().get()
        }

        /** The activity in front, as the app's ActivityWrapper tracks it (the app recreates it on a language change). */
        fun frontActivity(): Activity = RuntimeEnvironment.getApplication().injector.instance<ActivityWrapper>().activity

        fun currentScreen(): TelmedexScreen =
            RuntimeEnvironment.getApplication().injector.instance<Architecture.Navigator<TelmedexScreen>>().currentScreen()

        /**
         * Runs the main looper, in real time as the app's background work needs, until done or timeout.
         */
        fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMs
            // Each pass advances the main looper's clock by 100 ms and then sleeps 100 ms of real
            // time, so background threads can post results. With the default 20000 ms that is
            // about 100 passes.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return true
                Thread.sleep(100)
            }
            // One last check after the timeout, so a condition met during the final sleep still
            // counts.
            return done()
        }

        fun visibleTexts(activity: Activity): List<String> {
            val texts = mutableListOf<String>()
            fun walk(view: View) {
                // A hidden view skips its whole subtree.
                if (!view.isShown) return
                // Fields show in brackets, with the typed text or else the hint, so both a filled
                // field and an empty one appear in the output.
                if (view is EditText) texts += "[${view.text.ifEmpty { view.hint ?: "" }}]"
                else if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(activity.window.decorView)
            return texts
        }

        fun screenshot(activity: Activity): Bitmap {
            val root = activity.window.decorView
            // The bitmap takes the decor view's laid-out size, and the native graphics mode set on
            // the class lets the draw produce real pixels.
            return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        }
    }
}
