/*
 * Bridges the consent form's dismissal callback into a suspended coroutine by resuming the held
 * continuation with the reported form error.
 */
package pellevan.saykit.core;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final CancellableContinuationImpl continuation;

    public ConsentFormDismissListener(CancellableContinuationImpl cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        CancellableContinuationImpl cancellableContinuationImpl = this.continuation;
        // Resumes only while the continuation is active, so a cancelled or already resumed
        // coroutine is not resumed again.
        if (cancellableContinuationImpl.isActive()) {
            Result.Companion companion = Result.Companion;
            // Any FormError, including null, is delivered as a successful result rather than
            // thrown as an exception.
            cancellableContinuationImpl.resumeWith(Result.constructor_impl(formError));
        }
    }
}
