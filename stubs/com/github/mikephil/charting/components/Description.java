/*
 * Stand-in for MPAndroidChart's Description (v3.0 API; not served here): the chart's description text component.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
