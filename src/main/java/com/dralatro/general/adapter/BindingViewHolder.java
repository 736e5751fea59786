/*
 * Row holder that keeps a view binding and uses its root view as the item view.
 */
package com.dralatro.general.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class BindingViewHolder extends RecyclerView.ViewHolder {

    public ViewBinding binding;

    public BindingViewHolder(ViewBinding vb) {
        super(vb.getRoot());
        binding = vb;
    }
}
