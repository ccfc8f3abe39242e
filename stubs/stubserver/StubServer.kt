// Stand-in for the app's server behind ApiInfo.BASE_URL, which can't be had here: a small HTTP server
// on 127.0.0.1 that keeps the accounts its caller registers and computes every reply from the request,
// in the shapes that Login, its Volley requests and ApiInterface read. Codes and passwords that the
// real server would text to a mobile are kept for the caller (sentTo).
package stubserver

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID

class StubServer(port: Int) {
    private class Account(val userid: String, var password: String, val mobile: String, val devices: MutableSet<String>) {
        val key = UUID.randomUUID().toString()
    }

    private class Otp(val account: Account, val device: String?, val code: String)

    private val accounts = mutableListOf<Account>()
    private val otps = HashMap<String, Otp>()
    private val sent = HashMap<String, String>()
    private val random = SecureRandom()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        val services = "/web-services/mobile-url-go-new/"
        route(services + "validate-login-new") { server(login(it)) }
        route(services + "validate-login-otp") { server(validateOtp(it["user_key"], it["otp_key"], it["otp"])) }
        route(services + "reset-password") { server(resetPassword(it["mobile"])) }
        route("/android/login.aspx", ::login)
        route("/api/v1/login/", ::login)
        http.start()
    }

    /** Registers an account that knows the given devices; returns its user key. */
    @Synchronized
    fun register(userid: String, password: String, mobile: String, vararg devices: String): String =
        Account(userid, password, mobile, devices.toMutableSet()).also { accounts.add(it) }.key

    /** The last code or password sent to this mobile. */
    @Synchronized
    fun sentTo(mobile: String): String? = sent[mobile]

    fun stop() = http.stop(0)

    /** Checks a login's userid, password and android_id, as the app's requests and LoginPost name them. */
    private fun login(params: Map<String, String>): JSONObject {
        val device = params["android_id"]
        val account = accounts.find { it.userid == params["userid"] }
        if (account == null || account.password != params["password"]) return reply("0", "message", "Invalid user id or password").put("user_key", "")
        var otpKey = "0"
        if (device !in account.devices) {
            otpKey = UUID.randomUUID().toString()
            otps[otpKey] = Otp(account, device, code().also { sent[account.mobile] = it })
        }
        val data = JSONObject().put("UName", account.userid).put("UMobile", account.mobile).put("UType", "User")
            .put("UBalStock", "0").put("UUsername", account.userid).put("UDMRStock", "0").put("OTP", otpKey)
        val message = if (otpKey == "0") "Login successful" else "OTP sent to your mobile"
        return reply("1", "message", message).put("user_key", account.key).put("data", JSONArray().put(data))
    }

    private fun validateOtp(key: String?, otpKey: String?, code: String?): JSONObject {
        val otp = otps[otpKey]
        if (otp == null || otp.account.key != key || otp.code != code) return reply("0", "message", "Invalid OTP").put("user_key", "")
        otps.remove(otpKey)
        otp.device?.let { otp.account.devices.add(it) }
        return reply("1", "message", "Login Successfull").put("user_key", key)
    }

    private fun resetPassword(mobile: String?): JSONObject {
        val account = accounts.find { it.mobile == mobile } ?: return reply("0", "MESSAGE", "This mobile number is not registered")
        account.password = code().also { sent[account.mobile] = it }
        return reply("1", "MESSAGE", "A new password has been sent to your mobile")
    }

    private fun code() = (100000 + random.nextInt(900000)).toString()

    private fun reply(status: String, messageName: String, message: String) =
        JSONObject().put("RESPONSESTATUS", status).put(messageName, message)

    private fun server(reply: JSONObject) = JSONObject().put("server", JSONArray().put(reply))

    /** Answers a form post, or a JSON post where the request says so, with the JSON that [reply] computes. */
    private fun route(path: String, reply: (Map<String, String>) -> JSONObject) = http.createContext(path) { exchange ->
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().contains("json")) {
            JSONObject(body).let { json -> json.keys().asSequence().associateWith { json.getString(it) } }
        } else {
            body.split("&").filter { "=" in it }.associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        }
        val bytes = synchronized(this) { reply(params) }.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
