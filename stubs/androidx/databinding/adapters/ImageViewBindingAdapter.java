/*
 * Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter from the data binding
 * adapters library (androidx.databinding:databinding-adapters), which Maven Central does not
 * serve here. Only the member the project's OnboardingDotBindingImpl calls.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
