/*
 * Base for adapters whose rows are held in BindingViewHolder.
 */
package com.dralatro.general.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseBindingAdapter extends RecyclerView.Adapter<BindingViewHolder> {
}
