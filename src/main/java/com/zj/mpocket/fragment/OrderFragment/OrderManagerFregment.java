/*
 * Drives a merchant's goods-management screen. It fetches the goods catalogue from the server,
 * shows the categories in one list and the goods of the chosen category in a second, and lets the
 * user search, view, edit, delete and shelve or unshelve goods. Each server call follows one path:
 * show loading, send the request, decrypt the response with AesUtil, parse its JSON, act only when
 * resultCode is "00", and otherwise toast the server's msg. Each successful change ends by calling
 * loadOrderList again, which rebuilds both adapters through setupAdapters. Shared fields such as
 * menuIndex, deleteIndex, dishStatus and selectedDish carry the user's choice from a click,
 * through its confirm dialog, into the matching request callback.
 */
package com.zj.mpocket.fragment.OrderFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.activity.order.OrderAddWaresActivity;
import com.zj.mpocket.activity.order.OrderAddWaresEditActivity;
import com.zj.mpocket.activity.order.OrderMainActivity;
import com.zj.mpocket.activity.order.OrderTempletActivity;
import com.zj.mpocket.adapter.OrderGoodsAdapter;
import com.zj.mpocket.adapter.MenuAdapter;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.GroundingModel;
import com.zj.mpocket.model.MenuInfo;
import com.zj.mpocket.model.OrderGoodsContent;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.ConfirmDialog;
import com.zj.mpocket.view.popup.PopupItem;
import com.zj.mpocket.view.popup.TitlePopupWindow;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理
 */

public class OrderManagerFregment extends BaseFragment {

