/*
 * Adjusts activity window chrome and drawable tint, picking a platform API by the device's SDK
 * level.
 */
package com.tallavia.skinexpert.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;

import com.tallavia.skinexpert.scenes.common.BaseActivity;

public class ThemeManager {
    public static void makeStatusBarTransparentIfPossible(Context context) {
        // Both branches hide the status bar for fullscreen; the context must be a BaseActivity for
        // the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((BaseActivity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((BaseActivity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    public static Drawable changeColor(Drawable dr, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorRes is applied directly as a color int; it is not resolved from resources here.
            DrawableCompat.setTint(dr, colorRes);
        } else {
            // mutate gives this drawable its own state so the filter does not spread to others
            // loaded from the same resource.
            dr.mutate().setColorFilter(colorRes, PorterDuff.Mode.SRC_IN);
        }
        return dr;
    }

}
