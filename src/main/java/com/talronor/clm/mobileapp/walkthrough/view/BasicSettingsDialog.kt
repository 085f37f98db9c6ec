/*
 * Full-screen dialog with two rows, program and language; tapping a row calls back into a Listener
 * and then closes the dialog. Callers are expected to build it through getInstance, which sets the
 * listener, both names and both visibility flags before showing it. getLayout reads those fields
 * once, while building the view. Blank names fall back to defaults, and either row can be hidden.
 */
package com.talronor.clm.mobileapp.walkthrough.view

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.walkthrough.R
import com.github.salomonbrys.kodein.instance
import kotlinx.android.synthetic.main.dialog_basic_settings.view.*
import java.util.Locale

class BasicSettingsDialog : CLMDialog() {

    private val fullScreen = true
    var programName: String?= null
    var languageName: String? = null
    var isLanguageShow: Boolean = true
    var isProgramShow: Boolean = true
    var listener: Listener? = null
    /**
     * Assigned only in getLayout, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    override val isFullScreen: Boolean get() = fullScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has none of these fields, so it
        // would show default names and its rows would open nothing: it closes instead.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        // The !! throws if the dialog has no activity or inflation returns null.
        rootView = activity?.layoutInflater?.inflate(R.layout.dialog_basic_settings, null)!!

        val resourcesResolver: CLMResourcesResolver = injector(context!!).instance()

        // A null, empty or whitespace-only name shows "Main", so "  " becomes "Main".
        programName.let {
            when {
                !it.isNullOrBlank() -> rootView.programSelect.text = programName
                else -> rootView.programSelect.text = "Main"
            }
        }

        // A blank language falls back to the name of the device's default locale language.
        languageName.let {
            when {
                !it.isNullOrBlank() -> rootView.languageSelect.text = languageName
                else -> rootView.languageSelect.text = Locale.getDefault().displayLanguage
            }
        }

        rootView.apply {
            toolbar.apply {
                setTitle(R.string.labels_walkthrough_walkthrough_basicSettings)
                hideBackgroundImage()
                onLeftIconClick = {
                    dismissDialog()
                }
                setLeftCustomIcon(null)
            }

            // The listener is called before the delayed dismiss, so for a moment the next dialog
            // and this one can both be on screen.
            languageSelect.setOnClickListener {
                listener?.openLanguageDialog()
                dismissDialog()
            }

            programSelect.setOnClickListener {
                listener?.openProgramDialog()
                dismissDialog()
            }

            // GONE removes the hidden rows from layout, so they leave no empty space.
            if (isLanguageShow) {
                languageLabel.visibility = View.VISIBLE
                languageSelect.visibility = View.VISIBLE
            } else {
                languageLabel.visibility = View.GONE
                languageSelect.visibility = View.GONE
            }

            if (isProgramShow) {
                // The container is hidden as well as its label and selector, so none of its own
                // space remains either.
                programLayout.visibility = View.VISIBLE
                programLabel.visibility = View.VISIBLE
                programSelect.visibility = View.VISIBLE
            } else {
                programLayout.visibility = View.GONE
                programLabel.visibility = View.GONE
                programSelect.visibility = View.GONE
            }
        }
        return rootView
    }
    private fun dismissDialog(){
        // A Handler created without arguments uses the current thread's Looper; click listeners
        // run on the main thread, so dismiss also runs there, 500 ms later.
        Handler().postDelayed({ dismiss()},500)
    }

    interface Listener {
        fun openProgramDialog()
        fun openLanguageDialog()
    }

    companion object {
        /**
         * Both rows are shown by default; pass false to hide either one.
         */
        fun getInstance(listener: Listener, programName: String?, languageName: String?, isProgramShow: Boolean = true, isLanguageShow: Boolean = true): BasicSettingsDialog {
            val dialog = BasicSettingsDialog()
            dialog.listener = listener
            dialog.languageName = languageName
            dialog.programName = programName
            dialog.isProgramShow = isProgramShow
            dialog.isLanguageShow = isLanguageShow

            return dialog
        }
    }
}
