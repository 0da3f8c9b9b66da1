/*
 * Records real responses. The request is first sent through the chain. The response is then turned
 * into a MockResponse and serialized to JSON. That JSON is written to the public Downloads folder
 * as "<filename>.json", using the same name MockInterceptor later looks up.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.interceptor

import android.os.Environment
import android.util.Log
import com.tallavia.initialscreens.libs.oriflamebackend.api.gson.GsonHelper
import java.io.File
import java.io.FileOutputStream
import okhttp3.Interceptor

internal class ResponseToFileInterceptor: Interceptor {
    private val tag = ResponseToFileInterceptor::class.java.simpleName
    private val fileExtension = ".json"

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val url = request.url.toUri().toString()
        val filename = InterceptorHelper.getFilenameFromUrl(url)
        val originalResponse = chain.proceed(request)

        val mockResponse = InterceptorHelper.okhttpResponseToMockResponse(originalResponse)
        // The response is rebuilt from the copy, because converting it read and consumed the
        // original body; the caller gets the rebuilt one.
        val chainedResponse = InterceptorHelper.mockResponseToOkhttpResponse(mockResponse)
        val json = GsonHelper.instance.toJson(mockResponse)

        saveResponseToFile(filename, json)
        return chainedResponse
    }

    private fun saveResponseToFile(filename: String, content: String) {
        val file = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), filename + fileExtension)
        try {
            // createNewFile just returns false if the file exists; FileOutputStream then
            // overwrites it.
            file.createNewFile()
            val outputStream = FileOutputStream(file)
            outputStream.write(content.toByteArray())
            outputStream.flush()
            outputStream.close()
            Log.i(tag, "Saved response to $file")
        } catch (e: Exception) {
            Log.e(tag, e.localizedMessage, e)
        }
    }
}
