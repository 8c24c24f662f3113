// Stand-in for MPAndroidChart's Legend: the plain chart draws no legend; it only keeps whether it is on.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
