/*
 * Loads products page by page for the Paging library, 50 per page, by sending the current
 * ProductFilter as request parameters to the get_products endpoint. Each load writes its range
 * into the shared filter, turns the filter into a string map and drops empty weight bounds. It
 * then completes a ListenableFuture from the request callbacks. Two LiveData flags report
 * progress: isLoading around every request, and isEmpty for the first page only.
 */
package com.jalrabex.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ListenableFuturePagingSource;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrabex.store.models.DataModelProductList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *  Creating ProductSource Class which extends ListenableFuturePagingSource Abstract Class
 */
public class ProductSource extends
        ListenableFuturePagingSource<Integer, ProductsData> {

    Application app;
    private final MutableLiveData<Boolean> isLoading;
    private final MutableLiveData<Boolean> isEmpty;
    ProductFilter filter;

    public ProductSource(Application app, ProductFilter filter) {
        this.app = app;
        this.filter = filter;
        isLoading = new MutableLiveData<>();
        // isEmpty starts false, so observers see no empty state before the first page answers;
        // isLoading holds no value until a load begins.
        isEmpty = new MutableLiveData<>(false);
    }

    private PagingSource.LoadResult<Integer, ProductsData> toLoadResult(
            @NonNull List<ProductsData> data, int page) {
        // Page 1 has no previous key and an empty page has no next key, so paging stops only on an
        // empty response; page 2 with items gives keys 1 and 3.
        return new PagingSource.LoadResult.Page<>(
                data,
                page == 1 ? null : page - 1,
                data.isEmpty() ? null : page + 1
        );
    }

    // Override loadFuture() method for actual data loading
    @NonNull
    @Override
    public ListenableFuture<PagingSource.LoadResult<Integer, ProductsData>>
    loadFuture(@NonNull PagingSource.LoadParams<Integer> loadParams) {
        // A null key, which getRefreshKey also produces, starts at page 1.
        int page = loadParams.getKey() != null ? loadParams.getKey() : 1;

        final int PAGE_SIZE = 50;
        int offset = (page-1)*PAGE_SIZE;
        String url = MyConfig.URL+"get_products";

        //putting values
        filter.slimit = String.valueOf(offset);
        // Page 3 gives slimit "100" and elimit "150". Both are written into the filter object
        // itself, which keeps the last requested range.
        filter.elimit = String.valueOf(offset+PAGE_SIZE);

        // The Gson round trip turns each filter field into a string entry keyed by its field name,
        // and Gson leaves null fields out of the map.
        Map<String, String> params = new Gson().fromJson(
                new Gson().toJson(filter), new TypeToken<HashMap<String, String>>() {}.getType()
        );

        if(filter.diamond_wt_from.isEmpty()){
            params.remove("diamond_wt_from");
        }

        if(filter.diamond_wt_to.isEmpty()){
            params.remove("diamond_wt_to");
        }

        if(filter.pro_wt_from.isEmpty()){
            params.remove("pro_wt_from");
        }

        if(filter.pro_wt_to.isEmpty()){
            params.remove("pro_wt_to");
        }

        return CallbackToFutureAdapter.getFuture(
                completer -> {
                    isLoading.postValue(true);
                    return new GsonRequest<>(app, url, params, DataModelProductList.class, new ApiCallBack<DataModelProductList>() {
                        @Override
                        public void onSuccess(DataModelProductList model) {
                            // Only first-page results set isEmpty, so a later empty page does not
                            // change it.
                            completer.set(toLoadResult(model.products, page));
                            isLoading.postValue(false);
                            if(page == 1){
                                isEmpty.postValue(model.products.isEmpty());
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            // A failure becomes a LoadResult.Error carrying the message, which
                            // Paging reports as a load error instead of a page.
                            completer.set(new PagingSource.LoadResult.Error<>(new Exception(errorMessage)));
                            isLoading.postValue(false);
                        }
                    });
                });
    }

    // Override getRefreshKey() method
    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, ProductsData> pagingState) {
        // Returning null makes every refresh restart at page 1.
        return null;
    }

    MutableLiveData<Boolean> getIsLoading(){
        return isLoading;
    }
    MutableLiveData<Boolean> getIsEmpty(){
        return isEmpty;
    }
}
