/*
 * Shows the end of a payment as a custom view: a toolbar, a top label, an image, a "check details"
 * label and a back button. inject must run before init and before any rendering, because it fills
 * the lateinit presenter and image renderer from the Kodein injector. After that, the presenter
 * subscribes to the click streams this view exposes, and each view state it passes to render
 * changes the top text.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.finished

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

/**
 * The JvmOverloads constructors let this view be inflated from an XML layout, which calls the
 * (Context, AttributeSet) form.
 */
class TelmedexFinishedTransactionStatusScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexFinishedTransactionStatusView {

    /**
     * Set only in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexPaymentContract.TelmedexFinishedTransactionStatusPresenter

    private lateinit var imageRenderer: ImageRenderer

    companion object {
        /**
         * The navigation point used to open this screen, tied to the layout that holds this view.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_finished_transaction_status_q8)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter binding is looked up with this view and its fragment as the argument, so
        // each screen instance gets its own presenter built around itself.
        presenter = (context.injector() as KodeinAwareBase)
            .with(Pair<TelmedexPaymentContract.TelmedexFinishedTransactionStatusView, Fragment>(this, fragment))
            .instance()
        // The image renderer is scoped to the fragment, not to this view.
        imageRenderer = (context.injector() as KodeinAwareBase).with(fragment).instance()
    }

    override fun init() {
        // Runs the view interface's own init before the toolbar is set up.
        super<TelmedexPaymentContract.TelmedexFinishedTransactionStatusView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        // The toolbar is looked up by id, so the layout must contain it or apply would run on a
        // null reference and fail.
        findViewById<CLMToolbar>(R.id.screen_finished_transaction_status_q8_toolbar).apply {
            setTitle(context.getString(R.string.labels_pay_status_title))
            setState(ToolbarContract.State.DEFAULT)
        }
    }

    override fun onCheckDetailsPressed(): Observable<Any> {
        // RxView.clicks installs a click listener when subscribed, so a second subscriber to a new
        // stream for the same view replaces the first one's listener.
        return RxView.clicks(findViewById<CLMLabel>(R.id.screen_finished_transaction_status_q8_button_check))
    }

    override fun onFinishPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.screen_finished_transaction_status_q8_button_back))
    }

    /**
     * Only the top label text depends on withSmiles; both branches render background_white_rounded
     * into the same image view with null as the second argument.
     */
    override fun render(state: TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewState) {
        if(state.withSmiles) {
            // Used when the transaction earned points, for example points = 25.
            findViewById<CLMLabel>(R.id.screen_finished_transaction_status_q8_top_label).setText(context.getString(R.string.labels_pay_status_finished_label_top))
            imageRenderer.render(findViewById<CLMTintableImageView>(R.id.screen_finished_transaction_status_q8_image), null, R.drawable.background_white_rounded)
        } else {
            // Used when points are 0, and also before any transaction state has arrived.
            findViewById<CLMLabel>(R.id.screen_finished_transaction_status_q8_top_label).setText(context.getString(R.string.screen_payment_success_top_text))
            imageRenderer.render(findViewById<CLMTintableImageView>(R.id.screen_finished_transaction_status_q8_image), null, R.drawable.background_white_rounded)
        }
    }
}
