/*
 * Stateless helpers for the location screens: distance measurement and formatting, address labels,
 * list filter predicates, rating display and static map URLs. Distances come from
 * android.location.Location.distanceTo in meters and go through prepareDistance, which switches to
 * kilometres above 999 m; the two distance methods differ only in what they return when a
 * coordinate is missing. Address labels are built by folding each non-empty part onto the text so
 * far. Methods taking a Context resolve the synchronization use case or build configuration
 * through context.injector().
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.location.Location
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import java.math.RoundingMode
import java.text.NumberFormat
import kotlin.math.roundToInt

/**
 * Set of useful methods connected to Location feature
 * */
object LocationUtils {
    const val UNIT_KILOMETERS = "km"
    const val UNIT_METERS = "m"

    /**
     * Dictionary key under which location status names are looked up in statusNameFromDictionary.
     */
    const val DICTIONARY_LOCATION_STATUSES = "LOCATION_STATUSES"

    fun getServicesTitle(code: String?) = R.string.filter_atm
    fun getServicesIcon(code: String?) = R.drawable.ic_atm

    /**
     * Unknown or null codes fall back to the bancontact card icon, so a drawable id is always
     * returned.
     */
    fun getPaymentIcon(code: String?) = when (code) {
        "mastercard" -> R.drawable.il_card_mastercard
        "visa" -> R.drawable.il_card_visa
        "bancontact" -> R.drawable.il_card_bancontact
        "ideal" -> R.drawable.il_card_ideal
        "sofort" -> R.drawable.il_card_sofort
        else -> R.drawable.il_card_bancontact
    }

    fun getOpeningHoursTitle(code: String?) = 0

    /**
     * preparing string value of a distance
     *
     * @param distanceMeters - distance, in meters
     * @return distance string value
     * */
    fun prepareDistance(distanceMeters: Int): String {
        var result = ""
        // 999 m is the last value shown in meters; from 1000 m the value is rounded to whole
        // kilometres, e.g. 1499 gives 1.499 and rounds to 1, while 1500 gives 1.5 and rounds to 2.
        // Negative input takes the meters branch.
        if (distanceMeters > 999) {
            val distanceInKm = (distanceMeters / 1000.0f).roundToInt()

            result = ClmTextUtils.getNumberFormattedString(
                value = distanceInKm,
                pattern = "#",
                decimalSeparator = ','  ,
                groupingSeparator = ' ',
                suffix = UNIT_KILOMETERS
            )
        } else {
            result = ClmTextUtils.getNumberFormattedString(
                value = distanceMeters,
                pattern = "#",
                groupingSeparator = ' ',
                suffix = UNIT_METERS
            )
        }

        return result
    }

    /**
     * Returns the distance in meters, or 0 when any coordinate is null, so a missing position
     * looks like a zero distance.
     */
    fun simpleDistanceBetweenLocations(
        latitude1: Double?,
        longitude1: Double?,
        latitude2: Double?,
        longitude2: Double?
    ): Double {
        return if(
            latitude1 != null && longitude1 != null &&
            latitude2 != null && longitude2 != null
        ) {
            val point1 = Location("point1")
            point1.latitude = latitude1
            point1.longitude = longitude1

            val point2 = Location("point2")
            point2.latitude = latitude2
            point2.longitude = longitude2

            point1.distanceTo(point2).toDouble()
        } else 0.toDouble()
    }

    /**
     * Same measurement as simpleDistanceBetweenLocations, but a missing coordinate yields
     * Double.MAX_VALUE, so such a location compares as farther than any measured one.
     */
    fun getDistanceBetweenLocations(
        latitude1: Double?,
        longitude1: Double?,
        latitude2: Double?,
        longitude2: Double?
    ): Double {
        return if(
            latitude1 != null && longitude1 != null &&
            latitude2 != null && longitude2 != null
        ) {
            val point1 = Location("point1")
            point1.latitude = latitude1
            point1.longitude = longitude1

            val point2 = Location("point2")
            point2.latitude = latitude2
            point2.longitude = longitude2

            point1.distanceTo(point2).toDouble()
        } else Double.MAX_VALUE
    }

    fun formattedSimpleDistanceBetweenLocations(
        latitude1: Double,
        longitude1: Double,
        latitude2: Double,
        longitude2: Double
    ): String {
        // toInt truncates the meters before formatting, so 1234.9 m becomes 1234 and then shows as
        // 1 km.
        return prepareDistance(simpleDistanceBetweenLocations(latitude1, longitude1, latitude2, longitude2).toInt())
    }

