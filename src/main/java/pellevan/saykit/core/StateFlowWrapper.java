/*
 * Flow that exposes a StateFlow as a plain Flow, passing each value through a
 * StateFlowWrapperCollector wrapped around the caller's collector.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowWrapper implements Flow {
    public final Flow upstream;

    public StateFlowWrapper(StateFlow stateFlow) {
        this.upstream = stateFlow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new StateFlowWrapperCollector(flowCollector), continuation);
        // Returns the suspension marker when collection suspends; otherwise returns Unit.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
