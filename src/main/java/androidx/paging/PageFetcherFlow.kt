package androidx.paging

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

/**
 * Builds a new generation for every refresh event, turns the latest one into [PagingData]
 * and sends it to [scope].
 */
internal suspend fun <Key : Any, Value : Any> PageFetcher<Key, Value>.collectFlow(
    scope: SimpleProducerScope<PagingData<Value>>
) {
    // The leading false builds the first generation without a remote refresh. Null generations are
    // dropped, and a newer generation cancels the previous one's PagingData.
    refreshEvents.random
        .onStart { emit(false) }
        .simpleScan(null) { previousGeneration: GenerationInfo<Key, Value>?, triggerRemoteRefresh: Boolean ->
            nextGeneration(previousGeneration, triggerRemoteRefresh)
        }
        .filterNotNull()
        .simpleTransformLatest { generation -> emit(pagingDataFor(generation)) }
        .collect(PageFetcherFlowCollector(scope, 0))
}
