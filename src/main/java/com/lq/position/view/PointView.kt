/*
 * Draws a filled, anti-aliased circle centred in the view, with a radius of half the view's width.
 * The colour comes from the first PointView styleable attribute, or from setPointColor, which also
 * repaints.
 */
package com.lq.position.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lq.position.R
import kotlin.jvm.JvmOverloads

class PointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * The paint is built on first use and copies pointColor then, so a colour set before the first
     * draw is picked up.
     */
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            pointColor?.let { color = it }
        }
    }
    private var pointColor: Int? = 0

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.PointView).apply {
                // Falls back to the light holo red when the attribute is absent. Without any
                // attribute set, pointColor keeps its initial 0.
                pointColor = getColor(0, context.resources.getColor(android.R.color.holo_red_light))
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2.toFloat(), height / 2.toFloat(), width / 2.toFloat(), paint)
    }

    fun setPointColor(color: Int) {
        pointColor = color
        paint.color = color
        invalidate()
    }
}
