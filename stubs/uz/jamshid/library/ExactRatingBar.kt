// Stand-in for ExactRatingBar: five stars drawn on a Canvas, filled up to the rating, a fraction filling part of a star.
package uz.jamshid.library

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The star count, the colors and the 16 dp star size are fixed here. attrs only reach View and are
 * not read as the library's XML attributes.
 */
class ExactRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val starCount = 5
    private var rating = 0f
    private val star = Path()
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFBDBDBD.toInt() }
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFB300.toInt() }

    /** Shows [star] stars, between 0 and 5. */
    fun setStar(star: Float) {
        rating = star.coerceIn(0f, starCount.toFloat())
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (16 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(size * starCount + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val size = min(
            (width - paddingLeft - paddingRight) / starCount.toFloat(),
            (height - paddingTop - paddingBottom).toFloat()
        )
        if (size <= 0f) return
        val top = paddingTop.toFloat()
        for (i in 0 until starCount) {
            val left = paddingLeft + i * size
            makeStar(left + size / 2, top + size / 2, size * 0.48f)
            canvas.drawPath(star, emptyPaint)
            val filled = (rating - i).coerceIn(0f, 1f)
            if (filled > 0f) {
                canvas.save()
                canvas.clipRect(left, top, left + size * filled, top + size)
                canvas.drawPath(star, filledPaint)
                canvas.restore()
            }
        }
    }

    private fun makeStar(cx: Float, cy: Float, outer: Float) {
        star.reset()
        for (point in 0 until 10) {
            val radius = if (point % 2 == 0) outer else outer * 0.4f
            val angle = Math.toRadians(-90.0 + point * 36.0)
            val x = cx + radius * cos(angle).toFloat()
            val y = cy + radius * sin(angle).toFloat()
            if (point == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
    }
}
