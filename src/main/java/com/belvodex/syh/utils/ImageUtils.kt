/*
 * Image helpers for avatars and remote images. They convert drawables through DrawableUtils, cut a
 * bitmap into a round avatar, and start a downsampled decode through Fresco's image pipeline. The
 * fetch only builds and submits the request; the caller subscribes to the returned data source and
 * closes the image references.
 */
package com.belvodex.syh.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

object ImageUtils {

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap = DrawableUtils.drawableToBitmap(drawable)

    /** The bitmap scaled to [size] and cut to a circle (an empty circle for null). */
    @JvmStatic
    fun createAvatarBitmap(bitmap: Bitmap?, size: Int): Bitmap {
        // A new ARGB_8888 bitmap is fully transparent, so a null source gives a blank square of
        // the requested size.
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        if (bitmap == null) return output
        // Scaling to a square stretches sources that are not square. With size 96 the circle is
        // centred at (48, 48) with radius 48, so it touches all four edges.
        val scaled = Bitmap.createScaledBitmap(bitmap, size, size, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return output
    }

    /** Starts fetching the image at [url] decoded at about width x height; the caller subscribes and closes. */
    @JvmStatic
    fun fetchBitmap(context: Context, url: String, width: Int, height: Int): DataSource<CloseableReference<CloseableImage>> {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(ResizeOptions(width, height))
                .build()
        // This relies on Fresco having been initialized, as StartupHelper.start does.
        return Fresco.getImagePipeline().fetchDecodedImage(request, context)
    }
}
