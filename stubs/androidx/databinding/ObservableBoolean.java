/*
 * Stand-in for androidx.databinding.ObservableBoolean from the data binding runtime
 * (androidx.databinding:databinding-runtime), which Maven Central does not serve here. Only
 * the members the project calls: the three constructors, get and set.
 */
package androidx.databinding;

/**
 * A boolean that tells its callbacks when set() changes it. get() may be overridden to compute
 * the value from other observables given to the dependency constructor.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    /**
     * Any change of one of the dependencies is passed on as a change of this value.
     */
    public ObservableBoolean(Observable... dependencies) {
        if (dependencies != null && dependencies.length != 0) {
            OnPropertyChangedCallback callback = new OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    notifyChange();
                }
            };
            for (Observable dependency : dependencies) {
                dependency.addOnPropertyChangedCallback(callback);
            }
        }
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