    @BindView(R.id.header_title)
    TextView heaherTitle;
    @BindView(R.id.header_right)
    TextView header_right;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.manage_main_list)
    RecyclerView mainList;
    @BindView(R.id.manage_content_list)
    RecyclerView contentList;
    /**
     * Header menu icon. setEmptyState(true) shows it only after a load that returned at least one
     * category, and a click on it opens actionPopup anchored to it.
     */
    @BindView(R.id.header_right2)
    ImageView mImageView;
    @BindView(R.id.rel_hand)
    RelativeLayout relHand;
    @BindView(R.id.rel_template)
    RelativeLayout relTemplate;
    @BindView(R.id.lin_rel)
    LinearLayout linRel;
    @BindView(R.id.add_img)
    ImageView addImg;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.header_left)
    ImageView mTextView;
    /**
     * Built by initPopupMenu, which runs only at the end of setupAdapters, so it exists only after
     * a load that returned categories; the header_right2 click needs it.
     */
    private TitlePopupWindow actionPopup;

    MenuAdapter menuAdapter;
    OrderGoodsAdapter dishAdapter;
    /**
     * Categories from the last successful load, each holding its own goods. The list is replaced
     * on every reload, so an index into it holds only until the next response.
     */
    private List<MenuInfo> menuList;
    /**
     * Goods of the category at menuIndex, as handed to dishAdapter. The delete and shelve
     * callbacks change it by position before the full reload.
     */
    private List<OrderGoodsContent> dishList;
    private List<String> idList;
    /**
     * Single request object reused by every shelve action. It is recreated on each successful load
     * and serialized inside groundingList.
     */
    private GroundingModel groundingModel;
    /**
     * Host activity captured in onAttach(Activity). refreshReceiver is registered and unregistered
     * through it, so both calls reach the same instance.
     */
    private OrderMainActivity orderActivity;
    final List<String> pendingIds = new ArrayList<>();

    /**
     * Trimmed text of the search box, kept in step by SearchTextWatcher. It is null until the user
     * types, and every reload triggered by a refresh, delete or shelve sends this value.
     */
    public String searchKeyword;

    /**
     * Position of the category whose goods are shown. initViews sets it to 0, and a menu click
     * sets it to the clicked position.
     */
    int menuIndex = -1;
    /**
     * Last clicked category position, -1 before any click. setupAdapters compares it with the new
     * category count to decide whether menuIndex still fits.
     */
    int selectedMenu = -1;
    List<String> tempIds = new ArrayList<>();
    /**
     * Position of the good being acted on, shared by the delete and shelve paths. deleteDish's
     * success callback removes the item at this position.
     */
    int deleteIndex = -1;
    /**
     * Status of the good before a shelve toggle, read when the dialog opens. updateDish writes it
     * back onto selectedDish if the request fails.
     */
    String dishStatus;
    /**
     * Good whose status is flipped in place before the shelve request is sent.
     */
    OrderGoodsContent selectedDish;
    /**
     * Holds exactly one GroundingModel per request, because it is cleared before each add; it is
     * serialized as a one-element JSON array.
     */
    private List<GroundingModel> groundingList = new ArrayList<>();
    //标识进入编辑界面类型  1-查看 0-编辑
    int actionType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_manager;
    }

    @Override
    protected void initViews(View view) {
        // The receiver is registered here and removed in onDestroy. It reloads with the current
        // keyword whenever the action "order_templet_getdata" is broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("order_templet_getdata");
        getOrderActivity().registerReceiver(refreshReceiver, filter);
        heaherTitle.setText("商品管理");

        // Each RecyclerView needs its own LayoutManager instance, so two vertical managers are
        // created.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager lm2 = new LinearLayoutManager(getActivity());
        lm2.setOrientation(LinearLayoutManager.VERTICAL);
        mainList.setLayoutManager(lm);
        contentList.setLayoutManager(lm2);
        etSearch.addTextChangedListener(new SearchTextWatcher());
        // Starts on the first category. searchKeyword is still null for this first request.
        menuIndex = 0;
        loadOrderList(searchKeyword);
    }

    private void loadOrderList(String keyword) {
        // Results arrive in the callback and nothing waits for them, so menuList must not be read
        // right after this call expecting new data.
        showLoading();
        MerchantApi.queryDishesList(getActivity(), keyword, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // A network failure leaves menuList and the adapters as they were.
                hideLoading();
                showToast("请求失败，请检查网络");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                hideLoading();
                try {
                    hideLoading();
                    if (arg2 != null) {
                        String str = new String(arg2);
                        try {
                            // If decryption throws, str keeps the raw response text and is parsed
                            // as it is.
                            str = AesUtil.decryptAes(str, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("allOrderList----" + str);
                        // Non-JSON text or a missing resultCode throws JSONException, which the
                        // outer catch only prints. The loading indicator is already hidden at that
                        // point.
                        JSONObject object = new JSONObject(str);
                        String resultCode = object.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            //商品获取成功
                            String menu = object.getString("menuInfo");
                            // The menuInfo field is a JSON array of categories, parsed with
                            // fastjson into MenuInfo objects.
                            menuList = JSON.parseArray(menu, MenuInfo.class);
                            // A fresh GroundingModel for each load; the shelve actions fill in its
                            // id and status before sending it.
                            groundingModel = new GroundingModel();

                            // A null list and an empty list both take the else branch. That branch
                            // shows the help text and the scroll view instead of the lists.
                            if (menuList != null && menuList.size() > 0) {
                                // true is passed when categories exist. It makes the menu icon,
                                // the list container and the add button visible.
                                setEmptyState(true);
                                setupAdapters();
                            } else {
                                resetTitle();
                                setEmptyState(false);
                            }
                        } else {
                            // Any resultCode other than "00" shows the server's msg. getString
                            // throws JSONException if msg is absent.
                            String msg = object.getString("msg");
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Switches the header and body between two layouts. true shows the menu icon, the list
     * container and the add button and hides the help text and scroll view. false does the reverse
     * and also sets the help label and its colour.
     */
    private void setEmptyState(boolean b) {
        if (b) {
            mImageView.setVisibility(View.VISIBLE);
            header_right.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            linRel.setVisibility(View.VISIBLE);
            addImg.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
            header_right.setVisibility(View.VISIBLE);
            header_right.setText(R.string.help);
            header_right.setTextColor(getResources().getColor(R.color.main_aa662e));
            scrollView.setVisibility(View.VISIBLE);
            linRel.setVisibility(View.GONE);
            addImg.setVisibility(View.GONE);
        }
    }


    private void resetTitle() {
        heaherTitle.setText("商品管理");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Returns the activity stored by onAttach(Activity), or null until that method has run.
     */
    public OrderMainActivity getOrderActivity() {
        return orderActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than OrderMainActivity.
        orderActivity = (OrderMainActivity) activity;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, so initViews must have run first.
        getOrderActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * Reloads with the current search keyword, so a refresh keeps the active filter.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            loadOrderList(searchKeyword);
        }
    };

    /**
     * Rebuilds both adapters from menuList after each non-empty load and wires their listeners.
     * menuList must hold at least one entry, because menuIndex is used to index it.
     */
    private void setupAdapters() {
        // getResources needs the fragment to be attached, so the icon is set only when isAdded is
        // true.
        if (isAdded()) {
            mImageView.setBackground(getResources().getDrawable(R.drawable.icon_order_detail_more));
        }

        //左边菜单分类列表
        menuAdapter = new MenuAdapter(getActivity(), menuList);
        mainList.setAdapter(menuAdapter);

        // Keeps the previously clicked category when it still exists. Example: selectedMenu is 3
        // and a reload returns 2 categories, so 3 > 1 and menuIndex falls back to 0. Before any
        // click selectedMenu is -1, so menuIndex stays as it was set.
        if (selectedMenu > menuList.size() - 1) {
            menuIndex = 0;
            dishList = menuList.get(menuIndex).getDishes();
        } else {
            dishList = menuList.get(menuIndex).getDishes();
        }

        //右边商品列表
        dishAdapter = new OrderGoodsAdapter(getActivity(), dishList, true);
        // A new adapter is created on every load, so the goods listener further down must be set
        // on it each time.
        contentList.setAdapter(dishAdapter);

        // The same range check as above, applied here to the highlighted row so that it matches
        // the goods shown.
        if (selectedMenu > menuList.size() - 1) {
            menuIndex = 0;
            menuAdapter.setSelectedPosition(menuIndex);
            menuAdapter.notifyDataSetChanged();
        } else {
            menuAdapter.setSelectedPosition(menuIndex);
            menuAdapter.notifyDataSetChanged();
        }


        // A menu click replaces dishAdapter with a new one for that category. The listener at the
        // end of this method was set on the old adapter, so an identical listener is attached to
        // each new adapter.
        menuAdapter.setOnMenuClickListener(new MenuAdapter.OnMenuClickListener() {
            @Override
            public void onItemClick(int position) {
                // selectedMenu and menuIndex both become the clicked position, so the next reload
                // can restore this category.
                selectedMenu = position;
                menuAdapter.setSelectedPosition(position);
                menuAdapter.notifyDataSetChanged();
                dishList = menuList.get(position).getDishes();
                dishAdapter = new OrderGoodsAdapter(getActivity(), dishList, true);
                contentList.setAdapter(dishAdapter);
                menuIndex = position;


                dishAdapter.setListener(new OrderGoodsAdapter.OnGoodsActionListener() {
                    @Override
                    public void onEdit(int index) {
                        actionType = 0;
                        String defaultId = menuList.get(menuIndex).getDishes().get(index).getIds();
                        openDishEditor(defaultId, actionType);

                    }

                    @Override
                    public void onDelete(final int index) {
                        // The delete runs only after the user confirms. index is final so the
                        // dialog's click handler can read it.
                        ConfirmDialog.showConfirm(getActivity(), "确定", "取消", "确定删除该商品？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteIndex = index;
                                idList = new ArrayList<String>();
                                idList.add(menuList.get(menuIndex).getDishes().get(index).getIds());
                                String ids = JSON.toJSONString(idList);
                                deleteDish(ids);
                            }
                        }).show();
                    }

                    @Override
                    public void onGround(final int index) {
                        // The status is read before the dialog opens and kept in dishStatus. The
                        // prompt asks to shelve when the status is "1" and to unshelve otherwise.
                        dishStatus = menuList.get(menuIndex).getDishes().get(index).getDishes_status();
                        String msg = dishStatus.equals("1") ? "确定上架该商品？" : "确定下架该商品？";
                        ConfirmDialog.showConfirm(getActivity(), "确定", "取消", msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Captures the good and its position so that updateDish's callback
                                // can write the new or restored status back.
                                selectedDish = dishList.get(index);
                                deleteIndex = index;
                                idList = new ArrayList<String>();
                                idList.add(menuList.get(menuIndex).getDishes().get(index).getIds());

                                groundingModel.setId(menuList.get(menuIndex).getDishes().get(index).getIds());
                                if (dishStatus.equals("0")) {
                                    groundingModel.setDishes_status("1");
                                    selectedDish.setDishes_status("1");
                                } else {
                                    groundingModel.setDishes_status("0");
                                    selectedDish.setDishes_status("0");
                                }
                                groundingList.clear();
                                groundingList.add(groundingModel);

                                String ids = JSON.toJSONString(groundingList);
                                updateDish(ids, deleteIndex);
                            }
                        }).show();
                    }

                    @Override
                    public void onContentClick(int index) {
                        actionType = 1;
                        String defaultId = menuList.get(menuIndex).getDishes().get(index).getIds();
                        openDishEditor(defaultId, actionType);
                    }
                });
            }
        });

        // Listener for the adapter built during this load. Every index it receives is a position
        // within the category at menuIndex.
        dishAdapter.setListener(new OrderGoodsAdapter.OnGoodsActionListener() {
            @Override
            public void onEdit(int index) {
                // actionType 0 makes openDishEditor open OrderAddWaresActivity with the fetched
                // details.
                actionType = 0;
                String defaultId = menuList.get(menuIndex).getDishes().get(index).getIds();
                openDishEditor(defaultId, actionType);
            }

            @Override
            public void onDelete(final int index) {
                // On confirm, records the position, wraps the single id in a list and serializes
                // it. For example, one id becomes a JSON array holding one string, which is the
                // form deleteDishes receives.
                ConfirmDialog.showConfirm(getActivity(), "确定", "取消", "确定删除该商品？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteIndex = index;
                        idList = new ArrayList<String>();
                        idList.add(menuList.get(menuIndex).getDishes().get(index).getIds());
                        String ids = JSON.toJSONString(idList);
                        deleteDish(ids);
                    }
                }).show();
            }

            @Override
            public void onGround(final int index) {
                // The status is saved before the dialog opens so the prompt and the later toggle
                // both use the same value.
                dishStatus = menuList.get(menuIndex).getDishes().get(index).getDishes_status();
                String msg = dishStatus.equals("1") ? "确定上架该商品？" : "确定下架该商品？";
                ConfirmDialog.showConfirm(getActivity(), "确定", "取消", msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The good's status is flipped in place before the request: "0" becomes
                        // "1" and any other value becomes "0". updateDish restores dishStatus if
                        // the request fails or the server refuses.
                        selectedDish = dishList.get(index);
                        deleteIndex = index;
                        idList = new ArrayList<String>();
                        idList.add(menuList.get(menuIndex).getDishes().get(index).getIds());

                        // The shared groundingModel gets this good's id and its new status, and
                        // groundingList then holds only that model.
                        groundingModel.setId(menuList.get(menuIndex).getDishes().get(index).getIds());
                        if (dishStatus.equals("0")) {
                            groundingModel.setDishes_status("1");
                            selectedDish.setDishes_status("1");
                        } else {
                            groundingModel.setDishes_status("0");
                            selectedDish.setDishes_status("0");
                        }
                        groundingList.clear();
                        groundingList.add(groundingModel);

                        String ids = JSON.toJSONString(groundingList);
                        // deleteIndex is passed as the position where updateDish writes
                        // selectedDish back into dishList.
                        updateDish(ids, deleteIndex);
                    }
                }).show();
            }

            @Override
            public void onContentClick(int index) {
                // actionType 1 routes openDishEditor to OrderAddWaresEditActivity.
                actionType = 1;
                String defaultId = menuList.get(menuIndex).getDishes().get(index).getIds();
                openDishEditor(defaultId, actionType);
            }
        });

        // initPopupMenu needs a context, so the popup is not built while the fragment is detached.
        if (getActivity() != null) {
            initPopupMenu();
        }
    }

    /**
     * ids is the JSON array built by the delete listener. The item at deleteIndex is removed only
     * after the server confirms.
     */
    private void deleteDish(String ids) {
        showLoading();
        MerchantApi.deleteDishes(getActivity(), ids, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                hideLoading();
                showToast("请求失败，请检查网络");
                if (arg2 != null) {
                    String str = new String(arg2);

                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                hideLoading();
                try {
                    hideLoading();
                    if (arg2 != null) {
                        String str = new String(arg2);
                        try {
                            str = AesUtil.decryptAes(str, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + str);
                        JSONObject object = new JSONObject(str);
                        String resultCode = object.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            //删除成功
                            dishList.remove(deleteIndex);
                            dishAdapter.setGoods(dishList);
                            dishAdapter.notifyDataSetChanged();
                            loadOrderList(searchKeyword);
                        } else {
                            String msg = object.getString("msg");
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * obj is the one-element JSON array from groundingList, and index is the good's position in
     * dishList.
     */
    private void updateDish(String obj, final int index) {
        showLoading();
        MerchantApi.shelveDishes(getActivity(), obj, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                hideLoading();
                // On a network failure, restores the status saved in dishStatus before the toggle.
                selectedDish.setDishes_status(dishStatus);
                if (arg2 != null) {
                    String str = new String(arg2);

                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                hideLoading();
                try {
                    hideLoading();
                    if (arg2 != null) {
                        String str = new String(arg2);
                        try {
                            str = AesUtil.decryptAes(str, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + str);
                        JSONObject object = new JSONObject(str);
                        String resultCode = object.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            //改变商品状态成功
                            dishList.set(index, selectedDish);
                            dishAdapter.notifyDataSetChanged();
                            loadOrderList(searchKeyword);
                        } else {
                            // A refusal undoes the in-place toggle using dishStatus.
                            selectedDish.setDishes_status(dishStatus);
                            String msg = object.getString("msg");
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends one request that needs no ids, then reloads to show the new statuses. It is reached
     * from the second popup item.
     */
    private void groundAllDishes() {
        showLoading();
        MerchantApi.listShelvedDishes(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                hideLoading();
                if (arg2 != null) {
                    String str = new String(arg2);
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                hideLoading();
                try {
                    hideLoading();
                    if (arg2 != null) {
                        String str = new String(arg2);
                        try {
                            str = AesUtil.decryptAes(str, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + str);
                        JSONObject object = new JSONObject(str);
                        String resultCode = object.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            //一键上架成功
                            showToast("一键上架成功");
                            loadOrderList(searchKeyword);
                        } else {
                            String msg = object.getString("msg");
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the full details of one good before leaving this screen. The actionType parameter is
     * final so the callback can read it, and it shadows the field of the same name.
     */
    private void openDishEditor(String dishId, final int actionType) {
        showLoading();
        MerchantApi.loadDishesDetail(getActivity(), dishId, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                hideLoading();
                if (arg2 != null) {
                    String str = new String(arg2);
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                hideLoading();
                try {
                    hideLoading();
                    if (arg2 != null) {
                        String str = new String(arg2);
                        try {
                            str = AesUtil.decryptAes(str, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + str);
                        JSONObject object = new JSONObject(str);
                        String resultCode = object.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            //获取商品信息成功
                            String content = object.getString("dishesInfo");
                            OrderGoodsContent goodsContent = JSON.parseObject(content, OrderGoodsContent.class);
                            // 1 opens OrderAddWaresEditActivity; any other value opens
                            // OrderAddWaresActivity.
                            if (actionType == 1) {
                                Intent intent = new Intent(getActivity(), OrderAddWaresEditActivity.class);
                                intent.putExtra("content", goodsContent);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), OrderAddWaresActivity.class);
                                intent.putExtra("content", goodsContent);
                                startActivity(intent);
                            }
                        } else {
                            String msg = object.getString("msg");
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A single ButterKnife click handler for all the listed header and body views, dispatched on
     * the clicked view's id.
     */
    @OnClick({R.id.header_right, R.id.search, R.id.header_left, R.id.header_right2, R.id.rel_template, R.id.rel_hand, R.id.add_img})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.header_right:
                startActivity(WebViewActivity.createIntent(getActivity(), "http://www.merchant-help.example/DishesAPI/dishes/app/help.html", true, false));
                break;
            case R.id.header_left:
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.header_right2:
                // actionPopup is built in setupAdapters, and header_right2 is made visible only by
                // setEmptyState(true) on that same load path.
                actionPopup.showAt(mImageView);
                break;
            case R.id.search:
                // The request is asynchronous. The lines below run at once on the previously
                // loaded list, when one with categories exists. The response then
                // rebuilds the adapters.
                searchKeyword = etSearch.getText().toString().trim();
                loadOrderList(searchKeyword);
                if (menuList != null && !menuList.isEmpty() && dishAdapter != null) {
                    List<OrderGoodsContent> dishes = menuList.get(0).getDishes();
                    dishAdapter.setGoods(dishes);
                    dishAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rel_template:
                startActivity(new Intent(getActivity(), OrderTempletActivity.class));
                break;
            case R.id.rel_hand:
                // Both the hand-entry row and the add button open OrderAddWaresActivity without a
                // content extra.
                startActivity(new Intent(getActivity(), OrderAddWaresActivity.class));
                break;
            case R.id.add_img:
                startActivity(new Intent(getActivity(), OrderAddWaresActivity.class));
                break;
        }
    }


    /**
     * Positions follow the order of the addItem calls in initPopupMenu: 0 opens the add screen, 1
     * shelves all goods, 2 opens help. Reordering those calls changes which action runs.
     */
    private TitlePopupWindow.TitleClickListener popupListener = new TitlePopupWindow.TitleClickListener() {
        @Override
        public void onItemClick(PopupItem item, int position) {
            switch (position) {
                case 0:
                    startActivity(new Intent(getActivity(), OrderAddWaresActivity.class));
                    break;
                case 1:
                    groundAllDishes();
                    break;
                case 2:
                    startActivity(WebViewActivity.createIntent(getActivity(),
                            "http://www.merchant-help.example/DishesAPI/dishes/app/help.html",
                            true, false));
                    break;
            }
        }
    };


    /**
     * Creates a new popup on every call. setupAdapters calls it after each non-empty load, so the
     * popup is replaced each time.
     */
    private void initPopupMenu() {
        actionPopup = new TitlePopupWindow(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionPopup.setListener(popupListener);
        actionPopup.addItem(new PopupItem(getActivity(), R.string.add_order_pou_goods, R.drawable.order_pop_add));
        actionPopup.addItem(new PopupItem(getActivity(), R.string.order_goods_grounding, R.drawable.order_pop_up));
        actionPopup.addItem(new PopupItem(getActivity(), R.string.help, R.drawable.order_help));
    }


    /**
     * Tracks the search text without querying on each keystroke. A search runs from the search
     * button, and clearing the box reloads the full list.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The keyword is trimmed, but the reload test uses the raw length. So text made only
            // of spaces sets searchKeyword to an empty string without reloading.
            searchKeyword = etSearch.getText().toString().trim();
            if (s.length() == 0) {
                // Passes an empty string literal; searchKeyword is also empty here whenever s is
                // empty.
                loadOrderList("");
            }
        }
    }
}
