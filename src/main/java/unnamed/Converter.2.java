/*
 * Contract for turning a Request into a Response typed by T and Y.
 */
package unnamed;

public interface Converter<T, Y> {
    Response<T,Y> convert(Request request);
}
