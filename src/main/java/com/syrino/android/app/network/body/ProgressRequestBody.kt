package com.syrino.android.app.network.body

import com.syrino.android.app.callbacks.MNConsumer
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * A request body that reports how much of [delegate] has been sent: [onProgress] gets the percent
 * (0..100) each time it changes.
 */
class ProgressRequestBody(
    private val delegate: RequestBody,
    private val onProgress: MNConsumer<Int>,
) : RequestBody()
{
    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink)
    {
        val counting = CountingSink(sink, contentLength(), onProgress)
        val buffered = counting.buffer()
        delegate.writeTo(buffered)
        buffered.flush()
    }

    /** Passes bytes on to [sink] and counts them; while [enabled] it reports the progress. */
    class CountingSink(
        sink: Sink,
        private val totalBytes: Long,
        private val onProgress: MNConsumer<Int>,
    ) : ForwardingSink(sink)
    {
        /** False stops the progress reports (the bytes still pass). */
        var enabled: Boolean = true

        private var written = 0L
        private var lastPercent = -1

        override fun write(source: Buffer, byteCount: Long)
        {
            super.write(source, byteCount)
            written += byteCount
            if (!enabled || totalBytes <= 0) return
            val percent = ((written * 100) / totalBytes).toInt().coerceIn(0, 100)
            if (percent != lastPercent)
            {
                lastPercent = percent
                onProgress.accept(percent)
            }
        }
    }
}
