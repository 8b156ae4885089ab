package unnamed;

public abstract class BaseBuilder<CHILD extends BaseBuilder<CHILD, TranscodeType>, TranscodeType>
        implements Cloneable {

  /**
   * Returns a shallow clone typed as the concrete builder, so fields that are objects are shared
   * with the original.
   */
  public final CHILD copy() {
    try {
      return (CHILD) super.clone();
    } catch (CloneNotSupportedException e) {
      // Never happens, we are always cloneable.
      throw new RuntimeException(e);
    }
  }

  @Override
  public Object clone() {
    try {
      return (BaseBuilder) super.clone();
    } catch (CloneNotSupportedException e) {
      // Never happens, we are always cloneable.
      throw new RuntimeException(e);
    }
  }
}
