/*
 * Integer ids for data-binding variables; DataBinderMapperImpl maps these same ids back to their
 * names.
 */
package com.tallavia.skinexpert;

public class BR {
  public static final int _all = 0;

  public static final int position = 1;

  public static final int viewModel = 2;
}
