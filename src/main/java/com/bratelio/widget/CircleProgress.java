/*
 * Draws a circular progress indicator: a filled background disc, a percentage label in the middle,
 * an optional second line of text under it and a progress arc that starts at the top and sweeps
 * clockwise. Colours, sizes, max, progress and style are read from XML attributes at construction
 * and turned into four Paint objects. On the first draw the geometry is derived from the view's
 * size and cached, and later draws reuse it. setProgress clamps the value to max and asks for a
 * redraw.
 */
package com.bratelio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bratelio.R;

/**
 * --------------------------------------------------------------------------------------------------------------<br>
 * <br>
 * 功能描述：圆形进度条，支持空心环状和实心饼状两种样式<br>
 * ---------------------------------------------------------------------------------------------------------------<br>
 */
public class CircleProgress extends View {

    private Paint paintRound; //第一层画笔 设置第一层背景颜色 画笔
    private Paint paintProgress;//第二层画笔 设置第二次颜色 画笔
    private Paint paintText; //中间文字的画笔
    private Paint paintBottomText;//底部文字的画笔

    private String textBottom; //底部文字

    private float textY;    //文字的Y轴位置
    private float textX2, textY2;    //底部文字的X,Y轴位置

    private float mRadius;    //圆的半径

    /**
     * Half the view width, used for both the x and y of the centre, so the circle sits at the top
     * of a view that is taller than it is wide.
     */
    private float mCentre;    //View的中心点

    private int max;        //进度的最大量
    /**
     * Drawn as a sweep of 360 * progress / max degrees in integer arithmetic: 37 of 200 gives
     * 13320 / 200 = 66 degrees.
     */
    private int progress;    //当前的进度
    private float roundWidth;    //进度圆弧以及第一层圆的宽度

    private RectF mOval;    //绘制圆弧的范围

    public static final int STROKE = 0; //空心环状
    public static final int FILL = 1;   //实心饼状

    private int style;    //样式

