/*
 * A custom layout that acts as the member header view. It turns taps on the avatar card and the
 * name label into one event stream and offers no virtual-card events. It fills the name and points
 * labels from each rendered state. The presenter is lateinit, so inject must run before anything
 * reads it. inject pulls the presenter from Kodein through a factory binding keyed on the view
 * paired with its hosting fragment.
 */
package com.talronor.clm.mobile.telmedex.member

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.MemberContract
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexMemberHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): CLMRelativeLayout(context, attrs, defStyleAttr), MemberContract.MemberHeaderView {
    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.customer_details_list_header_q8)
    }

    /**
     * Set only by inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: MemberContract.MemberHeaderPresenter

    /**
     * Views are looked up at call time, so both ids must already exist in the inflated layout; a
     * tap on either emits once on the merged stream.
     */
    override fun accountDetailsPressed(): Observable<Any> {
        val header = Observable.merge(
            RxView.clicks(findViewById<CardView>(R.id.avatar_view)),
            RxView.clicks(findViewById<CLMLabel>(R.id.name))
        )
        return header
    }

    /**
     * Never emits or completes, so this header produces no virtual-card events.
     */
    override fun virtualCardPressed(): Observable<Any> {
        return Observable.never<Any>()
    }

    /**
     * A null customerDetails passes null into both format arguments instead of skipping the
     * update.
     */
    override fun render(state: MemberContract.MemberHeaderViewState) {
        findViewById<CLMLabel>(R.id.name).text = resources.getString(R.string.labels_member_customerDetails_nameFormat, state.customerDetails?.firstName)
        findViewById<CLMLabel>(R.id.smiles).text = resources.getString(R.string.labels_member_customerDetails_smilesFormat, state.customerDetails?.mainPointsBalance)
    }

    override fun inject(fragment: BaseFragment) {
        val kodein = this.context.injector as KodeinAwareBase
        val pairToInject = this to fragment
        // The view and fragment pair is the factory argument; both type references keep the
        // generic types that Kodein matches bindings on.
        this.presenter = kodein.With(TelmedexMemberHeaderViewPairTypeRef(), pairToInject).Instance(TelmedexMemberHeaderPresenterTypeRef())
    }

    private fun isAvatar(): Boolean = false
}
