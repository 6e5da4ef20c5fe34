/*
 * Draws a fixed-size, speech-bubble-shaped voice button: a rounded rectangle with a small triangle
 * on its left edge, centred text and a horn icon of a dot and two arcs. play() records startTime
 * and starts a Timer that posts invalidate() every refreshHornTime ms. While playing, onDraw
 * paints a gradient mask whose width follows elapsed time over duration, and cycles the horn arcs;
 * once duration has passed, the timer task posts stop(). Playback is also driven by RxBus play and
 * stop events matched against res.id. Those subscriptions live from attach to detach, and detach
 * also stops the timer and releases the player for the resource.
 */
package com.example.todou.voiceplay

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import io.reactivex.android.schedulers.AndroidSchedulers

import com.belvodex.syh.event.PlayVoiceEvent
import com.belvodex.syh.event.StopVoiceEvent
import com.belvodex.syh.model.Resource
import com.belvodex.syh.player.PlayerManager
import com.belvodex.syh.utils.ShapeUtils
import com.ralmebex.rx.RxBus
import com.ralmebex.utilities.DensityUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * 语音播放按钮
 */
class VoicePlayView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Holds the RxBus subscriptions made in onAttachedToWindow so that onDetachedFromWindow can
     * drop them together.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Sizes in dp or sp, set once in init and converted there to the pixel fields below, which are
     * what drawing and measuring use.
     */
    private val textSizeDp: Float
    private val heightDp: Float
    private val widthDp: Float
    private val cornerRadiusDp: Float
    private val triangleWidthDp: Float
    private val triangleHeightDp: Float
    private val hornCircleRadiusDp: Float
    private val hornCircleStartXDp: Float
    private val hornArc1RadiusDp: Float
    private val hornArc2RadiusDp: Float
    private val hornArcStrokeWidthDp: Float
    private val hornArcAngleSweep: Float
    private val hornArcAngleStart: Float
    private val paintText: Paint = Paint()
    private val paintBg: Paint = Paint()
    private val paintMask: Paint = Paint()
    private val paintHornCircle: Paint = Paint()
    private val paintHornArc: Paint = Paint()

    /**
     * Gradient stops for the progress mask; with null positions LinearGradient spreads them
     * evenly, so the first colour sits at x=0 and the last at the current progress edge.
     */
    private val maskColors: Array<String> = arrayOf(
        "#0CFFFFFF",
        "#0CFFFFFF",
        "#0CFFFFFF",
        "#0CFFFFFF",
        "#19FFFFFF",
        "#26FFFFFF",
        "#33FFFFFF",
        "#3FFFFFFF",
        "#4CFFFFFF",
        "#59FFFFFF",
        "#66FFFFFF"
    )

    private var colorText: Int = 0
    private var colorHorn: Int = 0
    private var colorBgNotBuy: Int = 0
    private var colorBgBuy: Int = 0
    /**
     * Timer period in ms, so the view redraws about 16 times a second while playing.
     */
    private var refreshHornTime = 60L
    /**
     * Length in ms of each of the three horn animation phases used in drawHorn.
     */
    private var refreshTime = 500L
    val textPlaying: String = resources.getString(
        com.belvodex.syh.R.string.resource_should_voice_playing)
    val textClickToPlay: String = resources.getString(
        com.belvodex.syh.R.string.resource_should_voice_click)
    private var textSize: Float = 0f
    private var triangleHeight: Float = 0f
    private var triangleWidth: Float = 0f
    private var height: Float = 0f
    private var width: Float = 0f
    private var cornerRadius: Float = 0f
    private var hornCircleRadius: Float = 0f
    private var hornCircleStartX: Float = 0f
    private var hornArc1Radius: Float = 0f
    private var hornArc2Radius: Float = 0f
    private var hornArcStrokeWidth: Float = 0f

    /**
     * Set by play(); computeProgress and drawHorn measure elapsed time from it.
     */
    private var startTime: Long = 0L
    /**
     * Playback length in ms, to be set by the caller before play(); the timer stops playback once
     * it has passed.
     */
    var duration: Long = 0L
    lateinit private var timerTask: TimerTask
    private var timer: Timer? = null

    var isPlaying: Boolean = false
        get() = field
        set(value) {
            field = value
        }
    /**
     * Setting true switches to colorBgBuy and resets the text; setting false only changes the
     * colour and leaves the text. updateBgColor does not invalidate, so the colour appears on the
     * next redraw, such as the one the text setter triggers.
     */
    var isBuyResource: Boolean = false
        get() = field
        set(value) {
            field = value
            updateBgColor(if (value) {
                colorBgBuy
            } else {
                colorBgNotBuy
            })
            if (value) {
                text = textClickToPlay
            }
        }
    var res: Resource? = null
    /**
     * Every assignment invalidates, so changing the label repaints the view at once.
     */
    var text: String? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        colorText = ContextCompat.getColor(context, android.R.color.white)
        colorHorn = ContextCompat.getColor(context, android.R.color.white)
        colorBgNotBuy = ContextCompat.getColor(context,
            com.belvodex.syh.R.color.theme_accent_green)
        colorBgBuy = ContextCompat.getColor(context, com.belvodex.syh.R.color.theme_accent)
        textSizeDp = 15f
        heightDp = 37.5f
        widthDp = 160f
        cornerRadiusDp = 4f
        triangleWidthDp = 6f
        triangleHeightDp = 6f
        hornCircleRadiusDp = 1.5f
        hornCircleStartXDp = 8f
        hornArc1RadiusDp = 5f
        hornArc2RadiusDp = 10f
        hornArcStrokeWidthDp = 1.5f
        hornArcAngleSweep = 90f
        hornArcAngleStart = -45F
        // The context must be an Activity, because each conversion casts it; any other context
        // makes these casts throw ClassCastException.
        textSize = DensityUtils.sp2px(textSizeDp, context as Activity)
        triangleHeight = DensityUtils.dp2px(triangleHeightDp, context as Activity)
        triangleWidth = DensityUtils.dp2px(triangleWidthDp, context as Activity)
        height = DensityUtils.dp2px(heightDp, context as Activity)
        width = DensityUtils.dp2px(widthDp, context as Activity)
        cornerRadius = DensityUtils.dp2px(cornerRadiusDp, context as Activity)
        hornCircleRadius = DensityUtils.dp2px(hornCircleRadiusDp, context as Activity)
        hornCircleStartX = DensityUtils.dp2px(hornCircleStartXDp, context as Activity)
        hornArc1Radius = DensityUtils.dp2px(hornArc1RadiusDp, context as Activity)
        hornArc2Radius = DensityUtils.dp2px(hornArc2RadiusDp, context as Activity)
        hornArcStrokeWidth = DensityUtils.dp2px(hornArcStrokeWidthDp, context as Activity)

        paintText.style = Paint.Style.FILL
        paintText.color = colorText
        paintText.textSize = textSize
        paintText.isAntiAlias = true

        paintBg.color = colorBgNotBuy
        paintBg.style = Paint.Style.FILL_AND_STROKE
        paintBg.isAntiAlias = true

        paintHornCircle.color = colorHorn
        paintHornCircle.style = Paint.Style.FILL
        paintHornCircle.isAntiAlias = true

        paintHornArc.color = colorHorn
        paintHornArc.style = Paint.Style.STROKE
        paintHornArc.strokeWidth = hornArcStrokeWidth
        paintHornArc.isAntiAlias = true
        paintHornArc.strokeCap = Paint.Cap.ROUND
    }

    // Stops playback once the duration has elapsed and redraws on every tick
    private fun createTimerTask(): TimerTask {
        // run() executes on the Timer's background thread, so both stop() and invalidate() are
        // posted to the UI thread rather than called directly.
        return object : TimerTask() {
            override fun run() {
                if (startTime + duration < System.currentTimeMillis()) {
                    post {
                        stop()
                    }
                }
                post {
                    invalidate()
                }
            }
        }
    }

    fun updateBgColor(color: Int) {
        paintBg.color = color
    }

    /**
     * Ignores the parent's specs and always reports the fixed pixel width, with height covering
     * the bubble body plus the triangleHeight strip above it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = MeasureSpec.makeMeasureSpec((height + triangleHeight).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY), heightSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            // Offscreen layer so that the mask's SRC_ATOP mode composites only over the bubble
            // pixels just drawn into it, which clips the mask to the rounded shape and triangle.
            val layerId = canvas.saveLayer(0f,
                0f,
                1f * canvas.width,
                1f * canvas.height,
                null,
                Canvas.ALL_SAVE_FLAG)
            drawBgShape(canvas)
            drawMask(canvas)
            // Restoring before the text and horn keeps them above the mask and out of its SRC_ATOP
            // blending.
            canvas.restoreToCount(layerId)
            text?.let {
                val textWidth = paintText.measureText(it)
                val fontMetrics = paintText.fontMetricsInt
                // Centres the glyph box vertically in the body. fontMetrics.top is negative, so
                // subtracting bottom and top and halving puts the baseline below the middle by the
                // right amount.
                val textY = triangleHeight + (height - fontMetrics.bottom - fontMetrics.top) / 2
                // Shifts the centred text right by half the horn's extent. With the dp sizes
                // above, (8 + 10) / 2 moves it 9dp right of the body centre, balancing the horn on
                // the left.
                val textX = (width / 2) + (hornCircleStartX + hornArc2Radius) / 2 - (textWidth / 2)
                canvas.drawText(it, textX, textY, paintText)
            }
            drawHorn(canvas)
        }
    }

    private fun drawBgShape(canvas: Canvas) {
        val shapePath = ShapeUtils.roundRectPath(0f,
            triangleHeight,
            width,
            height + triangleHeight,
            cornerRadius,
            cornerRadius)
        canvas.drawPath(shapePath, paintBg)
        // Triangle on the left edge spanning y from 0 to 2 * triangleHeight with its tip at
        // (triangleWidth, triangleHeight); its lower half overlaps the top of the body.
        val path = Path()
        path.moveTo(0F, 0F)
        path.lineTo(0F, 2 * triangleHeight)
        path.lineTo(1f * triangleWidth, 1f * triangleHeight)
        path.lineTo(0F, 0F)
        path.close()
        canvas.drawPath(path, paintBg)
    }

    private fun drawMask(canvas: Canvas) {
        if (isPlaying) {
            // Example: 3000 ms into a 10000 ms clip, progress is 0.3, so the gradient and the
            // masked rectangle end at 0.3 * width.
            val progressX = width * computeProgress()
            val size = maskColors.size

            val rawColors = ArrayList<Int>(size)

            for (index in maskColors.indices) {
                val rawColor = Color.parseColor(maskColors[index])
                rawColors.add(rawColor)
            }
            val colors = rawColors.toIntArray()
            val shader = LinearGradient(0F,
                0F,
                progressX,
                0F,
                colors,
                null,
                Shader.TileMode.CLAMP)
            paintMask.shader = shader
            paintMask.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            canvas.drawRect(0F, 0F, width * computeProgress(), height + triangleHeight, paintMask)
        }
    }

    /**
     * Fraction of duration elapsed since startTime, forced to 0 when not playing or when it falls
     * outside 0..1. Past the end the mask therefore disappears instead of overflowing the view.
     */
    private fun computeProgress(): Float {
        val progress: Float
        progress = if (isPlaying) {
            (1f * (System.currentTimeMillis() - startTime)) / duration
        } else {
            0f
        }
        return if (progress > 1 || progress < 0f) {
            0f
        } else progress
    }

    private fun drawHorn(canvas: Canvas) {
        val centerX = hornCircleStartX + 0F
        val centerY = triangleHeight + (height / 2)
        canvas.drawCircle(centerX, centerY, hornCircleRadius, paintHornCircle)
        // While playing, the phase is (elapsed / refreshTime) % 3. Phase 0 shows only the dot,
        // phase 1 adds this inner arc, and phase 2 adds both arcs. For example, 1200 ms gives 1200
        // / 500 = 2, so both arcs are shown. When not playing, both arcs are always drawn.
        if (!isPlaying
            || isPlaying
            && (System.currentTimeMillis() - startTime) / refreshTime % 3 >= 1) {
            val left = centerX - hornArc1Radius + 0F
            val top = centerY - hornArc1Radius
            val right = centerX + hornArc1Radius
            val bottom = centerY + hornArc1Radius
            val rectf = RectF(left, top, right, bottom)
            canvas.drawArc(rectf, hornArcAngleStart, hornArcAngleSweep, false, paintHornArc)
        }
        if (!isPlaying
            || isPlaying
            && (System.currentTimeMillis() - startTime) / refreshTime % 3 == 2L) {
            val left = centerX - hornArc2Radius + 0F
            val top = centerY - hornArc2Radius
            val right = centerX + hornArc2Radius
            val bottom = centerY + hornArc2Radius
            val rectf = RectF(left, top, right, bottom)
            canvas.drawArc(rectf, hornArcAngleStart, hornArcAngleSweep, false, paintHornArc)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A play event whose resourceId matches res.id starts this view. Any other play event,
        // including one with an empty id or received while res is null, stops it, so another view
        // starting playback stops this one.
        val subPlay = RxBus.getDefault().toFlowable(PlayVoiceEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                if (!TextUtils.isEmpty(event.resourceId)) {
                    var match = false
                    res?.let {
                        match = event.resourceId == it.id
                    }
                    if (match) {
                        play()
                        return@doOnNext
                    }
                }
                stop()
            }.subscribe()
        registerSubscription(subPlay)
        // Unlike play events, a stop event acts only when its resourceId matches res.id;
        // non-matching stop events are ignored.
        val subStop = RxBus.getDefault().toFlowable(StopVoiceEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                if (!TextUtils.isEmpty(event.resourceId)) {
                    var match = false
                    res?.let {
                        match = event.resourceId == it.id
                    }
                    if (match) {
                        stop()
                        return@doOnNext
                    }
                }
            }.subscribe()
        registerSubscription(subStop)
    }

    /**
     * The isPlaying guard prevents a second Timer from starting while one is running. A new Timer
     * is created each time because a cancelled Timer cannot schedule again.
     */
    fun play() {
        if (!isPlaying) {
            isPlaying = true
            text = textPlaying
            startTime = System.currentTimeMillis()
            timerTask = createTimerTask()
            timer = Timer()
            timer?.schedule(timerTask, 0L, refreshHornTime)
        }
    }

    /**
     * cancel() ends future ticks; purge() removes the cancelled task from the timer's queue. The
     * text goes back to the click prompt only for a bought resource.
     */
    fun stop() {
        isPlaying = false
        timer?.cancel()
        timer?.purge()
        if (isBuyResource) {
            text = textClickToPlay
        }
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()

        // "-1" is passed when res or its id is null, so release is still called with a non-null
        // id.
        var id = "-1"
        res?.id?.let {
            id = it
        }

        PlayerManager.getInstance().release(id)

        clearSubscription()
    }

    private fun registerSubscription(disposable: Disposable) {
        subscriptions.add(disposable)
    }

    private fun unregisterSubscription(disposable: Disposable) {
        subscriptions.remove(disposable)
    }

    /**
     * clear() disposes every registered subscription and keeps the container usable, so a later
     * re-attach can register new ones.
     */
    private fun clearSubscription() {
        subscriptions.clear()
    }
}
