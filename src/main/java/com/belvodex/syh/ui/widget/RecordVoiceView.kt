/*
 * A tap-to-toggle voice record button that draws a circular progress arc over its icon.
 * startRecord starts a java.util.Timer whose ticks are posted to the UI thread, each adding 100 ms
 * to voiceMillisLen and redrawing. Recording continues until a second tap or the 120 000 ms cap
 * calls endRecord. endRecord stops the timer and reports the length to recordListener unless
 * forced. It then resets to STATE_PREPARE, so the state cycles from PREPARE to RECORDING to END
 * and straight back to PREPARE.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.belvodex.syh.R
import java.util.Timer
import java.util.TimerTask

class RecordVoiceView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), View.OnClickListener {

    val borderWidth = resources.getDimensionPixelSize(R.dimen.record_voice_border_width)
    val progressPaint = Paint()
    val voiceDrawable: Drawable = resources.getDrawable(R.drawable.ic_record_voice)
    val progressPadding = resources
            .getDimensionPixelSize(R.dimen.record_voice_progress_padding)
            .toFloat()
    /**
     * Filled in onMeasure and inset by progressPadding on every side; for example, a 48 px view
     * with 4 px padding draws the arc within 4..44.
     */
    val progressArea = RectF(0F, 0F, 0F, 0F)

    /**
     * Holds one of the companion STATE_ constants, and both onClick and each timer tick branch on
     * it.
     */
    var recordState = STATE_PREPARE
    var voiceMillisLen = 0L
    var timer: Timer? = null
    var recordListener: OnRecordVoiceListener? = null

    init {
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.record_voice_progress_width).toFloat()
        progressPaint.color = resources.getColor(R.color.record_voice_progress)
        progressPaint.isAntiAlias = true
        setImageDrawable(voiceDrawable)
        setBackgroundResource(R.drawable.bg_record_voice_view)
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth)
        setOnClickListener(this)
    }

    override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        val h = measuredHeight
        progressArea.set(progressPadding, progressPadding,
                w - progressPadding, h - progressPadding)
    }

    /**
     * The arc starts at 12 o'clock (-90 degrees) and grows clockwise: at 60 000 ms the sweep is
     * about 180.5 degrees, and at the 120 000 ms cap it is about 361, a full ring.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // sweep angle in degrees per recorded millisecond
        canvas.drawArc(progressArea, -90F,
                voiceMillisLen * 0.0030083333F, false, progressPaint)
    }

    fun startRecord() {
        // Repeated starts while recording are ignored, so a second Timer is never created.
        if (recordState == STATE_RECORDING) return
        isSelected = true
        timer = Timer()
        voiceMillisLen = 0L
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so state and invalidate are touched
                // only inside post on the UI thread; the state check drops ticks still queued
                // after endRecord cancelled the timer.
                this@RecordVoiceView.post {
                    if (recordState != STATE_RECORDING) return@post
                    voiceMillisLen += PROGRESS_UPDATE_INTERVAL
                    // After 1200 ticks of 100 ms the cap is reached, and the recording ends with a
                    // listener callback.
                    if (voiceMillisLen >= MAX_VOICE_MILLIS_LEN) endRecord(false)
                    else if (recordState != STATE_RECORDING) recordState = STATE_RECORDING
                    invalidate()
                }
            }
        }, PROGRESS_UPDATE_INTERVAL, PROGRESS_UPDATE_INTERVAL)
        recordState = STATE_RECORDING
        recordListener?.onRecordStart()
    }

    fun endRecord(force: Boolean) {
        // Ending does nothing unless a recording is in progress, so the forced call from
        // onDetachedFromWindow has no effect on an idle view.
        if (recordState == STATE_END || recordState == STATE_PREPARE) return
        timer?.cancel()
        timer = null
        recordState = STATE_END
        // The listener is notified before generateVoiceInfo zeroes voiceMillisLen, so it receives
        // the recorded length.
        if (!force) recordListener?.onRecordEnd(voiceMillisLen)
        generateVoiceInfo()
    }

    fun generateVoiceInfo() {
        reset()
        recordState = STATE_PREPARE
    }

    fun reset() {
        isSelected = false
        voiceMillisLen = 0L
    }

    override fun onClick(v: View?) {
        if (recordState == STATE_RECORDING) endRecord(false)
        else startRecord()
    }

    override fun onDetachedFromWindow() {
        // The forced end stops the timer thread when the view leaves the window, without reporting
        // a recording to the listener.
        endRecord(true)
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Two minutes in milliseconds, compared against voiceMillisLen, which grows by
         * PROGRESS_UPDATE_INTERVAL on each tick.
         */
        const val MAX_VOICE_MILLIS_LEN = 120_000
        const val PROGRESS_UPDATE_INTERVAL = 100L //ms

        const val STATE_PREPARE = 1
        const val STATE_RECORDING = 2
        const val STATE_END = 3
    }

    interface OnRecordVoiceListener {
        fun onRecordStart()
        fun onRecordEnd(voiceMillisLen: Long)
    }
}
