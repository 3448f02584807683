package com.zj.mpocket.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks its listener for the next page once the last item scrolls into view.
 * It asks once per page: the screen calls notifyMoreFinish when the page has arrived, saying
 * whether more pages follow.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean autoLoadMore;
    private boolean loadingMore;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Whether reaching the end asks for the next page.
     */
    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMore = enable;
    }

    public void setLoadingMore(boolean loading) {
        loadingMore = loading;
    }

    /**
     * A page has arrived; hasMore says whether reaching the end again asks for another one.
     */
    public void notifyMoreFinish(boolean hasMore) {
        autoLoadMore = hasMore;
        loadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || !autoLoadMore || loadingMore || loadMoreListener == null || getAdapter() == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        boolean atEnd = manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1
                : !canScrollVertically(1);
        if (atEnd) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
