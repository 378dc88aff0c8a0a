/*
 * Draws one straight line from point1 to point2, with stroke width and color set once in init.
 */
package ca.teldemex.teldemex.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.view.View

class DrawView(
    context: Context,
    var point1: Point,
    var point2: Point,
    strokeWidth: Float,
    color: Int,
) : View(context) {
    var paint: Paint = Paint()

    init {
        paint.strokeWidth = strokeWidth
        paint.color = color
    }

    /**
     * Changing point1 or point2 shows only after a redraw, as nothing here calls invalidate.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawLine(
            point1.x.toFloat(),
            point1.y.toFloat(),
            point2.x.toFloat(),
            point2.y.toFloat(),
            paint
        )
    }
}
