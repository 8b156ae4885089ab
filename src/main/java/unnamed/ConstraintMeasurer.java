/*
 * Measures constraint widgets through a caller-supplied Measurer and sizes a
 * ConstraintWidgetContainer. measureWidget fills the shared Measure from a widget's behaviours and
 * size, lets the Measurer write measured values, copies them back onto the widget and reports
 * whether solving is needed. applyBounds sets the container's width and height, raising each to
 * its minimum, then lays out the container given to the constructor. The one Measure instance is
 * reused by every call, so its values only hold until the next measurement.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintMeasurer {

    public ConstraintWidgetContainer container;

    public ConstraintMeasurer(ConstraintWidgetContainer container) {
        this.container = container;
    }

    public final ArrayList<ConstraintWidget> widgets = new ArrayList<ConstraintWidget>();

    public static class Measure {

        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public boolean measuredNeedsSolving;
        public int baseline;
        public boolean useCurrentDimensions;
        public boolean useLastMeasure;
    }

    /**
     * Reused by each measureWidget call; the Measurer reads its input fields and writes its
     * measured fields.
     */
    public Measure measure = new Measure();

    public interface Measurer {
        void measure(ConstraintWidget widget, Measure measure);
    }

    /**
     * 测量控件
     */
    public final boolean measureWidget(Measurer measurer, ConstraintWidget widget, boolean useCurrentDimensions) {
        ConstraintWidget.DimensionBehaviour fixedBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        measure.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
        measure.verticalBehavior = widget.getVerticalDimensionBehaviour();
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();

        measure.measuredNeedsSolving = false;
        measure.useCurrentDimensions = useCurrentDimensions;

        boolean horizontalMatchConstraints = measure.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints = measure.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // A ratio counts only on an axis whose behaviour is MATCH_CONSTRAINT and when
        // dimensionRatio is positive; a ratio of 0 leaves both behaviours as read from the widget.
        boolean horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0;
        boolean verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0;
        if (horizontalUseRatio && widget.matchConstraintDefault[0] == 4) { // 比例尺寸且默认模式为 4 时按固定尺寸测量
            measure.horizontalBehavior = fixedBehavior;
        }
        if (verticalUseRatio && widget.matchConstraintDefault[1] == 4) { // 比例尺寸且默认模式为 4 时按固定尺寸测量
            measure.verticalBehavior = fixedBehavior;
        }
        // measuredWidth, measuredHeight, useLastMeasure and baseline are read back from the
        // Measure; measuredNeedsSolving stays false unless the Measurer sets it.
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.measureRequested = measure.useLastMeasure;
        widget.setBaselineDistance(measure.baseline);
        // Reset so the flag passed in does not carry into the next measurement that reuses this
        // Measure.
        measure.useCurrentDimensions = false;
        return measure.measuredNeedsSolving;
    }

    /**
     * Sizes the container argument, then lays out the container held by this measurer.
     */
    public final void applyBounds(ConstraintWidgetContainer container, int layoutRight, int layoutBottom) {
        int oldMinWidth = container.minWidth;
        int oldMinHeight = container.minHeight;
        // 先把最小尺寸清零，设置不小于最小尺寸的宽高，再恢复原最小尺寸
        container.setMinWidth(0);
        container.setMinHeight(0);
        container.width = layoutRight;
        if (layoutRight < container.minWidth) {
            container.width = container.minWidth;
        }
        container.height = layoutBottom;
        if (layoutBottom < container.minHeight) {
            container.height = container.minHeight;
        }
        container.setMinWidth(oldMinWidth);
        container.setMinHeight(oldMinHeight);
        this.container.layout();
    }

}
