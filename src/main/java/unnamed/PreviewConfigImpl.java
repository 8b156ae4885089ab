/*
 * Preview configuration that wraps an OptionSetImpl and answers each config query by passing
 * itself to a static helper (ChineseNumerals, TargetNames or IntOptions). It also declares two
 * option keys, for an ImageInfoProcessor and a CaptureProcessor, built with null as their third
 * argument. No method reads the option set directly except getConfig, which hands back the wrapped
 * instance.
 */
package unnamed;

import java.util.Set;

/**
 * Preview configuration backed by an option set.
 */
public final class PreviewConfigImpl
        implements Preview<PreviewUseCase>,
        ConfigProvider,
        TargetInfo {

    /**
     * Option: camerax.core.preview.imageInfoProcessor
     */
    public static final OptionSet.OptionKey<ImageInfoProcessor> IMAGE_INFO_PROCESSOR_OPTION =
            new OptionImpl<>("camerax.core.preview.imageInfoProcessor", ImageInfoProcessor.class, null);

    /**
     * Option: camerax.core.preview.captureProcessor
     */
    public static final OptionSet.OptionKey<CaptureProcessor> CAPTURE_PROCESSOR_OPTION =
            new OptionImpl<>(
                    "camerax.core.preview.captureProcessor", CaptureProcessor.class, null);

    /**
     * The store that getConfig returns; the constructor keeps the given reference, so changes made
     * through it are seen by every later query.
     */
    public final OptionSetImpl config;

    public PreviewConfigImpl(OptionSetImpl config) {
        this.config = config;
    }

    @Override
    public OptionSet getConfig() {
        return config;
    }

    @Override
    public Object retrieveOptionOrDefault(OptionSet.OptionKey key, Object defaultValue) {
        return ChineseNumerals.optionOrDefault(this, key, defaultValue);
    }

    @Override
    public Object retrieveOption(OptionSet.OptionKey key) {
        return ChineseNumerals.option(this, key);
    }

    @Override
    public SessionSpec.Unpacker getSessionUnpacker(SessionSpec.Unpacker unpacker) {
        return ChineseNumerals.sessionUnpacker(this, unpacker);
    }

    @Override
    public Set listOptions() {
        return ChineseNumerals.optionList(this);
    }

    @Override
    public CaptureSpec getCaptureSpec(CaptureSpec spec) {
        return ChineseNumerals.captureSpec(this, spec);
    }

    @Override
    public String getTargetName(String defaultName) {
        return TargetNames.targetName(this, defaultName);
    }

    @Override
    public int getIntOption(int defaultValue) {
        return IntOptions.read(this, defaultValue);
    }

    @Override
    public OptionSet.Priority getOptionPriority(OptionSet.OptionKey key) {
        return ChineseNumerals.optionPriority(this, key);
    }
}
