/*
 * Draws a horizontal ruler of tick marks centred on the view and lets the user drag or fling it to
 * pick a value, reporting each change to a listener. setRange must run first: it sets the tick
 * count, the scroll bounds and the starting offset that onDraw and the value formulas rely on.
 * Drags and fling frames turn into a pixel delta that updateScroll applies to scrollOffset.
 * Lifting the finger and the end of a fling go through snapToNearest instead, which rounds to a
 * whole tick. Each tick stands for step/10 units of value.
 */
package com.dordano.library.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.dordano.library.util.DpUtil;

public class WeightRulerView extends View {

    public float currentValue = 50, maxValue = 100, minValue = 0;
    public int  step = 1;
    public float  highlightStart,highlightEnd;
    public int    tickCount;
    /**
     * Pixel position of tick 0 relative to the centre line, kept between minScrollOffset and 0, so
     * its magnitude divided by tickSpacing is the number of ticks scrolled past minValue.
     */
    public float  scrollOffset;
    /**
     * Pixels moved since the last event; it is subtracted from scrollOffset, so a positive delta
     * (finger moving left) raises the value.
     */
    public int    scrollDelta;
    /**
     * Last finger x during a drag, but measured from the fling's starting x of 0 while a fling
     * runs, which is why snapToNearest resets it to 0.
     */
    public int    lastTouchX;
    public int    viewWidth, viewHeight;
    public float textBaseline;

    // 滚动相关
    public Scroller scroller;
    public VelocityTracker     velocityTracker;
    public int      minFlingVelocity;
    public OnValueChangeListener valueChangeListener;
    public int minScrollOffset;

    // 绘制参数
    public Paint linePaint;
    public Paint textPaint;

    // 尺度尺参数
    public int tickSpacing; // 刻度间距
    public int strokeWidth;        // 画笔宽度
    public int longTickLength,mediumTickLength,shortTickLength;// 刻度长度
    public int labelOffset;                  // 刻度和文字的间距

    public WeightRulerView(Context context) {
        this(context, null);
    }

    public WeightRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();

        tickSpacing = DpUtil.dp2px(14);
        strokeWidth = DpUtil.dp2px(1);
        longTickLength = DpUtil.dp2px(42);
        mediumTickLength = DpUtil.dp2px(31);
        shortTickLength = DpUtil.dp2px(17);
        labelOffset = DpUtil.dp2px(11);

        //刻度数字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textBaseline = DpUtil.getTextHeight(textPaint);

