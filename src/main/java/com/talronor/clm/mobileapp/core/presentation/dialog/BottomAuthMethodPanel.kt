/*
 * Shows a bottom sheet of sign-in choices (email, Facebook, Twitter, Google, in-store and cancel)
 * and reports which one the user picks. getInstance stores the listeners, config and title on a
 * new instance, and onCreateView reads them to build the view. It inflates the layout, logs a show
 * event, sets the title, then shows or hides each button and the divider from the config flags.
 * Each visible button forwards its click to a listener and then calls closeDialog, which logs a
 * hide event and dismisses the sheet.
 */
package com.talronor.clm.mobileapp.core.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomAuthMethodPanel : BottomSheetDialogFragment(){
    private var listener: OnBottomAuthPanelListener? = null
    /**
     * Optional and separate from listener. If it is null, an in-store click notifies nothing but
     * still closes the sheet.
     */
    private var instoreListener: OnBottomAuthPanelInstoreListener? = null
    /**
     * Set only through getInstance, never restored from a Bundle. While null, every initXxxButton
     * call hides its button, because each check compares against true; a copy the system recreates
     * without it and the listener closes in onCreate.
     */
    private var config : BottomAuthPanelConfig? = null
    private var title : String? = null
    private lateinit var dialogView: View

    interface OnBottomAuthPanelListener {
        fun onFacebookButtonPressed()
        fun onGoogleButtonPressed()
        fun onEmailButtonPressed()
        fun onTwitterButtonPressed()
        fun onCancelButtonPressed()
    }

    interface OnBottomAuthPanelInstoreListener {
        fun onInstoreButtonPressed()
    }

    /**
     * Each is* flag decides whether its button shows. emailOptionName becomes the email button's
     * text, and emailButtonStyle is passed to setStyle on that button.
     */
    data class BottomAuthPanelConfig(
            val isEmailVisible: Boolean = true,
            val isFacebookVisible: Boolean = true,
            val isTwitterVisible: Boolean = true,
            val isGoogleVisible: Boolean = true,
            val isCancellVisible: Boolean = true,
            val emailOptionName: String = "",
            val isInstoreVisible: Boolean = true,
            val emailButtonStyle: Int? = null
    )

    companion object {
        /**
         * With the default config only Twitter is hidden. The fields are set on the new instance
         * before it is shown, so onCreateView can read them on first creation.
         */
        fun getInstance(listener: OnBottomAuthPanelListener,
                        config: BottomAuthPanelConfig = BottomAuthPanelConfig(true,true,false,true, true, "", true, null),
                        title: String? = null,
                        instoreListener: OnBottomAuthPanelInstoreListener? = null): BottomAuthMethodPanel =
                BottomAuthMethodPanel().apply {
                    this.listener = listener
                    this.config = config
                    this.title = title
                    this.instoreListener = instoreListener
                }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener and config every button would be hidden and the sign-in choice
        // lost, so a recreated copy closes at once.
        if (listener == null) dismiss()
    }

    enum class Route {
        LOGIN, REGISTER, NONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogView = inflater.inflate(R.layout.dialog_bottom_auth_panel, container, false)
        // The show event is logged each time the view is created. Only the button path through
        // closeDialog logs the matching hide event.
        dialogView.context.injector().instance<ClmAnalytics>().logScreenShowEvent(BottomAuthMethodPanel::class.simpleName)
        // These calls must come after dialogView is assigned, because every init method reads that
        // lateinit field and would throw before it is set.
        initTitle()
        initButtons()
        return dialogView
    }

    private fun initTitle() {
        // textLabel stays null only when title is null, so the second check hides the label
        // exactly in that case.
        var textLabel: CLMLabel? = null
        if (title != null) {
            textLabel = dialogView.findViewById<CLMLabel>(R.id.walkthroughBottomLayoutTitle).apply {
                visibility = View.VISIBLE
                text = title
            }
        }
        if (textLabel == null) {
            dialogView.findViewById<CLMLabel>(R.id.walkthroughBottomLayoutTitle).apply {
                visibility = View.GONE
            }
        }
    }

    private fun initButtons() {
        initEmailButton()
        initFacebookButton()
        initTwitterButton()
        initGoogleButton()
        initCancelButton()
        initInstoreButton()
        initDivider()
    }

    /**
     * The email button takes its text from the config. A custom style is applied only when
     * emailButtonStyle is non-null and isInstoreVisible is also true. For example,
     * isInstoreVisible = false with a style of 5 keeps the button's default style.
     */
    private fun initEmailButton() {
        if (config?.isEmailVisible == true) {
            dialogView.findViewById<CLMButton>(R.id.walkthroughEmailButton).apply {
                config?.let {
                    text = it.emailOptionName
                    if (it.isInstoreVisible && it.emailButtonStyle != null) {
                        setStyle(it.emailButtonStyle)
                    }
                }
                visibility = View.VISIBLE
                // The listener is called before closeDialog, so it runs while the fragment is
                // still attached. With a null listener the click only dismisses.
                setOnDebouncedClickListener {
                    listener?.onEmailButtonPressed()
                    closeDialog()
                }
            }
        } else {
            dialogView.findViewById<CLMButton>(R.id.walkthroughEmailButton).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Facebook, Twitter, Google and cancel all follow this same pattern. The button is shown and
     * wired when its flag is true, and otherwise set to GONE with no click handler attached.
     */
    private fun initFacebookButton() {
        if (config?.isFacebookVisible == true) {
            dialogView.findViewById<CLMButton>(R.id.walkthroughFacebookButton).apply {
                visibility = View.VISIBLE
                setOnDebouncedClickListener {
                    listener?.onFacebookButtonPressed()
                    closeDialog()
                }
            }
        } else {
            dialogView.findViewById<CLMButton>(R.id.walkthroughFacebookButton).apply {
                visibility = View.GONE
            }
        }
    }

    private fun initTwitterButton() {
        if (config?.isTwitterVisible == true) {
            dialogView.findViewById<CLMButton>(R.id.walkthroughTwitterButton).apply {
                visibility = View.VISIBLE
                setOnDebouncedClickListener {
                    listener?.onTwitterButtonPressed()
                    closeDialog()
                }
            }
        } else {
            dialogView.findViewById<CLMButton>(R.id.walkthroughTwitterButton).apply {
                visibility = View.GONE
            }
        }
    }

    private fun initGoogleButton() {
        if (config?.isGoogleVisible == true) {
            dialogView.findViewById<CLMButton>(R.id.walkthroughGoogleButton).apply {
                visibility = View.VISIBLE
                setOnDebouncedClickListener {
                    listener?.onGoogleButtonPressed()
                    closeDialog()
                }
            }
        } else {
            dialogView.findViewById<CLMButton>(R.id.walkthroughGoogleButton).apply {
                visibility = View.GONE
            }
        }
    }

    private fun initCancelButton() {
        if (config?.isCancellVisible == true) {
            dialogView.findViewById<CLMButton>(R.id.walkthroughCancelButton).apply {
                visibility = View.VISIBLE
                setOnDebouncedClickListener {
                    listener?.onCancelButtonPressed()
                    closeDialog()
                }
            }
        } else {
            dialogView.findViewById<CLMButton>(R.id.walkthroughCancelButton).apply {
                visibility = View.GONE
            }
        }
    }

    private fun initInstoreButton() {
        if (config?.isInstoreVisible == true) {
            dialogView.findViewById<CLMButton>(R.id.walkthroughInstoreButton).apply {
                visibility = View.VISIBLE
                setOnDebouncedClickListener {
                    // The in-store button reports to instoreListener, not to listener, so callers
                    // that only pass listener never hear about it.
                    instoreListener?.onInstoreButtonPressed()
                    closeDialog()
                }
            }
        } else {
            dialogView.findViewById<CLMButton>(R.id.walkthroughInstoreButton).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Called only from the button handlers.
     */
    private fun closeDialog() {
        // A context-less (detached) fragment skips the hide event but is still dismissed.
        context?.let {
            it.injector().instance<ClmAnalytics>().logScreenHideEvent(BottomAuthMethodPanel::class.simpleName)
        }
        dismiss()
    }

    private fun initDivider() {
        dialogView.findViewById<View>(R.id.walkthroughDivider)
            .apply {
                // The divider shows when at least one social button (Google, Facebook or Twitter)
                // is visible. With the default config, Google and Facebook are true, so it shows.
                // With only email, in-store and cancel enabled, it is GONE.
                visibility = if (config?.isGoogleVisible == true || config?.isFacebookVisible == true || config?.isTwitterVisible == true) View.VISIBLE else View.GONE
            }
    }
}
