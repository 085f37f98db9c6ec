/*
 * A ConstraintLayout screen that lists the customer's addresses, followed by one footer row for
 * adding a new address. inject resolves the presenter, so it must run before render or any row
 * click. After that, init sets up the toolbar and the list's row types, and render rebuilds the
 * list from each view state it receives. Radio, edit and delete taps in each row are forwarded to
 * the presenter. Edit and delete act only while that row's swipe layout is open, which bindView
 * and the swipe listeners track together in openRowMap. Done-button clicks are exposed as a
 * throttled Observable.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexAddressSelectPresenter
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexAddressSelectView
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexAddressSelectViewState
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.CLMSwipeRevealLayout
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexAddressSelectScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexAddressSelectView {

    companion object {
        /**
         * Navigation point for this screen, identified by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_address_select)
    }

    /**
     * Assigned in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexAddressSelectPresenter

    // Open state of each swipe row; edit and delete react only while the row is open
    private val openRowMap = HashMap<Int, Boolean>()

    /**
     * Calls super first, then resolves the presenter from the Kodein container with a Pair of this
     * view and the fragment as the factory argument.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = (context.injector as KodeinAwareBase)
            .with(Pair<TelmedexAddressSelectView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        // Runs the view interface's default init before the toolbar and list are configured.
        super<TelmedexAddressSelectView>.init()
        initToolbar()
        initAddressList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.addressSelectToolbar).apply {
            setState(ToolbarContract.State.BACK)
            setTitle(R.string.labels_member_address_addressSelect_title)
            hideBackgroundImage()
        }
    }

    private fun initAddressList() {
        findViewById<CLMListView>(R.id.addressSelectList).apply {
            // Stable ids are enabled here, and the Renderable below supplies them through
            // getItemId.
            animateOnSwipeLayoutRebind = true
            setHasStableIds(true)
            setViewTypes(
                listOf(
                    Architecture.CLMListView.ViewType(
                        Architecture.CLMListView.ViewType.ITEM_TYPE,
                        R.layout.item_address
                    ),
                    Architecture.CLMListView.ViewType(
                        Architecture.CLMListView.ViewType.FOOTER_TYPE,
                        R.layout.item_address_footer
                    )
                )
            )
        }
    }

    override fun render(viewState: TelmedexAddressSelectViewState) {
        // Each render passes a new Renderable that captures this viewState, so every list callback
        // reads the latest addresses.
        findViewById<CLMListView>(R.id.addressSelectList).render(object : Architecture.CLMListView.Renderable {
            // Addresses plus the footer row
            override val size = viewState.customerAddresses.size + 1

            // Only footer taps are handled here; address rows react through the listeners on their
            // child views.
            override fun onItemClick(item: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    Architecture.CLMListView.ViewType.FOOTER_TYPE -> {
                        presenter.onAddAddressClicked()
                    }
                }
            }

            override fun bindView(view: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    Architecture.CLMListView.ViewType.ITEM_TYPE -> {
                        // Indexing customerAddresses directly is safe because ITEM_TYPE is
                        // returned only for positions below the address count; with 3 addresses,
                        // size is 4, so positions 0 to 2 are rows and 3 is the footer.
                        val address = viewState.customerAddresses[position]

                        // Both branches set the radio state and the label style, because a
                        // recycled row view keeps whatever the previous address left there.
                        if (address.active) {
                            view.findViewById<RadioButton>(R.id.addressItemActiveIconRadioButton)
                                .isChecked = true
                            view.findViewById<CLMLabel>(R.id.addressItemName)
                                .setStyle(CLMLabelStyles.BODY_2_ON_SURFACE)
                        } else {
                            view.findViewById<RadioButton>(R.id.addressItemActiveIconRadioButton)
                                .isChecked = false
                            view.findViewById<CLMLabel>(R.id.addressItemName)
                                .setStyle(CLMLabelStyles.BODY_2_ON_SURFACE_VARIANT)
                        }

                        // The SINGLETON_ID row cannot be deleted and shows a fixed label instead
                        // of a formatted one. If any of street, house, city, postalCode or country
                        // is blank, for example an empty postalCode, it shows the "complete
                        // default address" string.
                        if (address.id == SINGLETON_ID) {
                            view.findViewById<CLMRelativeLayout>(R.id.deleteLayout)
                                .visibility = View.GONE
                            view.findViewById<CLMLabel>(R.id.addressItemName).text =
                                if (address.street.isNotBlank() && address.house.isNotBlank() && address.city.isNotBlank() && address.postalCode.isNotBlank() && address.country.isNotBlank()) {
                                    context.getString(R.string.labels_member_address_item_defaultAddress)
                                } else {
                                    context.getString(R.string.labels_member_address_item_completeDefaultAddress)
                                }
                        } else {
                            // Other rows show the delete action again, since a recycled view may
                            // have hidden it for the singleton row.
                            view.findViewById<CLMRelativeLayout>(R.id.deleteLayout)
                                .visibility = View.VISIBLE
                            // The format receives house, street, city and postalCode in that
                            // order; country is not part of the label.
                            view.findViewById<CLMLabel>(R.id.addressItemName).text =
                                context.getString(
                                    R.string.labels_member_address_item_nameTextFormat,
                                    address.house,
                                    address.street,
                                    address.city,
                                    address.postalCode
                                )
                        }

                        view.findViewById<RadioButton>(R.id.addressItemActiveIconRadioButton)
                            .setOnDebouncedClickListener {
                                // Sends only the id, and the debounced listener drops rapid repeat
                                // taps.
                                this@TelmedexAddressSelectScreen.presenter.setCheckedAddress(address.id)
                            }

                        // Each bind resets this position to closed, so a rebound row needs a fresh
                        // swipe before edit or delete respond.
                        openRowMap[position] = false
                        view.findViewById<CLMRelativeLayout>(R.id.editLayout).setOnClickListener {
                            // The map is checked at tap time, so a tap on the hidden action of a
                            // closed row does nothing.
                            if (openRowMap[position] == true) {
                                this@TelmedexAddressSelectScreen.presenter.onEditAddressClicked(
                                    address
                                )
                            }
                        }
                        view.findViewById<CLMRelativeLayout>(R.id.deleteLayout).setOnClickListener {
                            if (openRowMap[position] == true) {
                                this@TelmedexAddressSelectScreen.presenter.onDeleteAddressClicked(
                                    address
                                )
                            }
                        }

                        // Keeps openRowMap in step with the swipe state, keyed by the position
                        // captured at bind time.
                        view.findViewById<CLMSwipeRevealLayout>(R.id.swipeLayout)
                            .setInteractionListener(object : CLMSwipeRevealLayout.InteractionListener {
                                override fun onOpened(view: View, animation: Boolean) {
                                    openRowMap[position] = true
                                }

                                override fun onClosed(view: View, animation: Boolean) {
                                    openRowMap[position] = false
                                }
                            })
                    }
                }
            }

            override fun getViewTypeForPos(position: Int): Int {
                // The last position (size - 1) is the footer and every earlier one is an address;
                // with an empty list, size is 1 and position 0 is the footer alone.
                return when {
                    position < size - 1 -> {
                        Architecture.CLMListView.ViewType.ITEM_TYPE
                    }
                    else -> {
                        Architecture.CLMListView.ViewType.FOOTER_TYPE
                    }
                }
            }

            // Stable ids are required by setHasStableIds(true). Address rows use the address id,
            // and the footer uses NO_ID, an id that no stored address has.
            override fun getItemId(position: Int): Long =
                when {
                    position < size - 1 -> {
                        viewState.customerAddresses[position].id
                    }
                    else -> {
                        RecyclerView.NO_ID
                    }
                }
        })
    }

    override fun doneClicks(): Observable<Any> {
        // Emits each click on the done button, thinned out by the throttle helper.
        return RxView.clicks(findViewById<CLMButton>(R.id.addressSelectDoneButton)).throttle()
    }
}
