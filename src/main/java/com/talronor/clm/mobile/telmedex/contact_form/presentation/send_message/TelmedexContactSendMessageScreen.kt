/*
 * A contact-form screen view that collects an e-mail address, a subject and a message and hands
 * them to a presenter for sending. inject resolves the presenter from the injector, and it must
 * run before init, render or getMessageData, because those read the lateinit presenter. render
 * attaches text listeners to the three fields. Each listener updates its field's error text and
 * validity flag, then calls validate, which enables the send button only when all three flags are
 * true. sendPressed exposes throttled button clicks, and getMessageData reads the current field
 * texts into a request for presenter.sendMessage.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.send_message

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract.TelmedexContactSendMessagePresenter
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract.TelmedexContactSendMessageView
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract.TelmedexContactSendMessageViewState
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactSendMessageDataContract.Request
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexContactSendMessageScreen : ConstraintLayout, TelmedexContactSendMessageView {

    override lateinit var presenter: TelmedexContactSendMessagePresenter
    lateinit var fragmentManager: FragmentManager
    /**
     * These flags start false, so validate keeps the send button disabled until each field's
     * listener has reported acceptable text.
     */
    private var isEmailValid = false
    private var isSubjectValid = false
    private var isMessageValid = false
    /**
     * Once set, this flag is never reset, so a field that had text and is later emptied still
     * shows the e-mail error.
     */
    private var hasEmailBeenInitialized = false

    /**
     * The shorter constructors default attrs to null and defStyleAttr to 0, then delegate to the
     * three-argument ConstraintLayout constructor.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        (this@TelmedexContactSendMessageScreen).context.injector().apply {
            // The presenter lookup is keyed by a pair of this view and the hosting fragment, so
            // the presenter gets both references.
            presenter =
                with(Pair<TelmedexContactSendMessageView, Fragment>(this@TelmedexContactSendMessageScreen, fragment)).instance()
            fragmentManager = fragment.requireFragmentManager()
        }
    }

    override fun init() {
        // Runs the view interface's own init before the toolbar is configured.
        super<TelmedexContactSendMessageView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.screenContactFormSendMessageToolbar).apply {
            hideBackgroundImage()
            this.setTitle(R.string.labels_contact_send_message_title)
            // The toolbar's left (back) icon delegates navigation to the presenter instead of
            // handling it locally.
            onLeftIconClick = {
                presenter.previousScreen()
            }
            setLeftCustomIcon(this.context.withDrawable(R.drawable.ic_back))
        }
    }

    /**
     * Each call builds a new click stream on the send button and passes it through the throttle
     * helper.
     */
    override fun sendPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screenContactFormSendMessageButton)).throttle()

    override fun render(state: TelmedexContactSendMessageViewState) {
        // Subject and content errors are shown at once when those fields are blank, while the
        // e-mail error waits until the field has held text.
        showSubjectAndContentInitialErrors()
        findViewById<CLMEditText>(R.id.screenContactFormSendMessageEmail).renderText(state.email)
        findViewById<CLMEditText>(R.id.screenContactFormSendMessageEmail).setTextListener { text ->
            // The e-mail error is only shown once the field has held some text
            if (!hasEmailBeenInitialized && text.isNotEmpty()) {
                hasEmailBeenInitialized = true
            }
            // String.matches needs the whole text to fit the pattern. An empty field before any
            // typing shows no error. After the first non-empty input, clearing the field or typing
            // text that fails the pattern shows the invalid-email message.
            showEmailError(text.matches(state.emailPattern.toRegex()).not() && hasEmailBeenInitialized)
            // Validity ignores hasEmailBeenInitialized, so an untouched empty field still counts
            // as invalid for the button.
            setEmailValid(state.emailPattern.toRegex().matches(text))
        }
        findViewById<CLMEditText>(R.id.screenContactFormSendMessageSubject).setTextListener {
            showMessageSubjectError(it.isBlank())
            setSubjectValid(it.isNotBlank())
        }
        findViewById<CLMEditText>(R.id.screenContactFormSendMessageContent).setTextListener {
            // The counter is built from the current length and the fixed limit, for example 15
            // characters gives the arguments "15" and "2000" to the format string.
            findViewById<CLMLabel>(R.id.screenContactFormSendMessageContentCounter).setText(
                context.getString(
                    R.string.labels_contact_send_message_content_counter,
                    it.length.toString(),
                    "2000"
                )
            )
            showMessageContentError(it.isBlank())
            setMessageValid(it.isNotBlank())
            // Asks the inner input view to re-measure after each text change.
            findViewById<CLMEditText>(R.id.screenContactFormSendMessageContent).editInputText.requestLayout()
        }
        // Each render sets the counter to the content field's current length out of 2000.
        findViewById<CLMLabel>(R.id.screenContactFormSendMessageContentCounter).setText(
            context.getString(
                R.string.labels_contact_send_message_content_counter,
                findViewById<CLMEditText>(R.id.screenContactFormSendMessageContent).text.length.toString(),
                "2000"
            )
        )
    }

    override fun getMessageData() {
        // Reads the three texts at the moment of the call and does not check them itself. The
        // button's enabled state from validate is the only gate shown.
        presenter.sendMessage(
            Request.TelmedexContactSendMessageData(
                findViewById<CLMEditText>(R.id.screenContactFormSendMessageEmail).text,
                findViewById<CLMEditText>(R.id.screenContactFormSendMessageSubject).text,
                findViewById<CLMEditText>(R.id.screenContactFormSendMessageContent).text
            )
        )
    }

    private fun showSubjectAndContentInitialErrors() {
        showMessageSubjectError(
            findViewById<CLMEditText>(R.id.screenContactFormSendMessageSubject).text.isBlank()
        )
        showMessageContentError(
            findViewById<CLMEditText>(R.id.screenContactFormSendMessageContent).text.isBlank()
        )
    }

    private fun setEmailValid(isValid: Boolean) {
        isEmailValid = isValid
        validate()
    }

    private fun showEmailError(showError: Boolean) {
        findViewById<CLMEditText>(R.id.screenContactFormSendMessageEmail).also { editText ->
            showError(showError, editText, R.string.labels_core_validation_errorMessageInvalidEmail)
        }
    }

    private fun showMessageSubjectError(showError: Boolean) {
        findViewById<CLMEditText>(R.id.screenContactFormSendMessageSubject).also { editText ->
            showFieldRequiredError(showError, editText)
        }
    }

    private fun showMessageContentError(showError: Boolean) {
        findViewById<CLMEditText>(R.id.screenContactFormSendMessageContent).also { editText ->
            showFieldRequiredError(showError, editText)
        }
    }

    private fun setSubjectValid(isValid: Boolean) {
        isSubjectValid = isValid
        validate()
    }

    private fun setMessageValid(isValid: Boolean) {
        isMessageValid = isValid
        validate()
    }

    /**
     * Example: a valid e-mail, a non-blank subject and a blank message leave the button disabled
     * at half opacity. Filling in the message makes all three flags true and restores full
     * opacity.
     */
    private fun validate() {
        if (isEmailValid && isSubjectValid && isMessageValid) {
            findViewById<CLMButton>(R.id.screenContactFormSendMessageButton).apply {
                isEnabled = true
                alpha = 1f
            }
        } else {
            findViewById<CLMButton>(R.id.screenContactFormSendMessageButton).apply {
                isEnabled = false
                alpha = 0.5f
            }
        }
    }

    /**
     * Passing null to setError clears any error message the field currently shows.
     */
    private fun showError(showError: Boolean, editText: CLMEditText, errorMessageId: Int) {
        if (showError) {
            editText.setError(context.getString(errorMessageId))
        } else {
            editText.setError(null)
        }
    }

    private fun showFieldRequiredError(showError: Boolean, editText: CLMEditText) {
        // Subject and content share this generic required-field message, while the e-mail field
        // uses its own invalid-email message.
        showError(showError, editText, R.string.labels_cma_core_validation_fieldRequired)
    }

    companion object {
        /**
         * Navigation entry point tied to this screen's layout resource.
         */
        val ENTRY = NavigationPoint(R.layout.screen_contact_form_send_message_telmedex)
    }
}
