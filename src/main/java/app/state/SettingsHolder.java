/*
 * Shares one lazily created holder for the app's current Settings.
 */
package app.state;

import io.zaldara.cqandroid_lib.models.Settings;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the latest Settings both as a field and in a BehaviorSubject that replays it to new
 * subscribers.
 */
public final class SettingsHolder {

    private static SettingsHolder instance;

    public static final Companion Companion = new Companion(null);

    private Settings settings;

    private final BehaviorSubject<Settings> settingsSubject;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the holder on the first call and returns that same one afterwards.
         */
        public final SettingsHolder getInstance() {
            if (SettingsHolder.getInstance() == null) {
                SettingsHolder.setInstance(new SettingsHolder());
            }
            SettingsHolder companion = SettingsHolder.getInstance();
            Intrinsics.checkNotNull(companion);
            return companion;
        }
    }

    public static final SettingsHolder getInstance() {
        return instance;
    }

    public static final void setInstance(SettingsHolder settingsHolder) {
        instance = settingsHolder;
    }

    /**
     * The subject has no initial value, so subscribers receive nothing until setSettings is first
     * called.
     */
    public SettingsHolder() {
        BehaviorSubject<Settings> create = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.settingsSubject = create;
    }

    public final void setSettings(Settings settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        // The field is stored before the emit, so a subscriber that calls getSettings during
        // onNext already sees the new value.
        this.settings = settings;
        this.settingsSubject.onNext(this.settings);
    }

    /**
     * Reads the subject's latest value, which is null before the first setSettings; after
     * setSettings it is the same object as getSettings.
     */
    public final Settings getCurrentSettings() {
        return this.settingsSubject.getValue();
    }

    public final Settings getSettings() {
        return this.settings;
    }

    /**
     * Returns the subject itself, so callers can also push with onNext; that changes
     * getCurrentSettings but not the settings field.
     */
    public final BehaviorSubject<Settings> getSettingsSubject() {
        return this.settingsSubject;
    }
}
