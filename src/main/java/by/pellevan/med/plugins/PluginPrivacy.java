package by.pellevan.med.plugins;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * The user's GDPR state as the host knows it. Personal info may be collected unless GDPR applies
 * without consent.
 */
public final class PluginPrivacy {
    public interface ConsentListener {
        void onConsentChanged();
    }

    private final ArrayList<ConsentListener> _listeners = new ArrayList<>();
    @Nullable private volatile Boolean _gdprApplicable;
    private volatile boolean _gdprConsent;

    public void addConsentListener(ConsentListener listener) {
        synchronized (_listeners) {
            _listeners.add(listener);
        }
    }

    /**
     * Null while it is not known whether GDPR applies.
     */
    public @Nullable Boolean isGdprApplicable() {
        return _gdprApplicable;
    }

    public boolean hasGdprConsent() {
        return _gdprConsent;
    }

    public boolean canCollectPersonalInfo() {
        return _gdprApplicable != Boolean.TRUE || _gdprConsent;
    }

    /**
     * The host's change of the GDPR state; every consent listener hears of it.
     */
    @MainThread
    public void setGdpr(@Nullable Boolean applicable, boolean consent) {
        _gdprApplicable = applicable;
        _gdprConsent = consent;
        final ArrayList<ConsentListener> listeners;
        synchronized (_listeners) {
            listeners = new ArrayList<>(_listeners);
        }
        for (ConsentListener listener : listeners) {
            listener.onConsentChanged();
        }
    }
}
