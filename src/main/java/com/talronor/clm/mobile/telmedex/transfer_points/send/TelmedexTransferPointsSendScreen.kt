/*
 * Custom layout view for the transfer-success screen: it exposes click streams for its continue
 * button and details label, gets its presenter from the injector, and fills the description text
 * from state. Once inject runs, the presenter's constructor subscribes to those streams; init then
 * sets the toolbar title and hides the back button.
 */
package com.talronor.clm.mobile.telmedex.transfer_points.send

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

import androidx.fragment.app.Fragment

class TelmedexTransferPointsSendScreen @JvmOverloads constructor(context: Context,
                                                                attrs: AttributeSet? = null,
                                                                defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexTransferPointsContract.TelmedexTransferPointsSendView {

    /**
     * Assigned only in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexTransferPointsContract.TelmedexTransferPointsSendPresenter

    /**
     * Each call looks up the button and builds a fresh click stream, so the layout must be
     * inflated before the presenter subscribes.
     */
    override fun buttonContinuePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screen_screen_transfer_points_send_q8_button_continue))

    override fun checkDetailsPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMLabel>(R.id.screen_screen_transfer_points_check_details_q8))

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The injector is given this view paired with the fragment as its factory argument and
        // resolves the presenter from that pair.
        presenter = context.injector()
            .with<Pair<TelmedexTransferPointsContract.TelmedexTransferPointsSendView, Fragment>>(this to fragment)
            .instance()
    }

    override fun init() {
        // The qualified super call selects the view interface's init among the inherited
        // implementations.
        super<TelmedexTransferPointsContract.TelmedexTransferPointsSendView>.init()
        findViewById<CLMToolbar>(R.id.screen_transfer_points_send_confirmation_q8_toolbar).apply {
            setTitle(R.string.transfer_points_title)
            hideBackButton()
        }
    }

    override fun render(state: TelmedexTransferPointsContract.TelmedexTransferPointsViewState) {
        // Only the exact string "1" picks the singular text; "5" or "01", for example, get the
        // plural string, and both strings take the points as their format argument.
        if (state.points == "1") {
            findViewById<CLMLabel>(R.id.screen_screen_transfer_points_description_q8).text =
                resources.getString(R.string.transfer_points_smiles_success_description_one, state.points)
        } else {
            findViewById<CLMLabel>(R.id.screen_screen_transfer_points_description_q8).text =
                resources.getString(R.string.transfer_points_smiles_success_description, state.points)
        }
    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transfer_points_send_omv)
    }
}
