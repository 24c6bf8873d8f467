package com.jalrabex.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public class ProductViewModel extends AndroidViewModel {

  // creating object of ProductSourceFactory
  ProductSourceFactory sourceFactory;

  LiveData<PagingData<ProductsData>> pagingDataFlow;
  LiveData<Boolean> isLoading = new MutableLiveData<>();
  LiveData<Boolean> isEmpty = new MutableLiveData<>();

  // constructor of the viewmodel
  public ProductViewModel(@NonNull Application application) {
    super(application);

    pagingDataFlow = new MutableLiveData<>(); // initializing the flow with empty data
  }

  public void initPagination(ProductFilter filter) {

    sourceFactory = new ProductSourceFactory(getApplication(), filter);  // initializing the data source

    // initPagination replaces isLoading, isEmpty and pagingDataFlow. Observers must attach after
    // it runs, or they stay on the placeholder LiveData objects from the constructor.
    isLoading =
        Transformations.switchMap(
            ProductSourceFactory.getMutableLiveData(),
            (Function1<ProductSource, LiveData<Boolean>>) ProductSource::getIsLoading); // observing the state of the source

    isEmpty =
        Transformations.switchMap(
            ProductSourceFactory.getMutableLiveData(),
            (Function1<ProductSource, LiveData<Boolean>>) ProductSource::getIsEmpty); // state of source data

    Pager<Integer, ProductsData> pager;

    pager =
        new Pager<>(
            // pass configuration to the pager and specify how you want the list to be loaded
            new PagingConfig(
                50, // page size
                50, // int prefetchDistance
                false, // boolean enablePlaceholders
                50, // int initialLoadSize
                2500), // int maxSize
            () -> sourceFactory.invoke()); // passing the factory that creates the source

    // cache the paging data in the view model scope
    CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
    // cachedIn keeps loaded pages in viewModelScope, so a new observer gets them without
    // reloading.
    pagingDataFlow = PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), coroutineScope);
  }

  // to invalidate the source and to reload the data source
  public void invalidate() {
    // getValue() is null until a source has been published, and then this call throws.
    ProductSourceFactory.sourceLiveData.getValue().invalidate();
  }

  public void setNew(ProductFilter filter) {
    // The filter must be set before invalidating, because the Pager then asks sourceFactory for a
    // fresh source.
    sourceFactory.setNew(filter);

    // reload the data source with updated parameters for fetching data
    ProductSourceFactory.sourceLiveData.getValue().invalidate();
  }
}
