package com.belvodex.syh.utils

import android.graphics.Path
import android.graphics.RectF

object ShapeUtils {

    /** A closed rounded rectangle from (left, top) to (right, bottom) with corner radii rx, ry. */
    @JvmStatic
    fun roundRectPath(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float): Path {
        val path = Path()
        path.addRoundRect(RectF(left, top, right, bottom), rx, ry, Path.Direction.CW)
        return path
    }
}
