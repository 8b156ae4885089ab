/*
 * Wraps text with Unicode direction marks and embedding controls so that text of one direction
 * displays correctly inside a context of the other direction. unicodeWrap judges the text's
 * overall direction with a given heuristic. It then consults getEntryDirection and
 * getExitDirection, which walk the text through a DirectionalityEstimator one code point at a
 * time, forwards or backwards, while tracking embedding depth. Direction results use -1 for
 * left-to-right, 1 for right-to-left and 0 for unknown. getInstance picks one of the shared LTR
 * and RTL instances from the default locale; both hold only final fields.
 */
package unnamed;

import androidx.core.text.TextDirectionHeuristicCompat;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Locale;

public final class BidiFormatter {
    public static final TextDirectionHeuristicCompat DEFAULT_TEXT_DIRECTION_HEURISTIC = TextDirectionHeuristics.FIRST_STRONG_LTR;
    /**
     * U+200E LEFT-TO-RIGHT MARK, a zero-width strong left-to-right character used as a boundary
     * mark.
     */
    public static final String LRM_STRING = Character.toString('\u200e');
    /**
     * U+200F RIGHT-TO-LEFT MARK, the right-to-left counterpart of LRM_STRING.
     */
    public static final String RLM_STRING = Character.toString('\u200f');
    /**
     * Shared instances for each context direction, both with flags 2, which unicodeWrap reads as
     * the switch that allows a mark before the text.
     */
    public static final BidiFormatter LTR = new BidiFormatter(false, 2, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    public static final BidiFormatter RTL = new BidiFormatter(true, 2, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    public final boolean isRtlContext;
    /**
     * Bit 2 is the only bit tested in the code shown; when it is set, unicodeWrap may add a mark
     * before the wrapped text as well as after it.
     */
    public final int flags;
    public final TextDirectionHeuristicCompat defaultTextDirectionHeuristic;

    public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat defaultTextDirectionHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.defaultTextDirectionHeuristic = defaultTextDirectionHeuristic;
    }

    // Direction of the first strong character, taking embedding levels into account.
    public static int getEntryDirection(CharSequence charSequence) {
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence, false);
        directionalityEstimator.pos = 0;
        // n holds the direction of the most recent embedding code (-1 after LRE/LRO, 1 after
        // RLE/RLO, 0 after PDF), n2 the depth at which the first non-neutral character was found,
        // and n3 the current embedding depth.
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        // Characters outside the listed types set n2 to the current depth, which stays 0 at depth
        // zero, so the scan continues until something non-neutral turns up inside an embedding or
        // a strong character decides the result.
        while (directionalityEstimator.pos < directionalityEstimator.len && n2 == 0) {
            switch (directionalityEstimator.dirTypeForward()) {
                default: {
                    n2 = n3;
                    continue;
                }
                // Character directionality 14 and 15 are LRE and LRO, 16 and 17 are RLE and RLO,
                // and 18 is PDF, which closes one level; 9 is a boundary neutral and is skipped.
                case 14:
                case 15: {
                    ++n3;
                    n = -1;
                    continue;
                }
                case 16:
                case 17: {
                    ++n3;
                    n = 1;
                    continue;
                }
                case 18: {
                    --n3;
                    n = 0;
                    continue;
                }
                case 9: {
                    continue;
                }
                // A strong right-to-left (1) or Arabic letter (2) character at depth zero decides
                // the answer at once; inside an embedding, its depth is recorded and the loop
                // ends.
                case 1: 
                case 2: {
                    if (n3 == 0) {
                        return 1;
                    }
                    n2 = n3;
                    continue;
                }
                case 0: {
                    if (n3 == 0) {
                        return -1;
                    }
                    n2 = n3;
                    continue;
                }
            }
        }
        // If no non-neutral character was found at any depth, the direction is unknown.
        if (n2 == 0) {
            return 0;
        }
        // Example: for RLE followed by "a", RLE sets n3 to 1 and n to 1, then "a" sets n2 to 1 and
        // the loop ends, so 1 is returned because the text enters through a right-to-left
        // embedding.
        if (n != 0) {
            return n;
        }
        // n is 0 only when a PDF came last. In that case the loop walks back from the found
        // character to the embedding code that opened depth n2 and returns its direction; each PDF
        // met on the way raises n3 and each unmatched embedding start lowers it.
        while (directionalityEstimator.pos > 0) {
            switch (directionalityEstimator.dirTypeBackward()) {
                default: {
                    continue;
                }
                case 18: {
                    ++n3;
                    continue;
                }
                case 16:
                case 17: {
                    if (n2 == n3) {
                        return 1;
                    }
                    break;
                }
                case 14:
                case 15: {
                    if (n2 == n3) {
                        return -1;
                    }
                    break;
                }
            }
            --n3;
        }
        return 0;
    }

