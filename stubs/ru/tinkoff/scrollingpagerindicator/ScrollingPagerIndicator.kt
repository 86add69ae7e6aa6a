// Stand-in for ScrollingPagerIndicator (not served): one dot per page of the attached list, the
// current page's dot drawn in the selected colour.
package ru.tinkoff.scrollingpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAttacher {
    fun attachToPager(indicator: ScrollingPagerIndicator, pager: RecyclerView) {
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = indicator.update(pager)
        })
        indicator.update(pager)
    }
}

class ScrollingPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotSize = 8 * resources.displayMetrics.density
    private var count = 0
    private var current = 0
    var dotColor = Color.LTGRAY
    var selectedDotColor = Color.DKGRAY

    fun attachToPager(pager: RecyclerView, attacher: RecyclerViewAttacher) = attacher.attachToPager(this, pager)

    internal fun update(pager: RecyclerView) {
        count = pager.adapter?.itemCount ?: 0
        current = (pager.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()?.takeIf { it >= 0 } ?: current
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(resolveSize((dotSize * 2 * 5).toInt(), widthMeasureSpec), resolveSize((dotSize * 2).toInt(), heightMeasureSpec))

    override fun onDraw(canvas: Canvas) {
        val start = (width - count * dotSize * 2) / 2
        // Every page gets a dot, however many there are, whereas the library shows a limited
        // window of dots that scrolls with the current page.
        for (i in 0 until count) {
            paint.color = if (i == current) selectedDotColor else dotColor
            canvas.drawCircle(start + dotSize * (2 * i + 1), height / 2f, dotSize / 2, paint)
        }
    }
}
