/*
 * Defines fixed integer ids for the names _all, position and viewModel.
 */
package cz.mitalor.oriflameappsuite;

public class BR {
    public static final int _all = 0;
    public static final int position = 1;
    public static final int viewModel = 2;
}
