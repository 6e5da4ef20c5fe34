/*
 * Draws a contact graph as a custom View: an avatar at the top centre, a header contact under it,
 * one to three vertical columns of contacts, and a footer contact at the bottom, with the side
 * columns joined to the avatar and footer by arcs. updateData stores the header, footer and
 * columns, computes contentHeight from the tallest column and requests layout; onMeasure then sets
 * the column x positions that onDraw uses. Every draw helper shares one y cursor, lastBottom: each
 * draws at the cursor and moves it down. header and footer must be set before the first draw,
 * because the draw paths dereference them with !!.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.belvodex.syh.R
import com.belvodex.syh.model.Contact
import com.belvodex.syh.utils.DrawableUtils
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils

class ContactGraphView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val linePaint: Paint
    private val avatarPaint: Paint

    private val commonNameTextPaint: Paint
    private val commonPhoneTextPaint: Paint
    private val commonNameTextHeight: Int
    private val commonPhoneTextHeight: Int

    private val enderNameTextPaint: Paint
    private val enderPhoneTextPaint: Paint
    private val enderNameTextHeight: Int
    private val enderPhoneTextHeight: Int

    private val arcRect: RectF
    private var avatar: Bitmap
    private val avatarSize: Int
    private val topArchMargin: Int
    private val lineWidth: Int
    private var lCenter: Float = 0.toFloat()
    private var rCenter: Float = 0.toFloat()
    private val lineCommonHeight: Int
    private val lineSingleHeight: Int
    private val lineEnderHeight: Int
    private val linePadding: Int
    /**
     * Running y cursor shared by all draw helpers; each draw pass starts it at the avatar height
     * and sets it back to 0 when done.
     */
    private var lastBottom: Float = 0.toFloat()
    private var textMargin: Float = 0.toFloat()
    private var bottomArcMargin: Float = 0.toFloat()
    private var contactLineMaxLen: Float = 0.toFloat()
    /**
     * Scratch list used only inside drawName; it is cleared after each split name is drawn, so it
     * is empty between calls.
     */
    private val nameSplitList: MutableList<String>
    /**
     * Each inner list is one column of members; only sizes 1, 2 and 3 of this outer list are drawn
     * by onDraw.
     */
    private val contactLines: MutableList<List<Contact>>
    private var header: Contact? = null
    private var footer: Contact? = null

    private var lineCount: Int = 0
    private var groupIndex: Int = 0
    /**
     * Stays 0 unless there are two or more columns; it then spans from the top down to the footer
     * name row and positions the bottom arcs and the footer.
     */
    private var contentHeight: Int = 0
    private var centerX: Float = 0.toFloat()

    /**
     * 获取该条线显示的头像+名字+手机号的高度
     *
     * @param isEnder  是否是 头像|尾端头像
     * @param hasPhone 是否显示手机号
     * @param namelines  名字被拆分的行数
     */
    private fun getItemHeight(hasPhone: Boolean, isEnder: Boolean, namelines: Int = 1): Int {
        // Sums padding, name rows, the connecting line and an optional phone row. Example with
        // linePadding 3, commonNameTextHeight 20, lineCommonHeight 30, commonPhoneTextHeight 18, a
        // two-row name and a phone: 3 + (20+3)*2 + 30 + 3 + 18 = 100. For enders namelines is
        // ignored.
        var itemHeight = 0
        itemHeight += linePadding
        itemHeight += if (isEnder) enderNameTextHeight + linePadding else (commonNameTextHeight + linePadding) * namelines
        itemHeight += if (isEnder) lineSingleHeight else lineCommonHeight
        if (hasPhone) {
            itemHeight += linePadding
            itemHeight += if (isEnder) enderPhoneTextHeight else commonPhoneTextHeight
        }
        return itemHeight
    }

    init {
        avatarPaint = Paint()
        avatarPaint.isAntiAlias = true

        commonNameTextPaint = Paint()
        commonNameTextPaint.isAntiAlias = true
        commonNameTextPaint.color = resources.getColor(R.color.text_color_primary)
        commonNameTextPaint.textSize = DisplayUtils.d(context, 15f)

        commonPhoneTextPaint = Paint()
        commonPhoneTextPaint.isAntiAlias = true
        commonPhoneTextPaint.color = resources.getColor(R.color.text_color_primary)
        commonPhoneTextPaint.textSize = DisplayUtils.d(context, 14f)

        // Text heights are the full font box, bottom minus top of the int font metrics, so a row
        // of text fits between two cursor positions.
        commonNameTextHeight = commonNameTextPaint.fontMetricsInt.bottom - commonNameTextPaint.fontMetricsInt.top
        commonPhoneTextHeight = commonPhoneTextPaint.fontMetricsInt.bottom - commonPhoneTextPaint.fontMetricsInt.top

        enderNameTextPaint = Paint()
        enderNameTextPaint.isAntiAlias = true
        enderNameTextPaint.color = resources.getColor(R.color.text_color_primary_dark)
        enderNameTextPaint.textSize = DisplayUtils.d(context, 16f)

        enderPhoneTextPaint = Paint()
        enderPhoneTextPaint.isAntiAlias = true
        enderPhoneTextPaint.color = resources.getColor(R.color.text_color_primary_dark)
        enderPhoneTextPaint.textSize = DisplayUtils.d(context, 14f)

        enderNameTextHeight = enderNameTextPaint.fontMetricsInt.bottom - commonNameTextPaint.fontMetricsInt.top
        enderPhoneTextHeight = enderPhoneTextPaint.fontMetricsInt.bottom - commonPhoneTextPaint.fontMetricsInt.top

        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.color = resources.getColor(R.color.text_color_hint)
        lineWidth = DisplayUtils.b(context, 1f)
        linePaint.strokeWidth = lineWidth.toFloat()
        linePaint.style = Paint.Style.STROKE
        arcRect = RectF()
        avatar = DrawableUtils.drawableToBitmap(resources.getDrawable(R.drawable.avatar_placeholder))
        avatarSize = DisplayUtils.b(context, 54f)
        topArchMargin = DisplayUtils.b(context, 120f)
        lineCommonHeight = DisplayUtils.b(context, 30f)
        lineSingleHeight = DisplayUtils.b(context, 35f)
        lineEnderHeight = DisplayUtils.b(context, 140f)
        linePadding = DisplayUtils.b(context, 3f)
        textMargin = DisplayUtils.b(context, 30f).toFloat()
        contactLineMaxLen = commonNameTextPaint.measureText("123****1234")//列表中的ｎａｍｅ最坏的情况是超过了这个字符串的长度

        nameSplitList = mutableListOf()
        contactLines = mutableListOf()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The measured height is never less than contentHeight plus the avatar height plus a small
        // margin; a taller spec height is kept as is.
        setMeasuredDimension(width, if (height < contentHeight + avatar.height + DisplayUtils.b(context, 10f))
            contentHeight + avatar.height + DisplayUtils.b(context, 10f)
        else
            height)
        // lCenter and rCenter place the left and right columns topArchMargin to either side of the
        // centre, so they must be recomputed whenever the width changes.
        centerX = measuredWidth / 2f
        lCenter = centerX - topArchMargin
        rCenter = centerX + topArchMargin
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The avatar is centred using avatarSize rather than the bitmap width and drawn at y = 0.
        canvas.drawBitmap(avatar, centerX - avatarSize / 2, 0f, avatarPaint)
        // Any other column count, including 0 after no data, draws only the avatar.
        when (lineCount) {
            1 -> drawOneLine(canvas)
            2 -> drawTwoLines(canvas)
            3 -> drawThreeLines(canvas)
        }
    }

    private fun drawOneLine(canvas: Canvas) {
        lastBottom = avatar.height.toFloat()
        val lineMembers = contactLines[0]

        // With an empty column the header and footer are joined by one tall line: single = true
        // picks lineEnderHeight.
        if (lineMembers.size == 0) {
            drawContact(canvas, header!!, centerX, true)
            drawStraightLine(canvas, centerX, true, false)
            drawContact(canvas, footer!!, centerX, true)
        } else {
            drawContact(canvas, header!!, centerX, true)
            drawStraightLine(canvas, centerX, false, true)

            var i = 0
            val size = lineMembers.size
            while (i < size) {
                val item = lineMembers[i]
                // Members are separated by common-height lines; the first member follows the ender
                // line drawn above instead.
                if (i > 0) {
                    drawStraightLine(canvas, centerX, false, false)
                }
                drawContact(canvas, item, centerX, false)
                i++
            }

            drawStraightLine(canvas, centerX, false, true)

            drawContact(canvas, footer!!, centerX, true)
        }

        lastBottom = 0f
    }

    private fun drawTwoLines(canvas: Canvas) {
        lastBottom = avatar.height.toFloat()
        drawContact(canvas, header!!, centerX, true)
        // Saving the cursor after the header lets each column start at the same y; without the
        // restore the right column would begin below the left one.
        val temp = lastBottom
        drawLeftLine(canvas, contactLines[0])
        lastBottom = temp
        drawRightLine(canvas, contactLines[1])

        // The footer is placed from contentHeight, not from where the columns ended, so it sits at
        // the same y whatever the column lengths.
        lastBottom = contentHeight.toFloat() - commonNameTextHeight
        drawContact(canvas, footer!!, centerX, true)
        lastBottom = 0f
    }

    private fun drawThreeLines(canvas: Canvas) {
        lastBottom = avatar.height.toFloat()
        drawContact(canvas, header!!, centerX, true)

        val temp = lastBottom

        lastBottom = temp
        drawLeftLine(canvas, contactLines[0])
        lastBottom = temp
        drawCenterLine(canvas, contactLines[1])
        lastBottom = temp
        drawRightLine(canvas, contactLines[2])
        lastBottom = contentHeight.toFloat() - commonNameTextHeight
        drawContact(canvas, footer!!, centerX, true)

        lastBottom = 0f
    }

    private fun drawLeftLine(canvas: Canvas, lineMembers: List<Contact>) {
        //画弓形
        arcRect.set(lCenter, avatar.height / 2f, lCenter + (centerX - avatar.width / 2 - lCenter - textMargin) * 2, avatar.height / 2f + (avatar.height + getItemHeight(false, true) - textMargin) * 2)
        canvas.drawArc(arcRect, -90f, -90f, false, linePaint)
        canvas.drawLine(arcRect.centerX(), avatar.height / 2f, centerX - avatar.width / 2f, avatar.height / 2f, linePaint)
        //顺便画尾部端点的两条线
        val left2CenterMlinex = arcRect.centerY()
        // Bottom arc runs from the left edge (-180) counter-clockwise to the bottom (-270), and
        // the horizontal line stops bottomArcMargin short of centerX so it ends beside the footer
        // text.
        arcRect.set(lCenter, contentHeight - (lineCommonHeight + commonNameTextHeight) * 2.toFloat(), lCenter + (centerX - bottomArcMargin - lCenter) * 2, contentHeight.toFloat())
        canvas.drawArc(arcRect, -180f, -90f, false, linePaint)
        canvas.drawLine(arcRect.centerX(), arcRect.bottom, centerX - bottomArcMargin, arcRect.bottom, linePaint)
        //画左侧名字+手机+线
        lastBottom += lineSingleHeight.toFloat()

        var i = 0
        val size = lineMembers.size
        while (i < size) {
            if (i > 0) {
                drawStraightLine(canvas, lCenter, false, false)
            }
            drawContact(canvas, lineMembers[i], lCenter, false)
            i++
        }

        // Closes the column with a vertical line down to the bottom arc's start, which is
        // arcRect.centerY() of the rectangle now holding the bottom arc.
        canvas.drawLine(lCenter, if (lineMembers.size == 0) left2CenterMlinex else lastBottom, lCenter, arcRect.centerY(), linePaint)
    }

    private fun drawRightLine(canvas: Canvas, lineMembers: List<Contact>) {
        // Mirror of drawLeftLine: the rectangle's right edge is rCenter and the arc from -90
        // sweeping +90 runs clockwise from the top to the right edge.
        arcRect.set(rCenter - (rCenter - centerX - avatar.width / 2f - textMargin) * 2, avatar.height / 2f, rCenter, avatar.height / 2f + (avatar.height + getItemHeight(false, true) - textMargin) * 2)
        canvas.drawArc(arcRect, -90f, 90f, false, linePaint)
        val right2CenterMlinex = arcRect.centerX()
        canvas.drawLine(centerX + avatar.width / 2f, avatar.height / 2f, right2CenterMlinex, avatar.height / 2f, linePaint)
        //顺便画尾部端点的两条线
        val right2EnderMlinex = arcRect.centerY()
        // Bottom-right arc goes clockwise from 0 (right edge) to 90 (bottom), then a horizontal
        // line runs from bottomArcMargin right of centre to the arc's bottom point.
        arcRect.set(rCenter - (rCenter - centerX - bottomArcMargin) * 2, contentHeight - (lineCommonHeight + commonNameTextHeight) * 2.toFloat(), rCenter, contentHeight.toFloat())
        canvas.drawArc(arcRect, 0f, 90f, false, linePaint)
        canvas.drawLine(centerX + bottomArcMargin, arcRect.bottom, arcRect.centerX(), arcRect.bottom, linePaint)
        //画右侧名字+手机+线
        lastBottom += lineSingleHeight.toFloat()

        var i = 0
        val size = lineMembers.size
        while (i < size) {
            if (i > 0) {
                drawStraightLine(canvas, rCenter, false, false)
            }
            drawContact(canvas, lineMembers[i], rCenter, false)
            i++
        }

        canvas.drawLine(rCenter, if (lineMembers.size == 0) right2EnderMlinex else lastBottom, rCenter, arcRect.centerY(), linePaint)
    }

    private fun drawCenterLine(canvas: Canvas, lineMembers: List<Contact>) {
        var i = 0
        val size = lineMembers.size
        while (i < size) {
            // Unlike the side columns, a straight segment is drawn before every member, including
            // the first, so the centre column starts right under the header.
            drawStraightLine(canvas, centerX, false, false)
            drawContact(canvas, lineMembers[i], centerX, false)
            i++
        }

        // Runs to just above the footer name row, which starts at contentHeight minus
        // commonNameTextHeight; with no members it runs from under the header.
        canvas.drawLine(centerX, lastBottom, centerX, contentHeight.toFloat() - commonNameTextHeight - linePadding.toFloat(), linePaint)
    }


    private fun drawContact(canvas: Canvas, contact: Contact, xStart: Float, ender: Boolean) {
        // The name must be non-null; the phone row is drawn only for a non-empty mobile, which
        // keeps the height in step with calLineMaxLen.
        val name = contact.name!!
        drawName(canvas, name, xStart, ender)
        if (!TextUtils.isEmpty(contact.mobile)) {
            val mobile = contact.mobile!!
            drawPhone(canvas, mobile, xStart, ender)
        }
    }

    private fun drawName(canvas: Canvas, n: String, xStart: Float, ender: Boolean) {
        val name = n
        //原则：如果是****格式的不换行不截取
        //      如果是普通的格式6个字一换行
        val maxNameLine = 6
        val paint = if (ender) enderNameTextPaint else commonNameTextPaint

        val hasStar = name.contains("****")
        val nameSubLen = paint.measureText(name)
        // One row is used for ender names, starred names no wider than contactLineMaxLen, or names
        // of at most six characters; a starred name that is too wide falls through to splitting.
        if (ender || hasStar && nameSubLen <= contactLineMaxLen || name.length <= maxNameLine) {
            // The baseline is lastBottom minus the font top (a negative value), so the text box's
            // top lands on the cursor.
            canvas.drawText(name, xStart - paint.measureText(name) / 2, lastBottom - commonNameTextPaint.fontMetricsInt.top, paint)
            // Ender names advance by enderNameTextHeight only; other names also add linePadding.
            lastBottom += (if (ender) enderNameTextHeight else commonNameTextHeight + linePadding).toFloat()
            return
        }

        // Row count is the length divided by six, rounded up. Example: 14 characters gives 14 / 6
        // + 1 = 3 rows, cut as [0,6), [6,12) and [12,14).
        val rowCount = if (name.length % maxNameLine == 0) name.length / maxNameLine else name.length / maxNameLine + 1
        for (j in 0 until rowCount) {
            val rowStart = j * maxNameLine
            val rowEnd = if ((j + 1) * maxNameLine >= name.length) name.length else (j + 1) * maxNameLine
            nameSplitList.add(name.substring(rowStart, rowEnd))
        }

        for (sub in nameSplitList) {
            canvas.drawText(sub, xStart - paint.measureText(sub) / 2, lastBottom - commonNameTextPaint.fontMetricsInt.top, paint)
            lastBottom += (linePadding + commonNameTextHeight).toFloat()
        }

        nameSplitList.clear()
    }

    private fun drawPhone(canvas: Canvas, phone: String, xStart: Float, ender: Boolean) {
        val paint = if (ender) enderPhoneTextPaint else commonPhoneTextPaint
        // The baseline uses this paint's own top, unlike drawName, which always uses the common
        // name paint.
        canvas.drawText(phone, xStart - paint.measureText(phone) / 2, lastBottom - paint.fontMetricsInt.top, paint)
        lastBottom += (if (ender) enderPhoneTextHeight else commonPhoneTextHeight + linePadding).toFloat()
    }

    private fun drawStraightLine(canvas: Canvas, xPos: Float, single: Boolean, ender: Boolean) {
        // single is checked before ender, so single = true always gives lineEnderHeight whatever
        // ender is.
        val currH = if (single) lineEnderHeight else if (ender) lineSingleHeight else lineCommonHeight
        canvas.drawLine(xPos, lastBottom, xPos, lastBottom + currH, linePaint)
        // The cursor moves past the line plus linePadding, so the next text starts a padding below
        // the line's end.
        lastBottom += (currH + linePadding).toFloat()
    }

    fun updateData(header: Contact, footer: Contact, list: List<List<Contact>>) {
        this.header = header
        this.footer = footer
        if (this.contactLines.size > 0) {
            this.contactLines.clear()
        }
        this.contactLines.addAll(list)
        val header2EnderStrLen = commonNameTextPaint.measureText(footer.name)
        val header2EnderMessageStrLen = commonPhoneTextPaint.measureText(footer.mobile ?: "")
        // Half the wider of the footer name and phone widths plus a fixed margin; the bottom arcs'
        // horizontal lines stop this far from centerX.
        bottomArcMargin = (if (header2EnderStrLen > header2EnderMessageStrLen) header2EnderStrLen else header2EnderMessageStrLen) / 2 + DisplayUtils.b(context, 14f)

        lineCount = this.contactLines.size
        groupIndex = 0
        contentHeight = 0
        // Total height for two or three columns: avatar, header block, tallest column, then
        // padding and the footer name row. A single column leaves it at 0, so onMeasure falls back
        // to the avatar height plus margin.
        if (lineCount > 1) {
            contentHeight += avatar.height
            contentHeight += getItemHeight(false, true)
            contentHeight += calLineMaxLen()
            contentHeight += linePadding + enderNameTextHeight
        }
        requestLayout()
    }

    fun updateAvatar(bitmap: Bitmap) {
        // Only with two or more columns does contentHeight include the avatar height, so only then
        // it moves by the size change. Example: a 100 px avatar replaced by a 150 px one adds 50.
        if (lineCount > 1) contentHeight += bitmap.height - avatar.height
        // The old bitmap, including the placeholder made in init, is recycled and must not be
        // drawn again elsewhere.
        avatar.recycle()
        avatar = bitmap
        requestLayout()
        invalidate()
    }

    /**
     * Returns the height of the tallest column, or 0 when there are no columns, using the same
     * one-row and six-characters-per-row rules as drawName. Members with a null name add nothing.
     */
    private fun calLineMaxLen(): Int {
        var max = 0
        for (lineMembers in contactLines) {
            var sub = 0
            var i = 0
            val size = lineMembers.size
            while (i < size) {
                val item = lineMembers[i]
                val name = item.name
                if (name != null) {
                    val hasStar = name.contains("****")
                    if (hasStar && commonNameTextPaint.measureText(name) <= contactLineMaxLen) {
                        // The first argument is hasPhone, so every member with a mobile number
                        // counts a phone row.
                        sub += getItemHeight(!TextUtils.isEmpty(item.mobile), false, 1)
                    } else {
                        val splitName = if (name.length % 6 == 0) name.length / 6 else name.length / 6 + 1
                        sub += getItemHeight(!TextUtils.isEmpty(item.mobile), false, splitName)
                    }
                }
                i++
            }
            // Keeps the largest column sum. Example: columns summing to 100 and 160 return 160.
            max = if (max < sub) sub else max
        }
        return max
    }
}
