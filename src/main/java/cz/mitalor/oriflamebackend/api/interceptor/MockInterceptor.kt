/*
 * Serves canned responses from raw resources in place of the network. For each request, the URL is
 * mapped to a file name by InterceptorHelper and looked up as a raw resource. If it is found, its
 * JSON is parsed as a MockResponse and turned into an OkHttp response without calling
 * chain.proceed, so later interceptors and the network never see the request. If not, the request
 * goes on as usual. The file name mapping and the MockResponse JSON form are the same ones
 * ResponseToFileInterceptor uses when it saves responses.
 */
package cz.mitalor.oriflamebackend.api.interceptor

import android.content.Context
import android.util.Log

import cz.mitalor.oriflamebackend.api.gson.GsonHelper
import cz.mitalor.oriflamebackend.model.MockResponse

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import okhttp3.Interceptor
import okhttp3.Response

class MockInterceptor(private val context: Context): Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.uri().toString()
        val responseFilename = InterceptorHelper.getFilenameFromUrl(url)
        var response: Response? = null
        val jsonResponse = tryToReadFile(responseFilename)
        if (jsonResponse != null) {
            Log.i(TAG, "Json response: $jsonResponse")
            // A Gson parse error here is not caught and propagates out of intercept.
            val mockResponse: MockResponse = GsonHelper.getInstance().fromJson(jsonResponse, MockResponse::class.java)
            response = InterceptorHelper.mockResponseToOkhttpResponse(mockResponse)
        } else {
            Log.e(TAG, "Json response not found: $responseFilename")
            response = chain.proceed(chain.request())
        }
        return response
    }

    private fun tryToReadFile(filename: String): String? {
        // getIdentifier returns 0 when no such resource exists, which is why the check is for
        // greater than zero. The name is looked up under the raw type in this app's package.
        val resId: Int = context.resources.getIdentifier(filename, "raw", context.packageName)
        return if (resId > 0) {
            readFile(resId)
        } else null
    }

    /**
     * Lines are joined back together with '\n'. The use block closes the reader and the stream
     * under it even if reading throws.
     */
    private fun readFile(resId: Int): String {
        val resultStringBuilder = StringBuilder()
        val inputStream: InputStream = context.resources.openRawResource(resId)
        val reader = BufferedReader(InputStreamReader(inputStream))
        reader.use {
            var line: String? = reader.readLine()
            while (line != null && line.isNotEmpty()) {
                resultStringBuilder.append(line).append('\n')
                line = reader.readLine()
            }
        }
        return resultStringBuilder.toString()
    }

    companion object {
        private val TAG = MockInterceptor::class.java.simpleName
    }
}
