/*
 * Draws a three-slice pie of lose, draw and win percentages, clockwise from 12 o'clock, with one
 * callout per non-zero slice: a guide line plus a label and its percentage. Each slice's radius
 * depends on its rank, so the largest share is drawn biggest. setProbability stores the values,
 * re-sorts results with ProbabilitySortClass and invalidates. onDraw then sizes each slice through
 * getRadius, which reads that sorted list. The onDraw helpers choose a callout's direction and
 * text position from the slice's mid-angle.
 */
package com.eltalix.car.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.eltalix.car.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PieChartView extends View {
    /**
     * Shared by every drawing step in onDraw, which sets color, style and text size again before
     * each use because earlier steps leave them changed.
     */
    private Paint mPaint = new Paint();

    //赢、平、负的颜色
    private int winColor, drawColor, loseColor, guideLineColor;

    //赢、平、负的文字颜色
    private int guideTxtColor;

    //各项概率引导线 起点半径大小
    private int bigRadius, middleRadius, smallRadius;

    //赢、平、负 概率
    private float winProbability = 40, drawProbability = 30, loseProbability = 30;

    //按概率大小将赢平负排列好
    private ArrayList<Result> results = new ArrayList<Result>();

    //用于绘制各项引导线，先绘制到指定点后再rLineTo方向
    public Path path = new Path();

    //赢、平、负的显示名称
    private String agreeStr, rejectStr, giveUpStr;

    //引导线的偏移量及线宽
    private int guideLineXOffset, guideLineYOffset, guideLineWidth;

    //引导线 文字距离文字下边的距离
    private int guideTxtPaddingBottom;

    //引导线末尾的字距离引导线末尾的距离
    private int guideTxtPaddingLeft;

    //引导线末端的文字大小
    private float guideTxtSize;

    //引导线引导的百分比文字大小
    private float guidePercentTxtSize;

    public PieChartView(Context context) {
        super(context);
        init(context, null);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Ends with refreshResultList so that getRadius has a sorted list even if setProbability is
     * never called. The default 40/30/30 then gives win the big radius.
     */
    private void init(Context context, AttributeSet attrs){
        mPaint.setAntiAlias(true);
        // Each color falls back to its color resource when the attribute is unset.
        TypedArray ta= context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
        winColor=ta.getColor(R.styleable.PieChartView_pieWinColor,context.getResources().getColor(R.color.colorPieChartViewAgreeColor));
        drawColor=ta.getColor(R.styleable.PieChartView_pieDrawColor,context.getResources().getColor(R.color.colorPieChartViewRejectColor));
        loseColor=ta.getColor(R.styleable.PieChartView_pieLoseColor,context.getResources().getColor(R.color.colorPieChartViewGiveUpColor));
        guideLineColor=ta.getColor(R.styleable.PieChartView_pieGuideLineColor,context.getResources().getColor(R.color.colorPieChartViewGuideLineColor));
        guideTxtColor=ta.getColor(R.styleable.PieChartView_pieGuideTxtColor,context.getResources().getColor(R.color.colorPieChartViewGuideTxtColor));
        ta.recycle();

        agreeStr=context.getString(R.string.pie_chart_agree);
        rejectStr=context.getString(R.string.pie_chart_reject);
        giveUpStr=context.getString(R.string.pie_chart_give_up);
        // getDimensionPixelOffset truncates to whole pixels, and so do the two text sizes read
        // below.
        bigRadius=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewBigRadius);
        middleRadius=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewMiddleRadius);
        smallRadius=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewSmallRadius);
        guideLineXOffset=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideLineXOffset);
        guideLineYOffset=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideLineYOffset);
        guideLineWidth=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideLineWidth);
        guideTxtPaddingBottom=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideTxtPaddingBottom);
        guideTxtPaddingLeft=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideTxtPaddingLeft);
        guideTxtSize=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideTxtSize);
        guidePercentTxtSize=context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuidePercentTxtSize);
        refreshResultList();
    }

    /**
     * Refreshed from getDrawingRect at the start of each onDraw; getRectF reads it, so slices must
     * be sized only after that call.
     */
    public final Rect bounds = new Rect();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getDrawingRect(bounds);

        //文字长度
        float guideTxtWidth1, guideTxtWidth2, guideTxtWidth3;
        float guideTxtHeight1;
        float guidePercentTxtWidth1, guidePercentTxtWidth2, guidePercentTxtWidth3;
        //引导线起始点
        int circleCenterX, circleCenterY;
        int lineStartX1, lineStartY1, lineStartX2, lineStartY2, lineStartX3, lineStartY3;
        //引导线终点
        float lineEndX1, lineEndY1, lineEndX2, lineEndY2, lineEndX3, lineEndY3;
        //圆心坐标
        circleCenterX = bounds.right / 2;
        circleCenterY = bounds.bottom / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(loseColor);
        RectF rectF;
        rectF = getRectF(Result.LOSE);
        // Sweeps in degrees. With the defaults 40/30/30: lose sweeps 108 from -90 (12 o'clock),
        // draw sweeps 108 from 18, and win sweeps 144 from 126, ending back at 270.
        float angle1 = loseProbability / 100 * 360, angle2 = drawProbability / 100 * 360, angle3 = winProbability / 100 * 360;
        canvas.drawArc(rectF, -90, angle1, true, mPaint);

        mPaint.setColor(drawColor);
        RectF rectF2;
        rectF2 = getRectF(Result.DRAW);
        canvas.drawArc(rectF2, angle1 - 90, angle2, true, mPaint);

        mPaint.setColor(winColor);
        RectF rectF3 = getRectF(Result.WIN);
        canvas.drawArc(rectF3, angle1 + angle2 - 90, angle3, true, mPaint);

        //引导线起始点
        lineStartX1 = (int) (circleCenterX + (getRadius(Result.LOSE) - 20) * Math.cos((angle1 / 2 - 90) * Math.PI / 180));
        lineStartY1 = (int) (circleCenterY + (getRadius(Result.LOSE) - 20) * Math.sin((angle1 / 2 - 90) * Math.PI / 180));

        lineStartX2 = (int) (circleCenterX + (getRadius(Result.DRAW) - 20) * Math.cos((angle1 + angle2 / 2 - 90) * Math.PI / 180));
        lineStartY2 = (int) (circleCenterY + (getRadius(Result.DRAW) - 20) * Math.sin((angle1 + angle2 / 2 - 90) * Math.PI / 180));

        lineStartX3 = (int) (circleCenterX + (getRadius(Result.WIN) - 20) * Math.cos((angle1 + angle2 + angle3 / 2 - 90) * Math.PI / 180));
        lineStartY3 = (int) (circleCenterY + (getRadius(Result.WIN) - 20) * Math.sin((angle1 + angle2 + angle3 / 2 - 90) * Math.PI / 180));

        //引导线终点
        lineEndX1 = lineStartX1 + getGuideLineXOffset(angle1 / 2 - 90);
        lineEndY1 = lineStartY1 + getGuideLineYOffset(angle1 / 2 - 90);

        lineEndX2 = lineStartX2 + getGuideLineXOffset(angle1 + angle2 / 2 - 90);
        lineEndY2 = lineStartY2 + getGuideLineYOffset(angle1 + angle2 / 2 - 90);

        lineEndX3 = lineStartX3 + getGuideLineXOffset(angle1 + angle2 + angle3 / 2 - 90);
        lineEndY3 = lineStartY3 + getGuideLineYOffset(angle1 + angle2 + angle3 / 2 - 90);

        mPaint.setColor(guideTxtColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(guideTxtSize);
        guideTxtWidth1 = mPaint.measureText(giveUpStr);
        guideTxtWidth2 = mPaint.measureText(rejectStr);
        guideTxtWidth3 = mPaint.measureText(agreeStr);

        // Measured at the label size; getGuideTxtY uses it to drop the baseline below the line on
        // the lower half.
        guideTxtHeight1 = mPaint.descent() - mPaint.ascent();

        mPaint.setTextSize(guidePercentTxtSize);

        // Float concatenation keeps one decimal, so 40 shows as "40.0%".
        String loseProbabilityStr = loseProbability + "%";
        String drawProbabilityStr = drawProbability + "%";
        String winProbabilityStr = winProbability + "%";

        guidePercentTxtWidth1 = mPaint.measureText(loseProbabilityStr);
        guidePercentTxtWidth2 = mPaint.measureText(drawProbabilityStr);
        guidePercentTxtWidth3 = mPaint.measureText(winProbabilityStr);

        float textWholeWidth1, textWholeWidth2, textWholeWidth3;
        // Label, gap, percentage and one padding at the outer edge. The horizontal leg of the
        // guide line spans exactly this width, so the text sits over or under it.
        textWholeWidth1 = guidePercentTxtWidth1 + guideTxtWidth1 + guideTxtPaddingLeft * 2;
        textWholeWidth2 = guidePercentTxtWidth2 + guideTxtWidth2 + guideTxtPaddingLeft * 2;
        textWholeWidth3 = guidePercentTxtWidth3 + guideTxtWidth3 + guideTxtPaddingLeft * 2;

        // A zero share gets neither text nor guide line; the two blocks below follow the same
        // rule.
        if (loseProbability>0) {
            mPaint.setColor(guideTxtColor);
            mPaint.setTextSize(guideTxtSize);
            float txtStartX = getGuideTxtX(lineEndX1, angle1 / 2 - 90, textWholeWidth1);
            float txtStartY = getGuideTxtY(lineEndY1, angle1 / 2 - 90, guideTxtHeight1);
            canvas.drawText(giveUpStr, txtStartX, txtStartY, mPaint);
            mPaint.setColor(loseColor);
            mPaint.setTextSize(guidePercentTxtSize);
            canvas.drawText(loseProbabilityStr, getGuidePercentTxtX(txtStartX, guideTxtWidth1), txtStartY, mPaint);
        }

        if (drawProbability > 0) {
            mPaint.setColor(guideTxtColor);
            mPaint.setTextSize(guideTxtSize);
            float txtStartX = getGuideTxtX(lineEndX2, angle1 + angle2 / 2 - 90, textWholeWidth2);
            float txtStartY = getGuideTxtY(lineEndY2, angle1 + angle2 / 2 - 90, guideTxtHeight1);
            canvas.drawText(rejectStr, txtStartX, txtStartY, mPaint);
            mPaint.setColor(drawColor);
            mPaint.setTextSize(guidePercentTxtSize);
            canvas.drawText(drawProbabilityStr, getGuidePercentTxtX(txtStartX, guideTxtWidth2), txtStartY, mPaint);
        }

        if (winProbability > 0) {
            mPaint.setColor(guideTxtColor);
            mPaint.setTextSize(guideTxtSize);
            float txtStartX = getGuideTxtX(lineEndX3, angle1 + angle2 + angle3 / 2 - 90, textWholeWidth3);
            float txtStartY = getGuideTxtY(lineEndY3, angle1 + angle2 + angle3 / 2 - 90, guideTxtHeight1);
            canvas.drawText(agreeStr, txtStartX, txtStartY, mPaint);
            mPaint.setColor(winColor);
            mPaint.setTextSize(guidePercentTxtSize);
            canvas.drawText(winProbabilityStr, getGuidePercentTxtX(txtStartX, guideTxtWidth3), txtStartY, mPaint);
        }

        //绘制引导线
        mPaint.setColor(guideLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(guideLineWidth);
        // Cleared only once, so each drawPath below draws every segment added so far, in the same
        // color.
        path.reset();
        if (loseProbability >0) {
            path.moveTo(lineStartX1, lineStartY1);
            path.lineTo(lineEndX1, lineEndY1);
            path.rLineTo(getRLineDx(angle1 / 2 - 90,textWholeWidth1), 0);
            canvas.drawPath(path, mPaint);
        }
        if (drawProbability > 0) {
            path.moveTo(lineStartX2, lineStartY2);
            path.lineTo(lineStartX2+getGuideLineXOffset(angle1 + angle2 / 2 - 90), lineStartY2+getGuideLineYOffset(angle1 + angle2 / 2 - 90));
            path.rLineTo(getRLineDx(angle1 + angle2 / 2 - 90, guideTxtWidth2+guidePercentTxtWidth2+guideTxtPaddingLeft*2), 0);
            canvas.drawPath(path, mPaint);
        }
        if (winProbability > 0) {
            path.moveTo(lineStartX3, lineStartY3);
            path.lineTo(lineStartX3+getGuideLineXOffset(angle1 + angle2 + angle3 / 2 - 90), lineStartY3+getGuideLineYOffset(angle1 + angle2 + angle3 / 2 - 90));
            path.rLineTo(getRLineDx(angle1 + angle2 + angle3 / 2 - 90, guideTxtWidth3+guidePercentTxtWidth3+guideTxtPaddingLeft*2), 0);
            canvas.drawPath(path, mPaint);
        }
    }

    /*获得百分比文字开始的位置*/
    private float getGuidePercentTxtX(float txtStartX, float txtWidth) {
        // The percentage follows the label after one padding gap, on the same baseline.
        return txtStartX + txtWidth + guideTxtPaddingLeft;
    }

    /**
     * Right half: text starts one padding past the line end. Left half (more than 180 clockwise
     * from the top): it starts a whole width back, so the percentage ends one padding short of
     * lineEndX.
     */
    private float getGuideTxtX(float lineEndX, float angle, float wholeWidth) {
        if (angle+90 > 180) {//左边
            return lineEndX - wholeWidth;
        } else {
            return lineEndX + guideTxtPaddingLeft;
        }
    }

    /**
     * Upper quarters put the baseline above the horizontal leg. The lower half (90 to 270
     * clockwise from the top) adds the text height, so the text hangs below the leg.
     */
    private float getGuideTxtY(float lineEndY, float angle, float height) {
        float addAngle=angle+90;
        if (addAngle< 90) {
            return lineEndY - guideTxtPaddingBottom-guideLineWidth;
        } else if (addAngle< 270) {
            return lineEndY + height + guideTxtPaddingBottom+guideLineWidth;
        } else {
            return lineEndY - guideTxtPaddingBottom-guideLineWidth;
        }
    }

    /**
     * Same left/right split as getGuideTxtX, so the diagonal and the text go the same way.
     */
    private int getGuideLineXOffset(float angle) {
        if (angle+90> 180) {//左边
            return -guideLineXOffset;
        } else {
            return guideLineXOffset;
        }
    }

    /**
     * Negative (up) in the upper quarters and positive (down) in the lower half, matching
     * getGuideTxtY.
     */
    private int getGuideLineYOffset(float angle) {
        float addAngle=angle+90;
        if (addAngle< 90) {
            return -guideLineYOffset;
        } else if (addAngle< 270) {
            return guideLineYOffset;
        } else {
            return -guideLineYOffset;
        }
    }

    /**
     * Square bounds around the view center, sized by the slice's ranked radius, so a larger share
     * sticks out further.
     */
    private RectF getRectF(int result) {
        int radius = getRadius(result);
        int left = bounds.right / 2 - radius;
        int top = bounds.bottom / 2 - radius;
        int right = left + 2 * radius;
        int bottom = top + 2 * radius;
        return new RectF(left, top, right, bottom);
    }

    /**
     * Takes a Result code (WIN, DRAW or LOSE) and finds its rank in the sorted list. All three
     * codes are always present, so the final 0 is not reached.
     */
    private int getRadius(int result) {
        for (int i = 0; i < results.size(); i++) {
            Result r = results.get(i);
            if (r.getResult() == result) {
                if (i==0){
                    return bigRadius;
                }else if (i==1){
                    return middleRadius;
                }else if (i==2){
                    return smallRadius;
                }
            }
        }
        return 0;
    }

    //设置各项所占的百分比（0-100之间）
    public void setProbability(float winProbability, float drawProbability, float loseProbability) {
        // Values are percentages (0-100), and the three sweeps assume they add up to 100.
        this.winProbability = winProbability;
        this.drawProbability = drawProbability;
        this.loseProbability = loseProbability;
        refreshResultList();
        invalidate();
    }

    /**
     * Collections.sort is stable, so entries that compare equal keep the WIN, DRAW, LOSE insertion
     * order. With 40/30/30, draw ranks above lose.
     */
    private void refreshResultList() {
        results.clear();
        results.add(new Result(Result.WIN, winProbability));
        results.add(new Result(Result.DRAW, drawProbability));
        results.add(new Result(Result.LOSE, loseProbability));
        ProbabilitySortClass comp = new ProbabilitySortClass();
        Collections.sort(results, comp);
    }

    //获取该条文本水平方向的偏移量
    private float getRLineDx(float angle,float textWidth){
        // Same left/right rule as getGuideLineXOffset: the horizontal leg runs outward, away from
        // the pie.
        if (angle+90>180){
            return -textWidth;
        }else{
            return textWidth;
        }
    }


    /**
     * The int constants are the codes that getRadius and getRectF take to pick a slice.
     */
    public class Result {
        public static final int WIN = 0;
        public static final int DRAW = 1;
        public static final int LOSE = 2;
        private int result;
        private float probability;

        public Result(int result, float probability) {
            this.result = result;
            this.probability = probability;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setProbability(float p) {
            this.probability = p;
        }

        public float getProbability() {
            return this.probability;
        }

        public int getResult() {
            return this.result;
        }
    }

    //按概率从高到低排序
    public class ProbabilitySortClass implements Comparator<Result> {
        /**
         * Descending by probability. The float difference is cast to int, so gaps under 1 (for
         * example 30.5 vs 30.2) return 0 and count as ties.
         */
        @Override
        public int compare(Result first, Result second) {
            float value = second.getProbability() - first.getProbability();
            return (int) value;
        }
    }
}
