/*
 * Holds an ML Kit context and three model directory names. Each name is built by putting a model
 * kind into the same com.google.mlkit.%s.models pattern, which gives, for example,
 * com.google.mlkit.translate.models. The translate and custom names are public; the base name is
 * package-private.
 */
package app.mlkit.models;

import com.google.android.gms.common.internal.GmsLogger;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public class ModelFileHelper {
    private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");
    public static final String TRANSLATE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "translate");
    public static final String CUSTOM_MODELS_DIR = String.format("com.google.mlkit.%s.models", "custom");
    static final String BASE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "base");
    private final MlKitContext fileStore;

    public ModelFileHelper(MlKitContext fileStore) {
        this.fileStore = fileStore;
    }
}
