/*
 * Hosts the main layout, pulls its collaborators from the application injector and forwards
 * lifecycle, back, activity-result and permission events to them. The presenter is resolved with
 * this activity. When it is a BasePresenter, it is added as a lifecycle observer in onCreate and
 * removed in onDestroy. An intent arriving through onNewIntent is stored and offered to the
 * callbacks handler on the next onResume. On API 25 and later, dynamic launcher shortcuts are
 * published that reopen this activity with a destination extra. attachBaseContext applies the
 * language saved in default preferences.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.ShortcutData
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.ShortcutsHandler
import com.talronor.clm.mobileapp.core.util.communication.CommunicationModule
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

open class BaseActivity : AppCompatActivity(), BaseRouter.BackHandler {
    lateinit var presenter: Architecture.RootPresenter
    lateinit var clmCallbacksHandler: Architecture.CLMCallbacksHandler
    lateinit var communicationModule: CommunicationModule
    lateinit var shortcutHandler : ShortcutsHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // All four lateinit fields are assigned here, before any later step reads them.
        clmCallbacksHandler = injector(application).instance()
        communicationModule = injector(application).instance()
        shortcutHandler = injector(application).instance()
        // The presenter binding receives this activity as its argument through with(), so the
        // presenter is tied to this instance.
        presenter = injector(application).with(this as FragmentActivity).instance()

        presenter.let {
            // Only a BasePresenter is observed; any other RootPresenter gets no lifecycle events
            // and no observe call.
            if (it is BasePresenter<*, *>) {
                lifecycle.addObserver(it)
                it.observe(this)
            }
        }

        // A non-null savedInstanceState means a recreation, so the communication module is
        // initialised only on a fresh start.
        if (savedInstanceState == null) {
            communicationModule.init(applicationContext)
        }

        // After a recreation the router is told as well, with the restored back stack kept, so the
        // recreated screen gets its menu back.
        if (supportFragmentManager.backStackEntryCount == 0 || savedInstanceState != null) {
            presenter.onEmptyBackstack()
        }

        // This must follow injection, because it uses shortcutHandler and clmCallbacksHandler.
        prepareShortcutsData()

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun attachBaseContext(newBase: Context?) {
        // A missing key yields "", which TelmedexContextWrapper.wrap treats as keeping the system
        // locale.
        val preferences = PreferenceManager.getDefaultSharedPreferences(newBase)
        val language = preferences.getString("app_language", "")
        super.attachBaseContext(TelmedexContextWrapper.wrap(newBase!!, language!!))
    }

    private fun prepareShortcutsData() {
        // Dynamic shortcuts need API 25 (N_MR1). On older devices the shortcut handler is never
        // initialised or registered as a callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutHandler.init(this)
            clmCallbacksHandler.addCallback(shortcutHandler)
            val shortcuts: List<ShortcutData> = injector(this).instance()
            // With an empty list setDynamicShortcuts is not called, so previously published
            // shortcuts stay as they were.
            if (shortcuts.isNotEmpty()) {
                generateShortcuts(shortcuts)
            }
        }
    }

    private fun generateShortcuts(shortcuts: List<ShortcutData>) {
        val shortcutManager = getSystemService(ShortcutManager::class.java)

        // Each ShortcutData becomes one ShortcutInfo whose id is its shortcutDestination. The
        // intent's action is the app name, and the "ShortcutKey" extra carries the destination.
        val shortcutList = shortcuts.map {
            val shortcutIntent = Intent(this, BaseActivity::class.java).apply {
                action = it.appName
                putExtra("ShortcutKey", it.shortcutDestination)
            }

            ShortcutInfo.Builder(this, it.shortcutDestination)
                .setShortLabel(it.label)
                .setLongLabel(it.label)
                .setIcon(Icon.createWithResource(this, it.iconId))
                .setIntent(shortcutIntent)
                .build()
        }

        // This replaces the whole dynamic set with the mapped list.
        shortcutManager.setDynamicShortcuts(shortcutList)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the intent lets onResume read the newest one instead of the intent that first
        // started the activity.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // A handled intent is cleared so the next resume does not handle it again. An unhandled
        // intent is offered again on every resume.
        if(intent != null && clmCallbacksHandler.onNewIntent(intent)) {
            setIntent(null)
        }
    }

    override fun onDestroy() {
        (presenter as? LifecycleObserver)?.let {
            lifecycle.removeObserver(it)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Default back handling is not run here. onBack provides it when invoked as
        // BaseRouter.BackHandler.
        presenter.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        clmCallbacksHandler.activityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        clmCallbacksHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBack() {
        // With one entry left the activity finishes rather than popping to an empty container.
        // With three entries, super.onBackPressed pops one and leaves two. That call goes to
        // AppCompatActivity, bypassing the presenter override above.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
