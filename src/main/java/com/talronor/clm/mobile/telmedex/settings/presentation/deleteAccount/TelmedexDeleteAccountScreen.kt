/*
 * Acts as the delete-account view: a layout-backed ConstraintLayout that obtains its presenter
 * from the Kodein injector and exposes confirm-button taps as an Observable. inject must run
 * before presenter is read, and since the presenter subscribes to the taps while it is being
 * built, the button must already be inflated then.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation.deleteAccount

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexDeleteAccountScreen @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexSettingsContract.TelmedexDeleteAccountView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_delete_account)
    }

    /**
     * Set only by inject; reading it earlier throws.
     */
    override lateinit var presenter: TelmedexSettingsContract.TelmedexDeleteAccountPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)

        // The view and its hosting fragment are handed to the injector as a pair argument when the
        // presenter is built.
        presenter = injector(context)
                .with(Pair<TelmedexSettingsContract.TelmedexDeleteAccountView, Fragment>(this, fragment))
                .instance()

    }

    override fun confirmDeleteClicked(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.delete_account_done))
    }
}
