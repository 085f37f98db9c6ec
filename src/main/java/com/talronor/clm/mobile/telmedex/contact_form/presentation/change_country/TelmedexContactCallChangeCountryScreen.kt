/*
 * A custom layout that lists the call-us countries as radio rows and reports the chosen country
 * code to its presenter. inject must run before anything else. It gets the presenter from the
 * Kodein injector using this view and the fragment, sets up the toolbar and list, then renders the
 * presenter's current state. The throttled done-button stream is exposed for the presenter to
 * subscribe to.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.change_country

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_contact_form_change_country_telmedex.view.*
import kotlinx.android.synthetic.main.view_contact_country_item.view.*

class TelmedexContactCallChangeCountryScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexContactFormContract.TelmedexContactCallChangeCountryView {

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val injector = context.injector() as KodeinAwareBase
        // The presenter is resolved with a (view, fragment) pair as its factory argument. Because
        // the field is lateinit, reading presenter before this assignment throws
        // UninitializedPropertyAccessException, which is why the toolbar, list and render setup
        // come after it.
        this.presenter = injector
            .with(Pair<TelmedexContactFormContract.TelmedexContactCallChangeCountryView, Fragment>(this, fragment))
            .instance()

        initToolbar()
        initListView()
        render(presenter.getState())
    }

    override lateinit var presenter: TelmedexContactFormContract.TelmedexContactCallChangeCountryPresenter

    companion object {
        /**
         * This navigation entry point identifies the screen by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_contact_form_change_country_telmedex)
    }

    private fun initToolbar() {
        screenContactFormChangeCountryToolbar.setTitle(R.string.labels_contact_change_country_title)
        screenContactFormChangeCountryToolbar.setState(ToolbarContract.State.DEFAULT)
        // With the back button hidden, the second right icon is the only way out besides done; it
        // goes back through the presenter, which logs it as closeButton.
        screenContactFormChangeCountryToolbar.hideBackButton()
        screenContactFormChangeCountryToolbar.onSecondRightIconClick = { presenter.previousScreen() }
        screenContactFormChangeCountryToolbar.setSecondRightCustomIcon(context.withDrawable(R.drawable.close_button_3))
        screenContactFormChangeCountryToolbar.hideBackgroundImage()
    }

    private fun initListView() {
        // Only one view type is registered, and it matches what getViewTypeForPos returns for
        // every position.
        screenContactFormChangeCountryContent.setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(
                    TelmedexContactFormContract.VIEW_TYPE_CONTACT_CALL_COUNTRY,
                    R.layout.view_contact_country_item
                )
            )
        )
        val separatorDecorator =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the divider drawable can't be loaded, the decoration keeps the divider
        // DividerItemDecoration picks by default.
        ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let {
            separatorDecorator.setDrawable(
                it
            )
        }
        screenContactFormChangeCountryContent.addItemDecoration(separatorDecorator)
    }

    override fun onDoneClick(): Observable<Any> {
        return RxView.clicks(screenContactFormChangeCountryButton)
            .throttle()
    }

    fun render(state: TelmedexContactFormContract.TelmedexContactViewState) {
        // With an empty list nothing is rendered, and the list view keeps whatever it showed
        // before.
        if (state.callUsList.isNotEmpty()) {
            screenContactFormChangeCountryContent.render(object :
                Architecture.CLMListView.Renderable {

                private val itemsCount: Int = state.callUsList.size
                // This maps each position to the row view currently bound there, so a click can
                // update the checked state of rows on screen. Positions never bound have no entry
                // and are skipped by the null-safe access in onItemClick.
                private val itemsList: MutableMap<Int, View?> = mutableMapOf()
                // The starting selection is the index of the first row whose code equals
                // state.countryCode, or 0 if none matches. For example, codes [A, B, C] with state
                // B give 1, and with state D give 0.
                private var selectedPosition: Int =
                    state.callUsList.indexOfFirst { it.countryCode == state.countryCode }.let { if (it < 0) 0 else it }

                override val size: Int get() {
                    return itemsCount
                }

                override fun bindView(view: View, position: Int) {
                    // A recycled view can be rebound to a new position, so its old position entry
                    // is removed first. Otherwise a later click would toggle a view that now shows
                    // another country.
                    itemsList.values.removeAll { it === view }
                    itemsList[position] = view

                    view.viewContactCountryName.text = state.callUsList[position].countryName
                    view.viewContactCountryRadioButton.setOnClickListener{
                        onItemClick(view, position)
                    }

                    // During binding, the selected item is checked: at first the one matching the
                    // state's code, or the first item if none matches. This also sends its code to the presenter.
                    if(position == selectedPosition){
                        onItemClick(view, position)
                    } else {
                        // A recycled row may still be checked from its previous position, so rows
                        // that aren't selected are cleared explicitly.
                        view.viewContactCountryRadioButton.isChecked = false
                    }
                }

                override fun onItemClick(item: View, position: Int) {
                    // Storing the position means rows bound later check themselves correctly while
                    // scrolling.
                    selectedPosition = position
                    // Every country index is walked. Only bound rows get their check state set,
                    // and the code is sent to the presenter exactly once, for the clicked index.
                    state.callUsList.forEachIndexed { index, _ ->
                        itemsList[index]?.viewContactCountryRadioButton?.isChecked = index == position
                        if (index == position) {
                            presenter.changeCountryCode(state.callUsList[index].countryCode)
                        }
                    }
                }

                override fun getViewTypeForPos(position: Int): Int {
                    return TelmedexContactFormContract.VIEW_TYPE_CONTACT_CALL_COUNTRY
                }
            })
        }
    }
}
