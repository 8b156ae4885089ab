package unnamed;

import java.util.ArrayList;

public class CriticalPathNode {
    /**
     * Every construction increments instance_count. index is not stored.
     */
    public CriticalPathNode(ChainLink chain, int index) {
        ++instance_count;

        parent_ = chain;
    }

    /**
     * Returns the smallest offset reachable from <code>arc</code>,
     * following its dependent arcs in other links and, for an end arc,
     * the start arc of the same link.
     *
     * @param arc arc being traversed
     * @param offset offset of <code>arc</code>
     */
    public final long computeMinOffset(Arc arc, long offset) {
        ChainLink owner = arc.owner;
        // A root vertex ends the recursion and returns its offset unchanged.
        if (owner instanceof RootVertex) {
            return offset;
        }
        int size = arc.dependents.size();
        long min_offset = offset;
        for (int i = 0; i < size; i++) {
            Dependency dependency = arc.dependents.get(i);
            if (dependency instanceof Arc) {
                Arc next = (Arc) dependency;
                // Arcs of the same link are skipped here; the same-link step is handled below. A
                // dependent's offset is its margin plus the current offset, so 10 + 3 = 13.
                if (next.owner != owner) {
                    min_offset = Math.min(min_offset, computeMinOffset(next, next.margin + offset));
                }
            }
        }
        // From an end arc, the walk moves to its link's start at offset minus length, so 50 - 20 =
        // 30. The start margin subtracted from that is also a candidate.
        if (arc == owner.end) {
            long length = owner.length();
            Arc start = owner.start;
            long start_offset = offset - length;
            min_offset = Math.min(Math.min(min_offset, computeMinOffset(start, start_offset)),
                    start_offset - owner.start.margin);
        }
        return min_offset;
    }

    /**
     * Returns the largest offset reachable from <code>arc</code>,
     * following its dependent arcs in other links and, for a start arc,
     * the end arc of the same link.
     *
     * @param arc arc being traversed
     * @param offset offset of <code>arc</code>
     */
    public final long computeMaxOffset(Arc arc, long offset) {
        ChainLink owner = arc.owner;
        if (owner instanceof RootVertex) {
            return offset;
        }
        int size = arc.dependents.size();
        long max_offset = offset;
        for (int i = 0; i < size; i++) {
            Dependency dependency = arc.dependents.get(i);
            if (dependency instanceof Arc) {
                Arc next = (Arc) dependency;
                if (next.owner != owner) {
                    max_offset = Math.max(max_offset, computeMaxOffset(next, next.margin + offset));
                }
            }
        }
        // Mirror of the min case: from a start arc, the end sits at offset plus length. The end
        // margin subtracted from that is also a candidate.
        if (arc == owner.start) {
            long length = owner.length();
            Arc end = owner.end;
            long end_offset = offset + length;
            max_offset = Math.max(Math.max(max_offset, computeMaxOffset(end, end_offset)),
                    end_offset - owner.end.margin);
        }
        return max_offset;
    }

    /** ChainLink this node was created for */
    public ChainLink parent_ = null;
    /** ChainLinks of this node */
    public ArrayList<ChainLink> children = new ArrayList<>();
    /** Number of instances of CriticalPathNode created */
    public static int instance_count;
}
