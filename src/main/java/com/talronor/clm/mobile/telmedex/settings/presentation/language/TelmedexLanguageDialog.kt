/*
 * Shows a full-screen dialog that lists languages as radio buttons and reports the chosen language
 * to a caller-supplied Listener. Callers build it through getInstance, which stores the list, the
 * current code and the listener before the system creates the view. getLayout inflates the layout
 * into rootView and then runs the init steps, which all read that shared view. The done button
 * checks connectivity, maps the checked radio id back to a list index, and calls the listener with
 * that language or with an error. Every close path goes through closeDialog, which logs a hide
 * event before dismissing.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation.language

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.NoConnectionAlert
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.CLMRadioGroup
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMRadioButtonStyle
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.github.salomonbrys.kodein.instance

class TelmedexLanguageDialog : CLMDialog() {

    override val isFullScreen: Boolean = true

    private var listener: Listener? = null

    private var languageList: List<ClmLanguage> = mutableListOf()
    /**
     * Defaults to "en"; only the radio whose language code equals this value ends up checked, so a
     * code that matches no entry leaves nothing checked.
     */
    private var selectedLanguageCode: String = "en"

    private lateinit var rootView: View

    private var noConnection: NoConnectionAlert = NoConnectionAlert()

    companion object {
        // A null selectedDictCode falls back to "en". The fields are set on the new instance, so
        // they exist only in memory and are not kept in arguments.
        fun getInstance(languageList: List<ClmLanguage>, selectedDictCode: String?, listener: Listener): TelmedexLanguageDialog =
            TelmedexLanguageDialog().apply {
                this.languageList = languageList
                this.selectedLanguageCode = selectedDictCode ?: "en"
                this.listener = listener
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener and an empty
        // list, so it would show the empty-list error and lose the choice: it closes instead.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        // This must run before the init calls below, because every one of them reads the lateinit
        // rootView. The `!!` throws if the dialog has no activity.
        rootView = activity?.layoutInflater?.inflate(R.layout.telmedex_language_dialog, null)!!

        rootView.context.injector().instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.LanguageDialog::class.simpleName)

        initCancelButton()
        initTitle()
        // Must run before initRadioButtons. On an empty list it hides the group and shows the
        // error image, and initRadioButtons then adds nothing.
        showEmptyViewIfNeeded()
        initRadioButtons()
        initDoneButton()

        return rootView
    }

    interface Listener {
        fun onDoneButtonClick(language : ClmLanguage)
        fun onErrorOccurredOnDoneButton()
    }

    private fun initCancelButton() {
        rootView.findViewById<CLMTintableImageView>(R.id.dialogCancelButton).setOnDebouncedClickListener {
            closeDialog()
        }
    }

    private fun initTitle() {
        rootView.findViewById<CLMLabel>(R.id.dialogName).text = activity?.getString(R.string.labels_cma_core_action_choose_language)
    }

    private fun showEmptyViewIfNeeded() {
        if (languageList.isEmpty()) {
            rootView.findViewById<CLMTintableImageView>(R.id.emptyListError).visibility = View.VISIBLE
            rootView.findViewById<CLMRadioGroup>(R.id.radioGroup).visibility = View.GONE
            rootView.findViewById<CLMButton>(R.id.dialogDoneButton).setOnDebouncedClickListener {
                closeDialog()
            }
        } else {
            rootView.findViewById<CLMTintableImageView>(R.id.emptyListError).visibility = View.GONE
            rootView.findViewById<CLMRadioGroup>(R.id.radioGroup).visibility = View.VISIBLE
        }
    }

    private fun initRadioButtons() {
        if (languageList.isNotEmpty()) {
            val radioBtnParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            // One LayoutParams object is shared by every button: 16dp side margins and 8dp above
            // and below each row.
            val margin16dp = CLMResourcesResolver.convertDpToPx(16, rootView.context)
            val margin8dp = CLMResourcesResolver.convertDpToPx(8, rootView.context)

            radioBtnParams.setMargins(margin16dp, margin8dp, margin16dp, margin8dp)

            rootView.findViewById<CLMRadioGroup>(R.id.radioGroup).apply {
                orientation = LinearLayout.VERTICAL
                dividerDrawable = context.withDrawable(R.drawable.divider_horizontal)
                // Dividers are drawn above the first row, between rows and below the last row.
                showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING or LinearLayout.SHOW_DIVIDER_MIDDLE or LinearLayout.SHOW_DIVIDER_END

                languageList.forEachIndexed { index, language ->
                    val radioBtn = CLMRadioButton(rootView.context).apply {
                        setStyle(CLMRadioButtonStyle.SECONDARY)
                        radioButton.run {
                            // Layout direction is set opposite to the locale direction
                            layoutDirection = if (context.isRtl()) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
                            textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                            gravity = Gravity.CENTER
                            layoutParams = radioBtnParams
                            // Ids are offset by 1000 and mapped back to the list index on done
                            id = index + 1000
                            isChecked = true
                            text = language.name

                            if (parent != null) {
                                val vp = parent as ViewGroup
                                vp.removeView(this)
                            }
                            // This replaces the earlier true, so each button ends up checked only
                            // when its code matches selectedLanguageCode.
                            isChecked = (selectedLanguageCode == language.code)
                        }

                    }
                    addView(radioBtn)
                }
            }
        }
    }

    private fun initDoneButton() {
        rootView.findViewById<CLMButton>(R.id.dialogDoneButton).apply {
            text = activity?.getString(R.string.labels_cma_core_action_set_language)

            setOnDebouncedClickListener {
                // The alert is built on every click, even when the network is available and it is
                // never shown.
                val alert = noConnection.prepareNoConnectionAlert(context)

                val selectedRadio = rootView.findViewById<CLMRadioGroup>(R.id.radioGroup)
                // If nothing is checked, RadioGroup reports -1, so selectedId becomes -1001 and
                // the error callback runs. The third language has id 1002, which maps back to
                // index 2.
                val selectedId = selectedRadio.checkedRadioButtonId - 1000
                if(!noConnection.haveNetworkConnection(context)) {
                    alert.show()
                } else {
                    // The range check keeps languageList from being indexed with an id that no
                    // button of this list produced.
                    if (selectedId in 0..languageList.size-1) {
                        listener?.onDoneButtonClick(languageList[selectedId])
                    } else {
                        listener?.onErrorOccurredOnDoneButton()
                    }
                }
                // Runs on every branch, so the dialog closes even after the no-connection alert is
                // shown and no choice is sent to the listener.
                closeDialog()
            }
        }
    }

    private fun closeDialog() {
        // The hide event is logged only while a context is attached, but dismiss still runs
        // without one.
        context?.let {
            it.injector().instance<ClmAnalytics>().logScreenHideEvent(TelmedexAnalyticsItemId.LanguageDialog::class.simpleName)
        }
        dismiss()
    }
}
