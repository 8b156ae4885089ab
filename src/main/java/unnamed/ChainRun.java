/*
 * Lays out one chain of widgets along a single orientation, where 0 selects the horizontal runs
 * and anchors and 1 the vertical ones. The constructor walks to one end of the chain, collects
 * each member's run for this orientation into links, and points every member back at this run.
 * connectAnchors ties this run's start and end to the targets of the first member's leading anchor
 * and the last member's trailing anchor, and sets this run as their update delegate. layoutChain
 * does nothing until both ends are resolved. It then sums the members' sizes and margins, sizes
 * the match-constraint members from the leftover space, and resolves each member's start and end
 * according to packMode, which it may also rewrite.
 */
package unnamed;

import java.util.ArrayList;

public class ChainRun extends ChainLink {
    /**
     * One ChainLink per chain member, ordered from the member reached through
     * getPreviousChainMember toward the other end; layoutChain walks it in this order, or in
     * reverse when right-to-left.
     */
    public ArrayList<ChainLink> links = new ArrayList<>();
    /**
     * Copied from the head widget's chain style; layoutChain reads 0 as equal gaps before every
     * visible member, 1 as gaps only between visible members, and 2 as a packed group placed by
     * bias, and may change it.
     */
    public int packMode;

    public ChainRun(ConstraintWidget constraintWidget, int orientation) {
        super(constraintWidget);
        this.orientation = orientation;
        // Follows getPreviousChainMember until it returns null; the member reached becomes widget and
        // the first entry in links.
        ConstraintWidget constraintWidgetCurrent = this.widget;
        ConstraintWidget constraintWidgetPrevious = constraintWidgetCurrent.getPreviousChainMember(orientation);
        ConstraintWidget constraintWidgetLast;
        while (true) {
            constraintWidgetLast = constraintWidgetCurrent;
            constraintWidgetCurrent = constraintWidgetPrevious;
            if (constraintWidgetCurrent == null) {
                break;
            }
            constraintWidgetPrevious = constraintWidgetCurrent.getPreviousChainMember(this.orientation);
        }
        this.widget = constraintWidgetLast;
        this.links.add(this.orientation == 0 ? constraintWidgetLast.horizontalRun : this.orientation == 1 ? constraintWidgetLast.verticalRun : null);
        // Then steps forward through getNextChainMember, so links runs from that end member
        // toward the other end of the chain.
        for (ConstraintWidget nextChainMember = constraintWidgetLast.getNextChainMember(this.orientation); nextChainMember != null; nextChainMember = nextChainMember.getNextChainMember(this.orientation)) {
            ArrayList<ChainLink> arrayList = this.links;
            arrayList.add(this.orientation == 0 ? nextChainMember.horizontalRun : this.orientation == 1 ? nextChainMember.verticalRun : null);
        }
        // Every member widget gets a back-reference to this run for the matching orientation, so
        // all of them share one ChainRun.
        for (ChainLink chainLink : this.links) {
            if (this.orientation == 0) {
                chainLink.widget.horizontalChainRun = this;
            } else if (this.orientation == 1) {
                chainLink.widget.verticalChainRun = this;
            }
        }
        // Only reached for orientation 0, where widget.parent must be a ConstraintWidgetContainer
        // or the cast throws; in a right-to-left container with two or more members, the head
        // moves to the last entry in links, so packMode and bias come from that member.
        if ((this.orientation == 0 && ((ConstraintWidgetContainer) this.widget.parent).isRtl) && this.links.size() > 1) {
            ArrayList<ChainLink> arrayList2 = this.links;
            this.widget = arrayList2.get(arrayList2.size() - 1).widget;
        }
        this.packMode = this.orientation == 0 ? this.widget.horizontalChainStyle : this.widget.verticalChainStyle;
    }

