package unnamed;

public interface Marker {
  // Shared empty instance
  Marker EMPTY = new Marker() {
  };
}
