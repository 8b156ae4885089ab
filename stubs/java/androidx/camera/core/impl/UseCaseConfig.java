// Stand-in for CameraX's androidx.camera.core.impl.UseCaseConfig (androidx.camera:camera-core; CameraX
// is a device library and is not served here): a plain stand-in with only the members the app calls
// (through unnamed.ChineseNumerals' configuration outlines). The real one extends TargetConfig<T>
// (a ReadableConfig), UseCaseEventConfig and ImageInputConfig, with T bound to UseCase.
package androidx.camera.core.impl;

/** The configuration of one camera use case. */
public interface UseCaseConfig<T> extends ReadableConfig {

    /** The capture configuration a use case starts from. */
    Config.Option<CaptureConfig> OPTION_DEFAULT_CAPTURE_CONFIG =
            Config.Option.create("camerax.core.useCase.defaultCaptureConfig", CaptureConfig.class);

    /** Turns this configuration into session settings. */
    Config.Option<SessionConfig.OptionUnpacker> OPTION_SESSION_CONFIG_UNPACKER =
            Config.Option.create("camerax.core.useCase.sessionConfigUnpacker", SessionConfig.OptionUnpacker.class);
}
