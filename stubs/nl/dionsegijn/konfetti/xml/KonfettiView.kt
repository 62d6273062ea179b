// Stand-in for the Konfetti library's KonfettiView (nl.dionsegijn:konfetti-xml), which Maven
// Central does not serve here: confetti dots falling over the view while a party runs.
package nl.dionsegijn.konfetti.xml

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** A view that rains coloured dots from its top edge for [durationMillis] once started. */
class KonfettiView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = intArrayOf(0xFFFCE18A.toInt(), 0xFFFF726D.toInt(), 0xFFF4306D.toInt(), 0xFFB48DEF.toInt())
    private var startedAt = 0L
    private var durationMillis = 0L

    /** True while confetti is falling. */
    val isActive: Boolean
        get() = startedAt > 0 && System.currentTimeMillis() - startedAt < durationMillis

    /** Starts a rain of confetti lasting [durationMillis]. */
    fun start(durationMillis: Long) {
        this.durationMillis = durationMillis
        startedAt = System.currentTimeMillis()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!isActive || width == 0) return
        val fallen = (System.currentTimeMillis() - startedAt) * height / durationMillis.coerceAtLeast(1)
        for (i in 0 until 40) {
            paint.color = colors[i % colors.size]
            canvas.drawCircle((i * 37 % width).toFloat(), ((fallen + i * 53) % height).toFloat(), 6f, paint)
        }
        postInvalidateOnAnimation()
    }
}
