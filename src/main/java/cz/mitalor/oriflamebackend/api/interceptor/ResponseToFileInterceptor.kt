/*
 * Lets every request reach the network, then writes the response as MockResponse JSON into the
 * public Downloads directory, named from the URL plus ".json". The response is converted to a
 * MockResponse and rebuilt, and the rebuilt copy is returned, so the caller gets a response built
 * from the same data that was saved. A failed save is only logged, and the response is returned
 * either way.
 */
package cz.mitalor.oriflamebackend.api.interceptor

import android.os.Environment
import android.util.Log

import cz.mitalor.oriflamebackend.api.gson.GsonHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Intercept any response and save it to the public Downloads directory as [fileName].json
 */
class ResponseToFileInterceptor : Interceptor {

    private val TAG = ResponseToFileInterceptor::class.java.simpleName

    private val EXTENSION = ".json"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.uri().toString()

        val fileName = InterceptorHelper.getFilenameFromUrl(url)
        val response = chain.proceed(chain.request())
        // The original response is not returned. Only the copy rebuilt from this MockResponse is
        // passed on.
        val mockResponse = InterceptorHelper.okhttpResponseToMockResponse(response)
        val newResponse = InterceptorHelper.mockResponseToOkhttpResponse(mockResponse)
        val jsonString = GsonHelper.getInstance().toJson(mockResponse)
        tryToSaveFile(fileName, jsonString)
        return newResponse
    }

    /**
     * createNewFile returns false when the file already exists, and FileOutputStream then
     * overwrites it, so repeated calls to the same URL keep only the latest response.
     */
    private fun tryToSaveFile(filename: String, content: String) {
        val file = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), filename + EXTENSION)
        try {
            file.createNewFile()
            val fOut = FileOutputStream(file)
            fOut.write(content.toByteArray())
            fOut.flush()
            fOut.close()
            Log.i(TAG, "Saved response to $file")
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage, e)
        }

    }
}
