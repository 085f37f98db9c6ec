/*
 * Custom ConstraintLayout that serves as the view for the verification code entry step: it turns
 * the code field and the two buttons into Rx streams and shows a toolbar whose close icon calls
 * the presenter. inject asks Kodein for the presenter using a pair of this view and the hosting
 * fragment, so it must run before the close icon is tapped. init builds the toolbar. ENTRY is a
 * navigation point that points at this screen's layout, which supplies the looked-up view ids.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.insertverificationcode

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpInsertCodePresenter
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeView
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeViewState
import com.talronor.clm.mobile.telmedex.util.hideKeyboard
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

class TelmedexOtpInsertCodeScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexOtpInsertCodeView {

    /**
     * Set only in inject. Reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexOtpInsertCodePresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val kodein = context.injector() as KodeinAwareBase
        // The Kodein binding receives the pair as its argument, so it can build a presenter tied
        // to both this view and the fragment.
        presenter =
            kodein.with(
                Pair<TelmedexOtpInsertCodeView, Fragment>(
                    this, fragment
                )
            ).instance()
    }

    override fun render(state: TelmedexOtpInsertCodeViewState) {}

    override fun init() {
        // Names the interface explicitly so the view contract's own init runs before the toolbar
        // is set up.
        super<TelmedexOtpInsertCodeView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        val telmedexOtpInsertCodeToolbar =
            findViewById<CLMToolbarBig>(R.id.insert_code_toolbar)

        telmedexOtpInsertCodeToolbar.apply {
            hideBackButton()
            setTitle(R.string.labels_oneTimePassword_label_insertCode_toolbar)
            // The lambda reads presenter only when the icon is tapped, so building the toolbar
            // does not need inject to have run yet.
            onSecondRightIconClick = { presenter.onClosePressed() }
            setSecondRightCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_x_icon))
        }
    }

    /**
     * skipInitialValue drops the text that is emitted at subscription time, so only later edits
     * reach subscribers. Text set through setVerificationCode also counts as an edit. Each
     * CharSequence is copied to a String because the widget's text object can change afterwards.
     */
    override fun verificationCodeChanged(): Observable<String> =
        RxTextView.textChanges(
            findViewById<CLMEditText>(R.id.insert_code_verificationCodeEditText)
                .editInputText
        )
            .skipInitialValue()
            .map { it.toString() }

    override fun verifyPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.confirm_verification_verify_button))
            .throttle()

    override fun sendAgainPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.confirm_verification_sendAgain_button))
            .throttle()

    override fun hideKeyboard() {
        findViewById<CLMEditText>(R.id.insert_code_verificationCodeEditText).editInputText.hideKeyboard()
    }

    /**
     * A null code leaves the field as it is. A non-null code replaces the text and so also emits
     * on verificationCodeChanged.
     */
    override fun setVerificationCode(code: String?) {
        code?.let {
            findViewById<CLMEditText>(R.id.insert_code_verificationCodeEditText).editInputText.setText(
                code
            )
        }
    }

    companion object {
        val ENTRY =
            Architecture.Navigator.NavigationPoint(R.layout.screen_one_time_password_insert_code_telmedex)
    }
}
