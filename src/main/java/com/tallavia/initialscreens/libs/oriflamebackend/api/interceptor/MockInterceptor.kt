/*
 * Replays canned responses: each request URL is turned into a filename. A raw resource with that
 * name is then looked up. When one exists, its JSON is parsed into a MockResponse and returned
 * without touching the network. When none exists, the request goes on through the chain as usual,
 * so only URLs with a matching resource are faked.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.interceptor

import android.content.Context
import android.util.Log
import com.tallavia.initialscreens.libs.oriflamebackend.api.gson.GsonHelper
import com.tallavia.initialscreens.libs.oriflamebackend.model.MockResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import okhttp3.Interceptor

internal class MockInterceptor(context: Context) : Interceptor {

    private val appContext = context
    private val tag = MockInterceptor::class.java.simpleName

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val url = chain.request().url.toUri().toString()
        val filename = InterceptorHelper.getFilenameFromUrl(url)
        val json = readRawFileByName(filename)
        val response = if (json != null) {
            Log.i(tag, "Json response: $json")
            val mockResponse = GsonHelper.instance.fromJson(json, MockResponse::class.java)
            InterceptorHelper.mockResponseToOkhttpResponse(mockResponse)
        } else {
            Log.e(tag, "Json response not found: $filename")
            chain.proceed(chain.request())
        }
        return response
    }

    private fun readRawFileByName(filename: String) : String? {
        // getIdentifier returns 0 when no such raw resource exists, which is the not-found case
        // here.
        val resourceId = appContext.resources.getIdentifier(filename, "raw", appContext.packageName)
        if (resourceId > 0)
            return readRawResource(resourceId)
        return null
    }

    private fun readRawResource(id: Int): String {
        val builder = StringBuilder()
        val inputStream = appContext.resources.openRawResource(id)
        val reader = BufferedReader(InputStreamReader(inputStream))
        // use closes the reader, and with it the resource stream, even if reading throws.
        reader.use {
            var line: String? = reader.readLine()
            // Reading stops at the end of the file or at the first empty line
            while (line != null && line.isNotEmpty()) {
                // Every kept line gets a newline, so the result ends with one.
                builder.append(line + "\n")
                line = reader.readLine()
            }
        }
        return builder.toString()
    }
}
