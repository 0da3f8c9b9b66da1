/*
 * Maps nine layouts to their binding classes. getDataBinder turns a layout resource id into a
 * small index through layoutIdToIndex. It then checks that the root view's tag equals the expected
 * "layout/<name>_0" string before building the binding. getLayoutId goes the other way, from tag
 * to layout id, through InnerLayoutIdLookup, and convertBrIdToString turns BR ids into names
 * through InnerBrLookup. All three tables are filled in static initializers, so they are complete
 * before any method reads them.
 */
package com.tallavia.initialscreens;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallavia.initialscreens.databinding.ActivityInitialBindingImpl;
import com.tallavia.initialscreens.databinding.ActivityLoginForResultBindingImpl;
import com.tallavia.initialscreens.databinding.FragmentChooseModeBindingImpl;
import com.tallavia.initialscreens.databinding.FragmentForgotPasswordBindingImpl;
import com.tallavia.initialscreens.databinding.FragmentLoginBindingImpl;
import com.tallavia.initialscreens.databinding.FragmentMarketSelectionBindingImpl;
import com.tallavia.initialscreens.databinding.FragmentOnboardingBindingImpl;
import com.tallavia.initialscreens.databinding.FragmentSetPasswordEcommerceBindingImpl;
import com.tallavia.initialscreens.databinding.OnboardingDotBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Values run from 1 to 9. SparseIntArray.get returns 0 for a missing key, which is why callers
   * test for a value greater than 0 to mean the layout belongs here.
   */
  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(9);

  static {
    layoutIdToIndex.put(R.layout.activity_initial, 1);
    layoutIdToIndex.put(R.layout.activity_login_for_result, 2);
    layoutIdToIndex.put(R.layout.fragment_choose_mode, 3);
    layoutIdToIndex.put(R.layout.fragment_forgot_password, 4);
    layoutIdToIndex.put(R.layout.fragment_login, 5);
    layoutIdToIndex.put(R.layout.fragment_market_selection, 6);
    layoutIdToIndex.put(R.layout.fragment_onboarding, 7);
    layoutIdToIndex.put(R.layout.fragment_set_password_ecommerce, 8);
    layoutIdToIndex.put(R.layout.onboarding_dot, 9);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not put above yields 0, skips the whole block and ends in the null return.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails hard, while an unknown layout only returns
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal means a non-String tag simply fails the match. Example:
          // a tag of "layout/activity_initial_1" on activity_initial falls through to the
          // IllegalArgumentException, which reports the received tag.
          if ("layout/activity_initial_0".equals(tag)) {
            return new ActivityInitialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_initial is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_login_for_result_0".equals(tag)) {
            return new ActivityLoginForResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_for_result is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_choose_mode_0".equals(tag)) {
            return new FragmentChooseModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_mode is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_market_selection_0".equals(tag)) {
            return new FragmentMarketSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_selection is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_set_password_ecommerce_0".equals(tag)) {
            return new FragmentSetPasswordEcommerceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_password_ecommerce is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/onboarding_dot_0".equals(tag)) {
            return new OnboardingDotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_dot is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0. Every index the table holds, 1 through 9, has a case that
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // For a known layout this only requires the first view to carry a tag. No branch builds a
    // binding from several views, so every call that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same result an unknown tag gets at the line below.
    if (tag == null) {
      return 0;
    }
    // The null check before unboxing keeps an unknown tag from causing a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one dependency is the data-binding library's base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keys match the constants in BR, so changing one side without the other makes names and ids
     * disagree.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "position");
      sKeys.put(2, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against. Renaming a layout's tag
     * in one place but not the other makes getLayoutId and getDataBinder disagree about that
     * layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_initial_0", R.layout.activity_initial);
      sKeys.put("layout/activity_login_for_result_0", R.layout.activity_login_for_result);
      sKeys.put("layout/fragment_choose_mode_0", R.layout.fragment_choose_mode);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_market_selection_0", R.layout.fragment_market_selection);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_set_password_ecommerce_0", R.layout.fragment_set_password_ecommerce);
      sKeys.put("layout/onboarding_dot_0", R.layout.onboarding_dot);
    }
  }
}
