/*
 * Performs one of two operations on a RUM-tracked input stream, picked by kind. Kind 0 closes the
 * InputStream and reports timing and size to the global RUM monitor; any other kind reads one byte
 * and updates the stream's counters.
 */
package app.rum

import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumResourceKind
import com.datadog.android.rum.internal.domain.event.ResourceTiming
import com.datadog.android.rum.internal.monitor.AdvancedRumMonitor
import com.datadog.android.rum.resource.RumResourceInputStream
import java.io.InputStream

class ResourceStreamTracker(
    val stream: RumResourceInputStream,
    val kind: Int,
) : (Any) -> Any? {

    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> {
            (p1 as InputStream).close()
            val monitor = GlobalRum.get()
            (monitor as? AdvancedRumMonitor)?.addResourceTiming(
                stream.key,
                ResourceTiming(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, stream.g - stream.f, stream.h - stream.g)
            )
            monitor.stopResource(
                stream.key,
                null,
                stream.size,
                RumResourceKind.OTHER,
                emptyMap()
            )
        }
        else -> {
            val read = (p1 as InputStream).read()
            // read returns -1 at end of stream; that value is not counted but is still returned.
            if (read >= 0) stream.size++
            stream.h = System.nanoTime()
            read
        }
    }
}
