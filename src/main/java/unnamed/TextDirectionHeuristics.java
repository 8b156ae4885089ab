package unnamed;

import androidx.core.text.TextDirectionHeuristicCompat;

import java.nio.CharBuffer;

/**
 * LTR and RTL have no algorithm and always return their fixed default.
 */
public final class TextDirectionHeuristics {

  /**
   * Always decides that the direction of the text is left to right.
   */
  public static final TextDirectionHeuristicCompat LTR =
          new FixedDirectionHeuristic(null, false);

  /**
   * Always decides that the direction of the text is right to left.
   */
  public static final TextDirectionHeuristicCompat RTL =
          new FixedDirectionHeuristic(null, true);

  /**
   * Decides the direction from the first strong directional character,
   * falling back to left to right.
   */
  public static final TextDirectionHeuristicCompat FIRST_STRONG_LTR =
          new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);

  /**
   * Decides the direction from the first strong directional character,
   * falling back to right to left.
   */
  public static final TextDirectionHeuristicCompat FIRST_STRONG_RTL =
          new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, true);

  public interface DirectionAlgorithm {
    int getDirection(CharSequence cs, int start, int count);
  }


  /**
   * Non-zero results from the algorithm other than 1 fall back to defaultIsRtl.
   */
  public abstract static class BaseDirectionHeuristic implements TextDirectionHeuristicCompat {

    @Override
    public boolean isRtl(char[] array, int start, int count) {
      return isRtl(CharBuffer.wrap(array), start, count);
    }

    @Override
    public boolean isRtl(CharSequence str, int start, int count) {
      // Rejects a range outside str. Comparing length - count with start avoids the int overflow
      // that start + count could cause.
      if (start < 0 || count < 0 || str.length() - count < start) {
        throw new IllegalArgumentException();
      }
      if (algorithm == null) {
        return defaultIsRtl();
      }
      int result = algorithm.getDirection(str, start, count);
      // 0: right to left, 1: left to right, otherwise undecided
      switch (result) {
        case 0: return true;
        case 1: return false;
        default: return defaultIsRtl();
      }
    }

    public final DirectionAlgorithm algorithm;

    public BaseDirectionHeuristic(DirectionAlgorithm algorithm) {
      this.algorithm = algorithm;
    }

    /**
     * Subclass implement this to give a default result given the heuristics of the
     * particular concrete subclass.
     */
    public abstract boolean defaultIsRtl();
  }

  /**
   * The fallback direction is fixed at construction and used whenever the algorithm is absent or
   * undecided.
   */
  public static class FixedDirectionHeuristic extends BaseDirectionHeuristic {
    public final boolean defaultIsRtl;

    public FixedDirectionHeuristic(DirectionAlgorithm algorithm, boolean defaultIsRtl) {
      super(algorithm);
      this.defaultIsRtl = defaultIsRtl;
    }

    @Override
    public boolean defaultIsRtl() {
      return this.defaultIsRtl;
    }
  }

  public static class FirstStrongHeuristic implements DirectionAlgorithm {
    public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

    @Override
    public int getDirection(CharSequence cs, int start, int count) {
      int end = start + count;
      // 2 means undecided. An empty range never enters the loop, so it returns 2 and the caller
      // uses its default.
      int result = 2;
      // Scanning stops at the first strong left-to-right or right-to-left character.
      for (int i = start; i < end && result == 2; ++i) {
        switch (Character.getDirectionality(cs.charAt(i))) {
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            result = 1;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            result = 0;
            break;
          default:
            // Weak and neutral characters keep the result undecided, so scanning goes on.
            result = 2;
            break;
        }
      }
      return result;
    }
  }

}
