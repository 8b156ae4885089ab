/*
 * Wraps a DurationItem together with the SourceType it came from, reports the item's duration, and
 * hands the item, not itself, to a visitor.
 */
package unnamed;

public class DurationSource extends Response2 {

  public final SourceType source;
  public final DurationItem item;

  public DurationSource(SourceType source, DurationItem item) {
    this.source = source;
    this.item = item;
  }

  @Override
  public long getDuration() {
    return item.getDuration();
  }

  @Override
  public SourceType getSource() {
    return this.source;
  }

  @Override
  public void bindTo(Visitor visitor) {
    visitor.visit(item);
  }
}
