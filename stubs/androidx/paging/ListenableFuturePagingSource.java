// Stand-in for androidx.paging:paging-guava's ListenableFuturePagingSource, which no registry serves:
// a PagingSource whose suspending load() awaits the ListenableFuture that loadFuture() returns.
package androidx.paging;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.guava.ListenableFutureKt;

public abstract class ListenableFuturePagingSource<Key, Value> extends PagingSource<Key, Value> {

    @NonNull
    public abstract ListenableFuture<LoadResult<Key, Value>> loadFuture(@NonNull LoadParams<Key> params);

    @Override
    public Object load(@NonNull LoadParams<Key> params,
                       @NonNull Continuation<? super LoadResult<Key, Value>> continuation) {
        return ListenableFutureKt.await(loadFuture(params), continuation);
    }
}