    /**
     * Each part is appended only when non-empty, and when everything before it is empty the part
     * itself becomes the label; e.g. street "Main", house "5", apartment null, zip "00-100", city
     * "Town", country "Land" gives "Main 5 00-100 Town, Land". Only the country is joined with a
     * comma. The result is null or empty only when every part is.
     */
    fun prepareAddressLabel(
        street: String?,
        house: String?,
        apartmentNumber: String?,
        zipCode: String?,
        city: String?,
        country: String?
    ): String? {
        // With an empty street the house number alone starts the label.
        var label = street
        if (!label.isNullOrEmpty()) {
            if (!house.isNullOrEmpty()) label += " $house"
        } else label = house

        var apartmentLabel = apartmentNumber
        if (!label.isNullOrEmpty()) {
            apartmentLabel = if (!apartmentNumber.isNullOrEmpty()) "$label $apartmentNumber" else label
        }
        var zipCodeLabel = zipCode
        if (!apartmentLabel.isNullOrEmpty()) {
            zipCodeLabel = if (!zipCode.isNullOrEmpty()) "$apartmentLabel $zipCode" else apartmentLabel
        }
        var cityLabel = city
        if (!zipCodeLabel.isNullOrEmpty()) {
            cityLabel = if (!city.isNullOrEmpty()) "$zipCodeLabel $city" else zipCodeLabel
        }
        var countryLabel = country
        if (!cityLabel.isNullOrEmpty()) {
            countryLabel = if (!country.isNullOrEmpty()) "$cityLabel, $country" else cityLabel
        }

        return countryLabel
    }

    /**
     * Same folding as the first two steps of prepareAddressLabel, stopping after the apartment
     * number.
     */
    fun prepareStreetLabel(street: String?, house: String?, apartmentNumber: String?): String? {
        var label = street
        if (!label.isNullOrEmpty()) {
            if (!house.isNullOrEmpty()) label += " $house"
        } else label = house

        var apartmentLabel = apartmentNumber
        if (!label.isNullOrEmpty()) {
            apartmentLabel = if (!apartmentNumber.isNullOrEmpty()) "$label $apartmentNumber" else label
        }

        return apartmentLabel
    }

    private fun statusNameFromDictionary(location: TelmedexLocationDataContract.TelmedexLocation, context: Context): String? {
        val syncUseCase = context.injector().instance<SynchronizationContract.SynchronizationUseCase>()
        // Returns null when the dictionary has no entry for the status.
        return syncUseCase.getDictionaryValue(DICTIONARY_LOCATION_STATUSES, location.status)?.value
    }

    fun getMarkerIcon(code: String?): Int {
        return R.drawable.ic_map_marker
    }

    /**
     * Predicate on the "status" field keeping records whose status is not equal to "C".
     */
    fun locationNotClosedFilterPredicate() = CLMFilterPredicate.PredicateFilterDataAll(
            nameField = "status",
            typesFilter = arrayListOf(
                CLMFilterPredicate.PredicateFilterDataSingle(
                    isChecked = true,
                    fieldValue = "C"
                )
            ),
            typeFilterInDataBase = CLMFilterPredicate.TypeFilter.NOTEQUAL,
            isActive = true
    )

    /**
     * Predicate on the "isFavourite" field matching records where it equals true.
     */
    fun locationFavouriteFilterPredicate() = CLMFilterPredicate.PredicateFilterDataAll(
            nameField = "isFavourite",
            typesFilter = arrayListOf(
                CLMFilterPredicate.PredicateFilterDataSingle(
                    isChecked = true,
                    defaultValueBoolean = true
                )
            ),
            typeFilterInDataBase = CLMFilterPredicate.TypeFilter.EQUAL,
            isActive = true
    )

    fun mapBoundsPadding(context: Context): Int {
        // 14% of the screen width in pixels, e.g. 1080 px gives 151.2, truncated to 151.
        return (context.resources.displayMetrics.widthPixels * 0.14).toInt()
    }

    fun createRatingText(value: Double): String {
        // Zero prints as "0" without a fraction; other values keep exactly one fractional digit
        // rounded down in the default locale, so 4.99 shows as 4.9 (or 4,9) and 3.0 as 3.0.
        return if (value == 0.toDouble()) {
            String.format("%.0f", value)
        } else {
            val nf = NumberFormat.getNumberInstance()
            nf.minimumFractionDigits = 1
            nf.maximumFractionDigits = 1
            nf.roundingMode = RoundingMode.FLOOR
            nf.format(value)
        }
    }

    fun setRatingBarColor(ratingBar: RatingBar, context: Context) {
        // The cast expects a LayerDrawable with at least three layers and throws otherwise; the
        // first two layers get the on-surface color and the third the primary color, each tinted
        // with SRC_ATOP.
        val progressDrawable: Drawable = ratingBar.progressDrawable

        (progressDrawable as LayerDrawable).getDrawable(0).setColorFilter(
            ContextCompat.getColor(context, R.color.on_surface_black_color),
            PorterDuff.Mode.SRC_ATOP)

        progressDrawable.getDrawable(1).setColorFilter(
            ContextCompat.getColor(context, R.color.on_surface_black_color),
            PorterDuff.Mode.SRC_ATOP)

        progressDrawable.getDrawable(2).setColorFilter(
            ContextCompat.getColor(context, R.color.primary_color),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Builds a static map image request centred on the point at zoom 16; scale 2 asks for an image
     * at twice the given width and height in pixels, and the key comes from the injected build
     * configuration.
     */
    fun prepareImageMapUrl(latitude: Double, longitude: Double, width: Int, height: Int, context: Context): String {
        return "https://maps.googleapis.com/maps/api/staticmap?" +
                "center=$latitude,$longitude" +
                "&zoom=16" +
                "&size=${width}x$height" +
                "&scale=2" +
                "&key=${context.injector().instance<TelmedexBuildConfig>().googleStaticMapsKey}"
    }
}
