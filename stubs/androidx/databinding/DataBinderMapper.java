/*
 * Stand-in for androidx.databinding.DataBinderMapper from the data binding runtime
 * (androidx.databinding:databinding-runtime), which Maven Central does not serve here. Only
 * the members the project's mappers override.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns the root view of an inflated layout into its generated binding. Each module has one;
 * collectDependencies names the mappers of the modules it uses.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
