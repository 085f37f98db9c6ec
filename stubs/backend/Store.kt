// Stand-in for the app's REST backend: the in-memory state, seeded from seed.json, and the rules shared by the areas.
package backend

import com.squareup.moshi.Moshi
import java.time.LocalDateTime
import java.util.UUID

class Token(val memberId: Long, val access: String, val refresh: String, val expires: LocalDateTime, var revoked: Boolean = false)

class Store(seedText: String) {
    @Suppress("UNCHECKED_CAST")
    val data: Json = norm(Moshi.Builder().build().adapter(Any::class.java).fromJson(seedText)) as Json
    val outbox = mutableMapOf<String, String>()
    val tokens = mutableListOf<Token>()
    val avatars = mutableMapOf<Long, ByteArray>()
    val otps = mutableMapOf<String, Json>()
    val otpConfirmations = mutableMapOf<String, String>()
    private var lastId = 100000L

    fun nextId() = ++lastId
    fun list(name: String): MutableList<Json> = data.objs(name)
    val program: Json get() = data.m("program")
    val members get() = list("members")

    fun member(id: Long) = members.firstOrNull { it.l("id") == id }
    fun send(address: String, code: String) { outbox[address] = code }

    fun phone(prefix: Any?, mobile: Any?) = "${prefix ?: ""}${mobile ?: ""}"
    fun memberPhone(m: Json) = phone(m.m("address")["mobilePrefix"], m.m("address")["mobile"])

    fun findByLogin(login: String): Json? = login.trim().lowercase().let { l ->
        members.firstOrNull { m ->
            m.s("login").lowercase() == l || m.m("address").s("email").lowercase() == l ||
                (m.m("address").s("mobile").isNotEmpty() && (memberPhone(m) == l || m.m("address").s("mobile") == l)) ||
                cards(m).any { it.s("identifierNo") == l }
        }
    }

    fun cards(m: Json) = list("identifiers").filter { it.l("customerId") == m.l("id") }

    fun issueToken(m: Json, ttl: Long, refresh: String = UUID.randomUUID().toString()): Json {
        val t = Token(m.l("id"), UUID.randomUUID().toString(), refresh, LocalDateTime.now().plusSeconds(ttl))
        tokens += t
        return obj("access_token" to t.access, "token_type" to "Bearer", "refresh_token" to t.refresh, "expires_in" to ttl,
            "scope" to "b2c", "customerId" to m.l("id"))
    }

    /** The member of the access token; one who accepted older terms than the current ones gets only the calls that [terms] allows. */
    fun auth(header: String?, terms: Boolean = false): Json {
        val value = header?.substringAfter(' ', header)?.trim().orEmpty()
        val t = tokens.firstOrNull { it.access == value } ?: fail(401, "UNAUTHORIZED", "Invalid access token")
        if (t.revoked) fail(401, "UNAUTHORIZED", "Access token revoked: $value")
        if (t.expires.isBefore(LocalDateTime.now())) fail(401, "UNAUTHORIZED", "Access token expired: $value")
        val m = member(t.memberId) ?: fail(401, "UNAUTHORIZED", "Invalid access token")
        if (!terms && m.d("termAndConditionAcceptedVersion").let { it > 0 && it < data.m("termsAndConditions").d("version") })
            fail(400, "CUSTOMER_TC_NOT_ACCEPTED", "The current terms and conditions are not accepted")
        return m
    }

    /** A birth date under the program's minimum customer age fails. */
    fun checkAge(birthDate: Any?) {
        val years = age(birthDate) ?: return
        val min = list("parameters").firstOrNull { it.s("code") == "CUSTOMER_MIN_AGE" }?.s("value")?.toIntOrNull() ?: return
        if (years < min) fail(400, "CUSTOMER_INVALID_AGE", "The customer must be at least $min years old")
    }

    /** The age in years of a birth date (yyyy-MM-dd, dd/MM/yyyy as the app's editor sends it, or epoch milliseconds), none for no date. */
    fun age(birthDate: Any?): Int? {
        val birth = when (birthDate) {
            null, "" -> return null
            is Number -> java.time.Instant.ofEpochMilli(birthDate.toLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
            else -> birthDate.toString().let { d ->
                if (d.contains('/')) java.time.LocalDate.parse(d, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                else java.time.LocalDate.parse(d.take(10))
            }
        }
        return java.time.Period.between(birth, java.time.LocalDate.now()).years
    }

    fun balance(m: Json) = m.l("mainPointsBalance")

    /** Books a loyalty transaction on the member's account and moves the balance by its points. */
    fun book(m: Json, type: String, points: Long, extra: Json = mutableMapOf()): Json {
        if (points < 0 && balance(m) + points < 0) fail(400, "TRN_NOT_ENOUGH_POINTS", "Not enough points: ${balance(m)} < ${-points}")
        m["mainPointsBalance"] = balance(m) + points
        val id = nextId()
        val types = data.m("dictionaries").objs("MA_MP_TRANSACTION_TYPES")
        val t = obj(
            "transactionId" to id, "accountId" to m.l("accountId"), "customerId" to m.l("id"), "type" to type,
            "typeName" to (types.firstOrNull { it.s("code") == type }?.s("value") ?: type), "date" to now(), "processDate" to now(),
            "points" to points, "status" to "B", "statusName" to "Booked", "channel" to "O", "transactionNo" to "TRN$id",
            "identifierNo" to m.s("mainIdentifier"), "currencyCode" to program.s("currencyCode"),
            "pointsBalances" to listOf(obj("pointType" to program.s("pointType"), "balance" to m.l("mainPointsBalance"))),
            "redeemedPoints" to if (points < 0) -points else 0L,
            "earnedPoints" to if (points > 0) listOf(obj("businessRuleName" to type, "pointTypeName" to program.s("pointTypeName"), "pointsValue" to points)) else emptyList<Any>()
        )
        t.putAll(extra)
        list("transactions").add(t)
        return t
    }

    fun location(code: String) = list("locations").firstOrNull { it.s("code") == code || it.s("id") == code }

    fun active(x: Json): Boolean {
        val n = now()
        return x.s("status") in listOf("A", "") && (x.s("startDate").isEmpty() || x.s("startDate") <= n) &&
            (x.s("endDate").isEmpty() || x.s("endDate") >= n)
    }

    fun page(c: Call, all: List<Any?>): List<Any?> {
        c.headers["x-total-count"] = all.size.toString()
        val first = c.q("firstResult")?.toInt() ?: 0
        val max = c.q("maxResults")?.toInt() ?: all.size
        return all.drop(first).take(max)
    }
}
