// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A view that keeps its LineData and draws each data set's line scaled between the axis bounds
 * (the axis' fixed bounds, else the data's), with x and y labels from the axes' formatters.
 * Legend and description settings are only kept.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    /** Keeps the data; it is drawn on the next invalidate(). */
    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while MPAndroidChart draws its no-data text when
        // no data is set.
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float gap = 4 * density;
        paint.setTextSize(10 * density);
        float textHeight = paint.getTextSize();
        double[] xRange = range(xAxis.getAxisMinimum(data.getXMin()), xAxis.getAxisMaximum(data.getXMax()));
        // Y bounds are the exact data bounds here; MPAndroidChart's y-axis adds space above and
        // below, by default 10% of the range.
        double[] yRange = range(axisLeft.getAxisMinimum(data.getYMin()), axisLeft.getAxisMaximum(data.getYMax()));
        // Labels are always spread evenly from min to max, whatever the force flag, where
        // MPAndroidChart rounds to tidy intervals unless forced.
        double[] leftValues = labelValues(axisLeft, yRange);
        double[] rightValues = labelValues(axisRight, yRange);
        double[] xValues = labelValues(xAxis, xRange);
        float xHalf = labelWidth(xAxis, xValues, 0) / 2;
        float left = getPaddingLeft() + Math.max(labelWidth(axisLeft, leftValues, gap), xHalf);
        float right = getWidth() - getPaddingRight() - Math.max(labelWidth(axisRight, rightValues, gap), xHalf);
        float top = getPaddingTop() + textHeight + gap;
        float bottom = getHeight() - getPaddingBottom() - textHeight - gap;
        if (right <= left || bottom <= top) {
            return;
        }
        float[] box = {left, top, right, bottom};
        for (double v : leftValues) {
            drawLabel(canvas, axisLeft, v, left - gap, y(v, yRange, box), Paint.Align.RIGHT, box, true);
        }
        for (double v : rightValues) {
            drawLabel(canvas, axisRight, v, right + gap, y(v, yRange, box), Paint.Align.LEFT, box, true);
        }
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + gap + textHeight : top - gap;
        for (double v : xValues) {
            drawLabel(canvas, xAxis, v, x(v, xRange, box), labelY, Paint.Align.CENTER, box, false);
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, xRange, yRange, box, density);
        }
        canvas.restore();
    }

    /** Draws one set's fill (when enabled), line and circles (when enabled). */
    private void drawDataSet(Canvas canvas, ILineDataSet set, double[] xRange, double[] yRange, float[] box, float density) {
        Path line = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = x(e.getX(), xRange, box);
            float py = y(e.getY(), yRange, box);
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        int count = set.getEntryCount();
        // The fill reaches the plot's bottom edge, while MPAndroidChart's default fill formatter
        // stops at zero for a set whose values cross it.
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(line);
            fill.lineTo(x(set.getEntryForIndex(count - 1).getX(), xRange, box), box[3]);
            fill.lineTo(x(set.getEntryForIndex(0).getX(), xRange, box), box[3]);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, paint);
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                // Circles take the line colour and a 4 dp radius with no hole, unlike
                // MPAndroidChart's defaults of separate circle colours, 8 dp and a hole.
                canvas.drawCircle(x(e.getX(), xRange, box), y(e.getY(), yRange, box), 4 * density, paint);
            }
        }
    }

    /** Draws an axis label from its formatter, with its grid line when the axis has them. */
    private void drawLabel(Canvas canvas, AxisBase axis, double value, float px, float py, Paint.Align align, float[] box, boolean horizontalGrid) {
        if (axis.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            // Grid lines are light grey and one pixel wide here; MPAndroidChart's default is grey
            // at 1 dp.
            paint.setColor(Color.LTGRAY);
            if (horizontalGrid) {
                canvas.drawLine(box[0], py, box[2], py, paint);
            } else {
                canvas.drawLine(px, box[1], px, box[3], paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        float baseline = horizontalGrid ? py + paint.getTextSize() / 3 : py;
        canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), px, baseline, paint);
    }

    /** Label values evenly spread over the range, none when the axis is off. */
    private static double[] labelValues(AxisBase axis, double[] range) {
        int n = axis.isEnabled() ? Math.max(axis.getLabelCount(), 0) : 0;
        double[] values = new double[n];
        for (int i = 0; i < n; i++) {
            values[i] = n == 1 ? range[0] : range[0] + i * (range[1] - range[0]) / (n - 1);
        }
        return values;
    }

    /** Room taken by an axis' widest label, 0 when it shows none. */
    private float labelWidth(AxisBase axis, double[] values, float gap) {
        float width = 0;
        for (double v : values) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return width == 0 ? 0 : width + 2 * gap;
    }

    /** {min, max}, widened by 1 each way when empty so a single value sits in the middle. */
    private static double[] range(double min, double max) {
        return max > min ? new double[] {min, max} : new double[] {min - 1, max + 1};
    }

    private static float x(double value, double[] range, float[] box) {
        return (float) (box[0] + (value - range[0]) / (range[1] - range[0]) * (box[2] - box[0]));
    }

    private static float y(double value, double[] range, float[] box) {
        return (float) (box[3] - (value - range[0]) / (range[1] - range[0]) * (box[3] - box[1]));
    }
}
