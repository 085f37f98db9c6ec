// Stand-in for the app's REST backend: enrolment, one-time passwords, login and tokens, profile, password, avatar, cards and social links.
package backend

import java.net.URLEncoder
import java.util.UUID
import kotlin.random.Random

private fun code(length: Int) = (1..length).map { Random.nextInt(10) }.joinToString("")

// The phone must have passed validate-otp; its confirmation token comes in the X-CLM-OTP-Token header or the body.
private fun Store.confirmOtp(c: Call, b: Json, phone: String) {
    val token = c.header("X-CLM-OTP-Token")?.takeIf { it.isNotBlank() } ?: b.s("otpConfirmationToken").takeIf { it.isNotBlank() }
        // one-step flows (password reset by phone): the code texted here comes back as the X-CLM-OTP-Token header
        ?: otps.put(phone, obj("code" to code(6), "failed" to 0L, "generated" to 1L)).let { send(phone, otps[phone]!!.s("code"))
            fail(400, "OTP_REQUIRED", "One-time password verification of $phone is required") }
    otps[phone]?.takeIf { it["code"] != null && token !in otpConfirmations }?.let { otp ->
        if (otp.s("code") == token) { otps.remove(phone); return }
        otp["failed"] = otp.l("failed") + 1
        if (otp.l("failed") >= program.l("otpAttempts")) { otps.remove(phone); fail(400, "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP") }
        fail(400, "INVALID_TOKEN", "Wrong one-time password")
    }
    if (otpConfirmations[token] != phone) fail(400, "INVALID_CONFIRMATION_TOKEN", "The confirmation token does not belong to $phone")
    otpConfirmations.remove(token)
}

private fun Store.checkPassword(password: String) {
    if (password.isEmpty()) fail(400, "VALIDATION_ERROR", "Password is required")
    list("passwordPolicies").filter { it.s("status") == "Active" && it.s("channel") == "Customer" }
        .firstOrNull { !Regex(it.s("rule")).containsMatchIn(password) }
        ?.let { fail(400, "VALIDATION_ERROR", it.s("message")) }
}

private fun Store.welcome(m: Json) {
    program.l("enrollmentBonus").takeIf { it > 0 }?.let { book(m, "BONUS", it) }
}

private fun Store.usedEmail(email: String, except: Json? = null) =
    email.isNotEmpty() && members.any { it !== except && it.m("address").s("email").equals(email, true) }

private fun Store.usedPhone(phone: String, except: Json? = null) =
    phone.isNotEmpty() && members.any { it !== except && memberPhone(it) == phone }

private fun Store.freeCard(no: String): Json? {
    val card = list("identifiers").firstOrNull { it.s("identifierNo") == no } ?: return null
    if (card.l("customerId") != 0L) fail(400, "CUSTOMER_ALREADY_EXIST", "Card $no belongs to another member")
    return card
}

