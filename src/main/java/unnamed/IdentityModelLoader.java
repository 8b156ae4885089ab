/*
 * Glide model loader whose loaded data is the model object itself. buildLoadData keys each load by
 * the model through ObjectKey and wraps it in a fetcher that returns it at once. The factory hands
 * out one shared loader, and the fetcher reports the model's runtime class as the data class and
 * local as the source.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Model loader that hands the model itself back as the loaded data.
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
   /**
    * A single shared instance that holds no state, so it serves every model type through the
    * unchecked cast in the factory.
    */
   public static final unnamed.IdentityModelLoader<?> INSTANCE = new unnamed.IdentityModelLoader<>();

   @Deprecated
   public IdentityModelLoader() {
   }

   @Override
   public ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
      return new ModelLoader.LoadData<>(new ObjectKey(model), new unnamed.IdentityModelLoader.DirectDataFetcher<>(model));
   }

   @Override
   public boolean handles(Model model) {
      // Accepts every model, so once registered it matches any model of its type.
      return true;
   }

   public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
      public static final unnamed.IdentityModelLoader.Factory<?> INSTANCE = new unnamed.IdentityModelLoader.Factory<>();

      @Deprecated
      public Factory() {
      }

      @Override
      public ModelLoader<Model, Model> build(MultiModelLoaderFactory registry) {
         return (ModelLoader<Model, Model>) unnamed.IdentityModelLoader.INSTANCE;
      }

      @Override
      public void teardown() {
         // The shared loader holds nothing to release.
      }
   }

   public static class DirectDataFetcher<Model> implements DataFetcher<Model> {
      public final Model model;

      public DirectDataFetcher(Model model) {
         this.model = model;
      }

      @Override
      public Class<Model> getDataClass() {
         return (Class<Model>) this.model.getClass();
      }

      @Override
      public void cancel() {
      }

      @Override
      public void cleanup() {
      }

      @Override
      public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
         // Delivers the model synchronously on the calling thread, so there is no work to cancel
         // or release, and cancel and cleanup stay empty.
         callback.onDataReady(this.model);
      }

      @Override
      public DataSource getDataSource() {
         return DataSource.LOCAL;
      }
   }
}
