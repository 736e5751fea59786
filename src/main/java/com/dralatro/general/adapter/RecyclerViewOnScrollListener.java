package com.dralatro.general.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a list for scrolling past its ends: reaching the bottom while scrolling down asks for
 * more (once, until setLoading(false)), reaching the top while scrolling up asks for a refresh.
 */
public class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    private final UpPullOnScrollListener listener;
    private boolean isLoading = false;

    public RecyclerViewOnScrollListener(UpPullOnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (listener == null) {
            return;
        }
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            if (!isLoading) {
                isLoading = true;
                listener.onLoadMore();
            }
        } else if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            listener.onRefresh();
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public interface UpPullOnScrollListener {
        void onLoadMore();

        void onRefresh();
    }
}
