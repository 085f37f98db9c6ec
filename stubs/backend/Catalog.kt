// Stand-in for the app's REST backend: offers and news, rewards, wishlist, redemptions, coupons, lotteries, auctions, surveys, partners and badges.
package backend

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.time.LocalDateTime

fun Json.copy(vararg extra: Pair<String, Any?>): Json = LinkedHashMap(this).apply { putAll(extra) }

fun Store.find(name: String, key: String, vararg fields: String = arrayOf("code")) =
    list(name).firstOrNull { x -> fields.any { x.s(it) == key } } ?: notFound("$name $key")

// Every image id that a record of the seed gives (imageId, smallImageId, largeImageId, ...), at any depth.
private fun imageIds(x: Any?): Sequence<String> = when (x) {
    is Map<*, *> -> x.entries.asSequence().flatMap { (k, v) ->
        if (k.toString().endsWith("imageId", true) && v != null) sequenceOf(v.toString()) else imageIds(v)
    }
    is List<*> -> x.asSequence().flatMap { imageIds(it) }
    else -> emptySequence()
}

fun Store.earned(m: Json) = list("transactions")
    .filter { it.l("customerId") == m.l("id") && it.l("points") > 0 && it.s("status") == "B" && it.s("type") != "AUCTION_REFUND" }.sumOf { it.l("points") }

