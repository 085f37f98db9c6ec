/*
 * Shows a contact screen as a fixed three-row list: a help row that folds open and holds an FAQ
 * button, a message row, and a call row that folds open to show a country's phone numbers, email
 * and opening hours. inject resolves the presenter for this view and its fragment, then sets up
 * the toolbar and registers the list's row layouts. The presenter later calls render with a view
 * state, which rebuilds the rows. User actions go back to the presenter as navigation requests,
 * call and email clicks, and the call row's open or closed flag, so later renders keep that row's
 * state. inject must run before render and before any click, because the presenter is lateinit and
 * render relies on the row layouts registered in inject.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.util.Locale

class TelmedexContactScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexContactFormContract.TelmedexContactView {

    /**
     * Assigned only in inject; any click handler that fires before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexContactFormContract.TelmedexContactPresenter

    /**
     * Read once at construction from the app's default preferences file, so a language change
     * after this view is built is not seen here; used only to wrap the context for the
     * opening-hours title.
     */
    private val language: String = context
        .getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        .getString("app_language", "")!!

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The Kodein factory gets a Pair of this view and the fragment as its argument, so the
        // presenter it returns is bound to both.
        presenter = context.injector()
            .with<Pair<TelmedexContactFormContract.TelmedexContactView, Fragment>>(
                Pair(
                    this,
                    fragment
                )
            )
            .instance()
        // Toolbar and list setup happen here and not in the constructor, so they run only once a
        // presenter exists.
        initToolbar()
        initItemList()
    }

    private fun initToolbar() {
        val contactFormToolbar = findViewById<CLMToolbarBig>(R.id.screenContactFormToolbar)
        contactFormToolbar.setTitle(R.string.labels_contact_title)
        contactFormToolbar.hideBackgroundImage()
        contactFormToolbar.setState(ToolbarContract.State.BACK)
    }

    private fun initItemList() {
        val contactFormList = findViewById<CLMListView>(R.id.screenContactFormList)
        // Each layout is keyed by a Type value, and these keys must match the values
        // getViewTypeForPos returns in render, or rows cannot be inflated.
        contactFormList.setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(Type.HELP_TYPE.value, R.layout.view_contact_help_item),
                Architecture.CLMListView.ViewType(
                    Type.MESSAGE_TYPE.value,
                    R.layout.view_contact_message_item
                ),
                Architecture.CLMListView.ViewType(Type.CALL_TYPE.value, R.layout.view_contact_call_item)
            )
        )
        val divider =
            DividerItemDecoration(contactFormList.context, DividerItemDecoration.VERTICAL)
        // getDrawable may return null; the divider then keeps its default drawable instead of the
        // custom one.
        ContextCompat.getDrawable(contactFormList.context, R.drawable.divider_horizontal)?.let {
            divider.setDrawable(it)
        }
        contactFormList.addItemDecoration(divider)
    }

    override fun render(state: TelmedexContactFormContract.TelmedexContactViewState) {
        val contactFormList = findViewById<CLMListView>(R.id.screenContactFormList)
        contactFormList.render(object : Architecture.CLMListView.Renderable {
            // Position 0 maps to the help row, 1 to the message row, and anything else to the call
            // row; with size 3, only position 2 reaches the else branch.
            override fun getViewTypeForPos(position: Int): Int {
                return when (position) {
                    0 -> Type.HELP_TYPE.value
                    1 -> Type.MESSAGE_TYPE.value
                    else -> Type.CALL_TYPE.value
                }
            }

            override val size = 3

            // Only the call row reads the state; the help row's open or closed state lives only in
            // its view's visibility and is never reported to the presenter.
            override fun bindView(view: View, position: Int) {
                when (position) {
                    0 -> renderHelpItem(view)
                    1 -> renderMessageItem(view)
                    2 -> renderCallUsItem(view, state)
                }
            }

        })
    }

    private fun renderHelpItem(view: View) {
        // The arrow follows the drop area's current visibility, so a row that is bound again keeps
        // an arrow that matches whether it is open.
        if (view.findViewById<ConstraintLayout>(R.id.screenContactFormHelpItemDrop).visibility == GONE) {
            view.findViewById<CLMTintableImageView>(R.id.screenContactFormHelpItemArrow)
                .setImageDrawable(context.withDrawable(R.drawable.arrow_down_black))
        } else {
            view.findViewById<CLMTintableImageView>(R.id.screenContactFormHelpItemArrow)
                .setImageDrawable(context.withDrawable(R.drawable.arrow_up_black))
        }
        // Each tap flips the drop area between GONE and VISIBLE and swaps the arrow to match;
        // unlike the call row, this uses a plain click listener, not a debounced one.
        view.findViewById<ConstraintLayout>(R.id.screenContactFormHelpItemPin).setOnClickListener {
            if (view.findViewById<ConstraintLayout>(R.id.screenContactFormHelpItemDrop).visibility == GONE) {
                view.findViewById<ConstraintLayout>(R.id.screenContactFormHelpItemDrop).visibility =
                    VISIBLE
                view.findViewById<CLMTintableImageView>(R.id.screenContactFormHelpItemArrow)
                    .setImageDrawable(context.withDrawable(R.drawable.arrow_up_black))
            } else {
                view.findViewById<ConstraintLayout>(R.id.screenContactFormHelpItemDrop).visibility =
                    GONE
                view.findViewById<CLMTintableImageView>(R.id.screenContactFormHelpItemArrow)
                    .setImageDrawable(context.withDrawable(R.drawable.arrow_down_black))
            }
        }
        val faqButton = view.findViewById<CLMButton>(R.id.screenContactFormHelpItemFaqButton)
        faqButton.setOnDebouncedClickListener {
            presenter.goToFaqScreen()
        }
    }

    private fun renderMessageItem(view: View) {
        view.setOnClickListener {
            presenter.goToSendMessageScreen()
        }
    }

    private fun renderCallUsItem(
        view: View,
        state: TelmedexContactFormContract.TelmedexContactViewState
    ) {
        val callUsList = state.callUsList
        val countryCode = state.countryCode
        // The state flag decides the call row's expansion on every render, replacing whatever
        // visibility the recycled view had before.
        if (state.isCallUsExtended) {
            view.findViewById<ConstraintLayout>(R.id.screenContactFormCallItemDrop).visibility =
                VISIBLE
            view.findViewById<CLMTintableImageView>(R.id.screenContactFormCallItemArrow)
                .setImageDrawable(context.withDrawable(R.drawable.arrow_up_black))
        } else {
            view.findViewById<ConstraintLayout>(R.id.screenContactFormCallItemDrop).visibility = GONE
            view.findViewById<CLMTintableImageView>(R.id.screenContactFormCallItemArrow)
                .setImageDrawable(context.withDrawable(R.drawable.arrow_down_black))
        }

        view.findViewById<ConstraintLayout>(R.id.screenContactFormCallItemPin)
            .setOnDebouncedClickListener {
                // The toggle reads the view's visibility, not the state captured by this render,
                // so repeated taps switch correctly between renders.
                if (view.findViewById<ConstraintLayout>(R.id.screenContactFormCallItemDrop).visibility == GONE) {
                    view.findViewById<ConstraintLayout>(R.id.screenContactFormCallItemDrop).visibility =
                        VISIBLE
                    view.findViewById<CLMTintableImageView>(R.id.screenContactFormCallItemArrow)
                        .setImageDrawable(context.withDrawable(R.drawable.arrow_up_black))
                    // Passing the new value to the presenter lets the next render restore the same
                    // open or closed state.
                    presenter.setIsCallUsExtended(true)
                } else {
                    view.findViewById<ConstraintLayout>(R.id.screenContactFormCallItemDrop).visibility =
                        GONE
                    view.findViewById<CLMTintableImageView>(R.id.screenContactFormCallItemArrow)
                        .setImageDrawable(context.withDrawable(R.drawable.arrow_down_black))
                    presenter.setIsCallUsExtended(false)
                }
            }

        val changeButton =
            view.findViewById<CLMButton>(R.id.screenContactFormCallItemChangeButton)
        changeButton.setOnDebouncedClickListener {
            presenter.goToChangeCountryScreen()
        }

        // With an empty list, the country label, phone list, mail label and opening hours are all
        // left as they are, and no nested list is filled.
        if (callUsList.isNotEmpty()) {
            view.findViewById<CLMLabel>(R.id.screenContactFormCallItemCountry)
                .setText(callUsList[0].countryName)

            // Prefer the entry of the selected country, otherwise fall back to the first one
            val callUs = if (callUsList.any {
                    // Both codes are lowercased with the device's default locale, so a country
                    // code of "DE" matches an entry with "de"; if the code is "FR" and no entry
                    // has it, callUsList[0] is used.
                    it.countryCode.lowercase(Locale.getDefault()) == countryCode.lowercase(Locale.getDefault())
                })
                callUsList.first {
                    it.countryCode.lowercase(Locale.getDefault()) == countryCode.lowercase(Locale.getDefault())
                }
            else
                callUsList[0]

            view.findViewById<CLMLabel>(R.id.screenContactFormCallItemCountry)
                .setText(callUs.countryName)

            // The nested phone list has a single row type, so every position maps to
            // CALL_PHONE_TYPE.
            view.findViewById<CLMListView>(R.id.screenContactFormCallItemPhoneList)
                .setViewTypes(
                    listOf(
                        Architecture.CLMListView.ViewType(
                            Type.CALL_PHONE_TYPE.value,
                            R.layout.view_contact_call_phone_item
                        )
                    )
                )

            view.findViewById<CLMListView>(R.id.screenContactFormCallItemPhoneList)
                .render(object : Architecture.CLMListView.Renderable {
                    override fun getViewTypeForPos(position: Int): Int {
                        return Type.CALL_PHONE_TYPE.value
                    }

                    // Taken from the chosen entry when this renderable is built; an entry with no
                    // numbers gives an empty list.
                    override val size: Int = callUs.phoneNumbers.size

                    override fun bindView(view: View, position: Int) {
                        view.findViewById<CLMLabel>(R.id.screenContactFormCallItemPhoneItem)
                            .setText(callUs.phoneNumbers[position])
                        // The position is captured at bind time, so a click dials the number shown
                        // in that row.
                        view.setOnDebouncedClickListener {
                            presenter.onCallClicked(callUs.phoneNumbers[position])
                        }
                    }

                })

            // Forces right-to-left text direction on the mail label only when the context reports
            // a right-to-left layout.
            if (context.isRtl()) {
                view.findViewById<CLMLabel>(R.id.screenContactFormCallItemMailLabel)
                    .setTextDirection(TEXT_DIRECTION_RTL)
            }

            view.findViewById<CLMLabel>(R.id.screenContactFormCallItemMailLabel)
                .setOnDebouncedClickListener {
                    // Sends whatever text the mail label shows at the moment of the click.
                    presenter.onEmailClicked(
                        findViewById<CLMLabel>(R.id.screenContactFormCallItemMailLabel).text.toString()
                    )
                }

            // The title is looked up through a context wrapped with the stored language instead of
            // the plain view context.
            view.findViewById<CLMLabel>(R.id.screenContactFormCallItemOpeningHoursLabel)
                .setText(
                    TelmedexContextWrapper.wrap(context, language)
                        .getString(R.string.labels_contact_call_us_details_opening_hours)
                )

            view.findViewById<CLMListView>(R.id.screenContactFormCallItemOpeningHours)
                .setViewTypes(
                    listOf(
                        Architecture.CLMListView.ViewType(
                            Type.CALL_OPENING_HOURS_TYPE.value,
                            R.layout.view_contact_call_opening_hours_item
                        )
                    )
                )

            view.findViewById<CLMListView>(R.id.screenContactFormCallItemOpeningHours)
                .render(object : Architecture.CLMListView.Renderable {
                    override fun getViewTypeForPos(position: Int): Int {
                        return Type.CALL_OPENING_HOURS_TYPE.value
                    }

                    // One row per opening-hours string of the chosen entry; each row only shows
                    // its text and has no click handler.
                    override val size: Int = callUs.openingHours.size

                    override fun bindView(view: View, position: Int) {
                        view.findViewById<CLMLabel>(R.id.screenContactFormCallItemOpeningHoursItem)
                            .setText(callUs.openingHours[position])
                    }

                })
        }
    }

    /**
     * Integer keys for the list row layouts: 0 to 2 are used by the outer list, 3 by the phone
     * list and 4 by the opening-hours list, so each list has its own set of keys.
     */
    private enum class Type(val value: Int) {
        HELP_TYPE(0),
        MESSAGE_TYPE(1),
        CALL_TYPE(2),
        CALL_PHONE_TYPE(3),
        CALL_OPENING_HOURS_TYPE(4)
    }

    companion object {
        /**
         * Navigation point that opens this screen through its layout resource, which is expected
         * to contain this view.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_contact_form_telmedex)
    }
}
