package unnamed;

/**
 * Encoder of Resource2<T> that can also build a Call from the given Options.
 */
public interface ResponseCallAdapter<T> extends Encoder<Resource2<T>> {
    Call createCall(Options options);
}
