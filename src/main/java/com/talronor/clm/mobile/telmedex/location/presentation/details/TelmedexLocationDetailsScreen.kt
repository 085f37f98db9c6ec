/*
 * Shows the details of one location as a vertical list of six fixed rows: the map with partner
 * logo and address, opening hours, phone, website, description and action buttons. inject must run
 * first, because it resolves the presenter, image renderer and activity from the Kodein injector.
 * init then sets up the toolbar and the row layouts, and each render call rebinds every row from
 * the view state. Row bindings read and write screen-level flags (isOpeningHoursVisible, expanded,
 * isMapRendered), so toggles and the map load persist across rebinds. Partner, phone, website,
 * navigate and show-on-map clicks are passed on to the presenter.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.details

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetailsPresenter
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetailsView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetailsViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.Companion.VIEW_TYPE_BOTTOM_BUTTONS
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.Companion.VIEW_TYPE_DESCRIPTION
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.Companion.VIEW_TYPE_LOCATION
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.Companion.VIEW_TYPE_OPENING_HOURS
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.Companion.VIEW_TYPE_PHONE
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.Companion.VIEW_TYPE_WEBSITE
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexOpeningHour
import com.talronor.clm.mobile.telmedex.location.presentation.map.TelmedexClusterRenderer
import com.talronor.clm.mobile.telmedex.util.LocationUtils
import com.talronor.clm.mobile.telmedex.util.SystemUtils
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobile.telmedex.util.style.TelmedexLabelStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.DirectLink
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The location details screen is one list of fixed rows (map, hours, phone, website, description,
 * buttons) built from TelmedexLocationDetailsViewState.
 */
class TelmedexLocationDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexLocationDetailsView {

    /**
     * Assigned only in inject, resolved with a binding on this view and its fragment. Click
     * handlers in several rows call it, so inject must run before render binds any row.
     */
    override lateinit var presenter : TelmedexLocationDetailsPresenter

    /**
     * Whether the full weekly opening-hours list is shown. The hours row reads it on every bind so
     * the See all / Hide label matches the last toggle.
     */
    internal var isOpeningHoursVisible = false

    /**
     * Becomes true once a map image load reaches its second callback. From then on, binds of the
     * map row skip the request.
     */
    private var isMapRendered = false

    /**
     * Collapse state of the description row, shared by every bind. Its first-layout meaning is
     * explained inside renderDescription.
     */
    internal var expanded = true

    /**
     * Read only to get display metrics for the map image width; it is null until inject sets it.
     */
    private var activity: AppCompatActivity? = null

    private lateinit var imageRenderer: ImageRenderer

    private var baseFragment: BaseFragment? = null

