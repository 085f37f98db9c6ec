/*
 * Implements the address add and edit form as a custom layout that exposes its four text fields
 * and its save button as Rx streams for the presenter, and redraws itself from view states. inject
 * resolves the presenter from the injector, bound to this view and the fragment. It then picks the
 * toolbar title from whether the fragment arguments carry an object id. render fills the fields
 * only on its first call, after which typing drives the state. Each render call sets whether the
 * name field is enabled, shows any message and decides whether save is enabled.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.member.R
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable

import kotlinx.android.synthetic.main.screen_address_details.view.*

class AddressDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), AddressContract.AddressDetailsView {

    override lateinit var presenter: AddressContract.AddressDetailsPresenter
    // Set once the first render has copied the state into the fields. Later renders leave the
    // field text alone, so they do not overwrite what the user is typing or move the cursor.
    private var initialized = false


    // skip(1) drops the current text that textChanges emits on subscription, so only edits made
    // after subscribing reach the presenter. The three streams below work the same way.
    override fun nameChanges(): Observable<String> =
            RxTextView.textChanges(addressAddName.editInputText)
                    .map { it.toString() }
                    .skip(1)


    override fun addressChanges(): Observable<String> =
            RxTextView.textChanges(addressAddAddress.editInputText)
                    .map { it.toString() }
                    .skip(1)

    override fun cityChanges(): Observable<String> =
            RxTextView.textChanges(addressAddCity.editInputText)
                    .map { it.toString() }
                    .skip(1)

    override fun postalCodeChanges(): Observable<String> =
            RxTextView.textChanges(addressAddPostCode.editInputText)
                    .map { it.toString() }
                    .skip(1)


    override fun saveClicks(): Observable<Any> = RxView.clicks(addressAddButton)

    override fun render(viewState: AddressContract.AddressDetailsViewState) {
        if (!initialized) {
            with(viewState) {
                addressAddName.editInputText.changeText(name)
                addressAddAddress.editInputText.changeText(address)
                addressAddCity.editInputText.changeText(city)
                addressAddPostCode.editInputText.changeText(postCode)
            }
            initialized = true

        }

        // The name field is disabled whenever the state marks the default address, and enabled
        // again otherwise.
        addressAddName.isEnabled = !viewState.isDefaultAddress

        // A non-null message is shown as a snackbar on every render that carries it, not only the
        // first.
        viewState.message?.let {
            showSnackbar(it, this)
        }

        // Save is enabled only when all four fields are non-blank. For example, a postCode of "  "
        // keeps save disabled, because isBlank treats whitespace as blank.
        setButtonEnabled(!(viewState.name.isBlank() ||
                viewState.address.isBlank() ||
                viewState.city.isBlank() ||
                viewState.postCode.isBlank()

                ))

    }

    private fun TextInputEditText.changeText(text: String) {
        setText(text)

        // Moves the cursor to the end of the new text. If text is null, the selection is left
        // unchanged.
        this.text?.let { setSelection(it.length) }
    }


    override fun init() {
        initToolbar()
        // Save starts disabled until a render finds all four fields filled.
        setButtonEnabled(false)
    }

    override fun inject(fragment: BaseFragment) {
        (injector(context) as KodeinAwareBase).with(this to fragment)
                .run {
                    presenter = instance()

                }
        // The title depends only on the fragment arguments, not on any address loaded later.
        handleViewState(retrieveState(fragment))
    }

    private fun handleViewState(viewState: Int) {
        // retrieveState returns only ADD_TYPE or EDIT_TYPE. Any other value would leave the
        // toolbar title unchanged.
        when (viewState) {
            ADD_TYPE -> {
                addressAddToolbar.setTitle(context.getString(R.string.labels_member_account_addAddress))
            }
            EDIT_TYPE -> {
                addressAddToolbar.setTitle(context.getString(R.string.labels_member_address_editAddress))
            }
        }
    }

    private fun initToolbar() {
        addressAddToolbar.hideBackgroundImage()
    }

    private fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            addressAddButton.alpha = 1.0f
            addressAddButton.isEnabled = true
        } else {
            // The 0.3 alpha dims the button as a visual cue alongside disabling it.
            addressAddButton.alpha = 0.3f
            addressAddButton.isEnabled = false
        }
    }

    // Any non-null value under OBJECT_ID means edit. Missing arguments, or a null value under that
    // key, both give ADD_TYPE.
    private fun retrieveState(fragment: Fragment): Int =
            fragment.arguments?.let {
                if (it[BaseFragment.OBJECT_ID] != null) {
                    EDIT_TYPE
                } else ADD_TYPE
            } ?: ADD_TYPE


    companion object {
        fun getENTRY() = ENTRY
        private val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_address_details)

        const val ADD_TYPE = 0
        const val EDIT_TYPE = 1
    }


}
