/*
 * Shows the details of one location inside a fragment, as a LinearLayout that the presenter drives
 * through the LocationContract interface. inject must run first, since it creates the presenter
 * and passes it the location id from the fragment arguments; init then sets up the toolbar, and
 * render fills in the name, address, distance, description, related-item list and navigate button.
 * The expanded flag is shared between the one-shot layout listener that first shortens the
 * description and the read-more click that toggles it. Scrolling the app bar swaps the large
 * header for a one-line toolbar title.
 */
package com.talronor.clm.mobileapp.location.details

import androidx.fragment.app.Fragment
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.CLMCardItem
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.R
import com.talronor.clm.mobileapp.location.data.model.LocationRelatedItem
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.location_offer_card_list_item.view.*
import kotlinx.android.synthetic.main.screen_location_details.view.*

/**
 *  The type Location details screen.
 */
class LocationDetailsScreen  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), LocationContract.LocationDetailsScreen {

    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()

    companion object {
        /**
         * The constant ENTRY.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_location_details)
    }

    // Assigned in inject; render, the list click handler and the navigate button all call it, so
    // inject has to run before them.
    override lateinit var presenter: LocationContract.LocationDetailsPresenter

    lateinit var fragment: BaseFragment

    // Filled by renderBottomList and read by position in the list callbacks.
    lateinit var listItems: List<LocationRelatedItem>

    // Starts true so that the first layout pass after render shortens the description; the
    // read-more click toggles it after that.
    var expanded = true

    override fun init() {
        initToolbar()
        // Hides the shared menu view while this screen is shown.
        context.injector().instance<MenuContract.View>().hide()
        setBackgroundColor(resourcesResolver.resolveColor(R.string.styles_color_surface))
    }

    private fun initToolbar() {
        locationDetailsToolbar.hideBackButton()
        // The right-hand close icon goes back through the router, because the back button is
        // hidden.
        locationDetailsToolbar.onFirstRightIconClick = { context.injector().instance<Architecture.Router>().previousScreen() }
        locationDetailsToolbar.setFirstRightCustomIcon(context.getDrawable(com.talronor.clm.mobileapp.core.R.drawable.close_button_3))
        locationDetailsToolbar.setHeightRoot(56)

        // Collapsed app bar shows the location name in the toolbar, expanded one shows the extended header
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if(i + relativeLayoutToolbarExtend.height <= 1) {
                // The AppBarLayout offset is 0 when fully expanded and negative while collapsing,
                // so this branch runs once the offset reaches the header height minus one pixel;
                // for example, a 200px header collapses at i = -199.
                relativeLayoutToolbarExtend.animate()
                    .alpha(0f)
                locationDetailsToolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate()
                    .alpha(1f)
                // The collapsed title reuses the name label's text and is kept to one ellipsized
                // line.
                locationDetailsToolbar.setTitle(locationDetailsTextName.text.toString())
                locationDetailsToolbar.findViewById<CLMLabel>(R.id.toolbar_title).ellipsize = TextUtils.TruncateAt.END
                locationDetailsToolbar.findViewById<CLMLabel>(R.id.toolbar_title).maxLines = 1

                // Adds 8dp of elevation only while collapsed; the other branch sets it back to 0.
                ViewCompat.setElevation(appbar, CLMResourcesResolver.convertDpToPx(8,context).toFloat())

            } else {
                locationDetailsToolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate()
                    .alpha(0f)
                locationDetailsToolbar.setTitle("")
                relativeLayoutToolbarExtend.animate()
                    .alpha(1f)

                ViewCompat.setElevation(appbar, 0f)
            }
        })
        // Starts flat to match the expanded header.
        appbar.elevation = 0f
    }

    private fun addDescriptionTxtObserver(){
        locationDetailsTextDescription.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself straight away, so it runs on only one layout pass per call,
                    // once lineCount and layout are available for the new text.
                    locationDetailsTextDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (expanded) {
                        // Cleared even when the text is short, so the next read-more click takes
                        // the expand path.
                        expanded = false
                        if (locationDetailsTextDescription.lineCount > 4) {
                            locationDetailsTextReadMore.visibility = View.VISIBLE
                            // getLineEnd(2) is the offset just past the third line; with an end of
                            // 120, characters 116 to 118 become "..." and character 119 stays.
                            val indexOfNewline = locationDetailsTextDescription.layout.getLineEnd(2)
                            val textToSet = locationDetailsTextDescription.text.replaceRange(
                                indexOfNewline - 4,
                                indexOfNewline - 1, "..."
                            )
                            locationDetailsTextDescription.setText(textToSet)
                            // Zero duration applies the three-line limit at once, with no visible
                            // animation.
                            ObjectAnimator.ofInt(locationDetailsTextDescription, "maxLines", 3).setDuration(0).start()
                        }
                    }
                }
            })
    }

    // desc holds the full text, because the view's own text is replaced by the shortened version.
    private fun setDescriptionOnClickListener(desc: String?){
        locationDetailsTextReadMore.setOnClickListener {
            if (!expanded) {
                expanded = true
                locationDetailsTextDescription.setText(desc)
                // Animates maxLines up to the current line count over 150ms, then relabels the
                // link as read less.
                ObjectAnimator.ofInt(locationDetailsTextDescription, "maxLines", locationDetailsTextDescription.lineCount)
                    .setDuration(150)
                    .start()
                locationDetailsTextReadMore.setText(context.getString(R.string.location_details_read_less))
            } else {
                // Collapses the same way the layout listener does: the third line ends in "..."
                // and the view is limited to three lines.
                expanded = false
                val indexOfNewline = locationDetailsTextDescription.layout.getLineEnd(2)
                val textToSet = locationDetailsTextDescription.text.replaceRange(
                    indexOfNewline - 4,
                    indexOfNewline - 1, "..."
                )
                locationDetailsTextDescription.setText(textToSet)
                ObjectAnimator.ofInt(locationDetailsTextDescription, "maxLines", 3)
                    .setDuration(150)
                    .start()
                locationDetailsTextReadMore.setText(context.getString(R.string.location_details_read_more))
            }
        }
    }

    private fun renderBottomList(partnerCode: String) {
        locationDetailsList.setLayout(R.layout.location_offer_card_list_item)

        // The related items are resolved from the injector, keyed by the location's partner code.
        listItems = context.injector().with(partnerCode).instance<List<LocationRelatedItem>>()

        locationDetailsList.changeLayoutManagerToLinear(RecyclerView.HORIZONTAL)

        locationDetailsList.render(object: Architecture.CLMListView.Renderable {
            // The count is taken once, when the adapter object is created.
            private val itemCount = listItems.size

            override val size get() = itemCount

            override fun bindView(view: View, position: Int) {
                val cardDataItem : CLMCardItem = CLMCardItem(itemName = listItems[position].title, itemImageId = listItems[position].smallImageId,isActive = true,cardType = listItems[position].type,
                    activeEndDate = listItems[position].endDate)
                view.offerCardItem.render(cardDataItem)

                // Gives the first card a 16dp start margin and the last card a 16dp end margin; a
                // single item gets only the start margin because of the else-if.
                if(position == 0){
                    val layoutParams = view.offerCardItem.layoutParams as RecyclerView.LayoutParams
                    layoutParams.setMarginStart(CLMResourcesResolver.convertDpToPx(16,context))
                } else if(position == listItems.size-1){
                    val layoutParams = view.offerCardItem.layoutParams as RecyclerView.LayoutParams
                    layoutParams.setMarginEnd(CLMResourcesResolver.convertDpToPx(16,context))
                }
            }
            override fun onItemClick(item: View, position: Int) {
                // A tap passes the item's code to the presenter, which opens that item's details.
                presenter.toDetails(listItems[position].code)
            }
        })

        // The header shows how many related items were loaded.
        offersCount.text = context.getString(R.string.location_details_offers_count,listItems.size)
    }

    override fun render(state: LocationContract.LocationDetailsState) {
        // A state without a location changes nothing on screen.
        if(state.location != null) {
            locationDetailsTextName.text = state.location?.name
            location_details_txt_address.text = state.location?.address?.city.plus(", ").plus(state.location?.address?.street)
            // Distance is shown only when both coordinate strings are non-empty; they are parsed
            // as doubles and the presenter formats the result.
            if (!state.location?.address?.latitude.isNullOrEmpty() && !state.location?.address?.longitude.isNullOrEmpty()) {
                val currLoc = LatLng(
                    state.location?.address?.latitude!!.toDouble(),
                    state.location?.address?.longitude!!.toDouble()
                )
                location_details_txt_distance.text = presenter.calculateDistance(currLoc)
            }

            renderBottomList(state.location!!.partnerCode)

            locationDetailsTextDescription.text = state.location?.locationDescription

            // Registered after the text is set, so the listener measures the new description.
            addDescriptionTxtObserver()
            setDescriptionOnClickListener(state.location?.locationDescription)

            locationDetailsButtonNavigate.setOnClickListener {
                // The state captured by this render call supplies the location code used for
                // navigation.
                presenter.toNavigate(state.location!!.code)
            }
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is built from the pair of this screen and its fragment.
        presenter =
            context.injector().with(Pair<LocationContract.LocationDetailsScreen, Fragment>(this, fragment)).instance()
        this.fragment = fragment
        // With no OBJECT_ID argument the presenter is never given an id.
        fragment.arguments?.getString(BaseFragment.OBJECT_ID)?.let {
            presenter.locationIdReceived(it)
        }
        (fragment.activity)?.actionBar?.elevation = 0f
    }
}