        //刻度线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.BLACK);
    }

    public void setRange(float currentValue, float minValue, float maxValue, int step, float min, float max) {
        this.currentValue = currentValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.step = step;
        // Ten ticks per step unit plus one for the end tick; for example min 0, max 100 and step 1
        // give 1001 ticks.
        tickCount = (int)(maxValue * 10 - minValue * 10) / step + 1;
        highlightStart = min;
        highlightEnd = max;

        // The last tick reaches the centre when tick 0 sits (tickCount - 1) spacings to its left;
        // with 1001 ticks and 14 px spacing that is -14000.
        minScrollOffset = -(tickCount - 1) * tickSpacing;
        // Negative offset that puts currentValue under the centre line; value 50 with min 0, step
        // 1 and 14 px spacing gives -7000.
        scrollOffset = (minValue - currentValue) / step * tickSpacing * 10;

        invalidate();
        setVisibility(VISIBLE);
    }

    /**
     * Only stores sizes and the label text size; minScrollOffset and scrollOffset are computed
     * from tickSpacing inside setRange, so they pick up a new spacing only when setRange runs
     * again.
     */
    public void setTickDimensions(int tickSpacing, int longTickLength,int mediumTickLength,int shortTickLength,int labelOffset,int gradienText) {
        this.tickSpacing = tickSpacing;
        this.longTickLength = longTickLength;
        this.mediumTickLength = mediumTickLength;
        this.shortTickLength = shortTickLength;
        this.labelOffset = labelOffset;
        //刻度数字
        textPaint.setTextSize(gradienText);
    }


    /**
     * 绘制刻度尺
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int centerX = viewWidth / 2; // 中心点X坐标
        for (int i = 0; i < tickCount; i++) {
            // 计算每个刻度的实际X坐标
            float drawX = centerX + scrollOffset + i * tickSpacing;

            float distanceFromCenter = Math.abs(drawX - centerX);
            // Fades ticks quadratically toward the edges: the centre tick gets alpha 255, a tick
            // halfway to the edge gets 255 * 0.25 = 63, and a tick at the edge gets 0.
            float ratio = 1 - distanceFromCenter / centerX;
            int alpha = (int)(255 * ratio * ratio);

            // 仅绘制可见区域内的刻度
            if (drawX < 0 || drawX > viewWidth) continue;

            // 确定刻度类型和高度
            final boolean isLongTick = (i % 10 == 0);
            final boolean isMediumTick = !isLongTick && (i % 5 == 0);
            float tickLength = isLongTick ? longTickLength : (isMediumTick ? mediumTickLength : shortTickLength);

            //设置画笔颜色
            if (i >= highlightStart * 10 || i <= highlightEnd * 10){
                linePaint.setColor(Color.RED);
            }else{
                linePaint.setColor(Color.BLACK);
            }
            //设置透明度
            linePaint.setAlpha(alpha);

            // 绘制刻度线
            canvas.drawLine(
                    drawX, 0,       // 起始点
                    drawX, tickLength,        // 终止点
                    linePaint);

            // 绘制文字
            if (isLongTick) {
                // i is a multiple of 10 here, so step * i / 10 is exact in integer math; for
                // example i 20, step 1 and min 0 show 2.
                String tickText = String.valueOf((int)(minValue + step * i / 10));
                textPaint.setAlpha(alpha);
                canvas.drawText(
                        tickText,
                        drawX - textPaint.measureText(tickText)/2,
                        tickLength + labelOffset + textBaseline - DpUtil.dp2px(3),
                        textPaint);
            }
        }
    }


    /**
     * 视图尺寸变化时记录宽高
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the last real width is kept for the centre calculation.
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
        }
    }

    /**
     * 更新滚动位置（边界检测+值计算）
     */
    private void updateScroll() {
        // 应用滚动量
        scrollOffset -= scrollDelta;

        // 边界检测
        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
            scrollDelta = 0;
            scroller.forceFinished(true);
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
            scrollDelta = 0;
            scroller.forceFinished(true);
        }
        // 根据滚动位置计算当前值
        currentValue = minValue + (float) Math.round(Math.abs(scrollOffset) * 1.0f / tickSpacing) * step / 10;
        notifyValueChanged();

        // 刷新视图
        postInvalidate();
    }

    /**
     * 触摸事件处理核心
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int x = (int) event.getX();

        // 初始化速度追踪
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 按下时停止惯性滚动
                scroller.forceFinished(true);
                lastTouchX = x;
                scrollDelta = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // 手指移动时计算滚动量
                scrollDelta = lastTouchX - x;
                updateScroll();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指抬起或取消时执行吸附和惯性滚动
                scrollDelta = lastTouchX - x;
                // Snapping comes first because it applies the final delta and resets lastTouchX to
                // 0, matching the fling's start x. startFling still reads the tracker, so
                // recycling it has to come last.
                snapToNearest();
                startFling();
                velocityTracker.recycle();
                velocityTracker = null;
                return false;
        }

        lastTouchX = x;
        return true;
    }

    /**
     * 惯性滚动逻辑
     */
    private void startFling() {
        velocityTracker.computeCurrentVelocity(1000); // 计算像素/秒
        float velocityX = velocityTracker.getXVelocity();

        // Slower releases only snap and leave the scroller idle.
        if (Math.abs(velocityX) > minFlingVelocity) {
            // The fling starts at x 0 with unbounded limits; computeScroll turns its positions
            // into deltas, and updateScroll enforces the real bounds.
            scroller.fling(
                    0, 0,                     // 当前坐标
                    (int) velocityX, 0,      // 初速度
                    Integer.MIN_VALUE,       // 最小X
                    Integer.MAX_VALUE,        // 最大X
                    0, 0);                   // Y轴参数
        }
    }

    /**
     * 吸附到最近刻度
     */
    private void snapToNearest() {
        // 计算最终位置
        scrollOffset -= scrollDelta;

        // 边界检测
        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
        }
        // 重置手势相关变量
        lastTouchX = 0;
        scrollDelta = 0;
        //根据scrollOffset量计算当前值
        currentValue = minValue + (float) Math.round(Math.abs(scrollOffset) * 1.0f / tickSpacing) * step / 10;
        //根据currentValue重新计算scrollOffset
        scrollOffset = ((minValue - currentValue) * 10 / step) * tickSpacing;
        notifyValueChanged();
        postInvalidate();
    }

    /**
     * 关键：处理惯性滚动
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs during drawing; the postInvalidate in updateScroll schedules the next frame until
        // the scroller finishes.
        if (scroller.computeScrollOffset()) {
            // 检测滚动结束
            if (scroller.getCurrX() == scroller.getFinalX()) {
                // On the final frame the remaining distance goes through snapToNearest, which also
                // aligns the ruler to a tick.
                scrollDelta = lastTouchX - scroller.getCurrX();
                snapToNearest(); // 惯性结束后吸附
            } else {
                int x = scroller.getCurrX();
                scrollDelta = lastTouchX - x;
                updateScroll();
                // Remembers the scroller position so the next frame's delta is relative to it.
                lastTouchX = x;
            }
        }
    }

    /**
     * 通知值变化
     */
    private void notifyValueChanged() {
        // Called on every scroll step, so listeners may receive the same value many times in a
        // row.
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(currentValue);
        }
    }

    /**
     * 值变化监听接口
     */
    public interface OnValueChangeListener {
        void onValueChanged(float value);
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

}
