/*
 * Range slider with two bitmap thumbs on a horizontal track, optional tick marks above the track,
 * and labels below for the low value, the span and the high value. Values map linearly between
 * minValue..maxValue and x positions trackStartX..trackEndX through valueToX and xToValue.
 * measureWidth recomputes the track from the measured width and places the thumbs from lowValue
 * and highValue. Touches move a thumb's x, then notifyRangeChanged reads both values back and
 * tells the listener. The constructor reads the XML attributes before initResources, which uses
 * them to scale the thumbs and enlarge the bottom padding.
 */
package com.alvatec.platform.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvatec.platform.R;

import com.dordano.library.util.DpUtil;

public class DoubleSlideSeekBar extends View {

    public int minValue;
    /**
     * Must differ from minValue: valueToX divides by the difference in integer arithmetic.
     */
    public int maxValue = 100;
    public int paddingLeft = 30;                       //左间隔（留出来放字体显示）
    public int paddingRight = 30;                      //右间隔（留出来放字体显示）
    public int topPadding = 10;                        //顶部间隔
    public int bottomPadding = 10;                     //底部间隔

    /**
     * These three start at 400, 30 and 430; measureWidth replaces them, also moving start and end
     * in by half a thumb width.
     */
    public int trackLength = 400;                          //轨道长度
    public int trackStartX = paddingLeft;                  //轨道开始位置X
    public int trackEndX = trackLength + paddingLeft;      //轨道结束位置X
    /**
     * Set in onDraw; the touch hit tests use the value from the last draw.
     */
    public int trackY;                                    //轨道Y
    /**
     * Drawn on the two outer segments, outside the thumbs.
     */
    public int trackColor = Color.BLUE;                     //轨道滑过的颜色
    /**
     * Drawn on the segment between the two thumbs.
     */
    public int selectedTrackColor = Color.BLUE;            //轨道未滑过的颜色
    public int labelTextSize;                                  //底部显示文字的字体大小
    /**
     * Size of the left thumb after scaling; the right thumb is scaled to match.
     */
    public int thumbWidth;
    public int thumbHeight;
    /**
     * Stay 0 unless picture_width or picture_height is set; 0 keeps the source bitmap size.
     */
    public int targetThumbWidth;
    public int targetThumbHeight;
    public boolean showTicks;
    public int strokeWidth;
    public Bitmap leftThumb;
    public Bitmap rightThumb;
    /**
     * Thumb centers in pixels, between trackStartX and trackEndX.
     */
    public int leftThumbX;
    public int rightThumbX;

    public Paint labelPaint;       //底部文字画笔
    public Paint trackPaint;       //轨道画笔
    public Paint thumbPaint;       //滑动图标画笔
    public Paint tickPaint;        //刻度画笔
    public int labelColor;                 //底部文字颜色
    public int textBaseline;               //底部文字Y坐标轴位置

    public boolean draggingRight;         //是否正在拖动右按钮
    public boolean draggingLeft;          //是否正在拖动左按钮

    public int tickCount = 20;             //刻度分成多少段
    public int tickColor = Color.BLUE;      //刻度颜色
    public int tickTextSize = 20;          //刻度文字字体大小
    public int tickTextColor = Color.BLUE;   //刻度文字颜色
    public int tickLength = 20;         //刻度线的长度
    public String unit = "g";
    public int lowValue;           // 当前选中的最小值
    public int highValue;          // 当前选中的最大值
    public String tickSuffix = " ";    // 刻度后缀内容

    /**
     * Called only from notifyRangeChanged, which runs on touch changes; setSelectedValues doesn't
     * call it.
     */
    public OnRangeListener rangeListener;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        TypedArray mStyle = theme.obtainStyledAttributes(attrs, R.styleable.DoubleSlideSeekBar, defStyleAttr, 0);

