/*
 * Minimal RecyclerView view holder that only hands the item view to the superclass, serving as a
 * common base type for adapters.
 */
package com.tallavia.skinexpert.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
