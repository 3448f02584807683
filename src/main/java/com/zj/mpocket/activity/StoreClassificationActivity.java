/*
 * Lets a merchant pick a store category from a two-level list fetched from the server and returns
 * the choice to the caller. initView calls loadStoreClasses, which decrypts the response, parses
 * the top-level classes into storeClasses and lists their names in a vertical RecyclerView. Half a
 * second later the first top class is highlighted and its children are shown in the grid. Tapping
 * a top class refills subCategoryNames with that class's child names, rebuilds the grid adapter
 * and moves the highlight, updating selectedTopIndex and currentStoreClass. The header's right
 * button returns the checked child's name, value and aptitude file with RESULT_OK, or shows a
 * toast when nothing is checked.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.PayTargetAdapter;
import com.zj.mpocket.adapter.TopCategoryAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.ChildrenClass;
import com.zj.mpocket.model.StoreClass;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreClassificationActivity extends BaseActivity {
    TopCategoryAdapter topCategoryAdapter;
    PayTargetAdapter subCategoryAdapter;
    /**
     * Position of the highlighted top category. It stays -1 until the delayed first selection or a
     * tap sets it, and both the delayed task and the confirm handler test for -1.
     */
    int selectedTopIndex = -1;


    @BindView(R.id.store_top_category_list) RecyclerView topCategoryList;
    @BindView(R.id.sub_category_grid) GridView subCategoryGrid;

    /**
     * Names shown in the sub-category grid. This single list instance is cleared and refilled on
     * each top-category change, and confirm maps checked grid positions back through it.
     */
    List<String> subCategoryNames = new ArrayList<>();

    /**
     * Replaced by the parsed result on a successful response in loadStoreClasses.
     */
    List<StoreClass> storeClasses = new ArrayList<>();


    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_classification;
    }

    @Override
    protected int getTitleRes() {
        return R.string.store_classification;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        setRightText(R.string.ok);
        loadStoreClasses();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topCategoryList.setLayoutManager(linearLayoutManager);
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String category = null;
                String merchant_industry = null;
                String aptitudeFile = null;
                List<ChildrenClass> classes = new ArrayList<>();
                // Children come from the highlighted top class. With no classes loaded or no
                // selection yet, the list stays empty.
                if (storeClasses != null && storeClasses.size() > 0 && selectedTopIndex != -1) {
                    classes = storeClasses.get(selectedTopIndex)
                            .getChildren();
                }
                if (subCategoryAdapter != null) {
                    List<Boolean> checkedStates = subCategoryAdapter.getCheckedStates();
                    // Scans every checked state, so if more than one is checked the last one wins:
                    // states [false, true, true] return the entries at position 2.
                    for (int i = 0, size = checkedStates.size(); i < size; i++) {
                        if (checkedStates.get(i)) {
                            category = subCategoryNames.get(i);
                            // The industry value is read from currentStoreClass and the aptitude
                            // file from classes, both at the same checked position i.
                            merchant_industry = currentStoreClass.getChildren().get(i).getValue();
                            aptitudeFile = classes.get(i).getAptitude_file();
                        }
                    }
                }
                // category stays null when no adapter exists yet or nothing is checked, which
                // shows the prompt toast instead of returning a result.
                if (category != null) {
                    // The caller receives the three extras through onActivityResult. The intent's
                    // target class launches nothing here.
                    setResult(RESULT_OK, new Intent(StoreClassificationActivity.this,
                            NewRegisterActivity.class).putExtra("category",
                            category).putExtra("merchant_industry", merchant_industry).putExtra
                            ("aptitudeFile", aptitudeFile));
                    finish();
                } else {
                    CommonUtil.showToastMessage(StoreClassificationActivity.this, "请选择一个门店分类");
                }
            }
        });
    }

    /**
     * 获取商店分类列表
     */
    public void loadStoreClasses() {
        // Every response path calls hideLoading in one of the two callbacks, so the indicator is
        // always cleared.
        showLoading();
        MerchantApi.getProclassList(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        // The body is decoded with the platform default charset and then
                        // decrypted. If decryption throws, the undecrypted text is parsed as JSON
                        // instead.
                        String reponse = new String(responseBody);
                        try {
                            reponse = AesUtil.decryptAes(reponse, "<AES_KEY>");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log(reponse);
                        // getString throws JSONException when resultCode, msg or classList is
                        // absent, which ends in the generic failure toast below.
                        JSONObject jsonObject = new JSONObject(reponse);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        String classList = jsonObject.getString("classList");
                        // "00" is treated as success. Any other code shows the server's msg in a
                        // toast.
                        if ("00".equals(resultCode)) {
                            // fastjson maps classList to StoreClass objects. A null or empty
                            // result leaves the screen without adapters or a click listener.
                            storeClasses = JSON.parseArray(classList, StoreClass.class);
                            if (storeClasses != null && storeClasses.size() > 0) {
                                List<String> topCategoryNames = new ArrayList<>();
                                for (StoreClass storeClass : storeClasses) {
                                    topCategoryNames.add(storeClass.getText());
                                }
                                // The grid first gets an adapter over the current
                                // subCategoryNames. The delayed task below refills that list and
                                // replaces this adapter.
                                subCategoryAdapter = new PayTargetAdapter
                                        (StoreClassificationActivity.this, subCategoryNames);
                                subCategoryGrid.setAdapter(subCategoryAdapter);
                                topCategoryAdapter = new TopCategoryAdapter
                                        (StoreClassificationActivity.this, topCategoryNames);
                                topCategoryList.setAdapter(topCategoryAdapter);
                                // select the first top category once the list has been laid out
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the user tapped a category during the delay, their
                                        // choice is kept and the default selection is skipped.
                                        if (selectedTopIndex != -1) {
                                            return;
                                        }
                                        selectedTopIndex = 0;
                                        // Returns null when row 0 is not laid out yet. In that
                                        // case only the highlight is skipped; the selection and
                                        // the grid still update.
                                        RecyclerView.ViewHolder firstHolder = topCategoryList
                                                .findViewHolderForAdapterPosition(
                                                        0);
                                        if (firstHolder != null) {
                                            TextView textView = (TextView) firstHolder
                                                    .itemView.findViewById(R.id.classification);
                                            textView.setTextColor(getResources().getColor(R.color
                                                    .color_eb8c24));
                                            textView.setBackgroundColor(getResources().getColor(R
                                                    .color.ui_base_gray));
                                        }
                                        StoreClass storeClass = storeClasses.get(0);
                                        currentStoreClass = storeClass;
                                        List<ChildrenClass> children = storeClass.getChildren();
                                        List<String> currentStoreSubCategoryNames = new
                                                ArrayList<>();
                                        for (ChildrenClass storeSubClass : children) {
                                            currentStoreSubCategoryNames.add(storeSubClass
                                                    .getText());
                                        }
                                        // The shared list is refilled in place rather than
                                        // replaced, so the confirm handler and the new adapter
                                        // read the same instance.
                                        if (subCategoryNames.size() > 0) {
                                            subCategoryNames.clear();
                                        }
                                        for (String name : currentStoreSubCategoryNames) {
                                            subCategoryNames.add(name);
                                        }
                                        // Replaces the previous adapter. Confirm reads checked
                                        // states from whichever adapter is current.
                                        subCategoryAdapter = new PayTargetAdapter
                                                (StoreClassificationActivity.this,
                                                        subCategoryNames);
                                        subCategoryGrid.setAdapter(subCategoryAdapter);
                                    }
                                }, 500);
                                // Does the same grid update as the delayed task, and also moves
                                // the highlight from the previously selected row to the tapped
                                // one.
                                topCategoryAdapter.setOnItemClickListener(new TopCategoryAdapter.CategoryClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        final StoreClass storeClass = storeClasses.get(position);
                                        currentStoreClass = storeClass;
                                        List<ChildrenClass> children = storeClass.getChildren();
                                        List<String> currentStoreSubCategoryNames = new
                                                ArrayList<>();
                                        for (ChildrenClass storeSubClass : children) {
                                            currentStoreSubCategoryNames.add(storeSubClass
                                                    .getText());
                                        }
                                        if (subCategoryNames.size() > 0) {
                                            subCategoryNames.clear();
                                        }
                                        for (String name : currentStoreSubCategoryNames) {
                                            subCategoryNames.add(name);
                                        }
                                        subCategoryAdapter = new PayTargetAdapter
                                                (StoreClassificationActivity.this,
                                                        subCategoryNames);
                                        subCategoryGrid.setAdapter(subCategoryAdapter);
                                        // When a row was already selected, it reverts to
                                        // main_black text on white if its holder is still bound,
                                        // and the tapped row gets color_eb8c24 text on
                                        // ui_base_gray. The first tap only highlights the tapped
                                        // row.
                                        if (selectedTopIndex != -1) {
                                            RecyclerView.ViewHolder oldHolder = topCategoryList
                                                    .findViewHolderForAdapterPosition
                                                            (selectedTopIndex);
                                            // The previous row may have scrolled away and been
                                            // recycled, which returns a null holder, so its reset
                                            // is skipped.
                                            if (oldHolder != null) {
                                                TextView textView = (TextView) oldHolder
                                                        .itemView.findViewById(R.id.classification);
                                                textView.setTextColor(getResources().getColor(R
                                                        .color.main_black));
                                                textView.setBackgroundColor(getResources()
                                                        .getColor(R.color.white));
                                            }
                                            TextView newTextView = (TextView) topCategoryList
                                                    .findViewHolderForAdapterPosition(position)
                                                    .itemView.findViewById(R.id.classification);
                                            newTextView.setTextColor(getResources().getColor(R
                                                    .color.color_eb8c24));
                                            newTextView.setBackgroundColor(getResources()
                                                    .getColor(R
                                                            .color.ui_base_gray));

                                        } else {
                                            TextView textView = (TextView) topCategoryList
                                                    .findViewHolderForAdapterPosition
                                                            (position)
                                                    .itemView.findViewById(R.id.classification);
                                            textView.setTextColor(getResources().getColor(R
                                                    .color.color_eb8c24));
                                            textView.setBackgroundColor(getResources().getColor
                                                    (R.color.ui_base_gray));
                                        }
                                        // Assigned only after the highlight swap, because that
                                        // block needs the previous index to find the old row.
                                        selectedTopIndex = position;
                                    }
                                });
                            }
                        } else {
                            CommonUtil.showToastMessage(StoreClassificationActivity.this, "获取商店分类失败：" + msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(StoreClassificationActivity.this, "获取商店分类失败");
                    }
                }
            }

            // On an HTTP failure only the body is logged. The list stays empty and no toast is
            // shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                hideLoading();
                if (responseBody != null) {
                    LogUtil.log("获取商店分类" + new String(responseBody));
                }
            }
        });
    }


    /**
     * Top class whose children fill the grid. It is set by the delayed first selection and by
     * every tap, read by confirm for the industry value, and null until one of those runs.
     */
    StoreClass currentStoreClass;


}
