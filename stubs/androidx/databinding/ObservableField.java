/*
 * Stand-in for androidx.databinding.ObservableField from the data binding runtime
 * (androidx.databinding:databinding-runtime), which Maven Central does not serve here. Only
 * the members the project calls: the constructors, get and set.
 */
package androidx.databinding;

/**
 * An object reference that tells its callbacks when set() puts a different object in it.
 */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
