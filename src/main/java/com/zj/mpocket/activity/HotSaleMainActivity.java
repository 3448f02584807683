/*
 * Shows the merchant's hot-sale entries in a two-column grid, fetched page by page from
 * MerchantApi.listExplosions, with pull-to-refresh and manual load-more. Clicking an item opens
 * HotSaleAddActivity in add mode (type 0) or edit mode (type 1), and any RESULT_OK reloads from
 * page 1. State is shared across the callbacks: hotSaleList backs the adapter, currentPage is the
 * page requested, loadState marks a refresh in flight, and hasMore comes from the server's
 * totalPage. Each response body is AES-decrypted, then parsed as JSON, where resultCode "00" means
 * success. Deleting an item posts its ids and refreshes on success.
 */
package com.zj.mpocket.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.HotSaleAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.HotSaleModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSaleMainActivity extends BaseActivity implements HotSaleAdapter.OnHotSaleActionListener
    ,LoadMoreRecyclerView.OnLoadMoreListener,SwipyRefreshLayout.OnRefreshListener{
  @BindView(R.id.rvList)
  LoadMoreRecyclerView rvList;
  @BindView(R.id.swiperefreshlayout)
  SwipyRefreshLayout swiperefreshlayout;
  HotSaleAdapter adapter;
  /**
   * The list the adapter shows; page 1 replaces this reference, so adapter.setModels is called
   * afterwards to keep the adapter on the same list.
   */
  List<HotSaleModel> hotSaleList = new ArrayList<>();
  int pageSize = 10;
  int currentPage = 1;
  /**
   * 1 while a request started by onRefresh is pending, 0 after finishRequest; it blocks
   * overlapping refreshes and tells loadPage whether to redraw everything or finish a load-more.
   */
  int loadState = 0;
  boolean hasMore = false;
  @Override protected boolean showBackButton() {
    return true;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_hot_sale_main;
  }

  @Override protected int getTitleRes() {
    return R.string.hotsale_manage;
  }

  /**
   * Hides the header add button until the first response allows it, sets up the grid and
   * listeners, then loads page 1 through onRefresh.
   */
  @Override protected void initView() {
    findViewById(R.id.header_right).setVisibility(View.GONE);
    findViewById(R.id.llContent).setPadding(0, 0, 0, 0);
    swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    //设置刷新方向
    swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    //设置下拉刷新监听器
    swiperefreshlayout.setOnRefreshListener(this);
    rvList.setHasFixedSize(true);
    rvList.setLoadMoreListener(this);
    GridLayoutManager slm = new GridLayoutManager(this, 2);
    rvList.setLayoutManager(slm);
    // Auto load-more stays off until a page-1 response reports more pages.
    rvList.setAutoLoadMoreEnable(false);
    adapter = new HotSaleAdapter(this,hotSaleList);
    adapter.setListener(this);
    rvList.setAdapter(adapter);
    onRefresh();
  }
  @Override protected int getMenuResId() { return R.drawable.btn_add; }
  /**
   * Both launch paths use request code 1, so only resultCode is checked; any saved change reloads
   * from page 1.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      onRefresh();
    }
  }

  /**
   * currentPage is advanced inside the delayed runnable, one second after the trigger; a failed
   * load decrements it again so the same page is retried.
   */
  @Override public void onLoadMore() {
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        currentPage++;
        loadPage(currentPage,pageSize);
      }
    },1000);
  }

  /**
   * Skipped while a refresh is pending; otherwise it empties the grid first so old items vanish
   * before the new page 1 arrives.
   */
  @Override public void onRefresh() {
    if (loadState !=1) {
      hotSaleList.clear();
      adapter.notifyDataSetChanged();
      showRefreshing();
      currentPage = 1;
      loadState = 1;
      loadPage(currentPage,pageSize);
    }
  }

  /**
   * Ends a request: it stops the spinner and sets loadState back to 0 so the next refresh is
   * allowed.
   */
  public void finishRequest() {
    hideRefreshing();
    loadState = 0;
  }

  private void showRefreshing() {
    if (swiperefreshlayout != null) {
      swiperefreshlayout.setRefreshing(true);
      // Disabling the layout blocks a second pull gesture while this refresh runs.
      swiperefreshlayout.setEnabled(false);
    }
  }

  private void hideRefreshing() {
    if (swiperefreshlayout != null) {
      swiperefreshlayout.setRefreshing(false);
      swiperefreshlayout.setEnabled(true);
    }
  }

  /**
   * With an odd item count, position == size is the cell one past the last model and opens add
   * mode; for example 3 items and position 3 gives type 0. Any other position edits
   * hotSaleList.get(position), passed as a Serializable.
   */
  @Override public void onItemClick(int position) {
    if (hotSaleList.size()%2==1 && position == hotSaleList.size()) {
      Intent intent = new Intent(this, HotSaleAddActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("type",0);
      intent.putExtras(bundle);
      startActivityForResult(intent, 1);
    } else {
      Intent intent = new Intent(this, HotSaleAddActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("hotsale",hotSaleList.get(position));
      bundle.putInt("type",1);
      intent.putExtras(bundle);
      startActivityForResult(intent, 1);
    }
  }

  /**
   * Deletes only after confirmation; the negative button does nothing.
   */
  @Override public void onItemDelete(final int position) {
    DialogHelper.showConfirmDialog(HotSaleMainActivity.this, "确定删除该爆款？",
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            deleteItem(position);
          }
        },
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {

          }
        });
  }

  private void loadPage(int pageNo, int pageSize) {
    // Only page 1 shows the loading overlay; both callbacks hide it.
    if (pageNo ==1) {
      showLoading();
    }
    MerchantApi.listExplosions(HotSaleMainActivity.this, pageNo, pageSize, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        hideLoading();
        if (responseBody != null) {
          try {
            // If decryption throws, the raw body is parsed as it stands.
            String result = new String(responseBody);
            try {
              result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
            } catch (Exception e) {
              e.printStackTrace();
            }
            LogUtil.log("merchantExplosionList----" + result);
            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.getString("resultCode");
            String msg = jsonObject.getString("msg");
            if ("00".equals(resultCode)) {
              // The header add button is shown when isShow is absent or is anything other than
              // "0".
              if (jsonObject.has("isShow")) {
                if (!jsonObject.getString("isShow").equals("0")) {
                  findViewById(R.id.header_right).setVisibility(View.VISIBLE);
                  findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      Intent intent = new Intent(HotSaleMainActivity.this, HotSaleAddActivity.class);
                      Bundle bundle = new Bundle();
                      bundle.putInt("type",0);
                      intent.putExtras(bundle);
                      startActivityForResult(intent, 1);
                    }
                  });
                }
              } else {
                findViewById(R.id.header_right).setVisibility(View.VISIBLE);
                findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    Intent intent = new Intent(HotSaleMainActivity.this, HotSaleAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",0);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                  }
                });
              }
              // getString throws JSONException if expLis is missing; the catch below swallows it
              // and finishRequest still runs.
              String expLis = jsonObject.getString("expLis");
              if (!CommonUtil.isEmpty(expLis)) {
                List<HotSaleModel> list = JSON.parseArray(expLis, HotSaleModel.class);
                if (list != null && list.size() > 0) {
                  // Page 1 swaps in the parsed list, and later pages are appended to it.
                  if (pageNo == 1) {
                    hotSaleList = list;
                  } else {
                    hotSaleList.addAll(list);
                  }
                  adapter.setModels(hotSaleList);
                  // For example, pageNo 2 with totalPage 3 gives hasMore true, and pageNo 3 gives
                  // false.
                  if (pageNo <  Integer.parseInt(jsonObject.getString("totalPage"))) {
                    hasMore = true;
                  } else {
                    hasMore = false;
                  }
                  // On a refresh the whole grid is redrawn and auto load-more follows hasMore; on
                  // a load-more only the list footer is told the result.
                  if (loadState == 1) {
                    adapter.notifyDataSetChanged();
                    rvList.setAutoLoadMoreEnable(hasMore);
                  } else {
                    rvList.notifyMoreFinish(hasMore);
                  }
                } else {
                  // An empty page shows a no-data toast on a refresh, and on a load-more tells the
                  // list there is nothing more.
                  if (loadState == 1) {
                    showToast("暂无数据记录");
                  } else {
                    rvList.notifyMoreFinish(false);
                  }
                  adapter.setModels(hotSaleList);
                  adapter.notifyDataSetChanged();
                }
              }
            } else {
                showToast(msg);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        // Reached after every success path, including non-"00" codes and caught JSON errors.
        finishRequest();
      }

      @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
          Throwable error) {
        // A failed load-more steps currentPage back so the next onLoadMore requests the same page
        // again.
        if (pageNo > 1) {
          currentPage--;
          rvList.notifyMoreFinish(hasMore);
        }
        finishRequest();
        hideLoading();
      }
    });
  }

  /**
   * Deletes the model at position by its ids; on "00" it toasts and starts a refresh.
   */
  public void deleteItem(int position) {
    MerchantApi.deleteExplosion(HotSaleMainActivity.this, hotSaleList.get(position).getIds(), new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody != null) {
          try {
            String result = new String(responseBody);
            try {
              result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
            } catch (Exception e) {
              e.printStackTrace();
            }
            LogUtil.log("result----" + result);
            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.getString("resultCode");
            String msg = jsonObject.getString("msg");
            if ("00".equals(resultCode)) {
              showToast("删除成功");
              onRefresh();
              // Returning here skips finishRequest, which would otherwise reset loadState and hide
              // the spinner of the refresh that onRefresh just started.
              return;
            } else {
              showToast(msg);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        finishRequest();
      }

      @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
          Throwable error) {
        // On failure the spinner is hidden and loadState reset, so the user can pull to refresh
        // again.
        finishRequest();
        hideLoading();
      }
    });
  }
}
