/*
 * A ConstraintLayout acts as the lottery enter-code view: it gets its presenter through Kodein,
 * keyed by this view and its host fragment. It exposes throttled enter-button clicks and trimmed
 * coupon text changes as Rx streams, which the presenter subscribes to. It renders each state as
 * an error message on the coupon field and an enabled or dimmed enter button. Touching near the
 * field's end drawable calls the presenter's scanner action. ENTRY ties navigation to the screen's
 * layout.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.enter_code

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteryEnterCodeView
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteryEnterCodeViewState
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import kotlinx.android.synthetic.main.screen_lottery_enter_code.view.*

class TelmedexLotteryEnterCodeScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexLotteryEnterCodeView {

    override lateinit var presenter: TelmedexLotteryContract.TelmedexLotteryEnterCodePresenter

    // Injection has to happen before the end-drawable touch handler fires, because accessing the
    // lateinit presenter earlier would throw.
    override fun inject(fragment: BaseFragment) {
        presenter = context.injector()
            .with(Pair<TelmedexLotteryEnterCodeView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        super<TelmedexLotteryEnterCodeView>.init()
        toolbar.setState(ToolbarContract.State.BACK)

        // The button starts out disabled and dimmed, and stays that way until a rendered state
        // marks the code as valid.
        renderButtonVisibility(false)

        lotteriesCouponCode.setEndDrawableClick { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // Index 2 of compoundDrawables is the right-hand drawable.
                val drawableEnd = 2
                if (lotteriesCouponCode.editInputText.compoundDrawables[drawableEnd] != null) {
                    val excess = 2
                    // The hit zone is twice the drawable's width from the field's right edge: for
                    // a width of 48 and a right of 1000, any rawX of 904 or more counts.
                    if (event.rawX >= lotteriesCouponCode.right - lotteriesCouponCode.editInputText.compoundDrawables[drawableEnd].bounds.width() * excess) {
                        presenter.onScannerPressed()
                        return@setEndDrawableClick true
                    }
                }
            }
            // Touches outside the zone, and any action other than the press, are not consumed.
            false
        }
    }

    override fun enterButtonClicks() = RxView.clicks(lotteryEnterCodeButton).throttle()

    override fun couponCodeChanged() = RxTextView.textChanges(lotteriesCouponCode.editInputText)
        .skipInitialValue()
        .map { it.toString().trim() }

    override fun render(state: TelmedexLotteryEnterCodeViewState) {
        renderCodeError(state.message)
        renderButtonVisibility(state.isValidCouponCode)
    }

    override fun renderCode(code: String) {
        lotteriesCouponCode.renderText(code)
    }

    private fun renderCodeError(message: String) {
        // An empty message clears the field's error, and any other message is shown as the error.
        if (message.isEmpty()) {
            lotteriesCouponCode.error = null
        } else {
            lotteriesCouponCode.error = message
        }
    }

    private fun renderButtonVisibility(isAvailable: Boolean) {
        // Alpha mirrors the enabled state: 1.0 when enabled and 0.5 when disabled.
        if (isAvailable) {
            lotteryEnterCodeButton.isEnabled = true
            lotteryEnterCodeButton.alpha = 1.0f
        } else {
            lotteryEnterCodeButton.isEnabled = false
            lotteryEnterCodeButton.alpha = 0.5f
        }
    }

    companion object {
        /**
         * The navigation point is built from the layout resource of this screen.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_lottery_enter_code)
    }
}
