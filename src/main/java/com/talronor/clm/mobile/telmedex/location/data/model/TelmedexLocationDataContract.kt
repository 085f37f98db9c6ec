/*
 * Defines the location data contract: the stored location and opening-hour shapes as interfaces,
 * Moshi-annotated request and response classes, and small result types. A fetched location arrives
 * with a nested address and a list of code/value attributes, while TelmedexLocation exposes the
 * same address data as flat address-prefixed properties plus a Realm list of opening hours. The
 * FIELD_ constants name properties as strings, and the KEY_ constants are string keys, several of
 * which WEEK_VALUES_MAP pairs with day names as store-hours attribute keys.
 */
package com.talronor.clm.mobile.telmedex.location.data.model

import com.squareup.moshi.Json
import io.realm.RealmList

interface TelmedexLocationDataContract {

    /**
     * Read-only view of a stored location; address data is flattened into address-prefixed
     * properties instead of a nested object.
     */
    interface TelmedexLocation {
        val id: Long
        val code: String
        val name: String
        val description: String
        val status: String
        val statusName: String
        val type: String
        val typeName: String
        val partnerCode: String
        val partnerName: String
        val partnerNameEN: String
        val addressName: String
        val addressStreet: String
        val addressHouse: String
        val addressApartmentNumber: String
        val addressPostalCode: String
        val addressCity: String
        val addressCountry: String
        val addressCountryName: String
        val addressRegion: String
        val addressEmail: String
        val addressPhone: String
        val addressMobile: String
        val addressFax: String
        val addressAdditionalInfo: String
        val addressLatitude: Double
        val addressLongitude: Double
        /**
         * These two are the only nullable strings here, so callers must handle a missing phone
         * number or web URL while every other text field is non-null.
         */
        val attributePhoneNumber: String?
        val attributeWebUrl: String?
        val searchTextAddress: String
        /**
         * The out projection lets an implementation expose a RealmList of its own concrete
         * opening-hour class, but callers cannot add elements through this property.
         */
        val openingHours: RealmList<out TelmedexOpeningHour>

        companion object {
            // These strings must match the property names exactly, since nothing checks them at
            // compile time; renaming a property without updating its constant silently breaks any
            // string-based use.
            const val FIELD_ID = "id"
            const val FIELD_COUNTRY = "addressCountry"
            const val FIELD_PARTNER_CODE = "partnerCode"
            const val FIELD_SEARCH_TEXT_ADDRESS = "searchTextAddress"
            const val KEY_STORE_WEEKDAYS = "storeWeekdays"
            const val KEY_STORE_WEEKENDS = "storeWeekends"
            const val KEY_STORE_MONDAY_HOURS = "storeHrsMonday"
            const val KEY_STORE_TUESDAY_HOURS = "storeHrsTuesday"
            const val KEY_STORE_WEDNESDAY_HOURS = "storeHrsWednesday"
            const val KEY_STORE_THURSDAY_HOURS = "storeHrsThursday"
            const val KEY_STORE_FRIDAY_HOURS = "storeHrsFriday"
            const val KEY_STORE_SATURDAY_HOURS = "storeHrsSaturday"
            const val KEY_STORE_SUNDAY_HOURS = "storeHrsSunday"
            const val KEY_STORE_PHONE_NUMBER = "altStorePhoneNum"
            const val KEY_STORE_WEB_URL = "storeWebUrl"
            // This value is not a key in WEEK_VALUES_MAP, so looking it up there returns null
            // rather than a day.
            const val VALUE_DAY_OF_WEEK_UNSPECIFIED = "DAY_OF_WEEK_UNSPECIFIED"
        }
    }

    /**
     * Mutable shape of one opening-hour entry; all four properties are vars, so implementations
     * can fill them after construction.
     */
    interface TelmedexOpeningHour {
        var compoundKey: String
        var dayNum: Long
        var order: Int
        var openingTimePeriods: String

        /**
         * WEEK_VALUES_MAP is a getter, so every access builds a new map. Keys are upper-case
         * English names and lookup is case-sensitive: "MONDAY" gives (2, "storeHrsMonday") while
         * "Monday" gives null. Numbering runs Sunday 1 through Saturday 7, the same as
         * java.util.Calendar day constants.
         */
        companion object {
            // Day name -> (day number with Sunday as 1, store hours attribute key)
            val WEEK_VALUES_MAP get() = mapOf(
                "MONDAY" to Pair(2L, TelmedexLocation.KEY_STORE_MONDAY_HOURS),
                "TUESDAY" to Pair(3L, TelmedexLocation.KEY_STORE_TUESDAY_HOURS),
                "WEDNESDAY" to Pair(4L, TelmedexLocation.KEY_STORE_WEDNESDAY_HOURS),
                "THURSDAY" to Pair(5L, TelmedexLocation.KEY_STORE_THURSDAY_HOURS),
                "FRIDAY" to Pair(6L, TelmedexLocation.KEY_STORE_FRIDAY_HOURS),
                "SATURDAY" to Pair(7L, TelmedexLocation.KEY_STORE_SATURDAY_HOURS),
                "SUNDAY" to Pair(1L, TelmedexLocation.KEY_STORE_SUNDAY_HOURS)
            )
        }

    }

    /**
     * Outcome of one tracking check; location may be null, and atLocation defaults to false, so
     * building it with only a location and distance reports not being at the location.
     */
    data class TelmedexLocationTrackResult(
        val location: TelmedexLocation?,
        val distanceMeters: Int,
        val atLocation: Boolean = false
    )

    /**
     * Minimal coordinate pair in degrees.
     */
    interface TelmedexJourneyPlannerLatLng {
        val latitude: Double
        val longitude: Double
    }

