/*
 * Turns an in-memory byte[] model into load data whose fetcher converts the array into the data
 * type chosen by a DataFetcherFactory. buildLoadData pairs a key built from the array with a
 * ByteArrayFetcher, and the fetcher's loadData then converts the array and reports the result to
 * the callback. The two nested Converter classes supply factories for InputStream and ByteBuffer,
 * which gives one loader per output type.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A simple {@link ModelLoader} for converting byte arrays into
 * data that can be decoded.
 *
 * @param <Data> The type of data that will be loaded from the {@code byte[]}.
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * Decides both the data class that is reported and how each array becomes data, and is shared
     * by every fetcher this loader builds.
     */
    public final DataFetcherFactory<Data> dataFetcherFactory;

    public ByteArrayLoader(DataFetcherFactory<Data> dataFetcherFactory) {
        this.dataFetcherFactory = dataFetcherFactory;
    }

    @Override
    public boolean handles(Object s) {
        // A byte array model is never invalid.
        return true;
    }

    @Override
    public LoadData<Data> buildLoadData(Object source, int width, int height, Options options) {
        // The cast assumes a byte[] model, but handles accepts any object, so other models fail
        // here with ClassCastException.
        byte[] model = (byte[]) source;
        return new LoadData<>(new ByteArrayKey(model),
                new ByteArrayFetcher<>(model, dataFetcherFactory));
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final DataFetcherFactory<Data> dataFactory;

        public ByteArrayFetcher(byte[] data, DataFetcherFactory<Data> dataFactory) {
            this.data = data;
            this.dataFactory = dataFactory;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Class<Data> getDataClass() {
            return dataFactory.getDataClass();
        }

        /**
         * The fetcher opens nothing, so there is nothing to release here, and cancel has nothing
         * to stop because loadData finishes within its own call.
         */
        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Data> callback) {
            // The conversion runs on the calling thread, and the callback fires before loadData
            // returns. This method never makes an error callback.
            callback.onDataReady(dataFactory.decode(data));
        }

        @Override
        public DataSource2 getDataSource() {
            return DataSource2.LOCAL;
        }
    }

    /**
     * Converts the given item to a class of Data
     */
    public interface DataFetcherFactory<Data> {
        Class<Data> getDataClass();

        Data decode(byte[] data);
    }

    public static class ByteArrayStreamLoaderFactory
            implements Converter<byte[], InputStream> {
        @Override
        public ModelLoader<byte[], InputStream> convert(LoaderRegistry multiFactory) {
            return new ByteArrayLoader<>(new DataFetcherFactory<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream decode(byte[] data) {
                    // The stream reads straight from the given array, so any change to the array
                    // shows up in bytes not yet read.
                    return new ByteArrayInputStream(data);
                }
            });
        }
    }

    public static class ByteBufferLoaderFactory
            implements Converter<byte[], ByteBuffer> {
        @Override
        public ModelLoader<byte[], ByteBuffer> convert(LoaderRegistry registry) {
            return new ByteArrayLoader<>(new DataFetcherFactory<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer decode(byte[] data) {
                    // wrap shares the array instead of copying it. Position starts at 0 and the
                    // limit is the array length, and a write on either side is seen by the other.
                    return ByteBuffer.wrap(data);
                }
            });
        }
    }
}
