/*
 * Stand-in for androidx.databinding.OnRebindCallback from the data binding runtime
 * (androidx.databinding:databinding-runtime), which Maven Central does not serve here. Only
 * the member the project overrides: onPreBind.
 */
package androidx.databinding;

/**
 * Added with ViewDataBinding.addOnRebindCallback; told before each pending rebind runs.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
    /**
     * Returning false skips this rebind; the binding stays dirty until the next request.
     */
    public boolean onPreBind(T binding) {
        return true;
    }
}
