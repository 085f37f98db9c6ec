// Stand-in for the app's REST backend: transactions, orders, receipts, balances, tiers, messages, household, point transfers and mobile payments.
package backend

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Locale

private fun pdf(lines: List<String>): ByteArray {
    val text = lines.mapIndexed { i, l -> "BT /F1 12 Tf 50 ${780 - i * 18} Td (${l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET" }.joinToString("\n")
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val sb = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = sb.length
    sb.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
    sb.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return sb.toString().toByteArray(Charsets.ISO_8859_1)
}

private fun Store.account(m: Json) = list("accounts").first { it.l("id") == m.l("accountId") }
private fun Store.household(m: Json) = members.filter { it.l("accountId") == m.l("accountId") }
private fun Store.owner(m: Json) { if (account(m).l("ownerCustomerId") != m.l("id")) fail(400, "ACCOUNT_INVALID_STATUS", "Only the household owner may do this") }
private fun Store.pending(m: Json) = list("transactions").filter { it.l("customerId") == m.l("id") && it.s("status") == "W" }

// A member leaving a household gets an account of its own.
private fun Store.newAccount(m: Json) {
    val old = account(m)
    m["accountId"] = nextId()
    list("accounts").add(old.copy("id" to m.l("accountId"), "ownerCustomerId" to m.l("id"), "hhCreationDate" to now()))
    m.remove("#household")
    val rest = members.filter { it.l("accountId") == old.l("id") }
    if (rest.isEmpty()) list("accounts").remove(old) else if (old.l("ownerCustomerId") == m.l("id")) old["ownerCustomerId"] = rest.first().l("id")
}

private fun Store.balances(m: Json): Json {
    val hh = household(m)
    val type = obj("pointType" to program.s("pointType"), "pointTypeName" to program.s("pointTypeName"), "mainBalance" to true,
        "status" to "A", "statusName" to "Active",
        // points earned now stay valid for the program's validity period
        "expirationDate" to date(LocalDateTime.now().plusMonths(program.l("pointsValidityMonths"))))
    return obj("totalPointBalance" to balance(m), "pointBalances" to listOf(type.copy("points" to balance(m))),
        "totalHouseholdPointBalance" to hh.sumOf { balance(it) },
        "householdPointBalances" to hh.map { type.copy("points" to balance(it), "customerId" to it.l("id")) },
        "waitingToBookPointBalance" to pending(m).sumOf { it.l("points") },
        "waitingToBookHouseholdPointBalance" to hh.sumOf { x -> pending(x).sumOf { it.l("points") } })
}

fun BackendServer.markPaid(id: Long, amount: Double) {
    val st = store
    val t = st.list("mobileTransactions").firstOrNull { it.l("mobileTransactionId") == id } ?: notFound("Mobile transaction $id")
    val m = st.member(t.l("customerId")) ?: notFound("Customer")
    val card = st.list("paymentCards").first { it.l("mopId") == t.l("mopId") }
    t["paymentStatus"] = "PAID"; t["paymentStatusName"] = "Paid"
    if (t.s("type") == "ENROLL") {
        card["status"] = "A"; card["available"] = true
        t["status"] = "FINISHED"
    } else if (amount <= 0) {
        t["status"] = "AUTHORIZED"
    } else {
        val loyalty = st.book(m, "ER", (amount * st.program.d("pointsPerMoney")).toLong(), obj("totalValue" to amount,
            "location" to t.s("reference"), "locationName" to (st.location(t.s("reference"))?.s("name") ?: ""), "paymentMethodName" to card.s("brand")))
        st.list("coupons").filter { it.l("customerId") == m.l("id") && t.a("#coupons").contains(it.s("couponNumber")) }.forEach { it["status"] = "U" }
        t["status"] = "FINISHED"; t["loyaltyTransactionId"] = loyalty.l("transactionId")
        card["hasExecutedPayment"] = true
    }
    t["statusName"] = t.s("status").lowercase().replaceFirstChar { it.uppercase() }
    t["processDate"] = now()
}

