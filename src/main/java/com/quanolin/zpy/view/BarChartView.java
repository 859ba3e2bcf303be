package com.quanolin.zpy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图：每根柱子一个数值与一个名称，纵轴按给定刻度
 */
public class BarChartView extends View {

    private List<Integer> values = new ArrayList<Integer>();
    private List<String> labels = new ArrayList<String>();
    private List<Integer> axisValues = new ArrayList<Integer>();

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(dp(1));
        barPaint.setColor(Color.parseColor("#3F8EF7"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置数据
     *
     * @param values     各柱子的数值
     * @param labels     各柱子的名称（横轴）
     * @param axisValues 纵轴刻度（由小到大）
     */
    public void setData(List<Integer> values, List<String> labels, List<Integer> axisValues) {
        this.values = values;
        this.labels = labels;
        this.axisValues = axisValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = dp(40);
        float right = getWidth() - dp(10);
        float top = dp(20);
        float bottom = getHeight() - dp(30);
        if (right <= left || bottom <= top) {
            return;
        }
        int max = 0;
        for (Integer axis : axisValues) {
            max = Math.max(max, axis);
        }
        for (Integer value : values) {
            max = Math.max(max, value);
        }
        if (max <= 0) {
            max = 1;
        }
        // 坐标轴与纵轴刻度
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        for (Integer axis : axisValues) {
            float y = bottom - (bottom - top) * axis / max;
            String text = String.valueOf(axis);
            canvas.drawText(text, left - textPaint.measureText(text) - dp(4), y + dp(3), textPaint);
        }
        // 柱子与名称
        int count = Math.max(values.size(), labels.size());
        if (count == 0) {
            return;
        }
        float slot = (right - left) / count;
        for (int i = 0; i < count; i++) {
            float center = left + slot * i + slot / 2;
            if (i < values.size()) {
                float barTop = bottom - (bottom - top) * values.get(i) / max;
                canvas.drawRect(center - slot / 4, barTop, center + slot / 4, bottom, barPaint);
                String text = String.valueOf(values.get(i));
                canvas.drawText(text, center - textPaint.measureText(text) / 2, barTop - dp(4), textPaint);
            }
            if (i < labels.size()) {
                String label = labels.get(i);
                canvas.drawText(label, center - textPaint.measureText(label) / 2, bottom + dp(14), textPaint);
            }
        }
    }
}
