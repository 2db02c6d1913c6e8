/*
 * Flow that wraps a MutableStateFlow so callers receive it as a plain Flow, passing each value
 * through a MutableStateFlowWrapperCollector wrapped around the caller's collector.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MutableStateFlowWrapper implements Flow {
    public final Flow upstream;

    public MutableStateFlowWrapper(MutableStateFlow mutableStateFlow) {
        this.upstream = mutableStateFlow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new MutableStateFlowWrapperCollector(flowCollector), continuation);
        // Returns the suspension marker when upstream collection suspends; otherwise returns Unit.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
