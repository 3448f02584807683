/*
 * Checks LoadMoreRecyclerView's automatic load-more with an adapter whose row count is the rows
 * field and a listener that counts calls in asked. One request is expected per arrival at the end
 * until notifyMoreFinish, another after notifyMoreFinish(true) with more rows, and none after
 * notifyMoreFinish(false).
 */
package com.zj.mpocket.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LoadMoreRecyclerViewTest extends AppTest {
    /**
     * Read by getItemCount; the test adds 20 before each notifyMoreFinish to mimic a page
     * arriving.
     */
    private int rows = 20;
    private int asked;

    /**
     * The list is never attached to a window, so it is measured and laid out by hand at 480 by
     * 800. Scrolling 100000 px overshoots any content: 20 rows of 100 px make 2000 px, so the list
     * stops at its last row.
     */
    private void scrollToEnd(LoadMoreRecyclerView list) {
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
    }

    @Test
    public void asksOncePerPageEndAndStopsWhenThereIsNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        list.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                asked++;
            }
        });
        list.setAutoLoadMoreEnable(true);

        scrollToEnd(list);
        // Leaving the end and reaching it again while a page is still pending must not ask a
        // second time.
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        assertEquals("one request while the page is on its way", 1, asked);

        // 40 rows now make 4000 px, so the next scroll finds a new end.
        rows += 20;
        list.notifyMoreFinish(true);
        scrollToEnd(list);
        assertEquals(2, asked);

        rows += 20;
        list.notifyMoreFinish(false);
        scrollToEnd(list);
        assertEquals("no request after the last page", 2, asked);
    }
}
