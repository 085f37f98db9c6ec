/*
 * Exposes a ConstraintLayout screen's close icon and try-again button as click streams for
 * TelmedexEmployeeIdFailedConfirmationPresenter. The injector builds that presenter during inject,
 * and the presenter subscribes to both streams as soon as it is constructed. inject also hides the
 * menu view. The fragment must call inject after the layout is inflated, because onClosePressed
 * and onTryAgainPressed look up their views by id at once.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.employeeid

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexEmployeeIdFailedConfirmationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexMemberContract.TelmedexEmployeeIdFailedConfirmationView {

    override lateinit var presenter: TelmedexMemberContract.TelmedexEmployeeIdFailedConfirmationPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The explicit Pair type must match the type of the factory's argument binding, or Kodein
        // resolves a different key.
        presenter = injector(context).with<Pair<TelmedexMemberContract.TelmedexEmployeeIdFailedConfirmationView, Fragment>>(this to fragment).instance()
        // The menu view comes from the same injector and is hidden each time inject runs, after
        // the presenter is built.
        val menuView = injector(context).instance<MenuContract.View>()
        menuView.hide()
    }

    override fun onClosePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMTintableImageView>(R.id.failedEmployeeIdConfirmationClose)).throttle()

    /**
     * The button is looked up on each call, and subscribing again replaces the click listener set
     * by an earlier subscription.
     */
    override fun onTryAgainPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.failedEmployeeIdConfirmationButton)).throttle()

    companion object {

        // Navigation target that ties this screen to its layout resource.
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout
            .screen_employee_id_confirmation_failed_telmedex)
    }
}
