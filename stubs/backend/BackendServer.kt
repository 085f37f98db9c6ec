// Stand-in for the app's REST backend (b2c, ccms-api, pub and the maps APIs): an in-memory HTTP server.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

typealias Json = MutableMap<String, Any?>

class ApiException(val status: Int, val code: String, override val message: String = code) : RuntimeException(message) {
    val headers = mutableMapOf<String, String>()
    val fields = mutableMapOf<String, Any?>()
}

class Raw(val contentType: String, val bytes: ByteArray)

/** A PNG of [width] x [height] whose pixels [rgb] gives. */
fun png(width: Int, height: Int, rgb: (Int, Int) -> Int): Raw {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, rgb(x, y))
    return Raw("image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
}

class Call(
    val params: Map<String, String>, val query: Map<String, String>,
    private val requestHeaders: Map<String, String>, val raw: ByteArray
) {
    val headers = mutableMapOf<String, String>()
    var status = 200
    fun header(name: String) = requestHeaders[name.lowercase()]
    fun p(name: String) = params.getValue(name)
    fun q(name: String) = query[name]?.takeIf { it.isNotEmpty() }
    @Suppress("UNCHECKED_CAST")
    fun body(): Json = (if (raw.isEmpty()) null else norm(JSON.fromJson(String(raw))) as? Json) ?: mutableMapOf()
    fun form(): Map<String, String> = parseQuery(String(raw))
}

private val JSON = Moshi.Builder().build().adapter(Any::class.java)
private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

fun now(): String = LocalDateTime.now().format(DATE)
fun date(t: LocalDateTime): String = t.format(DATE)
fun parseDate(s: String): LocalDateTime = LocalDateTime.parse(s.take(19), DATE)
fun obj(vararg p: Pair<String, Any?>): Json = linkedMapOf(*p)
fun fail(status: Int, code: String, message: String = code): Nothing = throw ApiException(status, code, message)
fun notFound(what: String): Nothing = fail(404, "NOT_FOUND", "$what not found")

fun Json.s(k: String) = this[k]?.toString() ?: ""
fun Json.l(k: String) = (this[k] as? Number)?.toLong() ?: this[k]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
fun Json.d(k: String) = (this[k] as? Number)?.toDouble() ?: this[k]?.toString()?.toDoubleOrNull() ?: 0.0
fun Json.b(k: String) = this[k] == true || this[k] == "true"
@Suppress("UNCHECKED_CAST")
fun Json.m(k: String): Json = this[k] as? Json ?: mutableMapOf<String, Any?>().also { this[k] = it }
@Suppress("UNCHECKED_CAST")
fun Json.a(k: String): MutableList<Any?> = this[k] as? MutableList<Any?> ?: mutableListOf<Any?>().also { this[k] = it }
@Suppress("UNCHECKED_CAST")
fun Json.objs(k: String): MutableList<Json> = a(k) as MutableList<Json>

// Whole numbers read through Moshi's Any adapter arrive as Double; keep them as Long, and make every container mutable.
fun norm(x: Any?): Any? = when (x) {
    is Double -> if (x == Math.floor(x) && !x.isInfinite() && Math.abs(x) < 1e15) x.toLong() else x
    is Map<*, *> -> x.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to norm(it.value) }
    is List<*> -> x.mapTo(ArrayList()) { norm(it) }
    else -> x
}

// State the app must not see (passwords, tokens, links) is kept under keys starting with "#"; such keys never leave the server.
private fun public(x: Any?): Any? = when (x) {
    is Map<*, *> -> x.entries.filter { !it.key.toString().startsWith("#") }.associate { it.key.toString() to public(it.value) }
    is List<*> -> x.map { public(it) }
    else -> x
}

fun parseQuery(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
    val kv = it.split('=', limit = 2)
    URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
}

class BackendServer(port: Int = 8089, seedText: String = findSeed()) {
    val store = Store(seedText)
    /** Lifetime of an access token; tests shorten it to see expiry. */
    var accessTokenSeconds = 3600L
    private val routes = mutableListOf<Triple<String, List<String>, (Call) -> Any?>>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private var pool: ExecutorService? = null
    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    init {
        memberRoutes(); catalogRoutes(); accountRoutes(); referenceRoutes()
        server.createContext("/") { handle(it) }
    }

    fun start(): BackendServer {
        pool = Executors.newCachedThreadPool().also { server.executor = it }
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        pool?.shutdownNow()
    }

    /** The last code or token the server sent by e-mail or SMS to this address (e-mail, or mobile prefix + number). */
    fun sentTo(address: String): String? = synchronized(store) { store.outbox[address] }

    /** A test's own call: the card behind this mobile transaction pays (enrolment or fuelling of the given amount). */
    fun setPaid(mobileTransactionId: Long, amount: Double = 0.0) = synchronized(store) { markPaid(mobileTransactionId, amount) }

    fun route(method: String, path: String, handler: (Call) -> Any?) {
        routes += Triple(method, path.trim('/').split('/'), handler)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/')
        val segments = path.split('/').map { URLDecoder.decode(it, "UTF-8") }
        var status: Int
        var out: ByteArray
        var type = "application/json"
        val extra = mutableMapOf<String, String>()
        try {
            val (route, params) = routes.asSequence().filter { it.first == ex.requestMethod && it.second.size == segments.size }
                .mapNotNull { r -> match(r.second, segments)?.let { r to it } }.firstOrNull()
                ?: fail(404, "NOT_FOUND", "No endpoint ${ex.requestMethod} /$path")
            val call = Call(params, parseQuery(ex.requestURI.rawQuery ?: ""),
                ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }, ex.requestBody.readBytes())
            val result = synchronized(store) { route.third(call) }
            extra += call.headers
            status = call.status
            when (result) {
                null, Unit -> { status = if (status == 200) 204 else status; out = ByteArray(0) }
                is Raw -> { type = result.contentType; out = result.bytes }
                else -> out = JSON.toJson(public(result)).toByteArray()
            }
        } catch (e: ApiException) {
            status = e.status
            extra += e.headers
            out = JSON.toJson(obj("error" to e.code, "message" to e.message, "status" to e.status, "path" to "/$path",
                "timestamp" to now(), "requestToken" to UUID.randomUUID().toString()).apply { putAll(e.fields) }).toByteArray()
        } catch (e: Exception) {
            status = 500
            out = JSON.toJson(obj("error" to "UNEXPECTED_API_EXCEPTION", "message" to e.toString(), "status" to 500)).toByteArray()
        }
        extra.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (out.isNotEmpty()) ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (out.isEmpty()) -1 else out.size.toLong())
        if (out.isNotEmpty()) ex.responseBody.use { it.write(out) }
        ex.close()
    }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        val params = mutableMapOf<String, String>()
        pattern.zip(segments).forEach { (p, s) ->
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }

    companion object {
        fun findSeed(): String {
            System.getProperty("clm.backend.seed")?.let { return File(it).readText() }
            BackendServer::class.java.getResource("/backend/seed.json")?.let { return it.readText() }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                File(dir, "stubs/backend/seed.json").takeIf { it.isFile }?.let { return it.readText() }
                dir = dir.parentFile
            }
            error("stubs/backend/seed.json not found")
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.toInt() ?: 8089).start()
            println("Backend stand-in listening on ${server.url}")
        }
    }
}
