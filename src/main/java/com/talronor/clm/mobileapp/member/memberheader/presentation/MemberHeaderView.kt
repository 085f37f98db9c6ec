/*
 * Member header layout that shows the customer's name, status and points balance, and exposes
 * click streams that its presenter turns into navigation. Its init wires a "see more" toggle that
 * expands a hidden section, rotates an arrow and swaps the label text. Its inject must run before
 * the presenter is used. It resolves a presenter bound to this view and its host fragment, then
 * places an optional balance fragment into the balanceInject container.
 */
package com.talronor.clm.mobileapp.member.memberheader.presentation

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.R
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlin.Pair
import net.cachapa.expandablelayout.ExpandableLayout

class MemberHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CLMRelativeLayout(context, attrs, defStyleAttr), MemberContract.MemberHeaderView {

    /**
     * Assigned only in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: MemberContract.MemberHeaderPresenter

    /**
     * A new click observable is built on each call, so the target view must already be inflated
     * when the presenter subscribes in its init.
     */
    override fun accountDetailsPressed(): Observable<Any> = RxView.clicks(findViewById<ConstraintLayout>(R.id.accountDetails))

    override fun virtualCardPressed(): Observable<Any> = RxView.clicks(findViewById<CLMTintableImageView>(R.id.virtualCard))

    override fun render(state: MemberContract.MemberHeaderViewState) {
        // Missing names fall back to empty strings, so a customer with firstName "Ann" and no
        // lastName is formatted with "Ann" and "" rather than a literal null.
        findViewById<CLMLabel>(R.id.accountDetailsFirstLastName).text = resources.getString(R.string.labels_member_customerDetails_nameFormat, state.customerDetails?.firstName
                ?: "", state.customerDetails?.lastName ?: "")
        // The same status name fills both this label and the next-status label; both receive null
        // while customerDetails is absent.
        findViewById<CLMLabel>(R.id.statusValue).text = state.customerDetails?.statusName
        findViewById<CLMLabel>(R.id.customerHeaderMoreNextStatus).text = state.customerDetails?.statusName
        // The points label is updated only when a balance exists, so a null balance leaves
        // whatever text it showed before. The !! re-read inside holds because this block runs only
        // for a non-null value.
        state.customerDetails?.mainPointsBalance?.let {
            findViewById<CLMLabel>(R.id.pointBalanceValue).text = context.getString(R.string.labels_member_header_points, ClmTextUtils.getNumberFormattedString(state.customerDetails!!.mainPointsBalance), context.getString(R.string.labels_core_common_pointsSign))
        }

    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.customer_details_list_header)
    }

    override fun init() {
        super.init()
        // toggle runs first, and isExpanded is read afterwards, so the branch follows the state
        // being moved to. Expanding rotates the arrow from 0 to 180 degrees over 200 ms, and
        // collapsing reverses it.
        this.findViewById<RelativeLayout>(R.id.headerViewMore).setOnClickListener {

            findViewById<ExpandableLayout>(R.id.moreHeader).toggle()
            if (findViewById<ExpandableLayout>(R.id.moreHeader).isExpanded) {
                val rotate = ObjectAnimator.ofFloat(this.findViewById<CLMTintableImageView>(R.id.headerViewMoreArrow), context.getString(R.string.animation_member_arrow), 0f, 180f)
                rotate.duration = 200
                rotate.start()
                findViewById<CLMLabel>(R.id.headerViewMoreText).text = resources.getString(R.string.labels_member_header_see_less)
            } else {
                val rotate = ObjectAnimator.ofFloat(this.findViewById<CLMTintableImageView>(R.id.headerViewMoreArrow), context.getString(R.string.animation_member_arrow), 180f, 0f)
                rotate.duration = 200
                rotate.start()
                findViewById<CLMLabel>(R.id.headerViewMoreText).text = resources.getString(R.string.labels_member_header_see_more)
            }
        }
    }

    override fun inject(fragment: BaseFragment) {
        // The Pair of this view and the fragment is the factory argument, so the resolved
        // presenter is built around this exact view instance.
        val cd = (context.injector() as KodeinAwareBase).with(Pair<MemberContract.MemberHeaderView, Fragment>(this, fragment)).instance<MemberContract.MemberHeaderPresenter>()
        presenter = cd

        // When the resolved BalanceView holds no fragment, nothing is added and the balanceInject
        // container stays as inflated.
        val cd2 = (context.injector() as KodeinAwareBase).instance<BalanceView>()
        cd2.fragment?.let {

            fragment.childFragmentManager.beginTransaction().replace(R.id.balanceInject, it).commit()
        }
    }

    /**
     * Wraps an optional fragment so the injector can supply or omit the balance section; the
     * default null means omit.
     */
    data class BalanceView(val fragment: Fragment? = null)
}