    interface Request {
        /**
         * starsNo defaults to 0 and comment to null; Moshi leaves null properties out of the JSON
         * unless null serialization is turned on.
         */
        data class TelmedexLocationFeedbackRequest(
            @field:Json(name = "starsNo") val starsNo: Long = 0,
            @field:Json(name = "comment") val comment: String? = null
        )
    }

    interface Response {
        /**
         * Groups product entries under the pump number given in the JSON.
         */
        data class TelmedexLocationProducts(
            @field:Json(name = "pumpNumber") val pumpNumber: Int,
            @field:Json(name = "products") val products: List<TelmedexLocationProduct>
        )

        data class TelmedexLocationProduct(
            @field:Json(name = "code") val code: String,
            @field:Json(name = "name") val name: String
        )

        /**
         * Mirrors the Google Distance Matrix response, hence the snake_case property names: rows
         * follow origins, and each row's elements follow destinations, so rows[i].elements[j]
         * covers origin i to destination j.
         */
        interface TelmedexGoogleMatrix {
            data class TelmedexDrivingDistance(
                @field:Json(name = "origin_addresses") val origin_addresses: List<String>,
                @field:Json(name = "destination_addresses") val destination_addresses: List<String>,
                @field:Json(name = "rows") val rows: List<TelmedexDrivingDistanceRow>,
                @field:Json(name = "status") val status: String
            )

            data class TelmedexDrivingDistanceRow(
                @field:Json(name = "elements") val elements: List<TelmedexDrivingDistanceElement>
            )

            /**
             * Each origin/destination pair has its own status besides the top-level one, so one
             * pair can fail while the request as a whole succeeds.
             */
            data class TelmedexDrivingDistanceElement(
                @field:Json(name = "distance") val distance: TelmedexDrivingDistanceItem,
                @field:Json(name = "duration") val duration: TelmedexDrivingDistanceItem,
                @field:Json(name = "status") val status: String
            )

            data class TelmedexDrivingDistanceItem(
                @field:Json(name = "text") val text: String,
                @field:Json(name = "value") val value: String
            )

        }

        /**
         * Mirrors the Google Directions response. The empty-list and empty-string defaults let an
         * absent key become empty rather than null, provided the Moshi adapter honors Kotlin
         * default values.
         */
        interface TelmedexGoogleDirection {
            data class TelmedexDirections(
                @field:Json(name = "routes") val routes: List<Route> = emptyList()
            )

            /**
             * overview_polyline has no default, so it must be present whenever a route is parsed.
             */
            data class Route(
                @field:Json(name = "overview_polyline") val overview_polyline: Polyline,
                @field:Json(name = "legs") val legs: List<Leg> = emptyList()
            )

            /**
             * points holds the route in Google's encoded polyline format, which must be decoded
             * before use as coordinates.
             */
            data class Polyline(
                @field:Json(name = "points") val points: String = ""
            )

            data class Leg(
                @field:Json(name = "steps") val steps: List<Step> = emptyList()
            )

            /**
             * Each step carries its own polyline, giving a finer path than the route's overview
             * polyline.
             */
            data class Step(
                @field:Json(name = "polyline") val polyline: Polyline
            )
        }

        /**
         * Every property has a default, so missing JSON fields become empty strings, 0 or an empty
         * address. A location without coordinates therefore reads as latitude 0.0, longitude 0.0,
         * which cannot be told apart from a real point at those coordinates.
         */
        data class TelmedexFetchedLocation(
            @field:Json(name = "id") val id: Long = 0L,
            @field:Json(name = "code") val code: String = "",
            @field:Json(name = "name") val name: String = "",
            @field:Json(name = "description") val description: String = "",
            @field:Json(name = "status") val status: String = "",
            @field:Json(name = "statusName") val statusName: String = "",
            @field:Json(name = "type") val type: String = "",
            @field:Json(name = "typeName") val typeName: String = "",
            @field:Json(name = "partnerCode") val partnerCode: String = "",
            @field:Json(name = "partnerName") val partnerName: String = "",
            @field:Json(name = "address") val address: TelmedexFetchedAddress = TelmedexFetchedAddress(),
            @field:Json(name = "attributes")
            val attributes: List<TelmedexFetchedLocationAttribute> = emptyList()
        )

        data class TelmedexFetchedAddress(
            @field:Json(name = "name") val name: String = "",
            @field:Json(name = "street") val street: String = "",
            @field:Json(name = "house") val house: String = "",
            @field:Json(name = "apartmentNumber") val apartmentNumber: String = "",
            @field:Json(name = "postalCode") val postalCode: String = "",
            @field:Json(name = "city") val city: String = "",
            @field:Json(name = "country") val country: String = "",
            @field:Json(name = "countryName") val countryName: String = "",
            @field:Json(name = "region") val region: String = "",
            @field:Json(name = "email") val email: String = "",
            @field:Json(name = "phone") val phone: String = "",
            @field:Json(name = "mobile") val mobile: String = "",
            @field:Json(name = "fax") val fax: String = "",
            @field:Json(name = "additionalInfo") val additionalInfo: String = "",
            @field:Json(name = "latitude") val latitude: Double = 0.0,
            @field:Json(name = "longitude") val longitude: Double = 0.0
        )

        /**
         * Attributes are free-form code/value string pairs, so store hours, phone numbers and URLs
         * all arrive as raw text keyed by code.
         */
        data class TelmedexFetchedLocationAttribute(
            @field:Json(name = "code") val code: String = "",
            @field:Json(name = "value") val value: String = ""
        )

    }

}
