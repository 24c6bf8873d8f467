/*
 * Search screen with three paths: typing sends the text to the suggestions endpoint and lists the
 * matches, and submitting opens the product list filtered by the query. Tags loaded once at start
 * open the product list filtered by tag. The layout and the tag display both follow the
 * jalrabex_app_theme string. Theme "b" inflates its own layout, and theme "a" draws tags in a
 * two-row scrolling grid while every other theme draws them as chips. onCreateView runs fromXml
 * before listener and getTagData, since both use the views it finds.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalrabex.store.models.DataModelSearchSuggestion;
import com.jalrabex.store.models.ModelTagsData;
import com.jalrabex.store.models.TagModel;

import java.util.HashMap;
import java.util.Map;

public class SearchFragment extends Fragment {
    Context context;
    LinearLayout llSearchChip;
    ChipGroup chipGroup;

    SearchView searchView;
    RecyclerView recyclerView, rvSearchTags;
    ListView listView;
    SearchListAdapter adapter;
    LinearProgressIndicator progressBar;
    /**
     * Both endpoints sit under the main base URL: suggestions take search_str, and tags take no
     * parameters.
     */
    String url = MyConfig.URL + "get_search_suggestions";
    String urlTags = MyConfig.URL + "get_corp_tags";
    SessionManager sessionManager;
    AppSetting appSetting;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search field takes focus when the view is created, so the keyboard is hidden when
        // the fragment goes away.
        MyConfig.hideKeyboard(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Theme "b" gets its own layout, and any other value, "a" included, uses the default one.
        // Both layouts need the ids that fromXml looks up.
        switch (getResources().getString(R.string.jalrabex_app_theme)) {
            case "b":
                view = inflater.inflate(R.layout.fragment_search_b, container, false);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_search, container, false);
                break;
        }

        context = getContext();
        AppConfig.checkInternet(context);
        adapter = new SearchListAdapter(context);
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        fromXml(view);
        listener();
        getTagData();
        return view;
    }


    private void fromXml(View view) {
        searchView = view.findViewById(R.id.svSearchMain);
        listView = view.findViewById(R.id.lvSearchMain);
        chipGroup = view.findViewById(R.id.cgSearchChips);
        llSearchChip = view.findViewById(R.id.llSearchChip);
        recyclerView = view.findViewById(R.id.rvSearchMain);
        rvSearchTags = view.findViewById(R.id.rvSearchTags);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.hide();
    }

    private void listener() {
        // The suggestion adapter is attached once here, and getData only submits new lists to it.
        recyclerView.setAdapter(adapter);

        searchView.requestFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query serves both as the product list's title and as its search string.
                ProductFilter productFilter = new ProductFilter();
                productFilter.title = query;
                productFilter.search_str = query;
                ProductListActivity.open(context, productFilter);

                // Returning false leaves SearchView to run its own default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change sends a request, including one for empty text. Only the
                // response for the text now in the field is shown.
                getData(newText);
                return false;
            }
        });
    }


    public void getData(String search_str) {
        Map<String, String> params = new HashMap<>();
        params.put("search_str", search_str);
        new GsonRequest<DataModelSearchSuggestion>(context, url, params, DataModelSearchSuggestion.class, new ApiCallBack<DataModelSearchSuggestion>() {
            @Override
            public void onSuccess(DataModelSearchSuggestion response) {
                // Responses can arrive out of order, and the comparison drops stale ones. For
                // example, a late answer for "ri" is dropped once the field already reads "rin".
                if (search_str.equals(searchView.getQuery().toString()))
                    adapter.submitList(response.data);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void getTagData() {

        new GsonRequest<ModelTagsData>(context, urlTags, null, ModelTagsData.class, new ApiCallBack<ModelTagsData>() {
            @Override
            public void onSuccess(ModelTagsData model) {
                // An empty tag list hides the whole tag section.
                if (model.getData().size() == 0) {
                    llSearchChip.setVisibility(View.GONE);
                } else {
                    llSearchChip.setVisibility(View.VISIBLE);
                    // Theme "a" shows the grid and hides the chips, and any other theme does the
                    // opposite, so only one of the two views shows.
                    switch (context.getResources().getString(R.string.jalrabex_app_theme)) {
                        case "a":
                            setTagRecyclerView(model);
                            rvSearchTags.setVisibility(View.VISIBLE);
                            chipGroup.setVisibility(View.GONE);
                            break;
                        default:
                            setTag(model);
                            rvSearchTags.setVisibility(View.GONE);
                            chipGroup.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });


    }

    private void setTag(ModelTagsData modelTagsData) {
        // Clearing first keeps a second load from adding duplicate chips.
        chipGroup.removeAllViews();
        for (int i = 0; i < modelTagsData.getData().size(); i++) {
            final TagModel tagModel = modelTagsData.getData().get(i);
            final String tag = modelTagsData.getData().get(i).getCt_name();
            Chip chip = new Chip(context);
            chip.setChipCornerRadius(10);
            chip.setText(tag);
            // If capitalizeWord throws, the raw tag name set above stays as the chip text.
            try {
                String title = MyConfig.capitalizeWord(tag);
                chip.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            chip.setChipCornerRadius(10);
            // Corner radius and text paddings are given in pixels.
            chip.setTextStartPadding(30);
            chip.setTextEndPadding(30);
            chip.setTextAppearance(R.style.chipTextAppearance_a);
            chip.setClickable(true);
            // Not checkable, so a tap only navigates and leaves no checked state behind.
            chip.setCheckable(false);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductFilter productFilter = new ProductFilter();
                    // The filter takes the raw tag name as title, not the capitalized chip text,
                    // along with the tag id.
                    productFilter.title = tag;
                    productFilter.tag_id = tagModel.getCt_id();
                    ProductListActivity.open(context, productFilter);
                }
            });
            chipGroup.addView(chip);

        }

    }

    void setTagRecyclerView(final ModelTagsData modelTagsData) {

        // With horizontal orientation the span count 2 means two rows scrolling sideways; e.g.
        // five tags are laid out over two rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvSearchTags.setLayoutManager(layoutManager);
        rvSearchTags.setHasFixedSize(true);
        rvSearchTags.setNestedScrollingEnabled(false);
        // A new TagAdapter is built from the tag list on each call.
        TagAdapter adapter = new TagAdapter(context, modelTagsData.getData());
        int resID = R.anim.layout_animation_fall_down;
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, resID);
        rvSearchTags.setLayoutAnimation(animation);
        rvSearchTags.setAdapter(adapter);
    }

}
