// Stand-in for the app's REST backend: reference data, CMS pages and FAQ, contact form, locations, and the maps directions and distance APIs.
package backend

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

private fun latLng(s: String?): Pair<Double, Double>? = s?.split(',')?.takeIf { it.size == 2 }
    ?.let { (a, b) -> a.trim().toDoubleOrNull()?.let { lat -> b.trim().toDoubleOrNull()?.let { lat to it } } }

private fun haversine(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val rad = Math.PI / 180
    val h = sin((b.first - a.first) * rad / 2).let { it * it } +
        cos(a.first * rad) * cos(b.first * rad) * sin((b.second - a.second) * rad / 2).let { it * it }
    return 2 * 6371000.0 * asin(sqrt(h))
}

// The maps APIs' encoded polyline format.
private fun polyline(points: List<Pair<Double, Double>>): String {
    val sb = StringBuilder()
    var last = 0L to 0L
    points.forEach { (lat, lng) ->
        val p = (lat * 1e5).roundToLong() to (lng * 1e5).roundToLong()
        listOf(p.first - last.first, p.second - last.second).forEach { v ->
            var x = if (v < 0) (v shl 1).inv() else v shl 1
            while (x >= 0x20) { sb.append(((0x20L or (x and 0x1f)) + 63).toInt().toChar()); x = x shr 5 }
            sb.append((x + 63).toInt().toChar())
        }
        last = p
    }
    return sb.toString()
}

fun BackendServer.referenceRoutes() {
    val st = store
    fun measures(a: Pair<Double, Double>, b: Pair<Double, Double>, units: String?): Pair<Json, Json> {
        // Unlike the Directions and Distance Matrix APIs, which measure along a road route, this
        // stub takes the straight great-circle distance on a 6371 km sphere and derives the
        // duration from the program's average speed, so 36 km at an average of 36 km/h gives 3600
        // s, shown as "60 mins".
        val meters = haversine(a, b).roundToLong()
        val seconds = (meters / (st.program.d("averageSpeedKmh") / 3.6)).roundToLong()
        val text = if (units == "imperial") String.format("%.1f mi", meters / 1609.344) else String.format("%.1f km", meters / 1000.0)
        return obj("text" to text, "value" to meters) to obj("text" to "${(seconds + 59) / 60} mins", "value" to seconds)
    }

    route("GET", "maps/api/directions/json") { c ->
        val from = latLng(c.q("origin"))
        val to = latLng(c.q("destination"))
        // The real Directions API also geocodes addresses and place names, but this stub reads
        // only "lat,lng" pairs and answers NOT_FOUND for anything else.
        if (from == null || to == null) return@route obj("status" to "NOT_FOUND", "routes" to emptyList<Any>())
        // The Directions API uses the units parameter for its text values, but this stub ignores
        // it here, so the distance text is always in km.
        val (distance, duration) = measures(from, to, null)
        // The whole route is one straight segment between the two points, given as a single leg
        // with a single step.
        val line = obj("points" to polyline(listOf(from, to)))
        val point = { p: Pair<Double, Double> -> obj("lat" to p.first, "lng" to p.second) }
        obj("status" to "OK", "routes" to listOf(obj("overview_polyline" to line, "legs" to listOf(obj(
            "distance" to distance, "duration" to duration, "start_location" to point(from), "end_location" to point(to),
            "start_address" to c.q("origin"), "end_address" to c.q("destination"),
            "steps" to listOf(obj("polyline" to line, "distance" to distance, "duration" to duration,
                "start_location" to point(from), "end_location" to point(to))))))))
    }
    route("GET", "maps/api/distancematrix/json") { c ->
        val origins = c.q("origins").orEmpty().split('|')
        val destinations = c.q("destinations").orEmpty().split('|')
        obj("status" to "OK", "origin_addresses" to origins, "destination_addresses" to destinations, "rows" to origins.map { o ->
            obj("elements" to destinations.map { d ->
                val a = latLng(o)
                val b = latLng(d)
                if (a == null || b == null) obj("status" to "NOT_FOUND")
                else measures(a, b, c.q("units")).let { (distance, duration) -> obj("distance" to distance, "duration" to duration, "status" to "OK") }
            })
        })
    }

    fun locations(c: Call) = st.list("locations").filter { l -> c.q("includeStatuses")?.split(',')?.contains(l.s("status")) ?: true }
        .map { if (c.q("includeAttributes") == "false") it.copy("attributes" to emptyList<Any>()) else it }
    route("GET", "b2c/locations") { c -> st.page(c, locations(c)) }
    route("GET", "b2c/cached-locations") { c -> locations(c) }
    route("GET", "b2c/locations/{locationId}") { c -> st.find("locations", c.p("locationId"), "id", "code") }

    route("GET", "b2c/attributes") { st.list("attributes") }
    route("GET", "b2c/countries") { st.list("countries") }
    route("GET", "b2c/dictionaries/{dictionaryCode}") { c -> st.data.m("dictionaries").objs(c.p("dictionaryCode")).map { it.copy("domain" to c.p("dictionaryCode")) } }
    route("GET", "b2c/user-dictionaries/{dictionaryCode}") { c -> st.data.m("dictionaries").objs(c.p("dictionaryCode")).map { it.copy("domain" to c.p("dictionaryCode")) } }
    route("GET", "b2c/parameters") { c -> c.q("parameterCodes").orEmpty().split(',').let { codes -> st.list("parameters").filter { it.s("code") in codes } } }
    route("GET", "b2c/parameters/{parameterCode}") { c -> st.find("parameters", c.p("parameterCode")) }
    route("GET", "b2c/password-policies") { st.list("passwordPolicies") }
    route("GET", "b2c/terms-and-conditions") { st.data.m("termsAndConditions") }
    route("GET", "b2c/web-components") { c -> c.q("codes").orEmpty().split(',').let { codes -> st.list("webComponents").filter { it.s("code") in codes } } }

    val cms = st.data.m("cms")
    fun page(alias: String, language: String?) = cms.m("pages").m(alias).let { it[language] ?: it["en"] } ?: notFound("Page $alias")
    route("GET", "ccms-api/faqs/alias/{language}/categories") { c -> cms.m("faqs").let { it[c.p("language")] ?: it["en"] } ?: emptyList<Any>() }
    route("GET", "ccms-api/languagesConfiguration") { cms.m("languages") }
    route("GET", "ccms-api/pages/alias/{alias}") { c -> page(c.p("alias"), c.q("language")) }
    route("POST", "b2c/captcha-sent-contact-message") { c ->
        val b = c.body()
        if (!b.s("email").matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail(400, "VALIDATION_ERROR", "A valid e-mail is required")
        if (b.s("message").isBlank()) fail(400, "VALIDATION_ERROR", "The message is empty")
        st.list("contactMessages").add(b.apply { put("date", now()) })
        c.status = 201
        null
    }
    route("GET", "pub/acc") { c ->
        val links = st.data.m("trackedLinks")
        obj("webLinkUrl" to (c.query.values.firstNotNullOfOrNull { links[it] } ?: notFound("Link")))
    }
}
