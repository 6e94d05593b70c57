// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in only keeps its settings. */
public class Legend extends ComponentBase {
}
