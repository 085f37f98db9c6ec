/*
 * Shows the details of one sent household invitation as a list inside a ConstraintLayout view.
 * inject first obtains the presenter from the Kodein injector, keyed by this view and its hosting
 * fragment. init then sets the toolbar to back mode, fills the title, registers the six row
 * layouts and adds a horizontal divider. Each render call maps every entry of state.details to a
 * row type by its class and fills that row's caption and value. Captions are read through a
 * context wrapped with the language saved in the app's private preferences, not the view's own
 * context.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.sent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsEmailData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsExpirationDateData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsNameData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsRelationshipData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsSendDateData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsStatusData
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsView.Companion.VIEW_TYPE_EMAIL
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsView.Companion.VIEW_TYPE_EXPIRATION_DATE
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsView.Companion.VIEW_TYPE_NAME
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsView.Companion.VIEW_TYPE_RELATIONSHIP
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsView.Companion.VIEW_TYPE_SEND_DATE
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.SentInvitationDetailsView.Companion.VIEW_TYPE_STATUS
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class SentInvitationDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), HouseholdContract.SentInvitationDetailsView {

    /**
     * Set only in inject, so reading it before inject runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: HouseholdContract.SentInvitationDetailsPresenter
    /**
     * Read once when the view is built from the "<package>_preferences" file, so a language change
     * made later is not seen by this instance.
     */
    private val language : String = context.getSharedPreferences(context.packageName+"_preferences", Context.MODE_PRIVATE).getString("app_language", "")!!


    override fun inject(fragment: BaseFragment) {
        super<HouseholdContract.SentInvitationDetailsView>.inject(fragment)
        val injector = context.injector()
        // Binds the pair (this view, fragment) as the argument of a factory, so the presenter
        // built receives this exact view and the fragment's scope.
        presenter = injector.with(Pair<HouseholdContract.SentInvitationDetailsView, Fragment>(this, fragment)).instance()
    }

    /**
     * Toolbar and list setup run after the base init, and the list must get its view types before
     * any render that uses them.
     */
    override fun init() {
        super<HouseholdContract.SentInvitationDetailsView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.toolbar).setState(ToolbarContract.State.BACK)
        findViewById<CLMLabel>(R.id.title).setText(context.getString(R.string.labels_household_invitation_received_title))
    }

    /**
     * Six row types share two layouts: the name row uses its own layout with an avatar, and the
     * other five all reuse the common label/value layout.
     */
    private fun initList() {
        val list = findViewById<CLMListView>(R.id.invitationDetailsList)
        list.setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_NAME, R.layout.item_sent_invitation_name),
                Architecture.CLMListView.ViewType(VIEW_TYPE_EMAIL, R.layout.item_sent_invitation_common),
                Architecture.CLMListView.ViewType(VIEW_TYPE_SEND_DATE, R.layout.item_sent_invitation_common),
                Architecture.CLMListView.ViewType(VIEW_TYPE_RELATIONSHIP, R.layout.item_sent_invitation_common),
                Architecture.CLMListView.ViewType(VIEW_TYPE_STATUS, R.layout.item_sent_invitation_common),
                Architecture.CLMListView.ViewType(VIEW_TYPE_EXPIRATION_DATE, R.layout.item_sent_invitation_common)
            )
        )

        // The divider is vertical-orientation decoration, meaning lines drawn between stacked
        // rows.
        val dividerItemDecoration = DividerItemDecoration(list.context, RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(list.context, R.drawable.divider_horizontal)
        // If the drawable can't be resolved (getDrawable returns null), the decoration keeps its
        // default divider instead of failing.
        drawable?.let { dividerItemDecoration.setDrawable(it) }
        list.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Rebuilds the whole list from state.details on every call, and positions follow the list's
     * order, so the presenter's ordering decides the row order.
     */
    override fun render(state: HouseholdContract.SentInvitationDetailsState) {
        findViewById<CLMListView>(R.id.invitationDetailsList).render(object : Architecture.CLMListView.Renderable {
            override val size: Int = state.details.size

            // Chooses the row type by the runtime class of the entry at that position. Any entry
            // that is none of the first five classes falls to VIEW_TYPE_EXPIRATION_DATE, so
            // details must hold only these six data types.
            override fun getViewTypeForPos(position: Int): Int {
                return if (state.details[position] is SentInvitationDetailsNameData)
                    VIEW_TYPE_NAME
                else if (state.details[position] is SentInvitationDetailsEmailData)
                    VIEW_TYPE_EMAIL
                else if (state.details[position] is SentInvitationDetailsSendDateData)
                    VIEW_TYPE_SEND_DATE
                else if (state.details[position] is SentInvitationDetailsRelationshipData)
                    VIEW_TYPE_RELATIONSHIP
                else if (state.details[position] is SentInvitationDetailsStatusData)
                    VIEW_TYPE_STATUS
                else
                    VIEW_TYPE_EXPIRATION_DATE
            }

            override fun bindView(view: View, position: Int) {
                // Reuses getViewTypeForPos so the cast in each branch matches the class already
                // checked. For example, an entry of SentInvitationDetailsEmailData maps to
                // VIEW_TYPE_EMAIL and is cast back to that class here.
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_NAME -> {
                        val data = state.details[position] as SentInvitationDetailsNameData
                        // A new wrapped context is made for each bound row, so every caption is
                        // resolved in the saved app language even when the system locale differs.
                        val localizedContext = TelmedexContextWrapper.wrap(this@SentInvitationDetailsScreen.context, this@SentInvitationDetailsScreen.language)
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_name_label).setText(localizedContext.getString(R.string.labels_household_invitation_sent_label_name))
                        // The name row fills three labels: the caption, the avatar text from the
                        // initials and the full name.
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_name_avatar).setText(data.initials)
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_name).setText(data.name)
                    }
                    VIEW_TYPE_EMAIL -> {
                        val data = state.details[position] as SentInvitationDetailsEmailData
                        val localizedContext = TelmedexContextWrapper.wrap(this@SentInvitationDetailsScreen.context, this@SentInvitationDetailsScreen.language)
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_label).setText(localizedContext.getString(R.string.labels_household_invitation_sent_label_email))
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_value).setText(data.email)
                    }
                    VIEW_TYPE_SEND_DATE -> {
                        val data = state.details[position] as SentInvitationDetailsSendDateData
                        val localizedContext = TelmedexContextWrapper.wrap(this@SentInvitationDetailsScreen.context, this@SentInvitationDetailsScreen.language)
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_label).setText(localizedContext.getString(R.string.labels_household_invitation_sent_label_sendingDate))
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_value).setText(data.sendDate)
                    }
                    VIEW_TYPE_RELATIONSHIP -> {
                        val data = state.details[position] as SentInvitationDetailsRelationshipData
                        val localizedContext = TelmedexContextWrapper.wrap(this@SentInvitationDetailsScreen.context, this@SentInvitationDetailsScreen.language)
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_label).setText(localizedContext.getString(R.string.labels_household_invitation_sent_label_relationship))
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_value).setText(data.relationship)
                    }
                    VIEW_TYPE_STATUS -> {
                        val data = state.details[position] as SentInvitationDetailsStatusData
                        val localizedContext = TelmedexContextWrapper.wrap(this@SentInvitationDetailsScreen.context, this@SentInvitationDetailsScreen.language)
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_label).setText(localizedContext.getString(R.string.labels_household_invitation_sent_label_status))
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_value).setText(data.status)
                    }
                    else -> {
                        // Reached for any type not matched above. The cast throws
                        // ClassCastException if the entry is not expiration-date data.
                        val data = state.details[position] as SentInvitationDetailsExpirationDateData
                        val localizedContext = TelmedexContextWrapper.wrap(this@SentInvitationDetailsScreen.context, this@SentInvitationDetailsScreen.language)
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_label).setText(localizedContext.getString(R.string.labels_household_invitation_sent_label_expirationDate))
                        view.findViewById<CLMLabel>(R.id.item_sent_invitation_common_value).setText(data.expirationDate)
                    }
                }
            }
        })
    }

    companion object {
        /**
         * The navigation entry point, built on the screen_sent_invitation_details layout that
         * holds this view, the toolbar, the title and the list.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_sent_invitation_details)
    }
}
