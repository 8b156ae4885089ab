/*
 * Relays a data fetcher's outcome to a load state's callback, but only while the state's loadData
 * is the very instance passed in as token, so results for a replaced or cleared request are
 * dropped.
 */
package unnamed;

public class ResultCallback3 implements DataFetcher.DataCallback<Object> {
    public final ModelLoader.LoadData<?> token;
    public final LoadState state;

    public ResultCallback3(LoadState state, final ModelLoader.LoadData<?> token) {
        this.state = state;
        this.token = token;
    }

    @Override
    public void onLoadFailed(Exception e) {
        final ModelLoader.LoadData<?> current = this.state.loadData;
        // Only the request that is still current may report back.
        if (current != null && current == this.token) {
            final LoadState state = this.state;
            final ModelLoader.LoadData<?> token = this.token;
            final Loader.Callback callback = state.callback;
            final DigestWritable id = state.request;
            final DataFetcher<?> fetcher = token.fetcher;
            // The failure report carries the request, the error, the fetcher and its data source.
            callback.onLoadFailed(id, e, fetcher, fetcher.getDataSource());
        }
    }

    @Override
    public void onDataReady(final Object data) {
        final ModelLoader.LoadData<?> current = this.state.loadData;
        if (current != null && current == this.token) {
            final LoadState state = this.state;
            final ModelLoader.LoadData<?> token = this.token;
            final DiskCacheStrategy options = state.engine.options;
            // Non-null data from a cacheable data source is stored in state.value, and only
            // onLoadReady fires. Null data or a non-cacheable source goes straight to
            // onLoadSucceeded with the token's source key and the request.
            if (data != null && options.isDataCacheable(token.fetcher.getDataSource())) {
                state.value = data;
                state.callback.onLoadReady();
            }
            else {
                final Loader.Callback callback = state.callback;
                final Key key = token.sourceKey;
                final DataFetcher<?> fetcher = token.fetcher;
                callback.onLoadSucceeded(key, data, fetcher, fetcher.getDataSource(), state.request);
            }
        }
    }
}