private fun Store.setProfile(m: Json, b: Json) {
    listOf("firstName", "lastName", "title", "gender", "nationality", "language", "currency", "employeeId", "login",
        "preferredChannel", "pointExpirationDisabled", "mobileId", "salutName").forEach { k -> b[k]?.let { m[k] = it } }
    b["birthDate"]?.let { m["birthDate"] = if (it is Number) date(java.time.Instant.ofEpochMilli(it.toLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDateTime()).take(10) else it }
    (b["permissions"] as? Map<*, *>)?.forEach { (k, v) -> if (v != null) m.m("permissions")[k.toString()] = v }
    b["permissionPush"]?.let { m.m("permissions")["push"] = it }
    (b["attributes"] ?: b["customerAttributes"])?.let { attrs ->
        (attrs as List<*>).filterIsInstance<Map<*, *>>().forEach { a ->
            val list = m.objs("attributes")
            list.removeAll { it.s("code") == a["code"].toString() }
            list.add(obj("code" to a["code"].toString(), "value" to (a["value"]?.let { if (it is Number) it.toString() else it.toString() } ?: "")))
        }
    }
    m["lastModify"] = now()
}

private fun Store.enrol(c: Call, b: Json, social: Boolean): Json {
    checkAge(b["birthDate"])
    val addr = b.m("address")
    val email = addr.s("email").trim()
    val phone = phone(addr["mobilePrefix"], addr["mobile"])
    val channel = b.s("socialChannel")
    if (social) {
        if (members.any { it.m("#social")[channel] == b.s("token") }) fail(400, "CUSTOMER_SOCIAL_ALREADY_CONNECTED")
        if (email.isEmpty() || b.s("firstName").isEmpty()) throw ApiException(400, "INCOMPLETE_SOCIAL_DATA", "E-mail and name are required").apply {
            fields["errorSocialRegistrationForm"] = obj("firstName" to b["firstName"], "lastName" to b["lastName"], "socialChannel" to channel,
                "token" to b["token"], "address" to obj("email" to addr["email"]))
        }
    }
    if (email.isEmpty() && phone.isEmpty()) fail(400, "VALIDATION_ERROR", "An e-mail or a mobile number is required")
    if (usedEmail(email)) fail(400, "CUSTOMER_EMAIL_IS_NOT_UNIQUE", "E-mail $email is already used")
    if (usedPhone(phone)) fail(400, "CUSTOMER_ALREADY_EXIST", "Mobile $phone is already used")
    val card = b.s("identifierNo").takeIf { it.isNotBlank() }?.let { freeCard(it) ?: notFound("Card $it") }
    if (!social || b.s("password").isNotEmpty()) checkPassword(b.s("password"))
    if (addr.s("mobile").isNotEmpty()) confirmOtp(c, b, phone)
    val id = nextId()
    val cardNo = card?.s("identifierNo") ?: "${program.s("cardPrefix")}$id"
    if (card != null) card["customerId"] = id
    else list("identifiers").add(obj("id" to nextId(), "identifierNo" to cardNo, "identifierTypeCode" to "VIRTUAL",
        "identifierTypeDescription" to "Virtual card", "status" to "A", "statusName" to "Active", "redemptionEnabled" to true,
        "cardNeedsActivation" to false, "isInWallet" to true, "customerId" to id))
    // A mobile confirmed by OTP activates at once (the app logs the new member in right after enrolment); an e-mail alone waits for the activation link.
    val needsActivation = email.isNotEmpty() && !social && addr.s("mobile").isEmpty()
    val tc = data.m("termsAndConditions")
    val m = obj(
        "id" to id, "type" to "C", "address" to obj("email" to email, "mobilePrefix" to addr.s("mobilePrefix"), "mobile" to addr.s("mobile"),
            "country" to addr.s("country"), "active" to true),
        "permissions" to obj(), "attributes" to mutableListOf<Any?>(), "language" to "en", "login" to email.ifEmpty { phone },
        "mainIdentifier" to cardNo, "virtualCardNo" to cardNo, "mainPointsBalance" to 0L, "status" to if (needsActivation) "P" else "A",
        "statusName" to if (needsActivation) "Pending" else "Active", "emailConfirmed" to social, "enrolmentChannel" to "O",
        "enrolmentDate" to now(), "accountId" to nextId(), "redemptionEnabled" to true, "signupMethod" to channel.ifEmpty { "EMAIL" },
        "termAndConditionAcceptedVersion" to if (b.b("termsAndConditions") || b["termsAndConditions"] == null) tc["version"] else 0.0,
        "termAndConditionAcceptedDate" to now(), "passwordSet" to b.s("password").isNotEmpty(), "preferredBrands" to mutableListOf<Any?>(),
        "#password" to b.s("password"), "#social" to if (social) obj(channel to b.s("token")) else obj(),
        "#fullyEnrolled" to (b["fullyEnrolled"] as? Boolean ?: true)
    )
    m["incompleteData"] = !(m["#fullyEnrolled"] as Boolean)
    setProfile(m, b)
    if (social) m[channel.lowercase() + "Connected"] = true
    members.add(m)
    list("accounts").add(obj("id" to m.l("accountId"), "ownerCustomerId" to id, "type" to "ACCOUNT_APC", "typeName" to "Household",
        "status" to "A", "statusName" to "Active", "enrollmentChannel" to "O", "enrollmentDate" to now(), "hhCreationDate" to now()))
    if (needsActivation) UUID.randomUUID().toString().let { m["#activation"] = it; send(email, it) } else welcome(m)
    return m
}

fun BackendServer.memberRoutes() {
    val st = store
    fun me(c: Call) = st.auth(c.header("Authorization"))

    route("POST", "b2c/generate-otp") { c ->
        val b = c.body()
        val phone = st.phone(b["mobilePrefix"], b["phone"])
        if (b.s("phone").isEmpty()) fail(400, "VALIDATION_ERROR", "Phone is required")
        val attempts = st.program.l("otpAttempts")
        val otp = st.otps.getOrPut(phone) { obj("generated" to 0L) }
        if (otp.l("generated") >= attempts) fail(400, "GENERATE_OTP_NO_OF_ATTEMPTS_EXCEEDED")
        otp["generated"] = otp.l("generated") + 1
        otp["code"] = code(6)
        otp["failed"] = 0L
        st.send(phone, otp.s("code"))
        c.headers["x-clm-otp-gen-no-attempts-left"] = (attempts - otp.l("generated")).toString()
        null
    }
    route("POST", "b2c/validate-otp") { c ->
        val b = c.body()
        val phone = st.phone(b["mobilePrefix"], b["phone"])
        val otp = st.otps[phone]?.takeIf { it["code"] != null } ?: fail(400, "OTP_TOKEN_EXPIRED", "No one-time password was sent to $phone")
        if (otp.s("code") != b.s("token")) {
            otp["failed"] = otp.l("failed") + 1
            val left = st.program.l("otpAttempts") - otp.l("failed")
            if (left <= 0) { otp.remove("code"); fail(400, "VALIDATE_OTP_NO_OF_ATTEMPTS_EXCEEDED") }
            throw ApiException(400, "OTP_INVALID_TOKEN", "Wrong one-time password").apply { headers["x-clm-otp-valid-no-attempts-left"] = left.toString() }
        }
        st.otps.remove(phone)
        val token = UUID.randomUUID().toString()
        st.otpConfirmations[token] = phone
        obj("otpConfirmationToken" to token)
    }

    route("POST", "b2c/enrollment") { c -> st.enrol(c, c.body(), false); c.status = 201; null }
    route("POST", "b2c/social-enrollment") { c -> st.enrol(c, c.body(), true); c.status = 201; null }
    route("POST", "b2c/enrollment/email-verification") { c ->
        if (st.usedEmail(c.body().s("email"))) fail(400, "CUSTOMER_EMAIL_IS_NOT_UNIQUE")
        null
    }
    route("POST", "b2c/enrollment/identifier-verification") { c ->
        c.body().s("identifierNo").let { st.freeCard(it) ?: notFound("Card $it") }
        null
    }
    route("POST", "b2c/enrollment/mgm-identifier-verification") { c ->
        val no = c.body().s("identifierNo")
        st.members.firstOrNull { it.s("#mgmCode") == no || st.cards(it).any { card -> card.s("identifierNo") == no } } ?: notFound("Inviting member $no")
        null
    }
    route("POST", "b2c/mobile-phone-validation") { c ->
        val b = c.body()
        if (!b.s("phone").matches(Regex("[0-9]{6,15}"))) fail(400, "CUSTOMER_PHONE_VALIDATION_FAILED")
        if (st.usedPhone(st.phone(b["phonePrefix"], b["phone"]))) fail(400, "CUSTOMER_ALREADY_EXIST")
        null
    }
    route("POST", "b2c/enrollment/customer-activation") { c ->
        val token = c.body().s("token")
        val m = st.members.firstOrNull { token.isNotEmpty() && it["#activation"] == token } ?: fail(400, "INVALID_CONFIRMATION_TOKEN")
        m.remove("#activation")
        m["status"] = "A"; m["statusName"] = "Active"; m["emailConfirmed"] = true
        st.welcome(m)
        null
    }
    route("POST", "b2c/enrollment/resend-activation-email") { c ->
        val email = c.body().s("email")
        val m = st.members.firstOrNull { it.m("address").s("email").equals(email, true) } ?: fail(400, "CUSTOMER_NOT_FOUND_BY_EMAIL")
        if (m.s("status") == "A") fail(400, "CUSTOMER_IS_ACTIVE")
        UUID.randomUUID().toString().let { m["#activation"] = it; st.send(m.m("address").s("email"), it) }
        null
    }
    route("POST", "b2c/customers/{customerId}/complete-enrollment-by-otp") { c ->
        val m = st.member(c.p("customerId").toLong()) ?: notFound("Customer")
        if (m.b("#fullyEnrolled")) fail(400, "CUSTOMER_ALREADY_EXIST")
        val b = c.body()
        st.checkAge(b["birthDate"])
        st.confirmOtp(c, b, st.memberPhone(m))
        st.checkPassword(b.s("password"))
        b.m("address").forEach { (k, v) -> if (v != null) m.m("address")[k] = v }
        st.setProfile(m, b)
        m["#password"] = b.s("password"); m["passwordSet"] = true
        m["#fullyEnrolled"] = true; m["incompleteData"] = false; m["status"] = "A"; m["statusName"] = "Active"
        null
    }
    // A customer enrolled at a station (not fully enrolled) is texted the dynamic link to the quick enrolment, with a token for them.
    st.members.filter { !it.b("#fullyEnrolled") }.forEach { m ->
        val token = UUID.randomUUID().toString().also { m["#quickEnrollment"] = it }
        st.send(st.memberPhone(m), "https://telmedex.page.link/?link=" + URLEncoder.encode("https://www.telmedex.be/quick-enrollment?token=$token", "UTF-8"))
    }
    route("GET", "b2c/enrollment/quick-enrollment/{token}") { c ->
        val m = st.members.firstOrNull { it["#quickEnrollment"] == c.p("token") } ?: notFound("Quick enrollment ${c.p("token")}")
        obj("customerId" to m.l("id"), "title" to m.s("title"), "firstName" to m.s("firstName"), "lastName" to m.s("lastName"),
            "birthDate" to m.s("birthDate"), "passwordSet" to m.b("passwordSet"), "accountClosed" to (m.s("status") == "C"),
            "accountBlocked" to (m.s("status") == "B"), "address" to obj("email" to m.m("address").s("email"),
                "mobile" to m.m("address").s("mobile"), "mobilePrefix" to m.m("address").s("mobilePrefix")))
    }
    // An unknown login is no error: the app reads "not fully enrolled, no customer id" as a new member (verify mobile, enrol).
    route("GET", "b2c/login-details") { c ->
        val m = st.members.firstOrNull {
            (c.q("email") != null && it.m("address").s("email").equals(c.q("email"), true)) ||
                (c.q("mobile") != null && st.memberPhone(it) == st.phone(c.q("mobilePrefix"), c.q("mobile")))
        } ?: return@route obj("fullyEnrolled" to false, "customerId" to null, "firstName" to "", "lastName" to "")
        obj("fullyEnrolled" to m.b("#fullyEnrolled"), "customerId" to m.s("id").takeUnless { m.b("#fullyEnrolled") }, "firstName" to m.s("firstName"), "lastName" to m.s("lastName"))
    }
    route("GET", "b2c/programs") { st.list("programs") }

    route("POST", "b2c/login") { c ->
        val f = c.form()
        val m = st.findByLogin(f["username"].orEmpty())?.takeIf { it.s("#password").isNotEmpty() && it["#password"] == f["password"] }
            ?: fail(400, "CUSTOMER_WRONG_LOGIN_OR_PASSWORD", "Wrong login or password")
        if (m.s("status") != "A") fail(400, "CUSTOMER_INVALID_STATUS", "Customer is not active {${m.s("status")}}")
        st.issueToken(m, accessTokenSeconds)
    }
    route("POST", "b2c/login-with-social") { c ->
        val f = c.form()
        val m = st.members.firstOrNull { f["token"].orEmpty().isNotEmpty() && it.m("#social")[f["sso_channel"]] == f["token"] }
            ?: fail(400, "CUSTOMER_NOT_FOUND_BY_SOCIAL")
        if (m.s("status") != "A") fail(400, "CUSTOMER_INVALID_STATUS", "Customer is not active {${m.s("status")}}")
        st.issueToken(m, accessTokenSeconds)
    }
    route("POST", "b2c/refresh-token") { c ->
        val refresh = c.form()["refresh_token"]
        val t = st.tokens.lastOrNull { it.refresh == refresh && !it.revoked } ?: fail(401, "UNAUTHORIZED", "Invalid refresh token")
        val m = st.member(t.memberId) ?: fail(401, "UNAUTHORIZED", "Invalid refresh token")
        // The refresh token stays the same and a still valid access token stays usable until it expires: the app
        // refreshes several times at once (home: household account and customers) and keeps whichever answer comes last.
        if (t.expires.isBefore(java.time.LocalDateTime.now())) t.revoked = true
        st.issueToken(m, accessTokenSeconds, t.refresh)
    }
    route("POST", "b2c/revoke_token") { c ->
        st.tokens.filter { it.refresh == c.form()["refresh_token"] }.forEach { it.revoked = true }
        null
    }

    route("POST", "b2c/password-reset") { c ->
        val b = c.body()
        val m = st.members.firstOrNull { b.s("email").isNotEmpty() && it.m("address").s("email").equals(b.s("email"), true) }
            ?: b.s("phoneNumber").takeIf { it.isNotEmpty() }?.let { st.findByLogin(it) } ?: fail(400, "CUSTOMER_NOT_FOUND_BY_EMAIL")
        UUID.randomUUID().toString().let { m["#reset"] = it; st.send(m.m("address").s("email").ifEmpty { st.memberPhone(m) }, it) }
        null
    }
    route("POST", "b2c/password-change") { c ->
        val b = c.body()
        val m = st.members.firstOrNull { b.s("token").isNotEmpty() && it["#reset"] == b.s("token") } ?: fail(400, "INVALID_CONFIRMATION_TOKEN")
        if (b.s("newPassword") != b.s("confirmPassword")) fail(400, "PASSWORDS_DO_NOT_MATCH")
        st.checkPassword(b.s("newPassword"))
        m["#password"] = b.s("newPassword"); m.remove("#reset")
        obj("email" to m.m("address").s("email"))
    }
    route("POST", "b2c/captcha-mobile-password-reset") { c ->
        val b = c.body()
        val phone = st.phone(b["phonePrefix"], b["phone"])
        val m = st.members.firstOrNull { st.memberPhone(it) == phone } ?: notFound("Customer")
        st.confirmOtp(c, b, phone)
        st.checkPassword(b.s("newPassword"))
        m["#password"] = b.s("newPassword")
        null
    }

    route("GET", "b2c/me") { c -> me(c) }
    route("PATCH", "b2c/me") { c ->
        val m = me(c)
        val b = c.body()
        st.checkAge(b["birthDate"])
        b.takeIf { it["address"] is Map<*, *> }?.m("address")?.let { a ->
            val addr = m.m("address")
            val email = a["email"]?.toString()
            if (email != null && !email.equals(addr.s("email"), true)) {
                if (st.usedEmail(email, m)) fail(400, "CUSTOMER_EMAIL_IS_NOT_UNIQUE")
                m["emailConfirmed"] = false
            }
            val phone = st.phone(a["mobilePrefix"] ?: addr["mobilePrefix"], a["mobile"] ?: addr["mobile"])
            if (a["mobile"] != null && phone != st.memberPhone(m)) {
                if (st.usedPhone(phone, m)) fail(400, "CUSTOMER_ALREADY_EXIST")
                st.confirmOtp(c, b, phone)
            }
            a.forEach { (k, v) -> if (v != null) addr[k] = v }
        }
        st.setProfile(m, b)
        null
    }
    route("DELETE", "b2c/me") { c ->
        // The app deletes the account from the settings and again from the screen that follows; a session
        // whose member is gone has nothing left to delete.
        val session = st.tokens.firstOrNull { it.access == c.header("Authorization")?.substringAfter(' ')?.trim() }
        if (session != null && session.revoked && st.member(session.memberId) == null) return@route null
        val m = me(c)
        st.members.remove(m)
        st.list("identifiers").removeAll { it.l("customerId") == m.l("id") }
        st.tokens.filter { it.memberId == m.l("id") }.forEach { it.revoked = true }
        null
    }
    route("POST", "b2c/me/password-change") { c ->
        val m = me(c)
        val b = c.body()
        if (m["#password"] != b.s("oldPassword")) fail(400, "WRONG_PASSWORD")
        st.checkPassword(b.s("newPassword"))
        m["#password"] = b.s("newPassword")
        null
    }
    route("POST", "b2c/me/send-email-confirmation") { c ->
        val m = me(c)
        UUID.randomUUID().toString().let { m["#emailToken"] = it; st.send(m.m("address").s("email"), it) }
        null
    }
    route("POST", "b2c/me/email-confirmation") { c ->
        val m = me(c)
        if (m["#emailToken"] == null || m["#emailToken"] != c.body().s("token")) fail(400, "INVALID_CONFIRMATION_TOKEN")
        m.remove("#emailToken"); m["emailConfirmed"] = true
        null
    }
    route("POST", "b2c/me/fcm-token") { c -> st.setProfile(me(c), c.body()); null }
    route("POST", "b2c/me/accept-terms-and-conditions") { c ->
        val m = st.auth(c.header("Authorization"), terms = true)
        val version = c.body().d("termAndConditionAcceptedVersion")
        if (version != st.data.m("termsAndConditions").d("version")) fail(400, "VALIDATION_ERROR", "Version $version is not the current one")
        m["termAndConditionAcceptedVersion"] = version; m["termAndConditionAcceptedDate"] = now(); m["termAndConditionAcceptedLang"] = m.s("language")
        null
    }

    route("POST", "b2c/me/avatar") { c ->
        val m = me(c)
        val s = String(c.raw, Charsets.ISO_8859_1)
        val start = s.indexOf("\r\n\r\n") + 4
        val end = s.lastIndexOf("\r\n--")
        if (start < 4 || end < start) fail(400, "VALIDATION_ERROR", "A multipart file is required")
        st.avatars[m.l("id")] = c.raw.copyOfRange(start, end)
        m["sendAvatarTimestamp"] = System.currentTimeMillis()
        null
    }
    route("GET", "b2c/me/avatar") { c -> Raw("image/jpeg", st.avatars[me(c).l("id")] ?: notFound("Avatar")) }
    route("DELETE", "b2c/me/avatar") { c -> st.avatars.remove(me(c).l("id")); null }

    route("GET", "b2c/me/identifiers") { c -> st.cards(me(c)) }
    route("POST", "b2c/me/identifier-activation") { c ->
        val m = me(c)
        val b = c.body()
        val card = st.cards(m).firstOrNull { it.s("identifierNo") == b.s("identifierNo") } ?: notFound("Card ${b.s("identifierNo")}")
        st.confirmOtp(c, b, st.memberPhone(m))
        card["status"] = "A"; card["statusName"] = "Active"; card["cardNeedsActivation"] = false; card["redemptionEnabled"] = true
        m["cardNeedsActivation"] = st.cards(m).any { it.b("cardNeedsActivation") }
        null
    }
    route("POST", "b2c/me/social-connect") { c ->
        val m = me(c)
        val b = c.body()
        if (st.members.any { it !== m && it.m("#social")[b.s("channel")] == b.s("token") }) fail(400, "CUSTOMER_SOCIAL_ALREADY_CONNECTED")
        m.m("#social")[b.s("channel")] = b.s("token")
        m[b.s("channel").lowercase() + "Connected"] = true
        null
    }
    route("POST", "b2c/me/social-disconnect") { c ->
        val m = me(c)
        val channel = c.body().s("channel")
        m.m("#social").remove(channel)
        m[channel.lowercase() + "Connected"] = false
        null
    }
    route("POST", "b2c/me/generate-mgm-invitation-code") { c ->
        val m = me(c)
        val code = m.s("#mgmCode").ifEmpty { code(8).also { m["#mgmCode"] = it } }
        val text = st.list("parameters").firstOrNull { it.s("code") == "MOBILE_PROGRAM_INVITATION_TEXT" }?.s("value") ?: "%s"
        obj("invitationCode" to code, "invitationMessage" to text.replace("%s", code))
    }
}
