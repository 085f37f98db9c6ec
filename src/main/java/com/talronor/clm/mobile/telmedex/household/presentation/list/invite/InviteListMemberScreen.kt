/*
 * Shows household invitations as two collapsible lists, received and sent, plus a one-row list
 * whose row asks the presenter to invite a member. init must run first to give each list its row
 * layouts and a shared divider. inject then gets the presenter from the injector, keyed on this
 * view and its fragment. render takes a view state and rebinds all three lists from it. Row and
 * options-menu taps only pass invitation ids to the presenter, and two flags track whether each
 * list is expanded.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.list.invite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobile.telmedex.util.extension.createArrowAnimation
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * The JvmOverloads constructor makes the (context, attrs) form available, so the screen can be
 * inflated from XML while the attrs and style arguments still reach LinearLayout.
 */
class InviteListMemberScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
    HouseholdContract.InviteListMemberView {
    /**
     * Assigned only in inject, so a click handler that reads it before inject has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: HouseholdContract.InviteListMemberPresenter

    companion object {
        /**
         * Navigation point bound to the screen_member_invite_list layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_member_invite_list)
    }

    /**
     * Each flag mirrors whether its list is VISIBLE. Rendering a non-empty list sets the flag to
     * true and rendering an empty one sets it to false, so a list the user collapsed opens again
     * on every render.
     */
    private var isExpandedReceive = false
    private var isExpandedSent = false

    /**
     * super.init runs first. A single divider instance is then built and attached to all three
     * lists, and this must happen before render so the lists know their row layouts.
     */
    override fun init() {
        super.init()

        val divider = initDivider()

        initReceivedList(divider)
        initSentList(divider)
        initMoreList(divider)
    }

    /**
     * Draws between vertically stacked items. If divider_horizontal yields null, setDrawable is
     * skipped and the decoration keeps its default drawable.
     */
    private fun initDivider(): DividerItemDecoration {
        val divider = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(context, R.drawable.divider_horizontal)
        drawable?.let {
            divider.setDrawable(it)
        }
        return divider
    }

    /**
     * Maps the label and member view-type constants to the received-list row layouts.
     */
    private fun initReceivedList(divider: DividerItemDecoration) {
        val receiveList = findViewById<CLMListView>(R.id.receiveList)
        receiveList.setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_LABEL_RECEIVE,
                    R.layout.item_invitate_member_label
                ),
                Architecture.CLMListView.ViewType(
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE,
                    R.layout.item_member_received
                )
            )
        )
        receiveList.addItemDecoration(divider)
    }

    /**
     * Reuses the same two view-type constants as the received list but maps them to the sent-list
     * layouts.
     */
    private fun initSentList(divider: DividerItemDecoration) {
        val sentList = findViewById<CLMListView>(R.id.sentList)
        sentList.setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_LABEL_RECEIVE,
                    R.layout.item_invitate_member_sent_label
                ),
                Architecture.CLMListView.ViewType(
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE,
                    R.layout.item_member_sent
                )
            )
        )
        sentList.addItemDecoration(divider)
    }

    /**
     * The footer list uses one fixed row layout set with setLayout instead of view types.
     */
    private fun initMoreList(divider: DividerItemDecoration) {
        findViewById<CLMListView>(R.id.moreList).apply {
            setLayout(R.layout.item_invitate_member_sent_footer)
            addItemDecoration(divider)
        }
    }

    /**
     * After super.inject, the presenter is resolved with the pair (this view, fragment) as its
     * factory argument, which ties the presenter to this view instance.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = injector(context).with(
            Pair<HouseholdContract.InviteListMemberView, Fragment>(this, fragment)
        ).instance()
    }

    /**
     * Both lists are bound from the state, then the empty view is decided from both sizes. For
     * example, 0 received and 2 sent leaves the empty view hidden and shows only the sent section.
     */
    override fun render(state: HouseholdContract.InviteListViewState) {
        renderReceiveList(state.listReceived)

        renderSentList(state.listSent)

        renderEmptyViewIfNeeded(state.listReceived.isEmpty(), state.listSent.isEmpty())

        renderMoreList(state)
    }

    /**
     * getViewTypeForPos returns the member type for every position, so each received invitation
     * becomes one member row.
     */
    private fun renderReceiveList(listReceived: List<HouseholdDataContract.HouseholdInvitationDetails>) {
        val receiveList = findViewById<CLMListView>(R.id.receiveList)
        receiveList.render(object : Architecture.CLMListView.Renderable {
            // The size is fixed when the Renderable is created, and every callback reads the
            // listReceived passed to this call.
            override val size: Int = listReceived.size

            override fun getViewTypeForPos(position: Int): Int =
                HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE

            // A member row's item id is the invitation id's hashCode widened to Long, so ids with
            // equal hashes give equal item ids.
            override fun getItemId(position: Int): Long {
                val viewType = getViewTypeForPos(position)
                return when (viewType) {
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_LABEL_RECEIVE -> {
                        super.getItemId(position)
                    }
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE -> {
                        listReceived[position].id.hashCode().toLong()
                    }
                    else -> {
                        super.getItemId(position)
                    }
                }
            }

            override fun bindView(view: View, position: Int) {
                val viewType = getViewTypeForPos(position)
                when (viewType) {
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_LABEL_RECEIVE -> {

                    }
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE -> {
                        // Positions past the captured list are skipped, so the row is not rebound.
                        if (position < listReceived.size) {
                            val member = listReceived[position]

                            // Each initial is the first character of the inviter's name, or
                            // nothing if the name is null. For example, "Ana" and "Lee" give "AL",
                            // and "Ana" with a null last name gives "A".
                            val firstInitial =
                                member.inviterFirstName?.getOrNull(0)?.toString() ?: ""
                            val lastInitial =
                                member.inviterLastName?.getOrNull(0)?.toString() ?: ""

                            val initials = firstInitial + lastInitial

                            view.findViewById<CLMLabel>(R.id.received_member_item_header_label).text =
                                context.getString(
                                    R.string.labels_member_customerDetails_nameFormat,
                                    member.inviterFirstName,
                                    member.inviterLastName
                                )

                            view.findViewById<CLMLabel>(R.id.received_member_item_relationShip).text =
                                member.relationshipTypeName

                            view.findViewById<CLMProfileImageView>(R.id.received_member_item_avatar).setInitials(initials)

                            // A new listener is set on every bind and looks up the id by position
                            // in this render's list when tapped.
                            view.findViewById<CLMTintableImageView>(R.id.received_member_item_optionsMenu)
                                .setOnDebouncedClickListener {
                                    presenter.showReceivedBottomMenu(listReceived[position].id)
                                }
                        }
                    }
                }
            }

            override fun onItemClick(item: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE -> {
                        if (position < listReceived.size) {
                            // A tap on a member row opens that invitation's details by id.
                            presenter.showReceivedInvitationDetails(listReceived[position].id)
                        }
                    }
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_LABEL_RECEIVE -> {

                    }
                    else -> super.onItemClick(item, position)
                }
            }
        })
        // With items, the header is shown and the arrow is reset to arrow_down and animated once.
        // The list is then shown and marked expanded.
        if (listReceived.isNotEmpty()) {
            findViewById<RelativeLayout>(R.id.headerReceive).visibility = View.VISIBLE
            receiveList.hideEmptyView()
            val headerViewReceiveArrow = findViewById<CLMTintableImageView>(R.id.headerViewReceiveArrow)
            headerViewReceiveArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.arrow_down
                )
            )
            headerViewReceiveArrow.createArrowAnimation()
            receiveList.visibility = View.VISIBLE
            isExpandedReceive = true

            // Each tap animates the arrow and flips the list's visibility and the flag together.
            // GONE also removes the list from layout.
            headerViewReceiveArrow.setOnDebouncedClickListener {
                headerViewReceiveArrow.createArrowAnimation()
                if (isExpandedReceive) {
                    receiveList.visibility = View.GONE
                    isExpandedReceive = false
                } else {
                    receiveList.visibility = View.VISIBLE
                    isExpandedReceive = true
                }
            }
        } else {
            // With no items, only the header is hidden and the flag cleared. The list's own empty
            // view is left to renderEmptyViewIfNeeded.
            findViewById<RelativeLayout>(R.id.headerReceive).visibility = View.GONE
            isExpandedReceive = false
        }
    }

    /**
     * Mirrors renderReceiveList, but reads the invitee's firstName and lastName instead of the
     * inviter fields. It has no getItemId override and also shows or hides sentListDivider.
     */
    private fun renderSentList(listSent: List<HouseholdDataContract.HouseholdInvitationDetails>) {
        val sentList = findViewById<CLMListView>(R.id.sentList)
        sentList.render(object : Architecture.CLMListView.Renderable {
            override val size: Int = listSent.size

            override fun getViewTypeForPos(position: Int): Int =
                HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE

            override fun bindView(view: View, position: Int) {
                val viewType = getViewTypeForPos(position)
                when (viewType) {
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_LABEL_RECEIVE -> {

                    }
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE -> {
                        if (position < listSent.size) {
                            val member = listSent[position]

                            // Initials come from the invitee's names. For example, "Mia" and null
                            // give "M".
                            val firstInitial =
                                member.firstName?.getOrNull(0)?.toString() ?: ""
                            val lastInitial =
                                member.lastName?.getOrNull(0)?.toString() ?: ""

                            val initials = firstInitial + lastInitial

                            view.findViewById<CLMLabel>(R.id.member_item_header_label).text =
                                context.getString(
                                    R.string.labels_member_customerDetails_nameFormat,
                                    member.firstName,
                                    member.lastName
                                )

                            view.findViewById<CLMLabel>(R.id.relationShip).text = member.relationshipTypeName

                            view.findViewById<CLMProfileImageView>(R.id.member_item_avatar).setInitials(initials)

                            // The options menu opens the sent-invitation bottom menu for this
                            // row's id.
                            view.findViewById<CLMTintableImageView>(R.id.optionsMenu).setOnDebouncedClickListener {
                                presenter.showSentBottomMenu(listSent[position].id)
                            }
                        }
                    }
                }
            }

            override fun onItemClick(item: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_MEMBER_RECEIVE -> {
                        if (position < listSent.size) {
                            // A row tap opens the sent invitation's details by id.
                            presenter.showSentInvitationDetails(listSent[position].id)
                        }
                    }
                    HouseholdContract.InviteListMemberView.VIEW_TYPE_LABEL_RECEIVE -> {

                    }
                    else -> super.onItemClick(item, position)
                }
            }
        })
        // The header, the sentListDivider view and the arrow are shown together, and the list
        // starts expanded.
        val isNotEmpty = listSent.isNotEmpty()
        if (isNotEmpty) {
            findViewById<RelativeLayout>(R.id.headerSent).visibility = View.VISIBLE
            findViewById<View>(R.id.sentListDivider).visibility = View.VISIBLE
            sentList.hideEmptyView()
            val headerViewSentArrow = findViewById<CLMTintableImageView>(R.id.headerViewSentArrow)
            if (isNotEmpty) {
                headerViewSentArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.arrow_down
                    )
                )
                headerViewSentArrow.createArrowAnimation()
            }

            sentList.visibility = View.VISIBLE
            isExpandedSent = true

            // Each tap animates the arrow and flips sentList's visibility and isExpandedSent
            // together.
            headerViewSentArrow.setOnDebouncedClickListener {
                headerViewSentArrow.createArrowAnimation()
                if (isExpandedSent) {
                    sentList.visibility = View.GONE
                    isExpandedSent = false
                } else {
                    sentList.visibility = View.VISIBLE
                    isExpandedSent = true
                }
            }
        } else {
            // With no sent items, the header and its divider are removed from layout and the flag
            // is cleared.
            findViewById<RelativeLayout>(R.id.headerSent).visibility = View.GONE
            findViewById<View>(R.id.sentListDivider).visibility = View.GONE
            isExpandedSent = false
        }
    }

    /**
     * A single shared empty state is shown on receiveList only when both lists are empty.
     * Otherwise it is hidden, even if receiveList itself has no items.
     */
    private fun renderEmptyViewIfNeeded(
        isEmptyReceivedList: Boolean,
        isEmptySentList: Boolean
    ) {
        // The infix and evaluates both operands, and with two plain Booleans the result equals &&.
        val isListsEmpty = isEmptyReceivedList and isEmptySentList
        if (isListsEmpty) {
            findViewById<CLMListView>(R.id.receiveList).showEmptyView()
        } else {
            findViewById<CLMListView>(R.id.receiveList).hideEmptyView()
        }
    }

    /**
     * Always one footer row. Position 0 gets the invite label text, and tapping it calls
     * invitateMember on the presenter.
     */
    private fun renderMoreList(state: HouseholdContract.InviteListViewState) {
        findViewById<CLMListView>(R.id.moreList).render(object : Architecture.CLMListView.Renderable {
            override val size: Int = 1

            override fun bindView(view: View, position: Int) {
                if (position == 0) {
                    view.findViewById<CLMLabel>(R.id.invitateLabel).text =
                        context.getString(R.string.labels_household_invate_member)
                }
            }

            override fun onItemClick(item: View, position: Int) {
                // Any other position falls back to the Renderable's default click handling.
                if (position == 0) {
                    presenter.invitateMember()
                } else super.onItemClick(item, position)
            }
        })
    }
}
