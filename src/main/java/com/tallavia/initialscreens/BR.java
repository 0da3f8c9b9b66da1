/*
 * Integer ids for binding variables; DataBinderMapperImpl.InnerBrLookup maps each id back to its
 * name.
 */
package com.tallavia.initialscreens;

public class BR {
  public static final int _all = 0;

  public static final int position = 1;

  public static final int viewModel = 2;
}
