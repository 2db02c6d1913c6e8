/*
 * Runs pending and failed purchase confirmation work on the IO dispatcher. It passes the logger,
 * HTTP client, coroutine contexts and DAO straight through from the component it was built with.
 * The two suspend entry points hand their work to block objects, each of which receives this
 * repository.
 */
package pellevan.saykit.core;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;

import pellevan.saykit.feature.purchase.data.db.dao.FailedConfirmationDao;

public final class FailedConfirmationRepository implements FailedConfirmationOperations, FailedConfirmationDependencies {
    public final FailedConfirmationDependencies delegate;

    public FailedConfirmationRepository(SayKitComponent component) {
        this.delegate = component;
    }

    public final Object processPending(SuspendFrame frame) {
        // Returns the block's result, or the suspension marker when the switch to the IO
        // dispatcher suspends.
        return BuildersKt.withContext((CoroutineDispatcher) ((CoroutineContextsImpl) this.delegate.getCoroutineContexts()).ioDispatcher.getValue(), new ProcessPendingBlock(this, null), frame);
    }

    public final Object retryFailedConfirmations(List list, SuspendFrame frame) {
        Object withContext = BuildersKt.withContext((CoroutineDispatcher) ((CoroutineContextsImpl) this.delegate.getCoroutineContexts()).ioDispatcher.getValue(), new RetryFailedConfirmationsBlock(this, list, null), frame);
        // When the call does not suspend, the block's result is dropped and Unit is returned, so
        // callers get no value from a retry.
        if (withContext == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return withContext;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Logger getLogger() {
        return this.delegate.getLogger();
    }

    @Override
    public final HttpClient getHttpClient() {
        return this.delegate.getHttpClient();
    }

    @Override
    public final CoroutineContexts getCoroutineContexts() {
        return this.delegate.getCoroutineContexts();
    }

    @Override
    public final FailedConfirmationDao getFailedConfirmationDao() {
        return this.delegate.getFailedConfirmationDao();
    }
}
