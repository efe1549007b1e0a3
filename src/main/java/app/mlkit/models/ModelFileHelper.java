package app.mlkit.models;

import logging.Logger;

import sdk.ApiClients;

public class ModelFileHelper {
    private static final Logger logger = new Logger("ModelFileHelper", "");
    /**
     * Only the middle segment differs, e.g. com.google.mlkit.translate.models for translation
     * models.
     */
    public static final String TRANSLATE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "translate");
    public static final String CUSTOM_MODELS_DIR = String.format("com.google.mlkit.%s.models", "custom");
    static final String BASE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "base");
    private final ApiClients fileStore;

    public ModelFileHelper(ApiClients fileStore) {
        this.fileStore = fileStore;
    }
}