    /**
     * Set by the first onDraw; after that the cached geometry is not recomputed.
     */
    private boolean isMeasureWH; //是否测量过宽度和高度

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取自定义的属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);

        // The TypedArray is recycled right after this call, so initByAttributes must read
        // everything it needs before returning.
        initByAttributes(mTypedArray);

        mTypedArray.recycle();
    }

    /**
     * 根据XML中定义的属性信息 初始化数据
     *
     * @param mTypedArray XML中定义的属性
     */
    protected void initByAttributes(TypedArray mTypedArray) {

        // Attributes are read by position in the CircleProgress styleable array, indexes 0 to 10,
        // so the order of that declaration decides which value each index holds.
        int roundColor = mTypedArray.getColor(0, Color.rgb(155, 193, 238));  //设置圆环的颜色 蓝色
        int roundProgressColor = mTypedArray.getColor(1, Color.rgb(49, 220, 178));   //设置进度圆弧的颜色
        int textColor = mTypedArray.getColor(2, Color.rgb(255, 255, 255));  //设置中间文字的颜色 白色
        float textSize = mTypedArray.getDimension(3, 15);     //设置中间文字的字体大小
        roundWidth = mTypedArray.getDimension(4, 5);                //进度圆环的宽度
        max = mTypedArray.getInteger(5, 100);                                 //最大进度
        progress = mTypedArray.getInteger(6, 0);                         //当前进度

        textBottom = mTypedArray.getString(10);   //底部文字
        style = mTypedArray.getInt(7, 0);                             //样式
        int textBottomColor = mTypedArray.getColor(9, Color.rgb(255, 255, 255));  //设置底部文字的颜色 白色
        float textBottomSize = mTypedArray.getDimension(8, 15);  //设置底部文字的大小

        //paintRound 第一层进度条背景色 画笔
        paintRound = new Paint();
        paintRound.setColor(roundColor);
        // In FILL style the background is a solid disc and its stroke width has no effect.
        paintRound.setStyle(Paint.Style.FILL);
        paintRound.setStrokeWidth(roundWidth);
        paintRound.setAntiAlias(true);  // 消除锯齿

        // paintText 中间圆形进度的百分比画笔
        paintText = new Paint();
        paintText.setStrokeWidth(0);
        paintText.setColor(textColor);
        paintText.setTextSize(textSize);
        paintText.setAntiAlias(true);//消除锯齿

        //paintProgress 第二层进度条画笔
        paintProgress = new Paint();
        paintProgress.setStrokeWidth(roundWidth);
        paintProgress.setColor(roundProgressColor);
        // STROKE draws the progress as a ring roundWidth thick over the disc; FILL draws a solid
        // wedge from the centre.
        paintProgress.setStyle(style == FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        paintProgress.setAntiAlias(true);//消除锯齿

        //paintBottomText 底部文字 画笔
        paintBottomText = new Paint();
        paintBottomText.setStrokeWidth(0);
        paintBottomText.setColor(textBottomColor);
        paintBottomText.setTextSize(textBottomSize);
        paintBottomText.setAntiAlias(true);//消除锯齿
    }

    /**
     * 测量宽度和高度
     *
     * @param w 宽
     * @param h 高
     */
    private void onMeasureWH(int w, int h) {
        isMeasureWH = true;

        // Integer division: a width of 201 gives a centre of 100.
        mCentre = w / 2;  //获取圆心的x坐标
        // Insets the radius by half the stroke so a stroked arc stays inside the view: width 200
        // and roundWidth 5 give centre 100, radius 97.5 and an oval from 2.5 to 197.5.
        mRadius = mCentre - roundWidth / 2;  //圆环的半径
        mOval = new RectF(mCentre - mRadius, mCentre - mRadius, mCentre + mRadius, mCentre + mRadius);

        //如果底部文字 为空，中间文字居中
        if (TextUtils.isEmpty(textBottom)) {
            // drawText treats y as the baseline; height 200 and text size 15 give 92.5.
            textY = (h - paintText.getTextSize()) / 2; //获取Y坐标 y
        } else {
            // Moves the percentage down to make room for the bottom line: height 200 and both text
            // sizes 15 give textY 105, and below it textY2 = 105 + 15 + 5 = 125.
            textY = (h - paintText.getTextSize() + paintBottomText.getTextSize() + 10) / 2;  //底部文字上面

            float textWidth = paintBottomText.measureText(textBottom);
            textX2 = mCentre - textWidth / 2;  //第二行文字居中
            textY2 = textY + paintBottomText.getTextSize() + 5;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isMeasureWH) {
            // Uses the laid-out width and height, which are known by the time onDraw runs.
            onMeasureWH(getWidth(), getHeight());
        }

        //画最外层的大圆环
        canvas.drawCircle(mCentre, mCentre, mRadius, paintRound);  //drawCircle(圆心x坐标、圆心Y坐标、半径、 当前画笔)

        //画进度百分比
        int percent = (int) (((float) progress / (float) max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，否则会报0%
        // The percentage is truncated toward zero, so progress 37 of max 200 gives 18.5 and is
        // shown as 18%; the label's measured width is used to centre it on mCentre.
        float textWidth = paintText.measureText(percent + "%");    //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        canvas.drawText(percent + "%", mCentre - textWidth / 2, textY, paintText);    //drawText(文字内容、x、y、画笔)
        /*底部文字-开始*/
        if (!TextUtils.isEmpty(textBottom)) {
            // Drawn only when bottom text was set; its position comes from onMeasureWH.
            canvas.drawText(textBottom, textX2, textY2, paintBottomText);
        }
        /*底部文字-结束*/

        //设置进度是实心还是空心
        canvas.drawArc(mOval, -90, 360 * progress / max, style == FILL, paintProgress);

    }

    // 1、该方法用于获取进度条的最大值。
    // 2、该方法用于修改进度条的最大值，加synchronized是为了
    //    防止多线程并发处理控件时，可能会出现一些不可预测的问题。
    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // Rejects negatives only; the stored progress is neither re-clamped nor redrawn here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    // 1、获取该进度条的当前进度
    // 2、修正该进度条的当前进度
    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so 150 with max 100 stores 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate may be called from a worker thread; the redraw then happens on the UI
            // thread.
            postInvalidate();//重绘   内部调用了invalidate()
        }

    }
}
