/*
 * Builds a new ProductSource with the current filter each time Paging asks for one, and posts it
 * to a static LiveData so screens can watch the live source's loading and empty flags.
 */
package com.jalrabex.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingSource;
import androidx.paging.PagingSourceFactory;

public class ProductSourceFactory implements PagingSourceFactory<Integer, ProductsData> {

    Application application;
    ProductFilter filter;
    public static final MutableLiveData<ProductSource> sourceLiveData = new MutableLiveData<>();

    public ProductSourceFactory(Application application, ProductFilter filter){
        this.application = application;
        this.filter = filter;
    }

    /**
     * The new filter reaches only sources created after this call; the current source keeps its
     * own.
     */
    public void setNew(ProductFilter newFilter){
        filter = newFilter;
    }

    public static LiveData<ProductSource> getMutableLiveData(){
        return sourceLiveData;
    }

    // Creates a new ProductSource for the current filter and publishes it
    @NonNull
    @Override
    public PagingSource<Integer, ProductsData> invoke() {
        ProductSource source = new ProductSource(application, filter);
        sourceLiveData.postValue(source);
        return source;
    }
}