fun BackendServer.catalogRoutes() {
    val st = store
    fun me(c: Call) = st.auth(c.header("Authorization"))
    fun offer(o: Json, m: Json?) = o.copy("accepted" to (m != null && m.a("#accepted").contains(o.s("code"))))
    fun reward(r: Json, m: Json?) = r.copy("customerWishlisted" to (m != null && m.a("#wishlist").contains(r.s("code"))))
    fun rewards(c: Call, m: Json?) = st.list("rewards").filter { r ->
        (c.q("status") == null || r.s("status") == c.q("status")) && (c.q("category") == null || r.s("category") == c.q("category")) &&
            (c.q("endDateFrom") == null || r.s("endDate").isEmpty() || r.s("endDate") >= c.q("endDateFrom")!!)
    }.map { reward(it, m) }

    route("GET", "b2c/offers") { st.list("offers").filter { st.active(it) }.map { offer(it, null) } }
    route("GET", "b2c/me/offers") { c -> me(c).let { m -> st.list("offers").filter { st.active(it) }.map { offer(it, m) } } }
    route("GET", "b2c/me/offers/{code}") { c -> offer(st.find("offers", c.p("code")), me(c)) }
    route("GET", "b2c/me/accepted-offers") { c ->
        me(c).let { m -> st.list("offers").filter { m.a("#accepted").contains(it.s("code")) }.map { offer(it, m) } }
    }
    route("POST", "b2c/me/accepted-offers") { c ->
        val m = me(c)
        val o = st.find("offers", c.body().s("code"))
        if (!st.active(o)) fail(400, "OFFER_NOT_ACTIVE", "Offer ${o.s("code")} is not active")
        if (!o.b("interactive")) fail(400, "OFFER_NOT_INTERACTIVE", "Offer ${o.s("code")} needs no acceptance")
        if (!m.a("#accepted").contains(o.s("code"))) m.a("#accepted").add(o.s("code"))
        null
    }

    route("GET", "b2c/reward-categories") { st.list("rewardCategories") }
    route("GET", "b2c/rewards") { c -> rewards(c, null) }
    route("GET", "b2c/me/rewards") { c -> rewards(c, me(c)) }
    route("GET", "b2c/rewards/{id}") { c -> reward(st.find("rewards", c.p("id"), "code", "id"), null) }
    route("GET", "b2c/me/rewards/{id}") { c -> reward(st.find("rewards", c.p("id"), "code", "id"), me(c)) }
    route("GET", "b2c/rewards/{id}/comments") { c -> st.list("comments").filter { it.s("reward") == c.p("id") } }
    route("POST", "b2c/me/rewards/{id}/reviews") { c ->
        val m = me(c)
        val r = st.find("rewards", c.p("id"), "code", "id")
        val b = c.body()
        val text = b.m("comment").s("text")
        if (text.isNotBlank()) st.list("comments").add(obj("id" to st.nextId().toString(), "author" to b.m("comment").s("author").ifEmpty { m.s("firstName") },
            "text" to text, "reward" to r.s("code")))
        b.m("vote")["vote"]?.toString()?.toFloatOrNull()?.let { v ->
            r["rankingValue"] = (r.d("rankingValue") * r.l("votesCount") + v) / (r.l("votesCount") + 1)
            r["votesCount"] = r.l("votesCount") + 1
        }
        null
    }
    route("POST", "b2c/me/wishlist/{id}") { c ->
        val list = me(c).a("#wishlist")
        val code = st.find("rewards", c.p("id"), "code", "id").s("code")
        if (list.contains(code)) fail(400, "REWARD_ALREADY_ON_WISHLIST")
        list.add(code)
        null
    }
    route("POST", "b2c/me/wishlist/{id}/delete") { c ->
        me(c).a("#wishlist").remove(st.find("rewards", c.p("id"), "code", "id").s("code"))
        null
    }

    route("POST", "b2c/me/redemptions") { c ->
        val m = me(c)
        val b = c.body()
        if (!m.b("redemptionEnabled")) fail(400, "CUSTOMER_REDEMPTION_DISABLED")
        val lines = b.objs("rewards").ifEmpty { fail(400, "VALIDATION_ERROR", "No rewards to redeem") }
        val items = lines.map { l ->
            val (r, plan) = st.list("rewards").flatMap { r -> r.objs("pricePlans").map { r to it } }
                .firstOrNull { it.second.s("code") == l.s("pricePlanCode") } ?: notFound("Price plan ${l.s("pricePlanCode")}")
            if (!st.active(r) || !st.active(plan)) fail(400, "REWARD_NOT_AVAILABLE", "Reward ${r.s("code")} is not available")
            val qty = l.l("quantity").coerceAtLeast(1)
            r.s("remainingCount").toLongOrNull()?.let { if (it < qty) fail(400, "TRN_REDEMPTION_REWARDS_NOT_ENOUGH") }
            val unit = if (plan.s("paymentVariant") == "D") l.l("points").coerceIn(plan.l("points"), maxOf(plan.l("points"), plan.l("maxPoints"))) else plan.l("points")
            Triple(r, plan, obj("id" to st.nextId(), "pricePlanCode" to plan.s("code"), "quantity" to qty, "points" to unit,
                "money" to plan.d("money"), "name" to r.s("name"), "status" to "N", "statusName" to "New",
                "totalPoints" to unit * qty, "totalMoney" to plan.d("money") * qty))
        }
        if (items.any { it.first.s("type") == "H" } && b["deliveryAddress"] == null) fail(400, "VALIDATION_ERROR", "A delivery address is required")
        val points = items.sumOf { it.third.l("totalPoints") }
        val money = items.sumOf { it.third.d("totalMoney") }
        if (points > st.balance(m)) fail(400, "TRN_NOT_ENOUGH_POINTS", "Not enough points: ${st.balance(m)} < $points")
        val pointType = st.program.s("pointType")
        val result = obj("moneyAmount" to money, "moneyDiscount" to 0.0, "points" to points,
            "pointTypes" to listOf(obj("points" to points, "pointType" to pointType)), "balance" to st.balance(m) - points)
        if (c.q("simulate") == "true") return@route result
        val t = st.book(m, "REDEMPTION", -points, obj("totalValue" to money, "descriptionLine1" to items.joinToString { it.first.s("name") }))
        val coupons = items.filter { it.first.s("type") == "F" }.flatMap { (r, _, item) ->
            (1..item.l("quantity")).map {
                obj("id" to st.nextId(), "couponNumber" to "CPN${st.nextId()}", "type" to r.s("couponType").ifEmpty { r.s("code") },
                    "typeName" to r.s("name"), "typeDescription" to r.s("description"), "status" to "I", "statusName" to "Issued",
                    "issueDate" to now(), "expiryDate" to date(LocalDateTime.now().plusDays(st.program.l("couponValidityDays"))),
                    "hasExpiryDate" to true, "partnerCode" to r.s("partner"), "partnerName" to r.s("partnerNameEN"),
                    "imageId" to (r.objs("images").firstOrNull()?.s("imageId") ?: ""), "value" to item.d("money"), "issuedDueToReward" to true,
                    "customerId" to m.l("id"), "identifierNo" to m.s("mainIdentifier"))
            }
        }
        st.list("coupons").addAll(coupons)
        t["issuedCoupons"] = coupons
        t["issuesCoupons"] = coupons.isNotEmpty()
        items.forEach { (r, _, item) -> r.s("remainingCount").toLongOrNull()?.let { r["remainingCount"] = (it - item.l("quantity")).toString() } }
        val orderId = st.nextId()
        st.list("orders").add(obj("orderId" to orderId, "date" to now(), "deliveryMethod" to items.first().first.s("deliveryMethod"),
            "currencyCode" to st.program.s("currencyCode"), "totalPoints" to points, "totalMoney" to money, "status" to "N", "statusName" to "New",
            "customerId" to m.l("id"), "identifierNo" to m.s("mainIdentifier"), "firstName" to m.s("firstName"), "lastName" to m.s("lastName"),
            "transactionId" to t.l("transactionId"), "deliveryAddress" to b["deliveryAddress"], "rewards" to items.map { it.third },
            "totalQuantity" to items.sumOf { it.third.l("quantity") }, "totalPointTypes" to listOf(obj("pointTypeCode" to pointType, "points" to points))))
        result.apply {
            put("transactionId", t.l("transactionId")); put("orderId", orderId)
            put("issuedCoupons", coupons.map { obj("id" to it["id"], "type" to it["type"], "typeName" to it["typeName"], "couponNumber" to it["couponNumber"],
                "imageId" to it["imageId"], "expiryDate" to it["expiryDate"], "partnerCode" to it["partnerCode"], "partnerImageId" to "") })
        }
    }

    // A small plain placeholder of one solid colour, the colour taken from the id.
    route("GET", "b2c/files/{imageId}") { c ->
        val id = c.p("imageId")
        if (id.isBlank() || imageIds(st.data).none { it == id }) notFound("File $id")
        png(16, 16) { _, _ -> id.hashCode() and 0xFFFFFF }
    }
    // The coupon's type code or number (as the type parameter names) as a CODE_128 barcode of the asked size.
    route("GET", "b2c/me/account/coupons/{id}/visual") { c ->
        val m = me(c)
        val coupon = st.list("coupons").firstOrNull { it.l("customerId") == m.l("id") && it.s("id") == c.p("id") } ?: notFound("Coupon")
        val code = when (c.q("type")) {
            "couponTypeCode" -> coupon.s("type")
            "couponNumber" -> coupon.s("couponNumber")
            else -> fail(400, "VALIDATION_ERROR", "Unknown visual type ${c.q("type")}")
        }
        val matrix = MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, c.q("maxWidth")?.toIntOrNull() ?: 300, c.q("maxHeight")?.toIntOrNull() ?: 150)
        png(matrix.width, matrix.height) { x, y -> if (matrix.get(x, y)) 0 else 0xFFFFFF }
    }

    route("GET", "b2c/me/coupons") { c -> me(c).let { m -> st.list("coupons").filter { it.l("customerId") == m.l("id") } } }
    route("GET", "b2c/me/coupons/{couponId}") { c ->
        me(c).let { m -> st.list("coupons").firstOrNull { it.l("customerId") == m.l("id") && it.s("id") == c.p("couponId") } ?: notFound("Coupon") }
    }

    route("GET", "b2c/lotteries") { st.list("lotteries").filter { st.active(it) } }
    route("GET", "b2c/me/lotteries") { c -> me(c); st.list("lotteries").filter { st.active(it) } }
    route("GET", "b2c/lotteries/{lotteryCode}") { c -> st.find("lotteries", c.p("lotteryCode")) }
    route("GET", "b2c/me/lotteries/{lotteryCode}") { c -> me(c); st.find("lotteries", c.p("lotteryCode")) }
    route("POST", "b2c/me/lotteries/{lotteryCode}/register") { c ->
        val m = me(c)
        val lottery = st.find("lotteries", c.p("lotteryCode"))
        if (!st.active(lottery)) fail(400, "LOTTERY_NOT_ACTIVE")
        val number = c.body().s("couponCode")
        val coupon = st.list("coupons").firstOrNull { it.l("customerId") == m.l("id") && it.s("couponNumber") == number && it.s("status") == "I" }
            ?: fail(400, "COUPON_NOT_FOUND", "No active coupon $number")
        coupon["status"] = "U"; coupon["statusName"] = "Used"
        st.list("lotteryRegistrations").add(obj("lottery" to lottery.s("code"), "customerId" to m.l("id"), "couponNumber" to number, "date" to now()))
        null
    }

    fun settle() = st.list("auctions").filter { it.s("status") == "A" && it.s("endDate").isNotEmpty() && it.s("endDate") < now() }.forEach {
        it["status"] = "F"; it["statusName"] = "Finished"; it["winnerCustomerId"] = it.l("#topBidder")
    }
    fun auction(a: Json, m: Json) = a.copy("isWon" to (a.s("status") == "F" && a.l("winnerCustomerId") == m.l("id")))
    route("GET", "b2c/me/available-auctions") { c -> val m = me(c); settle(); st.list("auctions").filter { st.active(it) }.map { auction(it, m) } }
    route("GET", "b2c/me/won-auctions") { c ->
        val m = me(c); settle()
        st.list("auctions").filter { it.s("status") == "F" && it.l("winnerCustomerId") == m.l("id") }.map { auction(it, m) }
    }
    route("GET", "b2c/me/auctions/{auctionCode}") { c -> val m = me(c); settle(); auction(st.find("auctions", c.p("auctionCode"), "code", "id"), m) }
    route("POST", "b2c/me/auctions/{id}/bid") { c ->
        val m = me(c); settle()
        val a = st.find("auctions", c.p("id"), "code", "id")
        if (!st.active(a)) fail(400, "AUCTION_NOT_ACTIVE")
        val points = c.body().l("points")
        val min = if (a.l("currentMaxBid") > 0) a.l("currentMaxBid") + a.l("bidStep") else a.d("openingPrice").toLong()
        if (points < min) fail(400, "AUCTION_BID_TOO_LOW", "The bid must be at least $min points")
        val own = if (a.l("#topBidder") == m.l("id")) a.l("currentMaxBid") else 0L
        if (st.balance(m) + own < points) fail(400, "TRN_NOT_ENOUGH_POINTS")
        st.member(a.l("#topBidder"))?.let { st.book(it, "AUCTION_REFUND", a.l("currentMaxBid")) }
        val t = st.book(m, "AUCTION_BID", -points, obj("descriptionLine1" to a.s("name")))
        a["currentMaxBid"] = points; a["#topBidder"] = m.l("id")
        obj("transactionId" to t.l("transactionId"), "points" to points, "balance" to st.balance(m), "message" to "OK")
    }

    fun filled(m: Json) = st.list("filledSurveys").filter { it.l("customerId") == m.l("id") }
    fun survey(s: Json, m: Json) = s.copy("filledByUser" to filled(m).any { it.s("code") == s.s("code") })
    route("GET", "b2c/me/surveys") { c -> val m = me(c); st.list("surveys").filter { st.active(it) }.map { survey(it, m) } }
    route("GET", "b2c/me/surveys/{id}") { c -> survey(st.find("surveys", c.p("id")), me(c)) }
    route("GET", "b2c/me/filled-surveys") { c ->
        val m = me(c)
        filled(m).map { f -> obj("fillingDate" to f["fillingDate"], "survey" to survey(st.find("surveys", f.s("code")), m), "answers" to f["answers"]) }
    }
    route("POST", "b2c/me/filled-surveys") { c ->
        val m = me(c)
        val b = c.body()
        val s = st.find("surveys", b.s("code"))
        if (!st.active(s)) fail(400, "SURVEY_NOT_ACTIVE")
        if (filled(m).any { it.s("code") == s.s("code") }) fail(400, "SURVEY_ALREADY_FILLED")
        val answers = b.objs("answers")
        s.objs("questions").forEach { q ->
            val answer = answers.firstOrNull { it.l("questionId") == q.l("questionId") }?.s("answerValue").orEmpty()
            if (q.b("required") && answer.isBlank()) fail(400, "VALIDATION_ERROR", "Question ${q.l("questionId")} needs an answer")
            if (answer.isNotEmpty() && q.s("validateRegexp").isNotEmpty() && !answer.matches(Regex(q.s("validateRegexp"))))
                fail(400, "VALIDATION_ERROR", "Answer to question ${q.l("questionId")} is not valid")
        }
        st.list("filledSurveys").add(obj("code" to s.s("code"), "customerId" to m.l("id"), "fillingDate" to now(), "answers" to answers))
        b.s("marketingOfferCode").takeIf { it.isNotEmpty() && !m.a("#accepted").contains(it) }?.let { m.a("#accepted").add(it) }
        c.status = 201
        null
    }

    fun partner(p: Json, c: Call) = p.copy().apply {
        if (c.q("includeAttributes") == "false") remove("attributes")
        if (c.q("includeCountries") == "false") remove("countries")
    }
    route("GET", "b2c/partners") { c -> st.list("partners").map { partner(it, c) } }
    route("GET", "b2c/partner-attributes") { st.list("partnerAttributes") }
    route("GET", "b2c/partners/{partnerCode}") { c -> partner(st.find("partners", c.p("partnerCode")), c) }
    route("PUT", "b2c/me/partners/followed/{partnerCode}") { c ->
        val m = me(c)
        val p = st.find("partners", c.p("partnerCode"))
        val brands = m.objs("preferredBrands")
        if (brands.none { it.s("partnerCode") == p.s("code") }) brands.add(obj("partnerCode" to p.s("code"), "partnerName" to p.s("name")))
        null
    }
    route("DELETE", "b2c/me/partners/followed/{partnerCode}") { c ->
        me(c).objs("preferredBrands").removeAll { it.s("partnerCode") == c.p("partnerCode") }
        null
    }

    fun badge(bd: Json, m: Json): Json {
        val tracker = bd.m("tracker")
        val value = when (tracker.s("metric")) {
            "POINTS" -> st.earned(m)
            "REDEMPTIONS" -> st.list("orders").count { it.l("customerId") == m.l("id") }.toLong()
            else -> st.list("transactions").count { it.l("customerId") == m.l("id") }.toLong()
        }
        return bd.copy("tracker" to tracker.copy("currValue" to minOf(value, tracker.l("maxValue"))), "achieved" to (value >= tracker.l("maxValue")),
            "category" to st.list("badgeCategories").firstOrNull { it.s("code") == bd.s("category") })
    }
    route("GET", "b2c/me/badges") { c -> val m = me(c); st.list("badges").map { badge(it, m) } }
    route("GET", "b2c/me/badge-categories") { c -> me(c); st.list("badgeCategories") }
    route("GET", "b2c/me/badges/{badgeCode}") { c -> badge(st.find("badges", c.p("badgeCode")), me(c)) }
}
