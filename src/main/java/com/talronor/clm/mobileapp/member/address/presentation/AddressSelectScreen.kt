/*
 * Shows the customer's addresses as a list with one trailing footer row for adding an address,
 * plus a done button. Once inject has supplied the presenter, each render wraps the given view
 * state in a Renderable. That Renderable's callbacks read the state snapshot by position and
 * report row clicks and swipe buttons to the presenter. Item rows map a position to the address at
 * that index, and the last row is always the footer.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import androidx.fragment.app.Fragment
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.member.R
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_address_select.view.*

class AddressSelectScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), AddressContract.AddressSelectView {

    companion object {
        /**
         * Navigation point that identifies this screen by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_address_select)
    }
    // Sets up the toolbar and the list view types once; render relies on the item and footer view
    // types registered in initAddressList.
    override fun init(){
        super.init()
        initToolbar()
        initAddressList()
    }
    override lateinit var presenter: AddressContract.AddressSelectPresenter

    override fun inject(fragment: BaseFragment){
        super.inject(fragment)
        val kodein = context.injector() as KodeinAwareBase
        // Resolves the presenter with this view and the hosting fragment as the factory argument.
        // presenter is lateinit, so a render callback that runs before this call throws
        // UninitializedPropertyAccessException.
        presenter = kodein.with(Pair<AddressContract.AddressSelectView, Fragment>(this, fragment)).Instance(AddressSelectPresenterTypeReference())
    }

    override fun render(viewState: AddressContract.AddressSelectViewState) {
        // A fresh Renderable is built for each state, so its callbacks index into the
        // customerAddresses of the state that was last rendered.
        addressSelectList.render(object : Architecture.CLMListView.Renderable {

            override fun onItemClick(item: View, position: Int) {
                // Any non-item position is the footer, so a click there starts adding an address.
                if (getViewTypeForPos(position) == Architecture.CLMListView.ViewType.ITEM_TYPE) {
                    presenter.onAddressClicked(viewState.customerAddresses[position])
                } else
                    presenter.onAddAddressClicked()
            }

            override fun onSwipeLayoutButtonClick(item: View, itemPos: Int, childPos: Int) {
                val address = viewState.customerAddresses[itemPos]
                // The swipe layout's first button edits and the second deletes; any other child
                // index is ignored.
                when (childPos) {
                    0 -> presenter.onEditAddressClicked(address)
                    1 -> presenter.onDeleteAddressClicked(address)

                }
            }

            override fun getItemId(position: Int): Long {
                // Stable ids use the address id for item rows and NO_ID for the footer, an id that
                // no stored address has.
                return if (position < size -1) viewState.customerAddresses[position].id else RecyclerView.NO_ID
            }

            // With 2 addresses size is 3, so positions 0 and 1 are items and position 2 is the
            // footer, because only positions below size - 1 count as items.
            override fun getViewTypeForPos(position: Int): Int = if (position < size -1) Architecture.CLMListView.ViewType.ITEM_TYPE else Architecture.CLMListView.ViewType.FOOTER_TYPE

            // One extra row for the "add address" footer
            override val size: Int = viewState.customerAddresses.size + 1

            // Footer rows get no binding here; their content comes from the footer layout alone.
            override fun bindView(view: View, position: Int) {
                if (getViewTypeForPos(position) == Architecture.CLMListView.ViewType.ITEM_TYPE) {
                    val address = viewState.customerAddresses[position]
                    view.findViewById<CLMLabel>(R.id.addressItemName).text =
                        context.getString(R.string.labels_member_address_item_nameTextFormat,
                            address.name, address.house, address.street, address.city, address.postalCode)
                    // An active address shows its radio icon and the stronger text style. Inactive
                    // ones use INVISIBLE, which keeps the icon's space so the names stay aligned.
                    if(address.active) {
                        view.findViewById<CLMRadioButton>(R.id.addressItemActiveIcon).visibility =
                            View.VISIBLE
                        view.findViewById<CLMLabel>(R.id.addressItemName)
                            .setStyle(CLMLabelStyles.BODY_2_ON_SURFACE)
                    } else {
                        view.findViewById<CLMRadioButton>(R.id.addressItemActiveIcon).visibility =
                            View.INVISIBLE
                        view.findViewById<CLMLabel>(R.id.addressItemName).setStyle(CLMLabelStyles.BODY_2_ON_SURFACE_VARIANT)

                    }
                }
            }
        })
    }

    // Emits on each click of the done button; the presenter subscribes to this once, at
    // construction.
    override fun doneClicks(): Observable<Any> = RxView.clicks(addressSelectDoneButton)

    private fun initToolbar() {
        addressSelectToolbar.hideBackgroundImage()
        addressSelectToolbar.setTitle(R.string.labels_member_address_addressSelect_title)
    }

    private fun initAddressList() {
        // Stable ids pair with getItemId, which returns address ids for item rows and NO_ID for
        // the footer.
        addressSelectList.animateOnSwipeLayoutRebind = true
        addressSelectList.setHasStableIds(true)
        addressSelectList.setViewTypes(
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
