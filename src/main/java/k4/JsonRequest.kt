package k4

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.nio.charset.Charset

/**
 * A GET request whose JSON answer Gson parses into clazz; a body that does not parse is a
 * ParseError for the error listener.
 */
class JsonRequest<T>(
    url: String,
    private val clazz: Class<T>,
    private val headers: MutableMap<String, String>?,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener
) : Request<T>(Method.GET, url, errorListener) {

    override fun getHeaders(): MutableMap<String, String> = headers ?: super.getHeaders()

    override fun deliverResponse(response: T) = listener.onResponse(response)

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
        Response.success(Gson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: JsonParseException) {
        Response.error(ParseError(e))
    }
}
