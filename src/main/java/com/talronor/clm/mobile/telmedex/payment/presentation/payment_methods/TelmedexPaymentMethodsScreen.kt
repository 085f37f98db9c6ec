/*
 * Implements the payment methods screen as a ConstraintLayout that acts as the contract's view.
 * inject must run before init or any render call, because it fills the lateinit presenter and
 * image renderer from Kodein, keyed by this view and its fragment. init sets up the toolbar and a
 * list with two view types, and the presenter then calls showProgressBar, hideProgressBar and
 * render. Rows are bound according to each element's runtime type: enrolled cards get brand,
 * number, validity, default and status fields, and anything else is drawn as a pending enrollment.
 * Row taps go back to the presenter, which performs the navigation.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentMethodsViewState
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentView
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract.TelmedexPaymentPendingCardEnrollment
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexPaymentMethodsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexPaymentMethodsView {

    override lateinit var presenter: TelmedexPaymentContract.TelmedexPaymentMethodsPresenter
    private lateinit var imageRenderer: ImageRenderer

    override fun inject(fragment: BaseFragment) {
        super<TelmedexPaymentContract.TelmedexPaymentMethodsView>.inject(fragment)
        val kodein = context.injector()
        // Building the presenter here also subscribes to addPressed, so the add button must
        // already be in this view's hierarchy when inject is called.
        presenter = kodein.with<Pair<TelmedexPaymentContract.TelmedexPaymentMethodsView, Fragment>>(this to fragment).instance()
        imageRenderer = kodein.with<Fragment>(fragment).instance()
    }

    /*****************************************************************************************************************
     *************************************************** LIFECYCLE ***************************************************
     *****************************************************************************************************************/

    override fun init() {
        super<TelmedexPaymentContract.TelmedexPaymentMethodsView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        val toolbar = findViewById<CLMToolbar>(R.id.screen_payment_methods_q8_toolbar)
        toolbar.setTitle(resources.getString(R.string.menu_payment_methods))
        toolbar.setState(ToolbarContract.State.BACK)
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.screen_payment_methods_q8_list).run {
            // Both view types point to the same item layout, so the type only decides which bind
            // method fills the row.
            setViewTypes(listOf(
                    Architecture.CLMListView.ViewType(TelmedexPaymentView.PaymentViewType.ACTIVE.value, R.layout.item_payment_method_q8),
                    Architecture.CLMListView.ViewType(TelmedexPaymentView.PaymentViewType.PENDING.value, R.layout.item_payment_method_q8)
            ))
            // The 24 spacing is in dp and is turned into pixels by the display density, so a
            // density of 2.0 gives 48px between rows.
            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, 24f * resources.displayMetrics.density))
        }
    }

    override fun addPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.screen_payment_methods_q8_button))
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.screen_payment_methods_q8_progress_bar).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.screen_payment_methods_q8_progress_bar).visibility = View.GONE
    }

    /*****************************************************************************************************************
     ***************************************************** VIEW ******************************************************
     *****************************************************************************************************************/

    override fun render(state: TelmedexPaymentMethodsViewState) {
        renderList(state.paymentMethods)
    }

    /**
     * Every element must be either a TelmedexPaymentEnrolledCard or a
     * TelmedexPaymentPendingCardEnrollment, because any element that is not enrolled gets cast to
     * the pending type when it is tapped.
     */
    private fun renderList(paymentMethods: List<Any>) {
        findViewById<CLMListView>(R.id.screen_payment_methods_q8_list).run {
            render(object : Architecture.CLMListView.Renderable {
                // The Renderable holds on to this list instance, so a later state has to call
                // render again for the new list to show.
                override val size = paymentMethods.size
                override fun bindView(view: View, position: Int) {
                    val paymentMethod = paymentMethods[position]

                    // The branch uses getViewTypeForPos, so the cast to an enrolled card only
                    // happens for positions that the type check already matched.
                    if (getViewTypeForPos(position) == TelmedexPaymentView.PaymentViewType.ACTIVE.value) {
                        renderEnrolledCard(view, paymentMethod as TelmedexPaymentEnrolledCard)
                    } else {
                        renderPendingCard(view)
                    }
                }

                // The view type comes from the element's runtime class, not from any flag on the
                // item.
                override fun getViewTypeForPos(position: Int): Int =
                        if (paymentMethods[position] is TelmedexPaymentEnrolledCard) TelmedexPaymentView.PaymentViewType.ACTIVE.value
                        else TelmedexPaymentView.PaymentViewType.PENDING.value

                override fun onItemClick(item: View, position: Int) {
                    if (paymentMethods[position] is TelmedexPaymentEnrolledCard) {
                        presenter.toEnrolledCardDetails((paymentMethods[position] as TelmedexPaymentEnrolledCard).mopId)
                    } else {
                        presenter.toPendingCardDetails((paymentMethods[position] as TelmedexPaymentPendingCardEnrollment).ccvPayUrl,
                                (paymentMethods[position] as TelmedexPaymentPendingCardEnrollment).mobileTrnId)
                    }
                }
            })
        }
    }

    fun renderPendingCard(view: View) {
        // Pending rows set only the image and the name label; the number, validity, default and
        // status views are left as the layout or an earlier binding left them.
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.item_payment_method_q8_image), "", R.drawable.card_small_pending)
        view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_name).text = resources.getString(R.string.labels_paymentMethods_card_pending)
    }

    fun renderEnrolledCard(view: View, payData: TelmedexPaymentEnrolledCard) {
        // PaymentUtils maps the brand string to the small card drawable and to a string resource
        // for the brand name.
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.item_payment_method_q8_image), "", PaymentUtils.getSmallCardImageForBrand(payData.brand))
        view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_name).text = resources.getString(PaymentUtils.getBrandNameForBrand(payData.brand))

        // For the "bcmc" brand, a fixed label replaces the masked PAN and the validity line is
        // made INVISIBLE, so it keeps its space in the row.
        if (payData.brand == "bcmc") {
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_number).text = resources.getString(R.string.labels_paymentMethods_card_bancontact_label)
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_valid).visibility = View.INVISIBLE
        } else {
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_number).text = payData.maskedPAN
            // Visibility is set on both branches so that a row view bound earlier as "bcmc" does
            // not stay hidden when it shows another card.
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_valid).visibility = View.VISIBLE
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_valid).text =
                    resources.getString(R.string.screen_payment_details_payment_card_valid_until, payData.expiryDate)
        }

        // The default marker uses GONE, which collapses its space, while the unavailable status
        // below uses INVISIBLE, which keeps the row's layout stable.
        if (payData.defaultFlag) {
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_default).visibility = View.VISIBLE
        } else {
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_default).visibility = View.GONE
        }

        // The status label shows only when the card is not available.
        if (!payData.available) {
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_status).visibility = View.VISIBLE
        } else {
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_status).visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * The navigation point that lets the navigator open this screen from its layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_payment_methods_q8)
    }
}
