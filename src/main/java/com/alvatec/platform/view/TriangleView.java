/*
 * Draws a filled, anti-aliased triangle pointing up, down, right or left inside the view's own
 * bounds. The constructor sets defaults in init, then reads the color and direction from XML
 * attributes and pushes the color into the shared Paint. onMeasure stores the chosen size in the
 * public width and height fields, and onDraw rebuilds the Path from those fields on every draw, so
 * measuring must happen before drawing.
 */
package com.alvatec.platform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alvatec.platform.R;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dordano.library.util.DpUtil;

/**
 * 三角形自定义View
 */
public class TriangleView extends View {
    /**
     * onDraw compares the triangle_direction attribute against these values; any other integer
     * leaves the path empty, and nothing is drawn.
     */
    public static final int DIRECTION_UP = 0;//向上
    public static final int DIRECTION_DOWN = 1;//向下
    public static final int DIRECTION_RIGHT = 2;//向右
    public static final int DIRECTION_LEFT = 3;//向左

    /**
     * Fallback size in dp, used for any dimension whose measure spec is not EXACTLY or whose size
     * is zero.
     */
    public static final int DEFAULT_WIDTH_DP = 10;
    public static final int DEFAULT_HEIGHT_DP = 6;
    /**
     * This is a color resource id, not a color value; it is resolved through ContextCompat only
     * when triangle_color is absent.
     */
    public static final int DEFAULT_COLOR = R.color.pointColor;

    /*******
     * 画笔 *
     *******/
    public Paint paint;

    /********
     * Path *
     ********/
    public Path path;

    /*******************
     * WRAP_CONTENT下宽度 *
     *******************/
    public int width;

    /*******************
     * WRAP_CONTENT下高度 *
     *******************/
    public int height;

    /***************
     * 三角形所指方向 *
     ***************/
    public int direction;

    /***********
     * 三角形颜色 *
     ***********/
    public int color;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化
        init();
        //获取属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TriangleView, 0, 0);
        color = typedArray.getColor(R.styleable.TriangleView_triangle_color, ContextCompat.getColor(getContext(), DEFAULT_COLOR));
        // The fallback is whatever init left in direction, which is DIRECTION_UP, so init must run
        // before this read.
        direction = typedArray.getInt(R.styleable.TriangleView_triangle_direction, direction);
        typedArray.recycle();

        // The paint takes the color only here; assigning the public color field later does not
        // change what is drawn.
        paint.setColor(color);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();

        direction = DIRECTION_UP;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset clears the previous frame's points so triangles do not pile up across redraws.
        path.reset();
        switch (direction) {
            case DIRECTION_UP:
                path.moveTo(0, height);
                path.lineTo(width, height);
                // Integer division puts the apex left of center for odd widths; for example, width
                // 15 gives x 7. Points ignore padding and run from 0 to width and height.
                path.lineTo(width / 2, 0);

                break;
            case DIRECTION_DOWN:
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);

                break;
            case DIRECTION_RIGHT:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
                break;
            case DIRECTION_LEFT:
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
            default:
                break;
        }
        // Close adds the third edge back to the start point, and with Style.FILL the interior is
        // filled.
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //非EXACTLY时使用默认宽度和高度
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Even a nonzero AT_MOST size, as wrap_content usually gives, is replaced, so the result
        // is the 10 dp by 6 dp default whatever space is offered.
        if (width == 0 || widthMode != MeasureSpec.EXACTLY) {
            width = DpUtil.dp2px(DEFAULT_WIDTH_DP);
        }
        if (height == 0 || heightMode != MeasureSpec.EXACTLY) {
            height = DpUtil.dp2px(DEFAULT_HEIGHT_DP);
        }

        setMeasuredDimension(width, height);
    }
}