fun BackendServer.accountRoutes() {
    val st = store
    fun me(c: Call) = st.auth(c.header("Authorization"))
    fun transactions(m: Json) = st.household(m).map { it.l("id") }.let { ids -> st.list("transactions").filter { it.l("customerId") in ids } }
        .sortedWith(compareByDescending<Json> { it.s("date") }.thenByDescending { it.l("transactionId") })

    route("GET", "b2c/me/account/transactions") { c ->
        val from = c.q("fromDate")?.let { runCatching { SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(it) }.getOrNull() }
            ?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it) }
        transactions(me(c)).filter { from == null || it.s("date") >= from }
    }
    route("GET", "b2c/me/account/transactions/{id}") { c -> transactions(me(c)).firstOrNull { it.s("transactionId") == c.p("id") } ?: notFound("Transaction") }
    route("GET", "b2c/me/account/customers/{id}/transactions") { c ->
        val m = me(c)
        if (st.household(m).none { it.s("id") == c.p("id") }) notFound("Customer")
        st.page(c, transactions(m).filter { it.s("customerId") == c.p("id") })
    }
    // the app's receipt download (DownloadManager) asks this path
    route("GET", "b2c/me/transactions/{id}/generate-digital-receipt") { c ->
        val t = transactions(me(c)).firstOrNull { it.s("transactionId") == c.p("id") } ?: notFound("Transaction")
        c.headers["Content-Disposition"] = "attachment; filename=receipt-${t.l("transactionId")}.pdf"
        Raw("application/pdf", pdf(listOf("Receipt ${t.s("transactionNo")}", "Date: ${t.s("date")}", "Type: ${t.s("typeName")}",
            "Location: ${t.s("locationName")}", "Value: ${t.d("totalValue")} ${t.s("currencyCode")}", "Points: ${t.l("points")}")))
    }
    route("GET", "b2c/me/orders") { c -> me(c).let { m -> st.list("orders").filter { it.l("customerId") == m.l("id") }.sortedByDescending { it.s("date") } } }

    route("GET", "b2c/me/balances") { c -> st.balances(me(c)) }
    route("GET", "b2c/me/account/balances") { c -> st.balances(me(c)) }
    route("GET", "b2c/me/waiting-to-book-points") { c ->
        obj("waitingToBookPoints" to st.pending(me(c)).map { obj("transactionBookingDate" to it.s("processDate"), "points" to it.l("points")) })
    }
    route("GET", "b2c/me/points-expiration-forecast") { c ->
        val m = me(c)
        var left = st.balance(m)
        st.list("transactions").filter { it.l("customerId") == m.l("id") && it.l("points") > 0 && it.s("status") == "B" }
            .sortedByDescending { it.s("date") }.mapNotNull { t ->
                val points = minOf(left, t.l("points")).also { left -= it }
                if (points <= 0) null else date(parseDate(t.s("date")).plusMonths(st.program.l("pointsValidityMonths"))).take(10) to points
            }.groupBy({ it.first }, { it.second }).toSortedMap().map { (day, points) ->
                obj("customerId" to m.l("id"), "expirationDate" to "${day}T23:59:59", "pointType" to st.program.s("pointType"),
                    "pointTypeName" to st.program.s("pointTypeName"), "points" to points.sum())
            }
    }
    route("POST", "b2c/me/calculate-money-value") { c -> obj("moneyAmount" to st.balance(me(c)) * st.program.d("moneyPerPoint")) }
    route("GET", "b2c/me/progress-trackers") { c ->
        val earned = st.earned(me(c))
        st.list("progressTrackers").map { it.copy("currentValue" to minOf(earned.toDouble(), it.d("maxValue")), "currentValueText" to "$earned") }
    }
    route("GET", "b2c/recognition-schemas") { st.list("recognitionSchemas") }
    route("GET", "b2c/recognition-schemas/{schemaCode}") { c -> st.find("recognitionSchemas", c.p("schemaCode")) }
    route("GET", "b2c/me/recognition-schemas/{schemaCode}/tiers") { c ->
        val m = me(c)
        val earned = st.earned(m)
        st.find("recognitionSchemas", c.p("schemaCode")).objs("recognitionTiers").filter { it.l("minPoints") <= earned }
            .maxByOrNull { it.l("minPoints") }?.let { tier ->
                val start = parseDate(m.s("enrolmentDate").ifEmpty { now() })
                listOf(obj("id" to m.l("id"), "startDate" to date(start), "endDate" to date(LocalDateTime.now().plusYears(1)),
                    "tier" to tier.copy("belongsToCustomer" to true)))
            } ?: emptyList<Any>()
    }

    fun messages(c: Call, m: Json) = st.list("messages").filter { it.l("customerId") == m.l("id") && it.s("status") != "D" }
        .filter { x -> (c.q("statuses") ?: c.q("status"))?.split(',')?.contains(x.s("status")) ?: true }
        .filter { x -> c.q("channel") == null || x.s("channel") == c.q("channel") }.sortedByDescending { it.s("sendDate") }
    fun message(c: Call) = me(c).let { m -> st.list("messages").firstOrNull { it.l("customerId") == m.l("id") && it.s("id") == c.p("id") && it.s("status") != "D" } }
        ?: notFound("Message")
    route("GET", "b2c/me/messages") { c -> st.page(c, messages(c, me(c))) }
    route("GET", "b2c/me/messages/{id}") { c -> message(c).also { if (it.s("status") == "S") it["status"] = "V" } }
    route("POST", "b2c/me/messages/{id}/acknowledge") { c -> message(c)["status"] = "A"; null }
    route("POST", "b2c/me/messages/{id}/delete") { c -> message(c)["status"] = "D"; null }

    route("POST", "b2c/me/points-transfer") { c ->
        val m = me(c)
        val b = c.body()
        val points = b.l("points")
        if (points <= 0) fail(400, "VALIDATION_ERROR", "Points must be positive")
        val target = st.members.firstOrNull { x -> st.cards(x).any { it.s("identifierNo") == b.s("targetIdentifierNo") } } ?: notFound("Card ${b.s("targetIdentifierNo")}")
        if (target === m) fail(400, "VALIDATION_ERROR", "Points cannot be sent to oneself")
        val t = st.book(m, "TRANSFER_OUT", -points, obj("comments" to b.s("targetIdentifierNo")))
        st.book(target, "TRANSFER_IN", points, obj("comments" to m.s("mainIdentifier")))
        obj("transactionId" to t.l("transactionId"))
    }
    route("POST", "b2c/me/transactions/virtual-pot") { c ->
        val m = me(c)
        val b = c.body()
        val location = st.location(b.s("locationCode")) ?: notFound("Location ${b.s("locationCode")}")
        val coupons = b.a("coupons").map { n -> st.list("coupons").firstOrNull { it.l("customerId") == m.l("id") && it.s("couponNumber") == n && it.s("status") == "I" }
            ?: fail(400, "COUPON_NOT_FOUND", "No active coupon $n") }
        coupons.forEach { it["status"] = "U"; it["statusName"] = "Used" }
        val t = st.book(m, "VIRTUAL_POT", 0, obj("location" to location.s("code"), "locationName" to location.s("name"), "comments" to "Pump ${b.l("pumpNo")}",
            "usedCoupons" to coupons.map { obj("couponNumber" to it["couponNumber"], "couponId" to it["id"], "typeName" to it["typeName"], "status" to "U") }))
        obj("transactionId" to t.l("transactionId"))
    }

    fun customer(x: Json): Json {
        val h = x.m("#household")
        return obj("id" to x.l("id"), "customerId" to x.l("id"), "firstName" to x.s("firstName"), "lastName" to x.s("lastName"), "title" to x.s("title"),
            "birthDate" to x.s("birthDate"), "language" to x.s("language"), "status" to x.s("status"), "statusName" to x.s("statusName"),
            "mainIdentifier" to x.s("mainIdentifier"), "mainPointsBalance" to st.balance(x), "redemptionEnabled" to x.b("redemptionEnabled"),
            "loanEnabled" to x.b("loanEnabled"), "redemptionPrivilege" to (h["redemptionPrivilege"] ?: true), "takeLoanPrivilege" to h.b("takeLoanPrivilege"),
            "childEnrolmentPrivilege" to h.b("childEnrolmentPrivilege"), "householdRelationshipType" to h["householdRelationshipType"],
            "mainPointContribution" to st.balance(x), "pointTypesContribution" to listOf(obj("pointType" to st.program.s("pointType"), "points" to st.balance(x))))
    }
    fun member(c: Call, m: Json) = st.household(m).firstOrNull { it.s("id") == (c.params["id"] ?: c.p("customerId")) } ?: notFound("Customer")
    fun type(code: String) = st.find("accountTypes", code)
    fun invitation(c: Call, mine: (Json) -> Boolean) = st.list("invitations").firstOrNull { it.s("id") == c.p("invitationId") && mine(it) && it.s("status") == "S" }
        ?: notFound("Invitation")
    fun close(i: Json, status: String, name: String) { i["status"] = status; i["statusName"] = name }

    route("GET", "b2c/me/account") { c ->
        val m = me(c)
        val a = st.account(m)
        a.copy("mainPointsBalance" to st.household(m).sumOf { st.balance(it) }, "maxHouseholdSize" to type(a.s("type")).l("maxHouseholdSize"))
    }
    route("GET", "b2c/account-types/{accountType}") { c -> type(c.p("accountType")) }
    route("GET", "b2c/me/account/customers") { c -> st.household(me(c)).map { customer(it) } }
    route("GET", "b2c/me/account/customers/{id}") { c -> customer(member(c, me(c))) }
    route("PUT", "b2c/me/account/customers/{id}") { c ->
        val m = me(c)
        st.owner(m)
        val x = member(c, m)
        val b = c.body()
        listOf("redemptionPrivilege", "takeLoanPrivilege", "childEnrolmentPrivilege", "householdRelationshipType").forEach { x.m("#household")[it] = b[it] }
        x["redemptionEnabled"] = b.b("redemptionPrivilege")
        null
    }
    route("POST", "b2c/me/sent-household-invitations") { c ->
        val m = me(c)
        st.owner(m)
        val b = c.body()
        val sent = st.list("invitations").count { it.l("customerId") == m.l("id") && it.s("status") == "S" }
        if (st.household(m).size + sent >= type(st.account(m).s("type")).l("maxHouseholdSize")) fail(400, "ACCOUNT_MAX_SIZE_EXCEEDED")
        val target = st.members.firstOrNull { x ->
            (b.s("targetEmail").isNotEmpty() && x.m("address").s("email").equals(b.s("targetEmail"), true)) ||
                (b.s("identifierNo").isNotEmpty() && st.cards(x).any { it.s("identifierNo") == b.s("identifierNo") }) ||
                (b.s("mobile").isNotEmpty() && st.memberPhone(x) == st.phone(b["mobilePrefix"], b["mobile"]))
        } ?: notFound("Customer")
        if (target.l("accountId") == m.l("accountId")) fail(400, "VALIDATION_ERROR", "Already in this household")
        if (st.household(target).size > 1) fail(400, "HH_CUS_IN_OTHER_HOUSEHOLD")
        val relation = st.data.m("dictionaries").objs("HOUSEHOLD_RELATIONSHIP_TYPES").firstOrNull { it.s("code") == b.s("relationshipType") }
        st.list("invitations").add(obj("id" to st.nextId(), "customerId" to m.l("id"), "targetCustomerId" to target.l("id"),
            "targetEmail" to target.m("address").s("email"), "firstName" to target.s("firstName"), "lastName" to target.s("lastName"),
            "inviterFirstName" to m.s("firstName"), "inviterLastName" to m.s("lastName"), "relationshipType" to b.s("relationshipType"),
            "relationshipTypeName" to (relation?.s("value") ?: b.s("relationshipType")), "status" to "S", "statusName" to "Sent",
            "expirationDate" to date(LocalDateTime.now().plusDays(st.program.l("invitationValidityDays"))), "auditCD" to now()))
        c.status = 201
        null
    }
    route("GET", "b2c/me/account/sent-household-invitations") { c ->
        me(c).let { m -> st.list("invitations").filter { it.l("customerId") == m.l("id") && it.s("status") == "S" } }
    }
    route("GET", "b2c/me/account/received-household-invitations") { c ->
        me(c).let { m -> st.list("invitations").filter { it.l("targetCustomerId") == m.l("id") && it.s("status") == "S" && it.s("expirationDate") >= now() } }
    }
    val accept = { c: Call ->
        val m = me(c)
        val i = invitation(c) { it.l("targetCustomerId") == m.l("id") }
        val inviter = st.member(i.l("customerId")) ?: notFound("Inviting customer")
        if (st.household(m).size > 1) fail(400, "HH_CUS_IN_OTHER_HOUSEHOLD")
        if (st.household(inviter).size >= type(st.account(inviter).s("type")).l("maxHouseholdSize")) fail(400, "ACCOUNT_MAX_SIZE_EXCEEDED")
        st.list("accounts").remove(st.account(m))
        m["accountId"] = inviter.l("accountId")
        m.m("#household")["householdRelationshipType"] = i["relationshipType"]
        close(i, "A", "Accepted")
        null
    }
    route("POST", "b2c/me/received-household-invitations/{invitationId}", accept)
    route("POST", "b2c/me/received-household-invitations/{invitationId}/accept", accept)
    route("POST", "b2c/me/received-household-invitations/{invitationId}/reject") { c ->
        me(c).let { m -> close(invitation(c) { it.l("targetCustomerId") == m.l("id") }, "R", "Rejected") }; null
    }
    route("POST", "b2c/me/received-household-invitations/{invitationId}/cancel") { c ->
        me(c).let { m -> close(invitation(c) { it.l("targetCustomerId") == m.l("id") }, "C", "Cancelled") }; null
    }
    route("POST", "b2c/me/sent-household-invitations/{invitationId}/cancel") { c ->
        me(c).let { m -> close(invitation(c) { it.l("customerId") == m.l("id") }, "C", "Cancelled") }; null
    }
    route("POST", "b2c/me/account/customers/{customerId}/makeOwner") { c ->
        val m = me(c)
        st.owner(m)
        val x = member(c, m)
        val min = type(st.account(m).s("type")).l("minOwnerAge")
        if ((st.age(x["birthDate"]) ?: 0) < min)
            fail(400, "HH_MIN_OWNER_AGE", "The household owner must be at least $min years old")
        st.account(m)["ownerCustomerId"] = x.l("id")
        null
    }
    route("DELETE", "b2c/me/account/customers/{customerId}") { c ->
        val m = me(c)
        st.owner(m)
        member(c, m).takeIf { it !== m }?.let { st.newAccount(it) } ?: fail(400, "VALIDATION_ERROR", "The owner cannot remove himself")
        null
    }
    route("DELETE", "b2c/me/account") { c ->
        val m = me(c)
        if (st.household(m).size < 2) fail(400, "VALIDATION_ERROR", "Not in a household")
        st.newAccount(m)
        null
    }

    fun cards(m: Json) = st.list("paymentCards").filter { it.l("customerId") == m.l("id") }
    fun cardOf(c: Call, m: Json) = cards(m).firstOrNull { it.s("mopId") == c.p("mopId") } ?: notFound("Payment method")
    fun mobile(m: Json) = st.list("mobileTransactions").filter { it.l("customerId") == m.l("id") }
    fun newMobile(m: Json, card: Json, type: String, extra: Json): Json = obj("mobileTransactionId" to st.nextId(), "customerId" to m.l("id"),
        "type" to type, "typeName" to type.lowercase(), "status" to "PENDING", "statusName" to "Pending", "paymentStatus" to "UNPAID",
        "paymentStatusName" to "Unpaid", "dateLong" to System.currentTimeMillis(), "processDate" to now(), "mopId" to card.l("mopId"),
        "mopBrand" to card.s("brand"), "mopMaskedPAN" to card.s("maskedPAN"), "mopExpiryDate" to card.s("expiryDate"),
        "token" to java.util.UUID.randomUUID().toString()).apply { putAll(extra); st.list("mobileTransactions").add(this) }

    route("POST", "b2c/me/payment-methods/initialization") { c ->
        val m = me(c)
        val brand = c.body().s("brand")
        if (brand.isEmpty()) fail(400, "EMPTY_BRAND_CODE")
        val created = !m.a("#brands").contains(brand)
        if (created) m.a("#brands").add(brand)
        obj("brand" to brand, "brandCreated" to created)
    }
    route("GET", "b2c/me/payment-methods") { c ->
        val all = cards(me(c))
        obj("enrolledCards" to all.filter { it.s("status") != "P" }, "pendingCardEnrollments" to all.filter { it.s("status") == "P" }.map { card ->
            val t = st.list("mobileTransactions").last { it.l("mopId") == card.l("mopId") && it.s("type") == "ENROLL" }
            obj("mopId" to card.l("mopId"), "mobileTrnId" to t.l("mobileTransactionId"), "status" to t.s("status"), "ccvPayUrl" to t.s("ccvPayUrl"))
        })
    }
    route("POST", "b2c/me/payment-methods") { c ->
        val m = me(c)
        val b = c.body()
        val pan = b.s("pan").filter { it.isDigit() }
        val card = obj("mopId" to st.nextId(), "customerId" to m.l("id"), "type" to b.s("type"), "brand" to (m.a("#brands").lastOrNull() ?: b.s("type")),
            "maskedPAN" to if (pan.length >= 4) "**** ${pan.takeLast(4)}" else "", "expiryDate" to "", "status" to "P", "available" to false,
            "defaultFlag" to cards(m).isEmpty(), "removable" to true, "authenticationType" to 0)
        st.list("paymentCards").add(card)
        val id = st.nextId()
        val t = newMobile(m, card, "ENROLL", obj("mobileTransactionId" to id, "ccvPayUrl" to "${url}pay/$id"))
        obj("payUrl" to t.s("ccvPayUrl"), "mobileTransactionId" to id, "mopId" to card.l("mopId"))
    }
    route("GET", "b2c/me/payment-methods/{mopId}") { c -> cardOf(c, me(c)) }
    route("PATCH", "b2c/me/payment-methods/{mopId}") { c ->
        val m = me(c)
        val card = cardOf(c, m)
        if (c.body().b("defaultFlag")) cards(m).forEach { it["defaultFlag"] = it === card } else card["defaultFlag"] = false
        null
    }
    route("DELETE", "b2c/me/payment-methods/{mopId}") { c ->
        val card = cardOf(c, me(c))
        if (!card.b("removable")) fail(400, "PAYMENT_METHOD_NOT_REMOVABLE")
        st.list("paymentCards").remove(card)
        null
    }
    route("POST", "b2c/me/payment-methods/{mopId}/authorize") { c ->
        val m = me(c)
        val card = cardOf(c, m)
        val b = c.body()
        if (card.s("status") != "A" || !card.b("available")) fail(400, "PAYMENT_METHOD_NOT_AVAILABLE")
        val site = st.location(b.s("siteCode")) ?: notFound("Location ${b.s("siteCode")}")
        if (mobile(m).any { it.s("status") in listOf("PENDING", "AUTHORIZED") && it.s("type") == "PAYMENT" }) fail(400, "MOBILE_TRANSACTION_IN_PROGRESS")
        val t = newMobile(m, card, "PAYMENT", obj("pumpNumber" to b.l("pumpNumber"), "reference" to site.s("code"), "#coupons" to b["selectedCoupons"],
            "mobileTransactionToken" to b.s("uuidApp")))
        obj("mobileTransactionId" to t.l("mobileTransactionId"), "urlIntent" to null)
    }
    route("DELETE", "b2c/me/payment-methods/{mopId}/transactions/{transactionId}") { c ->
        val m = me(c)
        val t = mobile(m).firstOrNull { it.s("mobileTransactionId") == c.p("transactionId") && it.s("mopId") == c.p("mopId") } ?: notFound("Mobile transaction")
        if (t.s("status") !in listOf("PENDING", "AUTHORIZED")) fail(400, "VALIDATION_ERROR", "Transaction is ${t.s("status")}")
        t["status"] = "ABORTED"; t["statusName"] = "Aborted"
        null
    }
    route("GET", "b2c/me/mobile-transactions/in-progress") { c ->
        mobile(me(c)).lastOrNull { it.s("type") == "PAYMENT" && it.s("status") in listOf("PENDING", "AUTHORIZED") }
            .let { obj("mobileTransactionId" to (it?.l("mobileTransactionId") ?: 0L)) }
    }
    route("GET", "b2c/me/mobile-transactions") { c -> mobile(me(c)).sortedByDescending { it.l("dateLong") } }
    route("GET", "b2c/me/mobile-transactions/{transactionId}") { c ->
        mobile(me(c)).firstOrNull { it.s("mobileTransactionId") == c.p("transactionId") } ?: notFound("Mobile transaction")
    }
}
