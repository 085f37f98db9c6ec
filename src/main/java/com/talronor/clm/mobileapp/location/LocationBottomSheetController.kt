/*
 * Drives a bottom sheet that shows one location's details and a horizontal list of related offers.
 * Assigning bottomSheet binds a BottomSheetBehavior to the view and hides it. setLocation then
 * fills the labels, loads the related items for the partner code and wires the close, navigate and
 * item-click actions. After that, show and hide switch the sheet between collapsed and hidden, and
 * every navigation goes through the injected Router.
 */
package com.talronor.clm.mobileapp.location

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.CLMCardItem
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.presentation.CLMCardItemView
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.location.data.model.Location
import com.talronor.clm.mobileapp.location.data.model.LocationRelatedItem
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.Serializable

class LocationBottomSheetController(val injector: Kodein) {
    var bottomSheet: View? = null
        set(view){
            // A null assignment is ignored, so the previous view and behaviour stay in place.
            if(view != null){
                field = view
                // BottomSheetBehavior.from throws if the view's layout params carry no
                // BottomSheetBehavior, so the view must already be set up as a bottom sheet.
                bottomSheetBehaviour = BottomSheetBehavior.from(view)
                hide()
            }
        }
    private var bottomSheetBehaviour: BottomSheetBehavior<View>? = null
    /**
     * The Router is resolved when the controller is constructed, so the injector needs a Router
     * binding by then.
     */
    private val router : Architecture.Router = injector.instance()


    fun setLocation(location: Location) {
        bottomSheet?.findViewById<TextView>(R.id.locationDetails)?.text = location.locationDescription
        bottomSheet?.findViewById<CLMLabel>(R.id.name)?.text = location.name
        // A missing address prints as "null, null null" through the string templates.
        bottomSheet?.findViewById<CLMLabel>(R.id.address)?.text = "${location.address?.city}, ${location.address?.street} ${location.address?.postAddress}"
        renderBottomList(location.partnerCode)

        // setBottomSheetCallback replaces any earlier callback, so repeated setLocation calls do
        // not stack listeners. The close icon is shown only while the sheet is fully expanded.
        bottomSheetBehaviour?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if(newState == BottomSheetBehavior.STATE_EXPANDED){
                    bottomSheet.findViewById<ImageView>(R.id.bottomSheetClose)?.visibility = View.VISIBLE
                } else {
                    bottomSheet.findViewById<ImageView>(R.id.bottomSheetClose)?.visibility = View.INVISIBLE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        bottomSheet?.findViewById<ImageView>(R.id.bottomSheetClose)?.setOnClickListener {
            bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        bottomSheet?.findViewById<CLMButton>(R.id.location_details_btn_navigate)?.setOnClickListener {
            // The navigation action carries the location's code as its payload.
            router.nextScreen(
                BaseRouter.RouteAction(
                    "MOBILE_ACTION_NAVIGATE",
                    location.code as Serializable
                )
            )
        }
    }

    private fun renderBottomList(partnerId:String) {

        bottomSheet?.findViewById<ImageView>(R.id.bottomSheetClose)?.setImageDrawable(ContextCompat.getDrawable(bottomSheet!!.context, R.drawable.close_button_3))
        bottomSheet?.findViewById<CLMListView>(R.id.location_details_list)?.setLayout(
            R.layout.location_offer_card_list_item

        )
        // The related items come from a Kodein factory keyed by the partner code. For example,
        // three items produce the label "Offers (3)".
        val list: List<LocationRelatedItem> = injector.with(partnerId).instance()
        bottomSheet?.findViewById<CLMLabel>(R.id.offersCount)?.text = "Offers (${list.size})"

        bottomSheet?.findViewById<CLMListView>(R.id.location_details_list)?.changeLayoutManagerToLinear(0)
        bottomSheet?.findViewById<CLMListView>(R.id.location_details_list)?.render(object : Architecture.CLMListView.Renderable {

            override val size: Int = list.size
            // Copies the title, small image id, type and end date of the item at this position
            // into a CLMCardItem for the row's card view.
            override fun bindView(view: View, position: Int) {
                val item =  CLMCardItem(
                    itemName = list[position].title,
                    itemImageId = list[position].smallImageId,
                    cardType = list[position].type,
                    activeEndDate = list[position].endDate
                )
                view.findViewById<CLMCardItemView>(R.id.offerCardItem).render(item)
            }

            override fun onItemClick(item: View, position: Int) {
                router.nextScreen(BaseRouter.RouteAction("MOBILE_ACTION_OFFER_DETAILS",list[position].code as Serializable))
            }
        })


    }

    fun show(){
        // The sheet collapses rather than expands here, so once setLocation has installed its
        // callback, the close icon stays invisible until the sheet is fully expanded.
        bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun hide(){
        bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_HIDDEN
    }


}
