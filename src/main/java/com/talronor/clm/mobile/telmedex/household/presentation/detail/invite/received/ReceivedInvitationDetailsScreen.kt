/*
 * Shows one received household invitation as a list of labelled rows, with reject and accept
 * buttons. inject must run first, because it resolves the presenter from the injector, using this
 * view and the owning fragment as the argument. init then sets the toolbar and registers five row
 * view types on the list. The presenter subscribes to the throttled button click streams and calls
 * render with each new state. render maps each entry in state.details to a row type by its runtime
 * class, then fills that row. Row labels are looked up through a context wrapped with the stored
 * language.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.received

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsView.Companion.VIEW_TYPE_CREATE_DATE
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsView.Companion.VIEW_TYPE_EXPIRATION_DATE
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsView.Companion.VIEW_TYPE_NAME
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsView.Companion.VIEW_TYPE_RELATIONSHIP
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.ReceivedInvitationDetailsView.Companion.VIEW_TYPE_STATUS
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

import kotlin.Pair

class ReceivedInvitationDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HouseholdContract.ReceivedInvitationDetailsView {

    companion object {
        /**
         * Navigation point for this screen, built from the layout resource that holds the toolbar,
         * title, list and both buttons.
         */
        val ENTRY =
            Architecture.Navigator.NavigationPoint(R.layout.screen_received_invitation_details)
    }

    /**
     * Assigned only in inject; reading it before inject has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: HouseholdContract.ReceivedInvitationDetailsPresenter
    /**
     * Read once, when the view is built, from the "<packageName>_preferences" file. It is an empty
     * string if "app_language" is unset, and a language saved later is not seen by this instance.
     * It goes with the context to TelmedexContextWrapper.wrap for every row label.
     */
    val language: String = context.getSharedPreferences("${context.packageName}_preferences",
            Context.MODE_PRIVATE)
            .getString("app_language", "")!!

    /**
     * The base injection runs first. The presenter is then resolved with a Pair of this view and
     * the fragment, so the presenter built for this screen gets this exact view instance.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = injector(context).with(
            Pair<HouseholdContract.ReceivedInvitationDetailsView, Fragment>(this, fragment)
        ).instance()
    }

    override fun init() {
        // Runs the view interface's own init before the toolbar and list are set up.
        super<HouseholdContract.ReceivedInvitationDetailsView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        // Unlike the row labels below, the title comes from the plain context rather than the
        // language-wrapped one.
        findViewById<CLMToolbar>(R.id.toolbar).setState(ToolbarContract.State.BACK)
        findViewById<CLMLabel>(R.id.title).text =
            context.getString(R.string.labels_household_invitation_received_title)
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.invitationDetailsList).apply {

            // The name row has its own layout with an avatar label. The other four rows share one
            // common layout, which has a label and a value, so bindView fills the same two ids for
            // each of them.
            val viewTypes = listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_NAME,
                    R.layout.item_received_invitation_name),
                Architecture.CLMListView.ViewType(VIEW_TYPE_CREATE_DATE,
                    R.layout.item_received_invitation_common),
                Architecture.CLMListView.ViewType(VIEW_TYPE_RELATIONSHIP,
                    R.layout.item_received_invitation_common),
                Architecture.CLMListView.ViewType(VIEW_TYPE_STATUS,
                    R.layout.item_received_invitation_common),
                Architecture.CLMListView.ViewType(VIEW_TYPE_EXPIRATION_DATE,
                    R.layout.item_received_invitation_common)
            )
            setViewTypes(viewTypes)

            // Vertical divider between rows. If the drawable can't be loaded, getDrawable returns
            // null, setDrawable is skipped, and the decoration keeps its default divider.
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                .apply {
                    ContextCompat.getDrawable(context, R.drawable.divider_horizontal)
                        ?.let { divider -> setDrawable(divider) }
                })
        }
    }

    /**
     * Each call builds a new click stream from the button found now; the presenter calls this
     * once, during its construction.
     */
    override fun rejectButtonPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.rejectButton)).throttle()
    }

    override fun acceptButtonPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.acceptButton)).throttle()
    }

    override fun render(state: HouseholdContract.ReceivedInvitationDetailsState) {

        // The anonymous Renderable reads only from the state passed to this call, so all its
        // positions index into that state's details list.
        findViewById<CLMListView>(R.id.invitationDetailsList).render(object :
            Architecture.CLMListView.Renderable {

            // Fixed when this Renderable is built; it equals the details count, and positions run
            // from 0 to size - 1.
            override val size: Int = state.details.size

            override fun getViewTypeForPos(position: Int): Int {
                // The row type follows the entry's runtime class, checked in this order. For
                // example, details of [NameData, CreateDateData, StatusData] give types NAME,
                // CREATE_DATE and STATUS. An entry of any other class maps to the expiration-date
                // type, so details should hold only these five data classes.
                return when {
                    (state.details[position]
                            is HouseholdContract.ReceivedInvitationDetailsNameData) -> VIEW_TYPE_NAME
                    (state.details[position]
                            is HouseholdContract.ReceivedInvitationDetailsCreateDateData) -> VIEW_TYPE_CREATE_DATE
                    (state.details[position]
                            is HouseholdContract.ReceivedInvitationDetailsRelationshipData) -> VIEW_TYPE_RELATIONSHIP
                    (state.details[position]
                            is HouseholdContract.ReceivedInvitationDetailsStatusData) -> VIEW_TYPE_STATUS
                    else -> VIEW_TYPE_EXPIRATION_DATE
                }
            }

            override fun bindView(view: View, position: Int) {
                // The type is found again for this position, so the cast in each branch matches
                // the check that chose it. Position 2 in the example above binds the status label
                // and statusData.status.
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_NAME -> {
                        val nameData = state.details[position]
                                as HouseholdContract.ReceivedInvitationDetailsNameData
                        with(view) {
                            // Each bind wraps the screen's context with the language read at
                            // construction and looks up the label string through that wrapped
                            // context.
                            findViewById<CLMLabel>(R.id.item_received_invitation_name_label).text =
                                    TelmedexContextWrapper.wrap(
                                        this@ReceivedInvitationDetailsScreen.context,
                                        this@ReceivedInvitationDetailsScreen.language
                                    ).getString(R.string.labels_household_invitation_received_label_name)
                            // The avatar label shows the initials text, not an image.
                            findViewById<CLMLabel>(R.id.item_received_invitation_name_avatar).text =
                                    nameData.initials
                            findViewById<CLMLabel>(R.id.item_received_invitation_name).text =
                                    nameData.name
                        }
                    }
                    VIEW_TYPE_CREATE_DATE -> {
                        val createDateData = state.details[position]
                                as HouseholdContract.ReceivedInvitationDetailsCreateDateData
                        // The four common-layout rows differ only in the label string resource and
                        // the data field placed in the value label.
                        view.findViewById<CLMLabel>(R.id.item_received_invitation_common_label).text =
                                TelmedexContextWrapper.wrap(
                                    this@ReceivedInvitationDetailsScreen.context,
                                    this@ReceivedInvitationDetailsScreen.language
                                ).getString(R.string.labels_household_invitation_received_label_receivingDate)
                        view.findViewById<CLMLabel>(R.id.item_received_invitation_common_value).text =
                                createDateData.createDate
                    }
                    VIEW_TYPE_RELATIONSHIP -> {
                        val relationshipData = state.details[position]
                                as HouseholdContract.ReceivedInvitationDetailsRelationshipData
                        view.findViewById<CLMLabel>(R.id.item_received_invitation_common_label).text =
                                TelmedexContextWrapper.wrap(
                                    this@ReceivedInvitationDetailsScreen.context,
                                    this@ReceivedInvitationDetailsScreen.language
                                ).getString(R.string.labels_household_invitation_received_label_relationship)
                        view.findViewById<CLMLabel>(R.id.item_received_invitation_common_value).text =
                                relationshipData.relationship
                    }
                    VIEW_TYPE_STATUS -> {
                        val statusData = state.details[position]
                                as HouseholdContract.ReceivedInvitationDetailsStatusData
                        view.findViewById<CLMLabel>(R.id.item_received_invitation_common_label).text =
                                TelmedexContextWrapper.wrap(
                                    this@ReceivedInvitationDetailsScreen.context,
                                    this@ReceivedInvitationDetailsScreen.language
                                ).getString(R.string.labels_household_invitation_received_label_status)
                        view.findViewById<CLMLabel>(R.id.item_received_invitation_common_value).text =
                                statusData.status
                    }
                    else -> {
                        // This branch is reached by every type that the checks above don't match,
                        // and it casts to the expiration-date data class.
                        val expirationData = state.details[position]
                                as HouseholdContract.ReceivedInvitationDetailsExpirationDateData
                        view.findViewById<CLMLabel>(R.id.item_received_invitation_common_label).text =
                                TelmedexContextWrapper.wrap(
                                    this@ReceivedInvitationDetailsScreen.context,
                                    this@ReceivedInvitationDetailsScreen.language
                                ).getString(R.string.labels_household_invitation_received_label_expirationDate)
                        // The expiration date is shown as the text already in the data, with no
                        // formatting here.
                        view.findViewById<CLMLabel>(R.id.item_received_invitation_common_value).text =
                                expirationData.expirationDate
                    }
                }
            }
        })
    }
}
