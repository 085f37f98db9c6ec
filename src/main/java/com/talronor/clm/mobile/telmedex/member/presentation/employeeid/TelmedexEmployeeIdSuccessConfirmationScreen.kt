/*
 * Android layout view for the employee ID success confirmation, built on a ConstraintLayout. Its
 * inject step gets a presenter from Kodein, keyed by this view and its fragment, and hides the
 * menu. It gives the presenter throttled click streams for a close image and a done button. ENTRY
 * ties the screen's layout resource to a navigation point.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.employeeid

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobile.telmedex.util.throttle
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexEmployeeIdSuccessConfirmationScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationView {

    /**
     * Set only in inject, so reading it before inject runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)

        // The (view, fragment) pair is passed as the factory argument, so the Kodein binding must
        // take exactly that Pair type.
        presenter = (context.injector() as KodeinAwareBase)
            .with<Pair<TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationView, Fragment>>(this to fragment)
            .instance()

        // Resolved from the same injector and hidden each time inject runs.
        val menuContract = (context.injector() as KodeinAwareBase).kodein.instance<MenuContract.View>()
        menuContract.hide()
    }

    override fun init() {
        // The qualified super call runs the contract interface's own init.
        super<TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationView>.init()
    }

    override fun onClosePressed(): Observable<Any> {
        // Each call finds the view and makes a new click stream, so the layout must be inflated
        // before the presenter subscribes.
        return RxView.clicks(findViewById<CLMTintableImageView>(R.id.successEmployeeIdConfirmationClose)).throttle()
    }

    override fun onDonePressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.successEmployeeIdConfirmationButton)).throttle()
    }

    companion object {
        /**
         * Navigation refers to this screen by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_employee_id_confirmation_success_telmedex)
    }

}
