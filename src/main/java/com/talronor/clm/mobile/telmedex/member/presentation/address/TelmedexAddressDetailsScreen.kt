/*
 * A custom ConstraintLayout view that shows a member address form for adding or editing an
 * address, driven by a presenter obtained through its hosting fragment. inject must run first: it
 * resolves the presenter, keeps the fragment, and sets the toolbar title by whether the fragment
 * arguments carry an object id. Text changes of the four text fields and throttled save clicks are
 * exposed as Observables for the presenter. The presenter sends view states back through render,
 * which fills the text fields on the first call only, builds the country spinner once, and enables
 * saving only when all five required values are non-blank.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexKeyValueSpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.KeyValueData
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_address_details.view.*

class TelmedexAddressDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexMemberContract.TelmedexAddressDetailsView {
    override lateinit var presenter: TelmedexMemberContract.TelmedexAddressDetailsPresenter
    private var fragment: BaseFragment? = null
    // Guards the one-time prefill in render, so later states do not overwrite what the user is
    // typing or move the cursor.
    private var initialized = false

    companion object {
        val ENTRY: Architecture.Navigator.NavigationPoint = Architecture.Navigator.NavigationPoint(R.layout.screen_address_details)

        const val ADD_TYPE = 0
        const val EDIT_TYPE = 1
    }

    override fun inject(fragment: BaseFragment) {
        // Kodein builds the presenter with this view and the fragment as the paired factory
        // argument.
        presenter = injector(context).with<Pair<TelmedexMemberContract.TelmedexAddressDetailsView, Fragment>>(this to fragment).instance()
        this.fragment = fragment
        handleViewState(retrieveState(fragment))
    }

    // Only the two type constants set a title; any other value leaves the toolbar title as it is.
    private fun handleViewState(state: Int) {
        when (state) {
            ADD_TYPE -> {
                addressDetailsToolbar.setTitle(context.getString(R.string.labels_member_account_addAddress))
            }
            EDIT_TYPE -> {
                addressDetailsToolbar.setTitle(context.getString(R.string.labels_member_address_editAddress))
            }
        }
    }

    // An object id in the arguments means an existing address is being edited.
    private fun retrieveState(fragment: Fragment): Int = if (fragment.arguments?.get(BaseFragment.OBJECT_ID) != null) EDIT_TYPE else ADD_TYPE

    override fun init() {
        super<TelmedexMemberContract.TelmedexAddressDetailsView>.init()
        // Save stays disabled until a rendered state has every required value filled.
        setButtonEnabled(false)
        initToolbar()
    }

    private fun setButtonEnabled(value: Boolean) {
        if (value) {
            addressDetailsButton.alpha = 1f
            addressDetailsButton.isEnabled = true
        } else {
            addressDetailsButton.alpha = 0.3f
            addressDetailsButton.isEnabled = false
        }
    }

    private fun initToolbar() {
        with(addressDetailsToolbar) {
            hideBackgroundImage()
        }
    }

    // skip(1) drops the current text that RxTextView emits on subscription, so only later edits
    // reach the presenter; the prefill in render is itself such a later edit.
    override fun addressChanges(): Observable<String> = RxTextView.textChanges(addressDetailsAddress.editInputText).map { it.toString() }.skip(1)

    override fun addressNumberChanges(): Observable<String> = RxTextView.textChanges(addressDetailsHouseNumber.editInputText).map { it.toString() }.skip(1)

    override fun cityChanges(): Observable<String> = RxTextView.textChanges(addressDetailsCity.editInputText).map { it.toString() }.skip(1)

    override fun postalCodeChanges(): Observable<String> = RxTextView.textChanges(addressDetailsPostCode.editInputText).map { it.toString() }.skip(1)

    override fun saveClicks(): Observable<Any> = RxView.clicks(addressDetailsButton).throttle()

    override fun render(state: TelmedexMemberContract.TelmedexAddressDetailsViewState) {
        addressDetailsProgressBar.renderProgress(state.showProgress)

        // The text fields take their values from the state once; afterwards they are driven by the
        // user.
        if (!initialized) {
            addressDetailsAddress.editInputText.changeText(state.address)
            addressDetailsHouseNumber.editInputText.changeText(state.houseNumber)
            addressDetailsCity.editInputText.changeText(state.city)
            addressDetailsPostCode.editInputText.changeText(state.postCode)
            initialized = true
        }

        // Called on every render, but the spinner is built only while it has no adapter or its
        // adapter is empty.
        initCountrySpinner(state.countries, state.countryCode)

        // A non-null message is shown as a snackbar on each render that carries it.
        state.message?.let { showSnackbar(it, this) }

        // For example, address "Main", house number "5", city "Oslo", post code "" and any country
        // code leave save disabled, because one blank value is enough.
        setButtonEnabled((state.address.isBlank() || state.city.isBlank() || state.postCode.isBlank() || state.countryCode.isBlank()
                || state.houseNumber.isBlank()).not())
    }

    private fun TextInputEditText.changeText(text: String) {
        setText(text)
        // Moves the cursor to the end of the new text, using the length of the field's own text
        // after setText.
        text.let { this.text?.let { setSelection(it.length) } }
    }

    private fun initCountrySpinner(countries: List<KeyValueData>, countryCode: String?) {
        if (addressDetailsCountry.adapter == null || addressDetailsCountry.adapter.count == 0) {
            if (countries.isNotEmpty()) {
                // Leading empty entry, so spinner positions are shifted by one against the countries list.
                val mutableCountries = mutableListOf<KeyValueData>()
                mutableCountries.add(KeyValueData("", ""))
                mutableCountries.addAll(countries)

                addressDetailsCountry.adapter = TelmedexKeyValueSpinnerAdapter(
                        addressDetailsCountry.context,
                        hint = R.string.labels_account_country,
                        list = mutableCountries
                )

                // The index comes from the list that includes the blank entry, so a code matching
                // the second country selects position 2; if several entries match, the last one
                // wins.
                if (!countryCode.isNullOrEmpty()) {
                    mutableCountries.map { KeyValueData(it.code, it.value) }.forEach { value ->
                        if (value.code == countryCode) {
                            addressDetailsCountry.setSelection(mutableCountries.indexOf(KeyValueData(value.code, value.value)))
                        }
                    }

                }

                addressDetailsCountry.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Subtracting one maps the spinner position back to the countries list:
                        // position 3 becomes index 2, and the blank entry at position 0 becomes
                        // -1.
                        presenter.onCountrySelected(position - 1)
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                })
            }
        }
    }
}
