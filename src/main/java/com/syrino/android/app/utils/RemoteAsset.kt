package com.syrino.android.app.utils

import android.util.LruCache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/** Assets (images) on the network: preloaded into a small in-memory cache so they show at once. */
object RemoteAsset
{
    private const val CACHE_BYTES = 8 * 1024 * 1024

    /** Whether image components log each load's start, success and failure. */
    @JvmStatic
    var logImageLoads = false

    private val client = OkHttpClient()

    private val cache = object : LruCache<String, ByteArray>(CACHE_BYTES)
    {
        override fun sizeOf(key: String, value: ByteArray): Int = value.size
    }

    /** Downloads the image at [url] in the background into the cache; failures are only logged. */
    @JvmStatic
    fun preloadImage(url: String?)
    {
        if (url.isNullOrBlank() || cache.get(url) != null) return
        val request = try { Request.Builder().url(url).get().build() }
                      catch (e: IllegalArgumentException) { Timber.w("Cannot preload '$url': ${e.message}"); return }
        client.newCall(request).enqueue(object : Callback
        {
            override fun onFailure(call: Call, e: IOException)
            {
                Timber.w("Could not preload $url: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response)
            {
                response.use {
                    val bytes = it.body?.bytes()
                    if (it.isSuccessful && bytes != null) cache.put(url, bytes)
                    else Timber.w("Could not preload $url: HTTP ${it.code}")
                }
            }
        })
    }

    /** The preloaded bytes of [url]; null when it was not preloaded (yet). */
    @JvmStatic
    fun getCached(url: String): ByteArray? = cache.get(url)
}