    // Direction of the last strong character, scanning backwards through embeddings.
    public static int getExitDirection(CharSequence charSequence) {
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence, false);
        directionalityEstimator.pos = directionalityEstimator.len;
        // n is the depth of the last non-neutral character found so far (0 while none has been
        // seen or it sits at depth zero), and n2 is the embedding depth counted from the end,
        // raised by each PDF and lowered by each embedding start.
        int n = 0;
        int n2 = 0;
        while (directionalityEstimator.pos > 0) {
            switch (directionalityEstimator.dirTypeBackward()) {
                default: {
                    // A neutral or weak character records the current depth only while n is still
                    // 0; the break falls through to n = n2.
                    if (n != 0) continue;
                    break;
                }
                case 18: {
                    ++n2;
                    continue;
                }
                case 16:
                case 17: {
                    // An embedding start at the depth of the last non-neutral character is the
                    // embedding that holds it, so its direction is the exit direction.
                    if (n == n2) {
                        return 1;
                    }
                    --n2;
                    continue;
                }
                case 14:
                case 15: {
                    if (n == n2) {
                        return -1;
                    }
                    --n2;
                    continue;
                }
                case 9: {
                    continue;
                }
                case 1: 
                case 2: {
                    // A strong character outside every embedding decides the exit direction
                    // immediately.
                    if (n2 == 0) {
                        return 1;
                    }
                    if (n != 0) continue;
                    break;
                }
                case 0: {
                    if (n2 == 0) {
                        return -1;
                    }
                    if (n != 0) continue;
                    break;
                }
            }
            // Reached only through a break, this records the depth of the character just read.
            n = n2;
        }
        // Example: for "a", RLE, "b", PDF, the PDF raises n2 to 1, "b" sets n to 1, and the RLE
        // matches that depth, so 1 is returned even though the last letter is left-to-right.
        return 0;
    }

    public static BidiFormatter getInstance() {
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so bl is true for right-to-left
        // locales.
        boolean bl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        TextDirectionHeuristicCompat marker3 = DEFAULT_TEXT_DIRECTION_HEURISTIC;
        // With the default heuristic, the shared instance for the locale's direction is returned
        // instead of a new one.
        if (marker3 == DEFAULT_TEXT_DIRECTION_HEURISTIC) {
            return bl ? RTL : LTR;
        }
        return new BidiFormatter(bl, 2, marker3);
    }

    /**
     * Returns a new SpannableStringBuilder holding the text, with an embedding around it when its
     * direction differs from the context and zero-width marks of the context's direction beside
     * it; bl turns on these marks, which keep the direction of neighbouring text intact. Null
     * input gives null.
     */
    public CharSequence unicodeWrap(CharSequence charSequence, TextDirectionHeuristicCompat marker3, boolean bl) {
        if (charSequence == null) {
            return null;
        }
        int n = charSequence.length();
        // The heuristic must be a TextDirectionHeuristics.BaseDirectionHeuristic; any other
        // implementation fails the cast with ClassCastException.
        boolean bl2 = ((TextDirectionHeuristics.BaseDirectionHeuristic)marker3).isRtl(charSequence, 0, n);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // n is reused here as a 0/1 flag for bit 2 of flags, and the leading mark needs both that
        // bit and bl.
        n = (this.flags & 2) != 0 ? 1 : 0;
        boolean bl3 = n != 0 && bl;
        if (bl3) {
            TextDirectionHeuristicCompat beforeHeuristic = bl2 ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            bl3 = ((TextDirectionHeuristics.BaseDirectionHeuristic)beforeHeuristic).isRtl(charSequence, 0, charSequence.length());
            // In a left-to-right context, an LRM goes before text that the chosen heuristic rates
            // right-to-left or whose entry direction is 1. In a right-to-left context, an RLM goes
            // before text rated left-to-right or entering at -1. Otherwise nothing is added.
            CharSequence markBefore = !this.isRtlContext && (bl3 || BidiFormatter.getEntryDirection(charSequence) == 1) ? LRM_STRING : (this.isRtlContext && (!bl3 || BidiFormatter.getEntryDirection(charSequence) == -1) ? RLM_STRING : "");
            spannableStringBuilder.append(markBefore);
        }
        // Opposite-direction text is opened with RLE (U+202B, 8235) or LRE (U+202A, 8234) and
        // closed with PDF (U+202C), so its direction is embedded without changing the context.
        if (bl2 != this.isRtlContext) {
            char c = bl2 ? (char)8235 : (char)8234;
            spannableStringBuilder.append(c);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        } else {
            spannableStringBuilder.append(charSequence);
        }
        // The trailing mark depends only on bl, not on flags, and uses the exit direction instead
        // of the entry direction. Example: in a left-to-right context, text whose exit direction
        // is 1 always gets LRM_STRING after it.
        if (bl) {
            TextDirectionHeuristicCompat afterHeuristic = bl2 ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            boolean bl4 = ((TextDirectionHeuristics.BaseDirectionHeuristic)afterHeuristic).isRtl(charSequence, 0, charSequence.length());
            CharSequence markAfter = "";
            if (!this.isRtlContext && (bl4 || BidiFormatter.getExitDirection(charSequence) == 1)) {
                markAfter = LRM_STRING;
            } else if (this.isRtlContext && (!bl4 || BidiFormatter.getExitDirection(charSequence) == -1)) {
                markAfter = RLM_STRING;
            }
            spannableStringBuilder.append(markAfter);
        }
        return spannableStringBuilder;
    }

    /**
     * Cursor over a CharSequence that reports the Unicode directionality of each code point while
     * moving pos forwards or backwards; callers set pos before scanning.
     */
    public static class DirectionalityEstimator {
        /**
         * Directionality of every char below U+0700 (1792 values), filled once in the static block
         * so that common characters skip Character.getDirectionality.
         */
        public static final byte[] DIR_TYPE_CACHE = new byte[1792];
        public int pos;
        public char lastChar;
        public final CharSequence text;
        public final int len;

        static {
            for (int i = 0; i < 1792; ++i) {
                BidiFormatter.DirectionalityEstimator.DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        public DirectionalityEstimator(CharSequence charSequence, boolean bl) {
            this.text = charSequence;
            this.len = charSequence.length();
        }

        /**
         * Precondition: pos > 0. A low surrogate is read together with the high surrogate before
         * it as one code point, and pos moves back by its Character.charCount (2 for a pair); any
         * other char moves pos back by one.
         */
        public byte dirTypeBackward() {
            char c;
            this.lastChar = c = this.text.charAt(this.pos - 1);
            if (Character.isLowSurrogate(c)) {
                int n = Character.codePointBefore(this.text, this.pos);
                this.pos -= Character.charCount(n);
                return Character.getDirectionality(n);
            }
            --this.pos;
            c = this.lastChar;
            if (c < '\u0700') {
                return DIR_TYPE_CACHE[c];
            }
            return Character.getDirectionality(c);
        }

        /**
         * Precondition: pos < len. Mirrors dirTypeBackward, reading a surrogate pair forward as
         * one code point.
         */
        byte dirTypeForward() {
            char c;
            this.lastChar = c = this.text.charAt(this.pos);
            if (Character.isHighSurrogate(c)) {
                int n = Character.codePointAt(this.text, this.pos);
                this.pos += Character.charCount(n);
                return Character.getDirectionality(n);
            }
            ++this.pos;
            c = this.lastChar;
            if (c < '\u0700') {
                return DIR_TYPE_CACHE[c];
            }
            return Character.getDirectionality(c);
        }
    }

}
