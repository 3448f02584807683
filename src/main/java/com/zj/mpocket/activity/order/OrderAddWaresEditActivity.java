/*
 * Shows one goods item, passed in the launching Intent as an OrderGoodsContent under "content", on
 * the activity_order_add_wares layout. initView registers a receiver that closes the screen on the
 * "order_templet_getdata" broadcast. When the item's dishes status is "1", it also shows a header
 * edit action that opens OrderAddWaresActivity with the same content. fillViews then fills the
 * text fields and the image, and adds one inflated block per property type. The receiver
 * registered in initView is unregistered in onDestroy, so the two calls must stay paired.
 */
package com.zj.mpocket.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.adapter.PropertyAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.OrderGoodsContent;
import com.zj.mpocket.model.Propertytype;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.RadiusImageWidget;

public class OrderAddWaresEditActivity extends BaseActivity {
    @BindView(R.id.goods_class)
    RelativeLayout goodsClass;
    @BindView(R.id.add_goods)
    LinearLayout addGoods;
    /**
     * Reassigned on every pass of addPropertyViews, so afterwards it points to the item_add_views
     * container of the last inflated block.
     */
    LinearLayout itemsLayout;
    @BindView(R.id.type_name)TextView type_name;
    @BindView(R.id.goods_name)TextView goodsName;
    @BindView(R.id.et_budget_price)TextView etPrice;
    @BindView(R.id.sale_price)TextView salePrice;
    @BindView(R.id.edit_content)TextView editContent;
    @BindView(R.id.btn_add)RadiusImageWidget btnAdd;
    OrderGoodsContent goodsContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_add_wares;
    }

    /**
     * Closes this activity whenever the "order_templet_getdata" broadcast arrives; it is
     * registered in initView.
     */
    BroadcastReceiver finishReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OrderAddWaresEditActivity.this.finish();
        }
    };

    @Override
    protected int getTitleRes() {
        return R.string.order_see_title;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("order_templet_getdata");
        registerReceiver(finishReceiver, filter);

        LinearLayoutManager manager =new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // fillViews and the header click handler both read this field, so it must be set before
        // either runs.
        goodsContent= (OrderGoodsContent) getIntent().getSerializableExtra("content");

        // A dishes status of "1" is the only case that gets the edit text and the header click
        // handler.
        if (goodsContent.getDishes_status().equals("1")){
            setRightText(R.string.edit);
        }
        if (goodsContent!= null && goodsContent.getDishes_status().equals("1")) {
            findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same content object is forwarded under the same "content" key that this
                    // screen reads.
                    Intent intent = new Intent(OrderAddWaresEditActivity.this, OrderAddWaresActivity.class);
                    intent.putExtra("content",goodsContent);
                    startActivity(intent);
                }
            });


        }
        // The add icon is the default picture; fillViews replaces it when the item has an image
        // path.
        btnAdd.setImageResource(R.drawable.icon_add);
        //加载数据
        fillViews();

    }


    private void fillViews() {
        type_name.setText(goodsContent.getType_name());
        goodsName.setText(goodsContent.getDishes_name());
        // Price is formatted only when it is not blank, but sale price is always formatted; note
        // that the salePrice view shows getPrice and etPrice shows getSale_price.
        if (!StringUtil.isBlank(goodsContent.getPrice()))
            salePrice.setText(StringUtil.formatTwoDecimals(goodsContent.getPrice()));
        etPrice.setText(StringUtil.formatTwoDecimals(goodsContent.getSale_price()));
        editContent.setText(goodsContent.getDishes_desc());

        if(!TextUtils.isEmpty(goodsContent.getDishes_img())){
            if(goodsContent.getDishes_img().startsWith("http")){
                ImageLoadUtil.loadImage(btnAdd,goodsContent.getDishes_img(), R.drawable.order_item_img);
                // Once a real image is loaded, both branches drop the border and round every
                // corner by 5.
                btnAdd.setBorderWidthDP(0);
                btnAdd.setCornerRadii(5,5,5,5);
            }else{
                String imgUrl=goodsContent.getDishes_img();
                String path=SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,"cos_PATH_PUB",null);
                String url="http://"+path+imgUrl;
                ImageLoadUtil.loadImage(btnAdd,url, R.drawable.order_item_img);
                btnAdd.setBorderWidthDP(0);
                btnAdd.setCornerRadii(5,5,5,5);
            }

        }

        addPropertyViews();

    }

    /**
     * Bound to goods_class and add_text, but only goods_class does anything here; it opens the
     * category picker with request code 0.
     */
    @OnClick({R.id.goods_class,R.id.add_text})
    public void OnClick(View v) {
        if (R.id.goods_class==v.getId()){
            Intent intent=new Intent(this,OrderChooseClassActivity.class);
            startActivityForResult(intent,0);
        }
    }

    /**
     * For each property type, inflates an add_order_propertytypes block, gives its list a vertical
     * PropertyAdapter over that type's properties, shows the type's model in text_price, and
     * appends the block to addGoods; an empty list adds nothing.
     */
    private void addPropertyViews(){
        LayoutInflater inflater=LayoutInflater.from(this);
        for (int i=0;i<goodsContent.getPropertytypes().size();i++){
            View propertytypes = inflater.inflate(R.layout.add_order_propertytypes, null);
            TextView text_price = (TextView) propertytypes.findViewById(R.id.text_price);
            RecyclerView recyclerView= (RecyclerView) propertytypes.findViewById(R.id.manage_main_list);
            LinearLayoutManager manager =new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new PropertyAdapter(this,((Propertytype) goodsContent.getPropertytypes().get(i)).getPropertys()));
            text_price.setText(((Propertytype) goodsContent.getPropertytypes().get(i)).getModel());
            itemsLayout = (LinearLayout) propertytypes.findViewById(R.id.item_add_views);
            addGoods.addView(propertytypes);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one used in OnClick, and RESULT_OK is required, so a
        // cancelled picker is ignored.
        if (resultCode==RESULT_OK&&requestCode==0){
            String goodsClass=data.getStringExtra("goodsClass");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView.
        unregisterReceiver(finishReceiver);
    }
}
