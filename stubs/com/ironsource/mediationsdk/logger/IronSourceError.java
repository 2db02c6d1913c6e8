// Stand-in for the ironSource demand-only SDK (an ad service, not rebuilt here): an error's code
// and message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int _code;
    private final String _message;

    public IronSourceError(int code, String message) {
        _code = code;
        _message = message;
    }

    public int getErrorCode() {
        return _code;
    }

    public String getErrorMessage() {
        return _message;
    }

    @Override
    public String toString() {
        return _code + ": " + _message;
    }
}
