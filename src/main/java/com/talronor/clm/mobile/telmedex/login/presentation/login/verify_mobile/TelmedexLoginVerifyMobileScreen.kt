/*
 * Renders the mobile-number verification step of login as a custom ConstraintLayout that serves as
 * the passive view for a presenter. inject resolves that presenter from the injector with this
 * view and the fragment, hides the menu and keeps the fragment, and init then configures the
 * toolbar. The presenter pushes whole view states into render, which redraws progress, the prefix
 * spinner, the continue button, the toolbar error background and the phone error text. User input
 * flows back as observables of phone text, help clicks and submit clicks. inject must run before
 * any spinner selection, because the selection listener calls the lateinit presenter.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.verify_mobile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginVerifyMobilePresenter
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginVerifyMobileView
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginVerifyMobileViewState
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexPrefixSpinnerAdapter
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.PrefixPhoneData
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable

import kotlinx.android.synthetic.main.screen_login_verify_mobile_telmedex.view.*

import kotlin.Pair

class TelmedexLoginVerifyMobileScreen : ConstraintLayout, TelmedexLoginVerifyMobileView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * The shorter constructors chain down to this one, so the view can be built in code or
     * inflated from XML with or without a style attribute.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr)

    private var baseFragment: BaseFragment? = null

    override lateinit var presenter: TelmedexLoginVerifyMobilePresenter

    companion object {
        val ENTRY = NavigationPoint(R.layout.screen_login_verify_mobile_telmedex)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The pair of this view and the fragment is passed to the injector as the argument used to
        // resolve the presenter.
        this.presenter = injector(context).with<Pair<TelmedexLoginVerifyMobileView, Fragment>>(this to fragment).instance()
        injector(context).kodein.instance<MenuContract.View>().hide()
        this.baseFragment = fragment
    }

    override fun init() {
        // Runs the view interface's default init before the toolbar is set up.
        super<TelmedexLoginVerifyMobileView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        loginVerifyMobileToolbarBig.run {
            setState(ToolbarContract.State.BACK)
            setTitle(context.getString(R.string.labels_verifyMobile_mobile_label_verify))
            setBackgroundImage(context.getDrawable(R.drawable.il_login_header))
        }

    }

    override fun getPrefixSpinnerCode() = loginVerifyMobilePrefixSpinner.selectedItem as String

    override fun dimBackground() {
        loginVerifyMobileShade.visibility = View.VISIBLE
    }
    override fun undimBackground() {
        // GONE removes the shade from layout as well as hiding it, unlike INVISIBLE.
        loginVerifyMobileShade.visibility = View.GONE
    }

    override fun render(state: TelmedexLoginVerifyMobileViewState) {
        state.run {
            loginVerifyMobileProgress.renderProgress(showProgress)
            // Runs on every render, so the adapter and listener are rebuilt and the stored prefix
            // is selected again for each new state.
            initPrefixSpinner(prefixList, state)
            renderButtons(state)
            renderToolbarError(state.showInternalError)
            renderPhoneValidity(isValidPhone)
        }
    }

    private fun renderButtons(state: TelmedexLoginVerifyMobileViewState) {
        if (state.showButton)
            loginVerifyMobileButtonContinue.apply {
                alpha = 1.0f
                isEnabled = true
            }
        else
            loginVerifyMobileButtonContinue.apply {
                // A disabled button is drawn at 30% opacity, and an enabled one is fully opaque.
                alpha = 0.3f
                isEnabled = false
            }
    }

    private fun initPrefixSpinner(prefixList: List<Dictionary>, state: TelmedexLoginVerifyMobileViewState) {
        // The plain list without the placeholder is kept for matching, while options, with the
        // placeholder prepended, feeds the adapter.
        val list = prefixList.map { PrefixPhoneData(it.code, it.value, it.imageId) }
        // position 0 holds the empty placeholder entry
        val options = list.toMutableList()
        options.add(0, PrefixPhoneData("EMPTY", "EMPTY", null, ""))
        loginVerifyMobilePrefixSpinner.apply {
            setAdapter(TelmedexPrefixSpinnerAdapter(this.context, R.layout.item_prefix_spinner, list = options.toList(), hint = R.string.labels_login_mobile_spinner_prefix))
            setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 is the placeholder, so picking it does not notify the presenter.
                    if(position > 0)
                        presenter.onPrefixChanged()
                }
            })
        }

        list.forEach {
            // shifted by one for the placeholder entry
            if(it.prefix.replace("+", "") == state.prefixNumber.replace("+", ""))
                loginVerifyMobilePrefixSpinner.setSelection(list.indexOf(it) + 1)
        }
    }

    private fun renderToolbarError(showInternalError: Boolean) {
        // When false, the background is left as it is and is not reset here.
        if (showInternalError)
            loginVerifyMobileToolbarBig.setBackgroundImage(context.withDrawable(R.drawable.red_background))
    }

    private fun renderPhoneValidity(isValidPhone: Boolean) {
        if(isValidPhone){
            loginVerifyMobilePhoneEditText.error = null
        }else{
            loginVerifyMobilePhoneEditText.error = context.getString(R.string.labels_cma_core_validation_phone)
        }
    }

    /**
     * skipInitialValue drops the text emitted on subscription, so only edits reach the presenter,
     * and each value is trimmed, so "  123 " becomes "123".
     */
    override fun phoneChanged(): Observable<String> = RxTextView.textChanges(loginVerifyMobilePhoneEditText.editInputText).skipInitialValue().map { it.toString().trim() }

    /**
     * Clicks pass through the throttle extension before reaching the presenter, as submit clicks
     * do.
     */
    override fun helpPressed() = RxView.clicks(loginVerifyMobileHelpButton).throttle()

    override fun submitPressed() = RxView.clicks(loginVerifyMobileButtonContinue).throttle()

    /**
     * The create and activate routes differ only in which pair of strings they use, and both put
     * the email into the first text.
     */
    override fun renderCreateRoute(email: String) {
        loginVerifyMobileText1.text = context.getString(R.string.labels_verifyMobile_mobile_label_text1_option1, email)
        loginVerifyMobileText2.text = context.getString(R.string.labels_verifyMobile_mobile_label_text2_option1)
    }

    override fun renderActivateRoute(email: String) {
        loginVerifyMobileText1.text = context.getString(R.string.labels_verifyMobile_mobile_label_text1_option2, email)
        loginVerifyMobileText2.text = context.getString(R.string.labels_verifyMobile_mobile_label_text2_option2)
    }
}
