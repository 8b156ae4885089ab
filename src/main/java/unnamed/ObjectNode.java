/*
 * A node holding string-keyed Converted members. Equality and hashCode depend only on the members
 * map, so two nodes with equal maps are equal and hash alike.
 */
package unnamed;

public final class ObjectNode extends Converted {
   public final ObjectMap<String, Converted> members;

   public ObjectNode() {
      this.members = new ObjectMap<>();
   }

   @Override
   public boolean equals(Object other) {
      return other == this || other instanceof ObjectNode && ((ObjectNode)other).members.equals(this.members);
   }

   @Override
   public int hashCode() {
      return this.members.hashCode();
   }
}
