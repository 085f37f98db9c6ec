/*
 * Shows one household member's details as a custom ConstraintLayout: a toolbar with avatar
 * initials, name and relationship label, and a list of points, card, switch, transaction and leave
 * rows. inject must run before init or render, because it supplies the presenter that every click
 * handler calls. init wires the close button and registers the list's row layouts. render is then
 * called with each new view state: it refreshes the toolbar every time, but refreshes the list
 * only once all three loaded flags are set. Switch toggles, row clicks and the close button are
 * all passed back to the presenter.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.member

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_CARD
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_CHILD_ENROLMENT
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_LEAVE
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_LOAN
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_POINTS
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_REDEMPTION
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.MemberDetailsView.Companion.VIEW_TYPE_TRANSACTION
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import androidx.fragment.app.Fragment
import kotlin.text.getOrNull

class MemberDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), HouseholdContract.MemberDetailsView {
    override lateinit var presenter : HouseholdContract.MemberDetailsPresenter
    /**
     * Read once at construction, this language is used to wrap the context so the point and card
     * labels resolve in the app's chosen language rather than the view's own locale.
     */
    private val language: String = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString("app_language", "")!!

    companion object {
        /**
         * Navigation point that ties this screen to its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_member_details)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved from the injector with this view and the hosting fragment as
        // arguments. Because it is lateinit, touching it before inject throws
        // UninitializedPropertyAccessException.
        presenter = injector(context).with<Pair<HouseholdContract.MemberDetailsView, Fragment>>(Pair(this, fragment)).instance<HouseholdContract.MemberDetailsPresenter>()
    }

    override fun init() {
        // The explicit super qualifier runs the contract interface's default init before the
        // toolbar and list are wired.
        super<HouseholdContract.MemberDetailsView>.init()
        initToolbar()
        initList()
    }

    override fun render(state: HouseholdContract.MemberDetailsViewState) {
        val customer = state.customer
        val account = state.account
        val relationShipList = state.relationShipList

        // isYou compares customerDetails?.id with customer?.customerId using Kotlin equality, so
        // two nulls also count as a match.
        renderToolbar(customer, account, relationShipList, state.customerDetails?.id == customer?.customerId)
        renderList(state)
    }

    private fun initToolbar() = with(findViewById<CLMTintableImageView>(R.id.memberCloseButton)) {
        setOnDebouncedClickListener {
            presenter.onCloseClicked()
        }
    }

    private fun initList() = with(findViewById<CLMListView>(R.id.memberDetailsList)){
        // Redemption, loan and child enrolment rows share one switch layout; bindView tells them
        // apart only through each item's data.
        setViewTypes(listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_POINTS, R.layout.item_member_details_points),
                Architecture.CLMListView.ViewType(VIEW_TYPE_CARD, R.layout.item_member_details),
                Architecture.CLMListView.ViewType(VIEW_TYPE_REDEMPTION, R.layout.item_member_details_switch),
                Architecture.CLMListView.ViewType(VIEW_TYPE_LOAN, R.layout.item_member_details_switch),
                Architecture.CLMListView.ViewType(VIEW_TYPE_CHILD_ENROLMENT, R.layout.item_member_details_switch),
                Architecture.CLMListView.ViewType(VIEW_TYPE_TRANSACTION, R.layout.item_member_transaction),
                Architecture.CLMListView.ViewType(VIEW_TYPE_LEAVE, R.layout.item_member_leave)
        ))

        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // The divider drawable is applied only if the resource resolves; otherwise the
            // decoration keeps its default drawable.
            ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let { setDrawable(it) }
        })
        this.setHasStableIds(true)
    }

    private fun renderToolbar(customer: HouseholdDataContract.HouseholdCustomer?, account: HouseholdDataContract.Account?,
                              relationshipList: List<Dictionary>, isYou: Boolean = false) {
        renderAvatar(customer)

        // The account owner is the household head; others use their relationship or a fallback label
        val relation = relationshipList.firstOrNull { it.code == customer?.householdRelationshipType }
        // Branch order decides the label. The owner check comes first, so a customer with id 7 on
        // an account owned by 7 gets the head label even if a relationship code matches. After
        // that come the dictionary value, then the children label for anyone with a guardian, then
        // the generic member label.
        val relText = when {
            customer?.id == account?.ownerCustomerId -> context.getString(R.string.labels_household_head)
            relation?.value != null -> relation.value
            customer?.guardianId != null -> context.getString(R.string.labels_household_children)
            else -> context.getString(R.string.labels_household_member)
        }

        findViewById<CLMLabel>(R.id.memberRelationship).setText(relText)

        // First and last name are passed as format arguments to the name string resource, and
        // either may be null.
        val userNameFinal = context.getString(R.string.labels_member_customerDetails_nameFormat, customer?.firstName, customer?.lastName)
        // For the signed-in member, the localized "you" label is appended in parentheses after the
        // formatted name.
        val userName = if (isYou) "${userNameFinal} (${context.getString(R.string.labels_household_you)})" else userNameFinal

        findViewById<CLMLabel>(R.id.memberTitle).setText(userName)
    }

    private fun renderAvatar(customer: HouseholdDataContract.HouseholdCustomer?) {
        // Initials take the first character of each name, or nothing when it is missing or empty.
        // "Ana" and "Lee" give "AL"; "Ana" with a null last name gives "A".
        val i = customer?.firstName?.getOrNull(0)?.toString() ?: ""
        val j = customer?.lastName?.getOrNull(0)?.toString() ?: ""
        val initials = StringBuilder().append(i).append(j).toString()

        findViewById<CLMProfileImageView>(R.id.avatar).setInitials(initials)
    }

    private fun renderList(state: HouseholdContract.MemberDetailsViewState) {
        // When the newest change on the stack is SHOW_PROGRESS, only the spinner is toggled and
        // the list keeps its previous content.
        if (state.stackOfChanges.peek() == HouseholdContract.HouseholdViewStateStack.SHOW_PROGRESS) {
            renderProgress(state.showProgress)
            return
        }
        // Until all three loaded flags are true, this returns without touching the spinner, so it
        // keeps whatever visibility it last had.
        if (!allDataUpdated(state)) return
        renderProgress(false)
        findViewById<CLMListView>(R.id.memberDetailsList).render(object : Architecture.CLMListView.Renderable {
            override fun getViewTypeForPos(position: Int): Int {
                return state.items[position].viewType
            }

            // The size is captured once from this state's items; each render call passes a fresh
            // Renderable.
            override val size: Int = state.items.size

            override fun bindView(view: View, position: Int) {
                val item = state.items[position]
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_POINTS -> {
                        view.findViewById<CLMLabel>(R.id.pointsLabelText).setText(
                            TelmedexContextWrapper.wrap(
                                this@MemberDetailsScreen.context,
                                language
                            ).getString(R.string.labels_household_pointBalance)
                        )
                        view.findViewById<CLMLabel>(R.id.pointsValueText).setText(item.text)
                    }
                    VIEW_TYPE_CARD -> {
                        view.findViewById<CLMLabel>(R.id.labelText).setText(
                                TelmedexContextWrapper.wrap(
                                    this@MemberDetailsScreen.context,
                                    language
                                ).getString(R.string.labels_household_cardNumber))
                        view.findViewById<CLMLabel>(R.id.valueText).setText(item.text)
                    }
                    VIEW_TYPE_REDEMPTION, VIEW_TYPE_LOAN, VIEW_TYPE_CHILD_ENROLMENT -> {
                        val clms = view.findViewById<CLMSwitch>(R.id.switchItem)
                        // The old listener is cleared first so that setChecked on a recycled view
                        // does not fire a previous row's callback and send a spurious
                        // sendHousehold.
                        clms.setOnCheckedChangeListener(null)
                        clms.setChecked(item.isChecked)
                        clms.setText(item.label)
                        // Active rows get a fresh listener that forwards the item's parameter with
                        // the new checked value. Inactive rows keep the null listener and are
                        // disabled and dimmed to half opacity.
                        if(item.isActive) {
                            clms.clmSwitchs.isClickable = true
                            clms.clmSwitchs.isEnabled = true
                            clms.setOnCheckedChangeListener { _, isChecked ->
                                presenter.sendHousehold(item.sendHouseholdParameter, isChecked)
                            }
                            clms.setAlpha(1f)
                        } else {
                            clms.clmSwitchs.isClickable = false
                            clms.clmSwitchs.isEnabled = false
                            clms.setAlpha(0.5f)
                        }
                    }
                    VIEW_TYPE_LEAVE -> {
                        // The leave description shows only for active items, and the leave label
                        // shows only when canLeave is true.
                        view.findViewById<CLMLabel>(R.id.descriptionLeave).setVisibility(if (!item.isActive) View.GONE else View.VISIBLE)
                        if (!item.canLeave) {
                            view.findViewById<CLMLabel>(R.id.leaveLabel).visibility = View.GONE
                        } else {
                            view.findViewById<CLMLabel>(R.id.leaveLabel).visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onItemClick(item: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_TRANSACTION -> {
                        // Navigation to transactions happens only for a positive customerId; zero
                        // or negative ids ignore the click.
                        when (state.customerId > 0L) {
                            true -> presenter.navigateToTransactions(state.customerId)
                        }
                    }
                    VIEW_TYPE_LEAVE -> state.items[position].let {
                        // Leaving needs both canLeave and a positive customerId, the same canLeave
                        // condition that hides the leave label in bindView.
                        when (it.canLeave && state.customerId > 0L) {
                            true -> presenter.navigateToLeave(state.customerId)
                        }
                    }
                    else -> {
                        // Every other row type falls back to the Renderable's default click
                        // handling.
                        super.onItemClick(item, position)
                    }
                }
            }
        })
    }

    /**
     * The list is treated as ready only after the customer is updated and both the household
     * account and the household customer have been fetched.
     */
    private fun allDataUpdated(state: HouseholdContract.MemberDetailsViewState): Boolean = state.customerUpdated && state.householdAccountFetched && state.householdCustomerFetched

    /**
     * The spinner is a ConstraintLayout overlay shown or hidden with VISIBLE or GONE, so while
     * hidden it takes up no layout space.
     */
    private fun renderProgress(showProgress: Boolean) {
        findViewById<ConstraintLayout>(R.id.memberDetailsProgressBar).let { it: ConstraintLayout ->
            when {
                showProgress -> it.visibility = View.VISIBLE
                else -> it.visibility = View.GONE
            }
        }
    }
}
