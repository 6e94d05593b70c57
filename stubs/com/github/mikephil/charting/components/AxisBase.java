// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.text.DecimalFormat;

/** An axis: label count, optional fixed bounds, grid lines and the formatter of its labels. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private IAxisValueFormatter valueFormatter;
    private Double axisMinimum;
    private Double axisMaximum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Sets how many labels the axis shows; force places exactly that many, evenly spread. */
    public void setLabelCount(int count, boolean force) {
        // Stored as given, where MPAndroidChart clamps the count to between 2 and 25.
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter set, else one that prints the value with up to two decimals. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            DecimalFormat format = new DecimalFormat("#.##");
            // MPAndroidChart's default formatter instead sets its decimals from the label
            // interval.
            valueFormatter = (value, axis) -> format.format(value);
        }
        return valueFormatter;
    }

    public void setAxisMinimum(double min) {
        // Cannot be undone here; MPAndroidChart has resetAxisMinimum and resetAxisMaximum.
        axisMinimum = min;
    }

    public void setAxisMaximum(double max) {
        axisMaximum = max;
    }

    /** The fixed bound set, else the given data bound. */
    public double getAxisMinimum(double dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    public double getAxisMaximum(double dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }
}
