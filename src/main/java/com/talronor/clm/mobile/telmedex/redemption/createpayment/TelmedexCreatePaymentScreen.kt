/*
 * Layout-based view for the payment step. It exposes a navigation point tied to its layout
 * resource and gets its presenter from the injector when a fragment injects it. Its render draws
 * nothing for any state.
 */
package com.talronor.clm.mobile.telmedex.redemption.createpayment

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexCreatePaymentScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexCreatePaymentContract.TelmedexCreatePaymentView{

    override lateinit var presenter: TelmedexCreatePaymentContract.TelmedexCreatePaymentPresenter

    companion object {
        /**
         * Navigation point built from this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_create_payment_bp)
    }

    override fun render(state: TelmedexCreatePaymentContract.TelmedexCreatePaymentViewState) {

    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // super.inject runs first, then the presenter is resolved through Kodein with this view
        // and the fragment as a pair argument, so its factory receives both.
        presenter = context.injector()
            .with<Pair<TelmedexCreatePaymentContract.TelmedexCreatePaymentView, Fragment>>(this to fragment)
            .instance()
    }

}
