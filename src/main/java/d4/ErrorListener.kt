/*
 * Every failed Volley request gets the same long toast with the connection-error string; the
 * VolleyError, which may be null, is never read.
 */
package d4

import android.content.Context
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import silver.mods.among.mod.R

/**
 * A failed request shows the connection error.
 */
class ErrorListener(private val context: Context) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        Toast.makeText(context, context.getString(R.string.error_connection), Toast.LENGTH_LONG).show()
    }
}
