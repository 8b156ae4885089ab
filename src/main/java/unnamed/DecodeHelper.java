/*
 * Holds the settings of one image load and answers lookups about it against the Registry reached
 * through glideContext: which loaders apply to the model, which decode and transcode chains turn a
 * data class into transcodeClass, which transformation and encoder to use, and which keys identify
 * the source in the cache. The caller assigns the fields directly, and they must be set before any
 * query. getLoadData and getCacheKeys compute once and then return the same lists until
 * isLoadDataSet or cacheKeysSet is cleared. getLoadPath memoizes its results, empty ones included,
 * in the shared LoadPathCache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DecodeHelper<Transcode> {

  public final List<ModelLoader.LoadData<?>> loadData = new ArrayList<>();
  public final List<Key> cacheKeys = new ArrayList<>();
  public com.bumptech.glide.u376 glideContext;
  public Object model;
  public int width;
  public int height;
  public Class<?> resourceClass;
  public DecodeJob.DiskCacheProvider diskCacheProvider;
  public Options options;
  public Map<Class<?>, ResourceTransformation<?>> transformations;
  public boolean isTransformationRequired;
  public boolean isScaleOnly;
  public Key signature;
  public Priority priority;
  public DiskCacheStrategy diskCacheStrategy;
  public Class<Transcode> transcodeClass;

  public boolean isLoadDataSet;

  /**
   * Fills the list once per isLoadDataSet cycle by asking each loader registered for the model for
   * load data at width by height; loaders that return null are skipped. The live field is
   * returned, so callers see any later rebuild.
   */
  public List<ModelLoader.LoadData<?>> getLoadData() {
    if (!isLoadDataSet) {
      isLoadDataSet = true;
      loadData.clear();
      List<ModelLoader<Object, ?>> modelLoaders = glideContext.ͱ.getModelLoaders(model);
      for (int i = 0, size = modelLoaders.size(); i < size; i++) {
        ModelLoader<Object, ?> modelLoader = modelLoaders.get(i);
        ModelLoader.LoadData<?> current = modelLoader.buildLoadData(model, width, height, options);
        if (current != null) {
          loadData.add(current);
        }
      }
    }
    return loadData;
  }

  /**
   * Resolves dataClass to resourceClass to transcodeClass from the cache first, otherwise builds
   * one DecodePath per registered resource and transcode pair, each with its ordered decoders and
   * one transcoder. Returns null when no pair exists and throws IllegalArgumentException when a
   * pair has no transcoder.
   */
  public <Data> ServiceDescriptor<Data, ?, Transcode> getLoadPath(Class<Data> dataClass) {
    Registry registry = glideContext.ͱ;
    LoadPathCache loadPathCache = registry.loadPathCache;
    // Reuse the pooled lookup key instead of allocating one per query.
    MultiClassKey lookupKey = loadPathCache.keyRef.getAndSet(null);
    if (lookupKey == null) {
      lookupKey = new MultiClassKey();
    }
    lookupKey.first = dataClass;
    lookupKey.second = resourceClass;
    lookupKey.third = transcodeClass;
    ServiceDescriptor cached;
    synchronized (loadPathCache.cache) {
      cached = loadPathCache.cache.getOrDefault(lookupKey, null);
    }
    // The key goes back to the pool only after the lookup, so a concurrent caller that found the
    // slot empty just allocates its own.
    loadPathCache.keyRef.set(lookupKey);
    Objects.requireNonNull(registry.loadPathCache);
    // A cached "no paths" marker means this combination was already found to be unloadable.
    if (LoadPathCache.NO_PATHS_SIGNAL.equals(cached)) {
      return null;
    }
    if (cached != null) {
      return cached;
    }
    List decodePaths = new ArrayList<>();
    for (Object resourceItem : registry.decoderRegistry.getResourceClasses(dataClass, resourceClass)) {
      Class registeredResourceClass = (Class) resourceItem;
      for (Object transcodeItem : registry.transcoderRegistry.getTranscodeClasses(registeredResourceClass, transcodeClass)) {
        Class registeredTranscodeClass = (Class) transcodeItem;
        ResourceDecoderRegistry decoderRegistry = registry.decoderRegistry;
        List decoders;
        synchronized (decoderRegistry) {
          decoders = new ArrayList<>();
          // Decoders are gathered in bucketPriorityList order and then in registration order
          // within a bucket, so that order carries into the path; buckets with no entries are
          // skipped.
          for (String bucket : decoderRegistry.bucketPriorityList) {
            List entries = decoderRegistry.decoders.get(bucket);
            if (entries == null) {
              continue;
            }
            for (Object entryItem : entries) {
              ResourceDecoderRegistry.Entry entry = (ResourceDecoderRegistry.Entry) entryItem;
              if (entry.handles(dataClass, registeredResourceClass)) {
                decoders.add(entry.decoder);
              }
            }
          }
        }
        TranscoderRegistry transcoderRegistry = registry.transcoderRegistry;
        ResourceTranscoder transcoder;
        synchronized (transcoderRegistry) {
          // A resource class that is already a subtype of the target needs no conversion, for
          // example a Bitmap resource requested as Object gets the identity transcoder.
          if (registeredTranscodeClass.isAssignableFrom(registeredResourceClass)) {
            transcoder = IdentityTranscoder.INSTANCE;
          } else {
            Iterator iterator = transcoderRegistry.transcoders.iterator();
            TranscoderRegistry.Entry entry;
            // Otherwise the first registered entry that handles the pair wins; running out of
            // entries throws.
            do {
              if (!iterator.hasNext()) {
                throw new IllegalArgumentException("No transcoder registered to transcode from "
                    + registeredResourceClass + " to " + registeredTranscodeClass);
              }
              entry = (TranscoderRegistry.Entry) iterator.next();
            } while (!entry.handles(registeredResourceClass, registeredTranscodeClass));
            transcoder = entry.transcoder;
          }
        }
        decodePaths.add(new DecodePath(dataClass, registeredResourceClass, registeredTranscodeClass, decoders, transcoder, registry.listPool));
      }
    }
    ServiceDescriptor loadPath;
    if (decodePaths.isEmpty()) {
      loadPath = null;
    } else {
      loadPath = new ServiceDescriptor(dataClass, resourceClass, transcodeClass, decodePaths, registry.listPool);
    }
    LoadPathCache pathCache = registry.loadPathCache;
    synchronized (pathCache.cache) {
      // A fresh key is stored because the pooled lookupKey is mutated by later calls; an empty
      // result is stored as NO_PATHS_SIGNAL so the next call returns null without rebuilding.
      pathCache.cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          loadPath != null ? loadPath : LoadPathCache.NO_PATHS_SIGNAL);
    }
    return loadPath;
  }

  /**
   * Tries an exact class match first, then the first key that is a supertype of resourceType in
   * the map's iteration order. With no match it throws only when the map is empty and a
   * transformation is required; otherwise it falls back to the identity transformation.
   */
  public <Z> ResourceTransformation<Z> getTransformation(Class<Z> resourceType) {
    ResourceTransformation<Z> result = (ResourceTransformation<Z>) transformations.get(resourceType);
    if (result == null) {
      for (Class<?> iterating : transformations.keySet()) {
        if (iterating.isAssignableFrom(resourceType)) {
          result = (ResourceTransformation<Z>) transformations.get(iterating);
          break;
        }
      }
    }
    if (result == null) {
      if (transformations.isEmpty() && isTransformationRequired) {
        throw new IllegalArgumentException("Missing transformation for " + resourceType + ". If you wish to ignore unknown resource types, use the optional transformation methods.");
      } else {
        return (ResourceTransformation<Z>) IdentityTransformation.INSTANCE;
      }
    } else {
      return result;
    }
  }

  /**
   * Returns the first encoder, in registration order, whose data class equals or is a supertype of
   * data's runtime class; data must be non-null, and no match throws
   * NoSourceEncoderAvailableException.
   */
  public <X> Encoder<X> getRewinder(X data) {
    EncoderRegistry encoderRegistry = glideContext.ͱ.encoderRegistry;
    Class dataClass = data.getClass();
    Encoder encoder = null;
    synchronized (encoderRegistry) {
      for (Object entryItem : encoderRegistry.encoders) {
        EncoderRegistry.Entry entry = (EncoderRegistry.Entry) entryItem;
        if (entry.dataClass.isAssignableFrom(dataClass)) {
          encoder = entry.encoder;
          break;
        }
      }
    }
    if (encoder == null) {
      throw new Registry.NoSourceEncoderAvailableException(data.getClass());
    }
    return encoder;
  }

  public DiskCache getDiskCache() {
    // The cast requires the provider to be an Engine.LazyDiskCacheProvider; any other
    // implementation fails with ClassCastException.
    return ((Engine.LazyDiskCacheProvider) diskCacheProvider).getDiskCache();
  }

  /**
   * Collects each load data entry's source key and alternate keys once per cacheKeysSet cycle,
   * dropping duplicates by equals while keeping first-seen order. For example, entries with keys A
   * plus [B] and B plus [A, C] give A, B, C.
   */
  public List<Key> getCacheKeys() {
    if (!cacheKeysSet) {
      cacheKeysSet = true;
      cacheKeys.clear();
      List<ModelLoader.LoadData<?>> mLoadData = getLoadData();
      for (int i = 0, size = mLoadData.size(); i < size; i++) {
        ModelLoader.LoadData<?> loadData = mLoadData.get(i);
        if (!cacheKeys.contains(loadData.sourceKey)) {
          cacheKeys.add(loadData.sourceKey);
        }
        for (int j = 0; j < loadData.alternateKeys.size(); j++) {
          if (!cacheKeys.contains(loadData.alternateKeys.get(j))) {
            cacheKeys.add(loadData.alternateKeys.get(j));
          }
        }
      }
    }
    return cacheKeys;
  }

  public boolean hasLoadPath(Class<?> dataClass) {
    // Goes through getLoadPath, so it fills the shared cache as a side effect and can throw when a
    // transcoder is missing.
    return getLoadPath(dataClass) != null;
  }

  public boolean cacheKeysSet;

}