    companion object {
        /**
         * Navigation point for this screen, keyed by the screen_location_details_omv layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_location_details_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val injector = context.injector() as KodeinAwareBase
        // Hides the menu view while this screen is being injected.
        injector.instance<MenuContract.View>().hide()
        activity = injector.instance<ActivityWrapper>().activity
        // The image renderer is resolved with a binding on the fragment, so image loads are scoped
        // to it.
        imageRenderer = injector.with(fragment as Fragment).instance()
        val pair = Pair<TelmedexLocationDetailsView, Fragment>(this, fragment)
        // The presenter is resolved with a (view, fragment) pair binding, which ties it to this
        // screen instance.
        presenter = injector.with(pair).instance()
        baseFragment = fragment
    }

    override fun init() {
        // Runs the TelmedexLocationDetailsView default init first, then sets up the toolbar and
        // list, which look up inflated child views.
        super<TelmedexLocationDetailsView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.screen_location_details_toolbar).apply {
            setState(ToolbarContract.State.BACK)
            setTitle(R.string.labels_locations_details_label_title)
        }
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.screen_location_details_list_view).apply {
            // Registers one layout per row type. getViewTypeForPos in render may only return types
            // listed here.
            setViewTypes(listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_LOCATION, R.layout.item_location_details_map),
                Architecture.CLMListView.ViewType(VIEW_TYPE_OPENING_HOURS, R.layout.item_location_details_open_hours),
                Architecture.CLMListView.ViewType(VIEW_TYPE_PHONE, R.layout.item_location_details_phone),
                Architecture.CLMListView.ViewType(VIEW_TYPE_WEBSITE, R.layout.item_location_details_website),
                Architecture.CLMListView.ViewType(VIEW_TYPE_DESCRIPTION, R.layout.item_location_details_description),
                Architecture.CLMListView.ViewType(VIEW_TYPE_BOTTOM_BUTTONS, R.layout.item_location_details_bottom_buttons)
            ))
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // Swaps in the divider_horizontal drawable when it resolves. If getDrawable returns
            // null, the decoration keeps its default divider.
            ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let {
                decoration.setDrawable(it)
            }
            addItemDecoration(decoration)
        }
    }

    override fun render(state: TelmedexLocationDetailsViewState) {
        // The progress bar is updated on every render, even when the state has no location yet.
        showProgress(state.showProgress)
        // Rows are bound only when the state carries a location. A null location leaves the list
        // as the previous render left it.
        state.location?.let { location ->
            findViewById<CLMListView>(R.id.screen_location_details_list_view).render(object : Architecture.CLMListView.Renderable {
                // The row count is always six. Rows with no data hide themselves in their render
                // function instead of being dropped from the count.
                override val size = 6

                override fun bindView(view: View, position: Int) {
                    when (getViewTypeForPos(position)) {
                        VIEW_TYPE_LOCATION -> renderLocationDetails(view, location, state)
                        VIEW_TYPE_OPENING_HOURS -> renderOpenHours(view, location)
                        VIEW_TYPE_WEBSITE -> renderWebsite(view, location)
                        VIEW_TYPE_PHONE -> renderPhoneView(view, location)
                        // The description row shows the description, plus a newline and
                        // addressAdditionalInfo when that is not blank. For example, "Car wash"
                        // and "Entrance B" become "Car wash\nEntrance B".
                        VIEW_TYPE_DESCRIPTION -> renderDescription(view, "${location.description}${if (!location.addressAdditionalInfo.isNullOrBlank()) "\n${location.addressAdditionalInfo}" else ""}")
                        else -> renderBottomButtons(view, location, state)
                    }
                }

                // Maps positions 0 to 5 to the fixed row order. Any other position falls back to
                // the bottom buttons, the same type bindView's else branch handles.
                override fun getViewTypeForPos(position: Int): Int =
                    when (position) {
                        0 -> VIEW_TYPE_LOCATION
                        1 -> VIEW_TYPE_OPENING_HOURS
                        2 -> VIEW_TYPE_PHONE
                        3 -> VIEW_TYPE_WEBSITE
                        4 -> VIEW_TYPE_DESCRIPTION
                        5 -> VIEW_TYPE_BOTTOM_BUTTONS
                        else -> VIEW_TYPE_BOTTOM_BUTTONS
                    }

                // Configures the nested lists once per created row view. The hours list uses
                // stable ids, which come from getItemId below.
                override fun onCreateView(view: View, viewType: Int) {
                    when (viewType) {
                        VIEW_TYPE_OPENING_HOURS -> view.findViewById<CLMListView>(R.id.itemLocationDetailsOpeningHoursList).apply {
                            setLayout(R.layout.item_location_details_item_opening_hour)
                            setHasStableIds(true)
                        }
                        VIEW_TYPE_PHONE -> view.findViewById<CLMListView>(R.id.itemLocationDetailsPhoneList).apply {
                            setLayout(R.layout.item_location_details_item_phone)
                        }
                    }
                }

            })
        }
    }

    private fun renderLocationDetails(view: View, location: TelmedexLocation, state: TelmedexLocationDetailsViewState) {
        imageRenderer.render(
            view.findViewById(R.id.item_location_details_location_partner_image),
            state.partners?.firstOrNull { it.code == location.partnerCode }?.logoSflId?.toString()
        )
        view.findViewById<CLMTintableImageView>(R.id.item_location_details_location_partner_image).setOnDebouncedClickListener {
            presenter.onPartnerClicked(location.partnerCode)
        }
        // Name and address are written only when non-empty; otherwise the label keeps whatever
        // text it already shows.
        if (location.name.isNotEmpty()) {
            view.findViewById<CLMLabel>(R.id.item_location_details_location_name).text = location.name
        }

        val address = LocationUtils.prepareAddressLabel(
            street = location.addressStreet,
            house = location.addressHouse,
            apartmentNumber = location.addressApartmentNumber,
            zipCode = location.addressPostalCode,
            city = location.addressCity,
            country = location.addressCountryName
        )

        if (!address.isNullOrEmpty()) {
            view.findViewById<CLMLabel>(R.id.item_location_details_location_address).text = address
        }

        // The map is drawn only when both coordinates are non-zero and the partner list has
        // loaded, because the marker needs the partner logo.
        if (location.addressLatitude != 0.0 && location.addressLongitude != 0.0 && state.partners != null) {
            renderMap(location, view, state)
        }
    }

    private fun renderMap(location: TelmedexLocation, view: View, state: TelmedexLocationDetailsViewState) {
        val localHeight = resources.getDimensionPixelSize(R.dimen.map_height)
        // Map height in pixels: the map_height dimension with a floor of 250, scaled by 2/3 using
        // integer division. For example, 300 gives 200, and 120 is raised to 250 and gives 166.
        val height = (if (localHeight < 250) {
            250
        } else {
            localHeight
        }) * 2 / 3

        val displayMetrics = DisplayMetrics()
        // The width is the full display width read from the activity's default display metrics.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels

        // Skips the request once a previous load has reached its second callback, so rebinding the
        // row does not fetch the image again.
        if (!isMapRendered) {

            // Builds a static map image URL for the coordinates and size. The request carries the
            // app package id and signing certificate headers and is sent without the app's auth
            // headers.
            val directLink = DirectLink(
                LocationUtils.prepareImageMapUrl(location.addressLatitude, location.addressLongitude, width, height, context),
                mapOf(
                    Pair("X-Android-Package", (context.injector() as KodeinAwareBase).instance<TelmedexBuildConfig>().applicationId),
                    Pair("X-Android-Cert", SystemUtils.getApplicationSignature(context))
                ), ImageRenderer.Config.WITHOUT_AUTH_HEADERS
            )

            imageRenderer.renderImageFromDirectLink(
                view.findViewById(R.id.item_location_details_location_map), directLink,
                {
                    ClmLogger.log("ooops noah is gone")
                },
                {
                    // create returns a pair: the first value is the marker bitmap, and the second
                    // is passed to renderImageCustom as the load target for the partner logo.
                    val markerRenderer = TelmedexClusterRenderer.create(null, context)

                    // One callback sets the marker to the bitmap built without an image. The other
                    // rebuilds the marker from the value the renderer passes in, which is built
                    // from the partner logo id.
                    imageRenderer.renderImageCustom(
                        markerRenderer.second,
                        state.partners?.firstOrNull { it.code == location.partnerCode }?.logoSflId?.toString(),
                        {
                            view.findViewById<CLMTintableImageView>(R.id.item_location_details_location_marker)
                                .setImageBitmap(markerRenderer.first)
                        },
                        {
                            view.findViewById<CLMTintableImageView>(R.id.item_location_details_location_marker)
                                .setImageBitmap(TelmedexClusterRenderer.create(it, context).first)
                        })

                    // Set inside the second callback of the map load, so the guard above only
                    // stops later requests after that callback has run.
                    isMapRendered = true
                })
        }
    }

    private fun renderPhoneView(view: View, location: TelmedexLocation) {

        // Builds a list from the single addressPhone value and drops null and empty entries, so
        // the list holds either zero or one number.
        val phoneList = mutableListOf(location.addressPhone).apply {
            removeAll(listOf("", null))
        }


        // The phone row is hidden entirely when there is no number.
        if (phoneList.isEmpty()) {
            view.hide()
        } else {
            view.show()
            view.findViewById<CLMListView>(R.id.itemLocationDetailsPhoneList).render(object : Architecture.CLMListView.Renderable {
                override val size = phoneList.size

                override fun bindView(view: View, position: Int) {
                    if (phoneList.isNotEmpty()) {
                        val phone = phoneList[position]
                        // Each number is formatted through the ignore_rtl string resource before
                        // it is shown.
                        view.findViewById<CLMLabel>(R.id.itemLocationDetailsPhoneItem).text =
                            view.context.getString(R.string.ignore_rtl, phone)
                    }

                }

                override fun onItemClick(item: View, position: Int) {
                    // A tap hands the number at that position to the presenter.
                    presenter.onPhoneClicked(phoneList[position])
                }
            })
        }
    }

    private fun renderWebsite(view: View, location: TelmedexLocation) {
        val url = location.attributeWebUrl

        // A null or empty URL hides the website row. Otherwise the label forwards taps to the
        // presenter with that URL.
        if (url.isNullOrEmpty()) {
            view.hide()
        } else {
            val button = view.findViewById<CLMLabel>(R.id.itemLocationDetailsWebsiteButton).apply {
                setOnDebouncedClickListener {
                    presenter.onWebsiteClicked(url)
                }
            }
        }
    }

    /**
     * Sets the full text, then collapses it to three lines on the first layout if it is longer
     * than four lines. The read-more label toggles between the full text and the collapsed form.
     */
    private fun renderDescription(view: View, description: String) {

        val text = view.findViewById<CLMLabel>(R.id.item_location_details_descriptions)
        text.text = description
        text.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
                // The first layout pass uses expanded as a "not collapsed yet" marker. It starts
                // true and is cleared here, so the automatic collapse runs on a bind only while the
                // text is not collapsed, and the toggle label is reset to match.
                if (expanded) {
                    expanded = false;
                    // Collapsing cuts at the end offset of the third line. For example, if that
                    // line ends at offset 120, characters 116 to 118 are replaced by "...", so the
                    // text length stays the same.
                    if (view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).getLineCount() > 4) {
                        view.findViewById<CLMLabel>(R.id.item_location_details_read_more).visibility = VISIBLE;
                        view.findViewById<CLMLabel>(R.id.item_location_details_read_more).text =
                            view.context.getString(R.string.labels_cma_location_action_readMore);
                        val lineEnd =
                            view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).getLayout().getLineEnd(2);
                        val message =
                            view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).getText().replaceRange(lineEnd - 4, lineEnd - 1, "...");
                        view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).setText(message);
                        val readMoreAnimation =
                            ObjectAnimator.ofInt(view.findViewById<CLMLabel>(R.id.item_location_details_descriptions), "maxLines", 3);
                        // A zero duration applies the three-line limit at once, with no visible
                        // animation on first display.
                        readMoreAnimation.duration = 0;
                        readMoreAnimation.start()
                    }
                }
            }
        });
        val readMoreText = view.findViewById<CLMLabel>(R.id.item_location_details_read_more)
        // Each tap flips expanded. The branch taken depends on the state before the tap, and the
        // label text is switched to match the new state.
        readMoreText.setOnDebouncedClickListener {
            if (!expanded) {
                expanded = true;
                // Expanding restores the full description passed to this bind, which undoes the
                // "..." replacement, and then animates maxLines over 150 ms.
                view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).text = description;
                val readLessAnimation = ObjectAnimator.ofInt(
                    view.findViewById<CLMLabel>(R.id.item_location_details_descriptions),
                    "maxLines",
                    view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).lineCount
                );
                readLessAnimation.duration = 150;
                readLessAnimation.start();
                view.findViewById<CLMLabel>(R.id.item_location_details_read_more).text =
                    readMoreText.context.getString(R.string.labels_cma_location_action_readLess)
            } else {
                expanded = false;
                // Collapsing repeats the first-layout cut on the current layout's third line and
                // animates maxLines back to 3.
                val lineEnd =
                    view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).layout.getLineEnd(2);
                val message =
                    view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).text.replaceRange(lineEnd - 4, lineEnd - 1, "...");
                view.findViewById<CLMLabel>(R.id.item_location_details_descriptions).text = message;
                val readMoreAnimation =
                    ObjectAnimator.ofInt(view.findViewById<CLMLabel>(R.id.item_location_details_descriptions), "maxLines", 3);
                readMoreAnimation.duration = 150;
                readMoreAnimation.start();
                view.findViewById<CLMLabel>(R.id.item_location_details_read_more).text =
                    readMoreText.context.getString(R.string.labels_cma_location_action_readMore);
            }
        }

    }

    private fun renderBottomButtons(
        view: View,
        location: TelmedexLocation,
        state: TelmedexLocationDetailsViewState
    ) {
        // The buttons need real coordinates. When either coordinate is 0.0, the whole row is set
        // to GONE.
        if (location.addressLatitude != 0.0 && location.addressLongitude != 0.0) {
            val navigateButton =
                view.findViewById<CLMButton>(R.id.item_location_details_navigate_button)
            navigateButton.setOnDebouncedClickListener {
                presenter.navigateTo(location.addressLatitude, location.addressLongitude)
            }

            val showOnMapButton =
                view.findViewById<CLMButton>(R.id.item_location_details_show_on_map_button)
            showOnMapButton.setOnDebouncedClickListener {
                // Passes the current zoom and location list along. If partners have not loaded
                // yet, an empty list is sent instead of null.
                presenter.showOnMap(
                    location = location,
                    zoom = state.zoom,
                    locationList = state.locationsList,
                    partners = state.partners ?: listOf()
                )
            }
        } else {
            view.visibility = View.GONE
        }
    }

    private fun renderOpenHours(view: View, location: TelmedexLocation) {

        // The row is shown only when the location has opening-hour entries; otherwise it is
        // hidden.
        if (location.openingHours.isNotEmpty()) {
            view.show()
            // The summary label shows today's periods in the normal style when today has an entry.
            // Otherwise it shows the closed-today text in the error style.
            view.findViewById<CLMLabel>(R.id.itemLocationDetailsOpeningHoursValue).let { label ->
                val text = if (isOpenNow(location)) {
                    label.setStyle(TelmedexLabelStyles.BODY_3_MEDIUM_ON_SURFACE_BLACK)
                    generateOpenNowText(location)
                } else {
                    label.setStyle(TelmedexLabelStyles.BODY_3_MEDIUM_ON_SURFACE_ERROR)
                    label.context.getString(R.string.labels_locations_details_label_closedToday)
                }
                label.text = text
            }
            val seeAllButton = view.findViewById<CLMLabel>(R.id.itemLocationDetailsOpeningHoursButton).apply {
                visibility = if (location.openingHours.isNotEmpty()) VISIBLE else INVISIBLE
                text =
                    if (isOpeningHoursVisible) context.getString(R.string.labels_locations_details_button_hide)
                    else context.getString(R.string.labels_locations_details_button_seeAll)
                // Visibility and text are chosen from the flag before it flips. For example, with
                // the flag false, the list becomes VISIBLE, the label reads Hide, the flag turns
                // true and the summary label is set to GONE.
                setOnDebouncedClickListener {
                    view.findViewById<CLMListView>(R.id.itemLocationDetailsOpeningHoursList).visibility =
                        if (isOpeningHoursVisible) GONE else VISIBLE
                    text =
                        if (isOpeningHoursVisible) context.getString(R.string.labels_locations_details_button_seeAll)
                        else context.getString(R.string.labels_locations_details_button_hide)
                    isOpeningHoursVisible = !isOpeningHoursVisible
                    view.findViewById<CLMLabel>(R.id.itemLocationDetailsOpeningHoursValue).visibility =
                        if (isOpeningHoursVisible) GONE else VISIBLE
                }
            }

            if (location.openingHours.isNotEmpty()) {
                view.findViewById<CLMListView>(R.id.itemLocationDetailsOpeningHoursList).render(
                    object : Architecture.CLMListView.Renderable {
                        override val size = location.openingHours.size

                        override fun bindView(view: View, position: Int) {
                            // Each row shows the day name and that day's periods. A null entry
                            // uses day 0, which getDayName shows as Saturday.
                            val item = location.openingHours[position]
                            view.findViewById<CLMLabel>(R.id.itemLocationDetailsOpeningHourLabel).text =
                                getDayName(item?.dayNum ?: 0)
                            view.findViewById<CLMLabel>(R.id.itemLocationDetailsOpeningHourValue).text =
                                getOpenNowText(item?.dayNum ?: 0, location.openingHours)
                        }

                        // The stable id is the hash of dayNum, or 0 for a null entry. For a small
                        // Long such as 3, the hash is 3, so the id is 3.
                        override fun getItemId(position: Int): Long =
                            location.openingHours[position]?.dayNum?.hashCode()?.toLong() ?: 0

                    })
            }

        } else {
            view.hide()
        }
    }

    /**
     * Returns true when any entry's dayNum equals today's Calendar.DAY_OF_WEEK in the default time
     * zone. Sunday is 1 and Saturday is 7; the time of day is not compared.
     */
    private fun isOpenNow(location: TelmedexLocation): Boolean {

        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.time = Date()

        return location.openingHours.any {
            it.dayNum == calendar.get(Calendar.DAY_OF_WEEK).toLong()
        }
    }

    /**
     * Reads today's Calendar.DAY_OF_WEEK and returns that day's periods as text.
     */
    private fun generateOpenNowText(location: TelmedexLocation): String {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.time = Date()

        return getOpenNowText(calendar.get(Calendar.DAY_OF_WEEK).toLong(), location.openingHours)

    }

    /**
     * Uses only the first entry with a matching day. Periods are separated by ";" and each one's
     * start and end by ",". For example, "09:00,12:00;13:00,17:00" becomes "09:00 - 12:00\n13:00 -
     * 17:00". With no matching entry the result is empty.
     */
    internal fun getOpenNowText(dayNumber: Long, openingHour: List<TelmedexOpeningHour>): String {

        var openNowText = ""

        openingHour.firstOrNull { it.dayNum == dayNumber }?.let { item ->

            item.openingTimePeriods.split(";").forEachIndexed { index, it ->
                if (index > 0) openNowText += "\n"
                openNowText += it.replace(",", " - ")
            }
        }

        return openNowText
    }

    /**
     * Uses Calendar's numbering, 1 for Sunday through 6 for Friday. Any other value, including 7
     * and 0, shows Saturday.
     */
    internal fun getDayName(dayNumber: Long): String {
        return when (dayNumber.toInt()) {
            1 -> context.getString(R.string.labels_locations_details_label_sunday)
            2 -> context.getString(R.string.labels_locations_details_label_monday)
            3 -> context.getString(R.string.labels_locations_details_label_tuesday)
            4 -> context.getString(R.string.labels_locations_details_label_wednesday)
            5 -> context.getString(R.string.labels_locations_details_label_thursday)
            6 -> context.getString(R.string.labels_locations_details_label_friday)
            else -> context.getString(R.string.labels_locations_details_label_saturday)
        }
    }

    private fun showProgress(visible: Boolean) {
        // Shows or hides the screen's progress bar through the renderProgress extension.
        findViewById<ProgressBar>(R.id.screen_location_details_progress_bar).renderProgress(visible)
    }
}