    @Override
    public String toString() {
        // Each link's own text is wrapped in angle brackets, for example "ChainRun vertical : <a>
        // <b> " for two links.
        String drawingDebug = "ChainRun " + (this.orientation == 0 ? "horizontal : " : "vertical : ");
        for (ChainLink print : this.links) {
            drawingDebug = (((drawingDebug + "<") + print) + "> ");
        }
        return drawingDebug;
    }

    @Override
    public void layoutChain(Element element) {
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // distance below is the space between the two resolved ends of this run; until both are
        // resolved no member is positioned.
        if (!this.start.resolved || !this.end.resolved) {
            return;
        }
        ConstraintWidget parent = this.widget.parent;
        // Right-to-left applies only when the parent is a ConstraintWidgetContainer flagged isRtl;
        // positions then start at the end offset and decrease, and links is walked backwards.
        boolean isRtl = parent != null && (parent instanceof ConstraintWidgetContainer) && ((ConstraintWidgetContainer) parent).isRtl;
        int distance = this.end.resolvedOffset - this.start.resolvedOffset;
        int size = this.links.size();
        // Visibility 8 counts as gone here: gone members add no size or margin and later collapse
        // to a point. If every member is gone, both indices stay at -1.
        int firstVisible = -1;
        for (int index = 0; index < size; index++) {
            if (this.links.get(index).widget.visibility != 8) {
                firstVisible = index;
                break;
            }
        }
        int lastIndex = size - 1;
        int lastVisible = -1;
        for (int index = lastIndex; index >= 0; index--) {
            if (this.links.get(index).widget.visibility != 8) {
                lastVisible = index;
                break;
            }
        }
        int dimension = 0;
        int numMatchConstraints = 0;
        int numVisible = 0;
        float totalWeights = 0.0f;
        // Each pass sums the margins and sizes of visible members into dimension, and counts the
        // match-constraint members still to be sized along with their weights. Pass 0 sizes
        // matchConstraintsType 1 members at their wrapValue. If that fits (dimension < distance)
        // or nothing is flexible, the loop stops. Otherwise pass 1 treats those members as
        // flexible unless their measure is already resolved.
        int pass = 0;
        while (true) {
            // after two passes without fitting, every count falls back to zero
            if (pass >= 2) {
                dimension = 0;
                numMatchConstraints = 0;
                numVisible = 0;
                totalWeights = 0.0f;
                break;
            }
            dimension = 0;
            numMatchConstraints = 0;
            numVisible = 0;
            totalWeights = 0.0f;
            for (int index = 0; index < size; index++) {
                ChainLink chainLink = this.links.get(index);
                ConstraintWidget chainWidget = chainLink.widget;
                if (chainWidget.visibility != 8) {
                    numVisible++;
                    // A start margin counts for each visible member except the one at index 0.
                    if (index > 0 && index >= firstVisible) {
                        dimension += chainLink.start.margin;
                    }
                    int linkSize = chainLink.measure.size;
                    boolean fixed = chainLink.behavior != matchConstraint;
                    // A fixed-size member whose own run is not yet measured stops the layout, and
                    // no anchor of the chain is resolved on this call.
                    if (fixed) {
                        if (this.orientation == 0 && !chainWidget.horizontalRun.measure.resolved) {
                            return;
                        }
                        if (this.orientation == 1 && !chainWidget.verticalRun.measure.resolved) {
                            return;
                        }
                    } else if (chainLink.matchConstraintsType == 1 && pass == 0) {
                        linkSize = chainLink.measure.wrapValue;
                        numMatchConstraints++;
                        fixed = true;
                    } else if (chainLink.measure.resolved) {
                        fixed = true;
                    }
                    if (!fixed) {
                        numMatchConstraints++;
                        float weight = chainWidget.weight[this.orientation];
                        // Negative weights are left out of totalWeights; when no member has a
                        // positive weight, the space is split evenly.
                        if (weight >= 0.0f) {
                            totalWeights += weight;
                        }
                    } else {
                        dimension += linkSize;
                    }
                    // End margins are added negated, as connectAnchors stores this run's own end
                    // margin negated; the last visible member's end margin is never counted.
                    if (index < lastIndex && index < lastVisible) {
                        dimension += -chainLink.end.margin;
                    }
                }
            }
            if (dimension < distance || numMatchConstraints == 0) {
                break;
            }
            pass++;
        }
        // Right-to-left layout starts from the end offset and moves toward the start.
        int position = this.start.resolvedOffset;
        if (isRtl) {
            position = this.end.resolvedOffset;
        }
        // Overflow is centred: with distance 100 and dimension 130, position moves back by
        // (int)(15 + 0.5) = 15, or forward by 15 when right-to-left.
        if (dimension > distance) {
            if (isRtl) {
                position += (int) ((dimension - distance) / 2.0f + 0.5f);
            } else {
                position -= (int) ((dimension - distance) / 2.0f + 0.5f);
            }
        }
        // Leftover space goes to each visible, unresolved match-constraint member: a weighted
        // share when weights exist, otherwise an even share. Example: remaining 90 with weights 1
        // and 2 gives 30 and 60; with no weights and three members each gets 30. The result is
        // then clamped.
        if (numMatchConstraints > 0) {
            float remaining = distance - dimension;
            int evenShare = (int) (remaining / numMatchConstraints + 0.5f);
            int appliedLimits = 0;
            for (int index = 0; index < size; index++) {
                ChainLink chainLink2 = this.links.get(index);
                ConstraintWidget chainWidget2 = chainLink2.widget;
                if (chainWidget2.visibility != 8 && chainLink2.behavior == matchConstraint && !chainLink2.measure.resolved) {
                    int linkSize;
                    if (totalWeights > 0.0f) {
                        linkSize = (int) (chainWidget2.weight[this.orientation] * remaining / totalWeights + 0.5f);
                    } else {
                        linkSize = evenShare;
                    }
                    if (this.orientation == 0) {
                        int maxWidth = chainWidget2.matchConstraintMaxWidth;
                        // For type 1 the share is first capped at wrapValue, then raised to the
                        // minimum; the maximum applies only when positive and is taken last, so it
                        // wins over the minimum. Any change counts as an applied limit.
                        int value = Math.max(chainWidget2.matchConstraintMinWidth, chainLink2.matchConstraintsType == 1 ? Math.min(linkSize, chainLink2.measure.wrapValue) : linkSize);
                        if (maxWidth > 0) {
                            value = Math.min(maxWidth, value);
                        }
                        if (value != linkSize) {
                            appliedLimits++;
                            linkSize = value;
                        }
                    } else {
                        int maxHeight = chainWidget2.matchConstraintMaxHeight;
                        int value = Math.max(chainWidget2.matchConstraintMinHeight, chainLink2.matchConstraintsType == 1 ? Math.min(linkSize, chainLink2.measure.wrapValue) : linkSize);
                        if (maxHeight > 0) {
                            value = Math.min(maxHeight, value);
                        }
                        if (value != linkSize) {
                            appliedLimits++;
                            linkSize = value;
                        }
                    }
                    chainLink2.measure.setIndexAndNotify(linkSize);
                }
            }
            // After clamping, dimension is recomputed from the sizes actually stored, and clamped
            // members stop counting as flexible. If all were clamped, the gaps below can be
            // non-zero again.
            if (appliedLimits > 0) {
                numMatchConstraints -= appliedLimits;
                dimension = 0;
                for (int index = 0; index < size; index++) {
                    ChainLink chainLink3 = this.links.get(index);
                    if (chainLink3.widget.visibility != 8) {
                        if (index > 0 && index >= firstVisible) {
                            dimension += chainLink3.start.margin;
                        }
                        dimension += chainLink3.measure.size;
                        if (index < lastIndex && index < lastVisible) {
                            dimension += -chainLink3.end.margin;
                        }
                    }
                }
            }
            // A packed chain whose flexible members absorbed the space without clamping switches
            // to mode 0. The field keeps the new value.
            if (this.packMode == 2 && appliedLimits == 0) {
                this.packMode = 0;
            }
        }
        // Overflowing content always switches to packed placement; the change also stays in
        // packMode.
        if (dimension > distance) {
            this.packMode = 2;
        }
        // A lone visible member with nothing flexible is placed by bias as a packed group.
        if (numVisible > 0 && numMatchConstraints == 0 && firstVisible == lastVisible) {
            this.packMode = 2;
        }
        // Mode 1 splits the leftover only between visible members. Example: distance 300,
        // dimension 240, three visible gives gap 30, and any division remainder stays after the
        // last one. Flexible members already fill the space, so their presence zeroes the gap.
        if (this.packMode == 1) {
            int gap;
            if (numVisible > 1) {
                gap = (distance - dimension) / (numVisible - 1);
            } else if (numVisible == 1) {
                gap = (distance - dimension) / 2;
            } else {
                gap = 0;
            }
            if (numMatchConstraints > 0) {
                gap = 0;
            }
            for (int index = 0; index < size; index++) {
                // Right-to-left visits links from the last entry, resolving each member's end
                // before its start while position decreases.
                int linkIndex = isRtl ? size - (index + 1) : index;
                ChainLink chainLink4 = this.links.get(linkIndex);
                // A gone member collapses onto the current position and consumes no gap or margin.
                if (chainLink4.widget.visibility == 8) {
                    chainLink4.start.resolve(position);
                    chainLink4.end.resolve(position);
                } else {
                    if (index > 0) {
                        if (isRtl) {
                            position -= gap;
                        } else {
                            position += gap;
                        }
                    }
                    if (index > 0 && index >= firstVisible) {
                        if (isRtl) {
                            position -= chainLink4.start.margin;
                        } else {
                            position += chainLink4.start.margin;
                        }
                    }
                    if (isRtl) {
                        chainLink4.end.resolve(position);
                    } else {
                        chainLink4.start.resolve(position);
                    }
                    int linkSize = chainLink4.measure.size;
                    // A type 1 match-constraint member advances by its wrapValue here rather than
                    // by measure.size.
                    if (chainLink4.behavior == matchConstraint && chainLink4.matchConstraintsType == 1) {
                        linkSize = chainLink4.measure.wrapValue;
                    }
                    if (isRtl) {
                        position -= linkSize;
                    } else {
                        position += linkSize;
                    }
                    if (isRtl) {
                        chainLink4.start.resolve(position);
                    } else {
                        chainLink4.end.resolve(position);
                    }
                    // Only this mode marks each visible link as resolved.
                    chainLink4.resolved = true;
                    if (index < lastIndex && index < lastVisible) {
                        if (isRtl) {
                            position -= -chainLink4.end.margin;
                        } else {
                            position += -chainLink4.end.margin;
                        }
                    }
                }
            }
            return;
        }
        if (this.packMode == 0) {
            // Mode 0 splits the leftover into numVisible + 1 gaps: one before each visible member,
            // and the rest after the last. Example: distance 300, dimension 240, three visible
            // gives 15. The divisor is at least 1 even with no visible member.
            int gap = (distance - dimension) / (numVisible + 1);
            if (numMatchConstraints > 0) {
                gap = 0;
            }
            for (int index = 0; index < size; index++) {
                int linkIndex = isRtl ? size - (index + 1) : index;
                ChainLink chainLink5 = this.links.get(linkIndex);
                if (chainLink5.widget.visibility == 8) {
                    chainLink5.start.resolve(position);
                    chainLink5.end.resolve(position);
                } else {
                    int linkStart;
                    if (isRtl) {
                        linkStart = position - gap;
                    } else {
                        linkStart = position + gap;
                    }
                    if (index > 0 && index >= firstVisible) {
                        if (isRtl) {
                            linkStart -= chainLink5.start.margin;
                        } else {
                            linkStart += chainLink5.start.margin;
                        }
                    }
                    if (isRtl) {
                        chainLink5.end.resolve(linkStart);
                    } else {
                        chainLink5.start.resolve(linkStart);
                    }
                    int linkSize = chainLink5.measure.size;
                    if (chainLink5.behavior == matchConstraint && chainLink5.matchConstraintsType == 1) {
                        // Here a type 1 member advances by the smaller of its measured size and
                        // wrapValue.
                        linkSize = Math.min(linkSize, chainLink5.measure.wrapValue);
                    }
                    if (isRtl) {
                        position = linkStart - linkSize;
                    } else {
                        position = linkStart + linkSize;
                    }
                    if (isRtl) {
                        chainLink5.start.resolve(position);
                    } else {
                        chainLink5.end.resolve(position);
                    }
                    if (index < lastIndex && index < lastVisible) {
                        if (isRtl) {
                            position -= -chainLink5.end.margin;
                        } else {
                            position += -chainLink5.end.margin;
                        }
                    }
                }
            }
            return;
        }
        if (this.packMode == 2) {
            // Bias is read from the head widget and mirrored when right-to-left. Example: leftover
            // 60 with bias 0.3 gives offset (int)(18 + 0.5) = 18, or 42 when right-to-left. A
            // negative offset (overflow, already centred above) or any flexible member sets the
            // offset to 0.
            float biasPercent;
            if (this.orientation == 0) {
                biasPercent = this.widget.horizontalBiasPercent;
            } else {
                biasPercent = this.widget.verticalBiasPercent;
            }
            int offset = (int) ((distance - dimension) * (isRtl ? 1.0f - biasPercent : biasPercent) + 0.5f);
            if (offset < 0 || numMatchConstraints > 0) {
                offset = 0;
            }
            int packedPosition;
            if (isRtl) {
                packedPosition = position - offset;
            } else {
                packedPosition = position + offset;
            }
            for (int index = 0; index < size; index++) {
                int linkIndex = isRtl ? size - (index + 1) : index;
                ChainLink chainLink6 = this.links.get(linkIndex);
                if (chainLink6.widget.visibility == 8) {
                    chainLink6.start.resolve(packedPosition);
                    chainLink6.end.resolve(packedPosition);
                } else {
                    if (index > 0 && index >= firstVisible) {
                        if (isRtl) {
                            packedPosition -= chainLink6.start.margin;
                        } else {
                            packedPosition += chainLink6.start.margin;
                        }
                    }
                    if (isRtl) {
                        chainLink6.end.resolve(packedPosition);
                    } else {
                        chainLink6.start.resolve(packedPosition);
                    }
                    int linkSize = chainLink6.measure.size;
                    if (chainLink6.behavior == matchConstraint && chainLink6.matchConstraintsType == 1) {
                        linkSize = chainLink6.measure.wrapValue;
                    }
                    if (isRtl) {
                        packedPosition -= linkSize;
                    } else {
                        packedPosition += linkSize;
                    }
                    if (isRtl) {
                        chainLink6.start.resolve(packedPosition);
                    } else {
                        chainLink6.end.resolve(packedPosition);
                    }
                    if (index < lastIndex && index < lastVisible) {
                        if (isRtl) {
                            packedPosition -= -chainLink6.end.margin;
                        } else {
                            packedPosition += -chainLink6.end.margin;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void connectAnchors() {
        for (ChainLink connectAnchors : this.links) {
            connectAnchors.connectAnchors();
        }
        int size = this.links.size();
        // With no links, no dependency is added and no update delegate is set.
        if (size < 1) {
            return;
        }
        ConstraintWidget constraintWidget = this.links.get(0).widget;
        ConstraintWidget constraintWidget2 = this.links.get(size - 1).widget;
        if (this.orientation == 0) {
            ResolutionAnchor left = constraintWidget.mLeft;
            ResolutionAnchor right = constraintWidget2.mRight;
            Arc target = getTarget(left, 0);
            int resolvedValue = left.getResolvedValue();
            ConstraintWidget visibleWidget = getFirstVisibleWidget();
            if (visibleWidget != null) {
                resolvedValue = visibleWidget.mLeft.getResolvedValue();
            }
            // Without a target, start gets no dependency and keeps its previous margin.
            if (target != null) {
                this.start.dependencies.add(target);
                this.start.margin = resolvedValue;
                target.dependents.add(this.start);
            }
            Arc target2 = getTarget(right, 0);
            int resolvedValue2 = right.getResolvedValue();
            ConstraintWidget visibleWidget2 = getLastVisibleWidget();
            if (visibleWidget2 != null) {
                resolvedValue2 = visibleWidget2.mRight.getResolvedValue();
            }
            if (target2 != null) {
                this.end.dependencies.add(target2);
                this.end.margin = -resolvedValue2;
                target2.dependents.add(this.end);
            }
        } else {
            ResolutionAnchor top = constraintWidget.mTop;
            ResolutionAnchor bottom = constraintWidget2.mBottom;
            Arc target3 = getTarget(top, 1);
            int resolvedValue3 = top.getResolvedValue();
            ConstraintWidget visibleWidget3 = getFirstVisibleWidget();
            if (visibleWidget3 != null) {
                resolvedValue3 = visibleWidget3.mTop.getResolvedValue();
            }
            if (target3 != null) {
                this.start.dependencies.add(target3);
                this.start.margin = resolvedValue3;
                target3.dependents.add(this.start);
            }
            Arc target4 = getTarget(bottom, 1);
            int resolvedValue4 = bottom.getResolvedValue();
            ConstraintWidget visibleWidget4 = getLastVisibleWidget();
            if (visibleWidget4 != null) {
                resolvedValue4 = visibleWidget4.mBottom.getResolvedValue();
            }
            if (target4 != null) {
                this.end.dependencies.add(target4);
                this.end.margin = -resolvedValue4;
                target4.dependents.add(this.end);
            }
        }
        // Both ends name this run as their update delegate.
        this.start.updateDelegate = this;
        this.end.updateDelegate = this;
    }

    @Override
    public void reset() {
        for (int i = 0; i < this.links.size(); i++) {
            this.links.get(i).reset();
        }
    }

    @Override
    public void clearTargets() {
        this.chainOwner = null;
        for (ChainLink clearTargets : this.links) {
            clearTargets.clearTargets();
        }
    }

    @Override
    public long computeLength() {
        int size = this.links.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            ChainLink chainLink = this.links.get(i);
            long j2 = j + chainLink.start.margin;
            long length = chainLink.computeLength() + j2;
            j = chainLink.end.margin + length;
        }
        return j;
    }

    @Override
    public boolean isValid() {
        int size = this.links.size();
        for (int i = 0; i < size; i++) {
            if (!this.links.get(i).isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first widget in links order whose visibility is not 8, or null when all are gone
     * or links is empty.
     */
    public final ConstraintWidget getFirstVisibleWidget() {
        for (int i = 0; i < this.links.size(); i++) {
            ConstraintWidget constraintWidget = this.links.get(i).widget;
            if (constraintWidget.visibility != 8) {
                return constraintWidget;
            }
        }
        return null;
    }

    /**
     * Same test as getFirstVisibleWidget, scanning from the last entry backwards.
     */
    public final ConstraintWidget getLastVisibleWidget() {
        for (int size = this.links.size() - 1; size >= 0; size--) {
            ConstraintWidget constraintWidget = this.links.get(size).widget;
            if (constraintWidget.visibility != 8) {
                return constraintWidget;
            }
        }
        return null;
    }
}
