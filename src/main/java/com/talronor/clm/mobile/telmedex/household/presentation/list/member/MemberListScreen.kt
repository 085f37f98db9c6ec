/*
 * Shows household members in a list that ends in a footer about free slots, and passes taps on to
 * its presenter. inject gets the presenter from the Kodein injector, keyed by this view and its
 * hosting fragment. init then sets up the list's row types and decorations. Each render call
 * either shows the empty view with a start-household button, when there are fewer than two
 * customers, or gives the list a Renderable. That Renderable binds member rows through
 * renderMemberView and the last position through renderFooter. Ownership is decided throughout by
 * comparing the account owner's customer id with the current customer's id.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.list.member

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlin.math.roundToInt

class MemberListScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0


) : ConstraintLayout(context, attrs, defStyleAttr), HouseholdContract.MemberListView {

    /**
     * Assigned only in inject, so inject must run before render or any click handler reads it, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: HouseholdContract.MemberListPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The cast throws ClassCastException if the injector returned for this context is not a
        // KodeinAwareBase.
        val fguradInjector = injector(context) as KodeinAwareBase
        // The pair of this view and the fragment is the factory argument, so the presenter built
        // is tied to both.
        presenter = fguradInjector.with(Pair<HouseholdContract.MemberListView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        super<HouseholdContract.MemberListView>.init()
        initList()
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.screen_member_list).apply {
            // ITEM_TYPE rows inflate item_member and FOOTER_TYPE inflates item_slots_member;
            // getViewTypeForPos in render chooses between them per position.
            setViewTypes(
                listOf(
                    Architecture.CLMListView.ViewType(
                        Architecture.CLMListView.ViewType.ITEM_TYPE, R.layout.item_member
                    ), Architecture.CLMListView.ViewType(
                        Architecture.CLMListView.ViewType.FOOTER_TYPE, R.layout.item_slots_member
                    )
                )
            )

            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // If the drawable cannot be loaded, the divider keeps its default drawable.
                ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let {
                    setDrawable(it)
                }
            })

            // Converts 16 dp to pixels, e.g. density 2.0 gives 32 px of vertical spacing.
            addItemDecorator(SpacingItemDecoration(
                SpacingItemDecoration.SpacingType.VERTICAL,
                16 * resources.displayMetrics.density
            ))
        }

    }

    override fun render(state: HouseholdContract.MemberListViewState) {

        // A single customer counts as no household yet, so the empty view shows; the button
        // appears only when an account exists.
        if (state.customers.size < 2) {
            findViewById<CLMListView>(R.id.screen_member_list).showEmptyView()
            findViewById<CLMButton>(R.id.screenMemberButton).apply {
                setOnDebouncedClickListener {
                    presenter.onStartHouseholdClicked()
                }
                visibility = if (state.account != null) View.VISIBLE else View.GONE
            }

        } else {
            findViewById<CLMButton>(R.id.screenMemberButton).visibility = View.GONE
            // One extra position for the footer with the free slots
            val familyListSize = state.customers.size + 1
            // With 3 customers the size is 4, so positions 0 to 2 are members and position 3 is
            // the footer.
            findViewById<CLMListView>(R.id.screen_member_list).render(object : Architecture.CLMListView.Renderable {
                override val size: Int
                    get() = familyListSize

                override fun getViewTypeForPos(position: Int): Int {
                    return if (position == familyListSize - 1) Architecture.CLMListView.ViewType.FOOTER_TYPE
                    else Architecture.CLMListView.ViewType.ITEM_TYPE
                }

                override fun bindView(view: View, position: Int) {
                    if (getViewTypeForPos(position) == Architecture.CLMListView.ViewType.ITEM_TYPE) {
                        renderMemberView(view, position, state)
                    } else {
                        // Both ids are nullable, so if both are null the comparison is true and
                        // the footer is treated as the owner's.
                        renderFooter(
                            view,
                            state,
                            state.account?.ownerCustomerId == state.customerDetails?.id
                        )
                    }
                }

                override fun onItemClick(item: View, position: Int) {
                    if (getViewTypeForPos(position) == Architecture.CLMListView.ViewType.ITEM_TYPE) {
                        // Only item positions reach here, and they sit below the footer, so each
                        // is a direct index into customers.
                        presenter.navigateToDetails(state.customers[position].id)
                    }
                }
            })
        }

    }

    fun renderMemberView(
        view: View,
        position: Int,
        state: HouseholdContract.MemberListViewState
    ) {
        val customer = state.customers[position]
        // The options pin shows only when the viewer owns the account and the row is not the
        // viewer's own entry.
        if (state.account?.ownerCustomerId == state.customerDetails?.id) {
            if (state.customerDetails == null || customer.id != state.customerDetails?.id) {
                val pinImage = view.findViewById<CLMTintableImageView>(R.id.member_item_pin_image)
                pinImage.visibility = View.VISIBLE
                pinImage.setOnDebouncedClickListener {
                    val customerId = state.customers[position].id
                    // Given the check above, this reduces to whether the customer has a
                    // guardianId.
                    val isChildOfHoH =
                        if (customer.guardianId != null) {
                            state.customerDetails == null || customer.id != state.customerDetails?.id
                        } else false
                    presenter.showOptionsMenu(customerId, isChildOfHoH)
                }

            } else {
                view.findViewById<CLMTintableImageView>(R.id.member_item_pin_image).visibility = View.GONE
            }
        } else {
            view.findViewById<CLMTintableImageView>(R.id.member_item_pin_image).visibility = View.GONE
        }

        // The owner is labelled head of household. Others take the relationship value matching
        // their type code; failing that, the children label if they have a guardian, else the
        // member label.
        val role = if (customer.id == state.account?.ownerCustomerId) {
            context.getString(R.string.labels_household_head)
        } else {
            val label =
                (state.relationShipList.find { it.code == customer.householdRelationshipType }?.value
                    ?: if (customer.guardianId != null) context.getString(R.string.labels_household_children) else context.getString(
                        R.string.labels_household_member
                    ))
            label
        }

        view.findViewById<CLMLabel>(R.id.member_item_title).apply {
            text = role
            visibility = View.VISIBLE
        }

        // Takes the first character of each name part, using empty for a missing part, e.g. "Ann"
        // with no last name gives "A".
        val initials = "${customer.firstName?.getOrNull(0) ?: ""}${customer.lastName?.getOrNull(0) ?: ""}"
        view.findViewById<CLMProfileImageView>(R.id.member_item_avatar).setInitials(initials)

        var customerName = "${customer.firstName} ${customer.lastName}"
        val customerToDisplay =
            if (state.customerDetails != null && customer.id == state.customerDetails?.id) {
                // Appends the localized "you" label in parentheses to the viewer's own row.
                customerName.let { "$it (${context.getString(R.string.labels_household_you)})" }
            } else customerName

        view.findViewById<CLMLabel>(R.id.member_item_header_label).text = customerToDisplay
        view.findViewById<CLMLabel>(R.id.member_item_points_balance_value).text = "${customer.mainPointsBalance} ${
            context.getString(
                R.string.labels_core_common_pointsSign
            )
        }"
        // The percentage label is written only when the household total is positive; otherwise the
        // label keeps whatever text it had.
        if (state.totalPointsBalance > 0) {
            val customerIdToCheck = state.customers[position].id

            var percent = "0"
            // Defaults to 0 when no entry matches; if several entries match, the last one wins.
            // E.g. 33.4 becomes "33".
            state.percents.forEach {
                if (customerIdToCheck == it.id) {
                    percent = it.percent.roundToInt().toString()
                }
            }
            view.findViewById<CLMLabel>(R.id.member_item_points_balance_part_value).text = "($percent%)"
        }

    }

    fun renderFooter(
        view: View,
        state: HouseholdContract.MemberListViewState,
        isHoH: Boolean = false
    ) {
        // Only the account owner sees the footer; for anyone else the whole footer view is hidden.
        if (isHoH) {
            state.account?.let {
                // Free slots are the maximum size minus current members minus sent invitations,
                // e.g. 6 - 3 - 1 = 2, passed both as the plural quantity and as the format
                // argument.
                val slotsLeft =
                    (it.maxHouseholdSize - state.customers.size - state.listSent.size).toInt()
                view.findViewById<CLMLabel>(R.id.member_slots_item_label).text =
                    context.resources.getQuantityString(
                        R.plurals.labels_household_slots,
                        slotsLeft,
                        slotsLeft
                    )

                view.findViewById<CLMLabel>(R.id.member_slots_item_invitation_button).apply {
                    setOnDebouncedClickListener {
                        presenter.onInviteMemberPressed()
                    }
                }
            }

            view.show()

        } else
            view.hide()
    }

    companion object {
        /**
         * Navigation point for this screen, built from the screen_member_list layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_member_list)
    }
}
