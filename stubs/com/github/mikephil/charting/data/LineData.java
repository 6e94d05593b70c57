// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

/** The data sets a line chart draws, with the bounds of all their points. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return bound(0);
    }

    public float getXMax() {
        return bound(1);
    }

    public float getYMin() {
        return bound(2);
    }

    public float getYMax() {
        return bound(3);
    }

    /** One bound of all points: 0 x min, 1 x max, 2 y min, 3 y max; 0 when there is no point. */
    private float bound(int which) {
        // Recomputed from the sets on every call, so later changes show at once; MPAndroidChart
        // caches bounds until notifyDataChanged.
        float result = which % 2 == 0 ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = which < 2 ? e.getX() : e.getY();
                result = which % 2 == 0 ? Math.min(result, v) : Math.max(result, v);
            }
        }
        return getEntryCount() == 0 ? 0f : result;
    }
}
