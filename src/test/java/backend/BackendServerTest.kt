package backend

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

class BackendServerTest {
    private val server = BackendServer(0).start()
    private var auth = ""

    private fun call(method: String, path: String, body: String? = null, form: Boolean = false): Pair<Int, String> {
        val c = URL(server.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (auth.isNotEmpty()) c.setRequestProperty("Authorization", auth)
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", if (form) "application/x-www-form-urlencoded" else "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return c.responseCode to (stream?.bufferedReader()?.readText() ?: "")
    }

    private fun field(json: String, name: String) = Regex("\"$name\":\"?([^\",}]*)").find(json)!!.groupValues[1]

    @After
    fun stop() = server.stop()

    @Test
    fun enrolledMemberLogsInAcceptsAnOfferAndRedeemsARewardWithPoints() {
        assertEquals(201, call("POST", "b2c/enrollment", """{"firstName":"Eva","password":"Passw0rdX","termsAndConditions":true,"address":{"email":"eva@example.com"}}""").first)
        val login = "username=eva%40example.com&password=Passw0rdX&program_code=TELMEDEX"
        assertEquals("CUSTOMER_INVALID_STATUS", field(call("POST", "b2c/login", login, form = true).second, "error"))
        call("POST", "b2c/enrollment/customer-activation", """{"token":"${server.sentTo("eva@example.com")}"}""")
        auth = "Bearer " + field(call("POST", "b2c/login", login, form = true).second, "access_token")

        assertTrue(call("GET", "b2c/me/offers").second.contains("\"code\":\"OFF_WASH\""))
        assertEquals(204, call("POST", "b2c/me/accepted-offers", """{"code":"OFF_WASH"}""").first)
        assertEquals("true", field(call("GET", "b2c/me/offers/OFF_WASH").second, "accepted"))

        val bonus = field(call("GET", "b2c/me").second, "mainPointsBalance").toLong()
        val redemption = call("POST", "b2c/me/redemptions?simulate=false", """{"rewards":[{"pricePlanCode":"PP_COFFEE","quantity":1}]}""")
        assertEquals(bonus - 500, field(redemption.second, "balance").toLong())
        assertEquals((bonus - 500).toString(), field(call("GET", "b2c/me").second, "mainPointsBalance"))
        val tooMuch = call("POST", "b2c/me/redemptions?simulate=false", """{"rewards":[{"pricePlanCode":"PP_MUG","quantity":1,"points":null}],"deliveryAddress":{}}""")
        assertEquals(400 to "TRN_NOT_ENOUGH_POINTS", tooMuch.first to field(tooMuch.second, "error"))
    }
}
