/*
 * Callback contract with three outcomes: a result bean, a loaded adapter, or a failure that
 * carries no detail.
 */
package unnamed;

public interface CallbackListener {
    void onResult(ResultBean bean);
    void onLoaded(DataAdapter adapter);
    void onFailed();

}
