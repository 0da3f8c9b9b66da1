/*
 * Data-binding mapper that returns no binding for any view or layout and id 0 for any tag, while
 * still turning the three binding-variable ids into their names through a table built on first use
 * by the nested class.
 */
package cz.mitalor.oriflameappsuite;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The app-suite library's data-binding mapper. Its layouts are plain (the list's rows are bound
 * by AppSuiteRecyclerAdapter), so it maps no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for an id that is not one of the three registered keys.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.position, "position");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }
}
