/*
 * Stand-in for MPAndroidChart's Legend (v3.0 API; not served here): the chart's legend component.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