        // Only attributes present in the XML are visited, so absent ones keep the field
        // initializers; the fallbacks here apply only when a present attribute can't be resolved.
        int count = mStyle.getIndexCount();
        int style;
        for (int i = 0; i < count; i++) {
            style = mStyle.getIndex(i);
            switch (style) {
                case R.styleable.DoubleSlideSeekBar_maxValue:
                    maxValue = mStyle.getInteger(style, 100);
                    break;
                case R.styleable.DoubleSlideSeekBar_minValue:
                    minValue = mStyle.getInteger(style, 100);
                    break;
                case R.styleable.DoubleSlideSeekBar_seekbar_unit:
                    unit = mStyle.getString(style);
                    break;
                case R.styleable.DoubleSlideSeekBar_labelColor:
                    labelColor = mStyle.getColor(style, Color.BLUE);
                    break;
                case R.styleable.DoubleSlideSeekBar_labelSize:
                    labelTextSize = mStyle.getDimensionPixelSize(style, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.DoubleSlideSeekBar_show_tick:
                    showTicks = mStyle.getBoolean(style, false);
                    break;
                case R.styleable.DoubleSlideSeekBar_tick_count:
                    tickCount = mStyle.getInt(style, 10);
                    break;
                case R.styleable.DoubleSlideSeekBar_tick_length:
                    tickLength = (int) mStyle.getDimension(style, DpUtil.dp2px(10f));
                    break;
                case R.styleable.DoubleSlideSeekBar_tickColor:
                    tickColor = mStyle.getColor(style, Color.BLUE);
                    break;
                case R.styleable.DoubleSlideSeekBar_tick_text_color:
                    tickTextColor = mStyle.getColor(style, Color.BLUE);
                    break;
                case R.styleable.DoubleSlideSeekBar_tick_text_size:
                    tickTextSize = mStyle.getDimensionPixelSize(style, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.DoubleSlideSeekBar_tickSuffix:
                    tickSuffix = mStyle.getString(style);
                    break;
                case R.styleable.DoubleSlideSeekBar_strokeWidth:
                    strokeWidth = (int) mStyle.getDimension(style, DpUtil.dp2px(10f));
                    break;
                case R.styleable.DoubleSlideSeekBar_trackColor:
                    trackColor = mStyle.getColor(style, Color.YELLOW);
                    break;
                case R.styleable.DoubleSlideSeekBar_selectedTrackColor:
                    selectedTrackColor = mStyle.getColor(style, Color.BLACK);
                    break;
                case R.styleable.DoubleSlideSeekBar_picture_width:
                    targetThumbWidth = (int) mStyle.getDimension(style, DpUtil.dp2px(20f));
                    break;
                case R.styleable.DoubleSlideSeekBar_picture_height:
                    targetThumbHeight = (int) mStyle.getDimension(style, DpUtil.dp2px(20f));
                    break;
                case R.styleable.DoubleSlideSeekBar_leftThumb:
                    leftThumb = BitmapFactory.decodeResource(getResources(), mStyle.getResourceId(style, 0));
                    break;
                case R.styleable.DoubleSlideSeekBar_rightThumb:
                    rightThumb = BitmapFactory.decodeResource(getResources(), mStyle.getResourceId(style, 0));
                    break;
            }
        }
        mStyle.recycle();
        // Must run after the loop: it scales the thumbs to picture_width and picture_height and
        // adds labelSize to bottomPadding.
        initResources();
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        // EXACTLY is never smaller than the content height of paddings plus thumb plus 10. AT_MOST
        // is capped at the offered size; UNSPECIFIED takes the content height.
        if (specMode == MeasureSpec.EXACTLY) {
            result = Math.max(specSize, topPadding + bottomPadding + thumbHeight + 10);
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, topPadding + bottomPadding + thumbHeight + 10);
        } else {
            result = topPadding + bottomPadding + thumbHeight + 10;
        }
        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result = 0;
        if (specMode == MeasureSpec.EXACTLY) {
            // The content width is both paddings plus two thumb widths: 30 + 30 + 2·40 = 140 for
            // 40 px thumbs.
            result = Math.max(specSize, paddingLeft + paddingRight + thumbWidth * 2);
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, paddingLeft + paddingRight + thumbWidth * 2);
        } else {
            result = paddingLeft + paddingRight + thumbWidth * 2;
        }
        // Leaves half a thumb at each end so the thumbs stay inside the view. A 500 px width with
        // a 40 px thumb gives length 400, start 50 and end 450.
        trackLength = result - paddingLeft - paddingRight - thumbWidth;
        // Each measure places both thumbs from lowValue and highValue, so values set before layout are kept.
        trackEndX = trackLength + paddingLeft + thumbWidth / 2;
        trackStartX = paddingLeft + thumbWidth / 2;
        leftThumbX = valueToX(lowValue);
        rightThumbX = valueToX(highValue);
        return result;
    }

    private void initResources() {
        if (null == leftThumb) {
            // Both thumbs fall back to the slidericon bitmap when the attribute is absent.
            leftThumb = BitmapFactory.decodeResource(this.getResources(), R.mipmap.slidericon);
        }
        if (null == rightThumb) {
            rightThumb = BitmapFactory.decodeResource(this.getResources(), R.mipmap.slidericon);
        }
        // Source sizes, used as the divisors for the scale.
        thumbHeight = leftThumb.getHeight();
        thumbWidth = leftThumb.getWidth();

        // picture_width and picture_height fall back to the source size when unset: their fields
        // start at 0, and the scale below is target size over source size.
        int targetWidth = targetThumbWidth > 0 ? targetThumbWidth : thumbWidth;
        float radioHeight = ((float) (targetThumbHeight > 0 ? targetThumbHeight : thumbHeight) / thumbHeight);
        float radioWidth = ((float) targetWidth / thumbWidth);

        // An 80 px source with a 40 px target gives a scale of 0.5.
        Matrix matrix = new Matrix();
        matrix.postScale(radioWidth, radioHeight);
        // The right thumb is scaled to the left thumb's scaled size.
        leftThumb = Bitmap.createBitmap(leftThumb, 0, 0, thumbWidth, thumbHeight, matrix, true);
        rightThumb = Bitmap.createScaledBitmap(rightThumb, leftThumb.getWidth(), leftThumb.getHeight(), true);
        // From here on these are the scaled sizes, used by measuring, drawing and hit tests.
        thumbHeight = leftThumb.getHeight();
        thumbWidth = leftThumb.getWidth();
        // Uses the initial track fields until the first measure, when measureWidth replaces both
        // positions.
        leftThumbX = trackStartX;
        rightThumbX = trackEndX;
        // The selection starts as the full range.
        lowValue = minValue;
        highValue = maxValue;
        // Reserves room for the labels, or for tick length plus tick text when ticks are shown.
        // This method is called only from the constructor, so the padding grows once.
        if (showTicks) {
            bottomPadding += Math.max(labelTextSize, tickLength + tickTextSize);
        } else {
            bottomPadding += labelTextSize;
        }

        // Paints are created once and then reused.
        if (labelPaint == null) {
            labelPaint = new Paint();
        }
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);

        if (trackPaint == null) {
            trackPaint = new Paint();
        }

        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(selectedTrackColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        if (thumbPaint == null) {
            thumbPaint = new Paint();
        }
    }

    private int xToValue(float x) {
        // Start 50, length 400 and range 0..100 map x 250 to (200·100/400)+0 = 50, rounded to the
        // nearest int.
        return Math.round((x - trackStartX) * (maxValue - minValue) / trackLength + minValue);
    }

    private int valueToX(int value) {
        // Integer arithmetic truncates: with start 50, length 400 and range 0..100, value 33 gives
        // 50 + 13200/100 = 182.
        return trackStartX + (value - minValue) * trackLength / (maxValue - minValue);
    }

    private void notifyRangeChanged() {
        // Values are read back from the thumb positions, so after a touch they carry the rounding
        // of xToValue.
        lowValue = xToValue(leftThumbX);
        highValue = xToValue(rightThumbX);
        if (rangeListener != null) {
            rangeListener.onRangeChanged(lowValue, highValue);
        }
    }

    /**
     * Provides a notification of when the lower and upper values change
     */
    public interface OnRangeListener {
        /**
         * Notifies that the lower and upper values have changed
         *
         * @param left  the lower value
         * @param right the upper value
         */
        void onRangeChanged(int left, int right);
    }

    public void drawTicks(Canvas canvas) {
        float tickX;
        if (tickPaint == null) {
            tickPaint = new Paint();
        }
        tickPaint.setStrokeWidth(1);
        tickPaint.setTextSize(tickTextSize);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint.setAntiAlias(true);
        // The step is (maxValue - minValue) / tickCount in integer arithmetic, at least 1. Range
        // 0..100 with 20 ticks gives a step of 5.
        for (int currentValue = minValue; currentValue <= maxValue; currentValue += Math.max(1, (maxValue - minValue) / tickCount)) {
            // Scaled from currentValue above minValue. Start 50, length 400, range 0..100: value 25
            // sits at x 150.
            tickX = trackStartX + trackLength * (currentValue - minValue) / (maxValue - minValue);
            // The tick line runs upward from trackY by tickLength, and its label sits on that
            // upper end, centered on tickX.
            float tickBottom = trackY - tickLength;
            tickPaint.setColor(tickColor);
            canvas.drawLine(tickX, trackY, tickX, tickBottom, tickPaint);
            tickPaint.setColor(tickTextColor);
            canvas.drawText(currentValue + tickSuffix, tickX, tickBottom, tickPaint);
        }
    }

    public void setSelectedValues(int lowValue, int highValue) {
        // Callers keep minValue ≤ lowValue ≤ highValue ≤ maxValue; the values are neither clamped
        // nor reordered, and the listener is not called.
        this.lowValue = lowValue;
        // Both thumbs are placed from the values. Length 400 over range 0..100, so
        // lowValue 25 puts the left thumb at start + 100.
        leftThumbX = valueToX(lowValue);
        this.highValue = highValue;
        rightThumbX = valueToX(highValue);
        invalidate();
    }

    public void setValueRange(int minValue, int maxValue) {
        // Thumb x positions and the selected values stay as they are until the next measureWidth
        // places the thumbs again; invalidate alone only redraws.
        this.minValue = minValue;
        this.maxValue = maxValue;
        invalidate();
    }

    public void setOnRangeListener(OnRangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw, just below the top padding.
        trackY = topPadding + thumbHeight / 2;
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float labelHeight = fm.bottom - fm.top;
        //绘制底部标签
        textBaseline = (int) (trackY + thumbHeight / 2 + labelHeight / 2 + getResources().getDimension(R.dimen.dp_10));
        if (showTicks) {
            drawTicks(canvas);
        }
        float rightX = leftThumbX;
        float leftX = rightThumbX;
        trackPaint.setColor(selectedTrackColor);
        // The segment between the thumbs uses selectedTrackColor; the two outer segments drawn
        // next use trackColor.
        canvas.drawLine(rightX, trackY, leftX, trackY, trackPaint);    //中段

        trackPaint.setColor(trackColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(trackStartX, trackY, leftThumbX, trackY, trackPaint);         //左段
        canvas.drawLine(rightThumbX, trackY, trackEndX, trackY, trackPaint);

        // Each bitmap is centered on its thumb x and on trackY.
        canvas.drawBitmap(leftThumb, leftThumbX - (thumbWidth / 2), trackY - (thumbHeight / 2), thumbPaint);            //左按钮
        canvas.drawBitmap(rightThumb, rightThumbX - (thumbWidth / 2), trackY - (thumbHeight / 2), thumbPaint);         //右按钮
        // The high label's width is measured so that label ends at the right padding.
        float maxValuePostion = labelPaint.measureText(String.format("%d" + unit, highValue));

        // unit becomes part of the format pattern, so a '%' in it is read as a conversion. The
        // span label starts at the midpoint between the paddings.
        canvas.drawText(String.format("%d" + unit, lowValue), paddingLeft, textBaseline, labelPaint);
        canvas.drawText(String.format("%d" + unit, highValue - lowValue), (paddingLeft + getWidth() - paddingRight) / 2, textBaseline, labelPaint);
        canvas.drawText(String.format("%d" + unit, highValue), (getWidth() - paddingRight) - maxValuePostion, textBaseline, labelPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured first because measureWidth sets the track geometry and thumb
        // positions.
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A hit means within half a thumb height of trackY and within half a thumb width
                // of a thumb center. The left thumb is tested first, so it wins where the thumbs
                // overlap.
                boolean touchYAts = (Math.abs(eventY - trackY) < (thumbHeight / 2.0f));
                boolean touchXAtLeft = (Math.abs(eventX - leftThumbX) < (thumbWidth / 2.0f));
                boolean touchXAtRight = (Math.abs(eventX - rightThumbX) < (thumbWidth / 2.0f));

                if (touchYAts && touchXAtLeft) {
                    draggingLeft = true;
                } else if (touchYAts && touchXAtRight) {
                    draggingRight = true;
                } else if (eventX >= trackStartX && eventX <= leftThumbX - (thumbWidth / 2.0f) && touchYAts) {
                    leftThumbX = (int) eventX;
                    notifyRangeChanged();
                    postInvalidate();
                } else if (eventX <= trackEndX && eventX >= rightThumbX + (thumbWidth / 2.0f) && touchYAts) {
                    rightThumbX = (int) eventX;
                    notifyRangeChanged();
                    postInvalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (draggingLeft) {
                    // The left thumb stays at least one thumb width left of the right thumb; moves
                    // past that limit are ignored rather than clamped. With the right thumb at 300
                    // and a 40 px thumb, the left one goes up to 260. Up to half a thumb below the
                    // start, the move is clamped to trackStartX.
                    if (eventX <= rightThumbX - thumbWidth && eventX >= trackStartX - (thumbWidth / 2.0f)) {
                        leftThumbX = (int) eventX;
                        if (leftThumbX < trackStartX) {
                            leftThumbX = trackStartX;
                        }
                        notifyRangeChanged();
                        postInvalidate();
                    }
                } else if (draggingRight) {
                    // Mirror of the left rule: at least one thumb width right of the left thumb,
                    // clamped to trackEndX.
                    if (eventX >= leftThumbX + thumbWidth && eventX <= trackEndX + thumbWidth / 2.0f) {
                        rightThumbX = (int) eventX;
                        if (rightThumbX > trackEndX) {
                            rightThumbX = trackEndX;
                        }
                        notifyRangeChanged();
                        postInvalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ends any drag, so later moves affect neither thumb until the next down.
                draggingRight = draggingLeft = false;
                break;
        }
        // Consumes every event, so the moves and the up that follow a down keep arriving here.
        return true;

    }
}
