/*
 * Runs a screen that adds a new goods item or edits an existing one: category, name, required sale
 * price, optional price and description, a square picture, and groups of named properties with
 * price differences. A "content" extra selects edit mode, and fillGoodsFields copies that item
 * into the views and keeps its ids and image path. A picture goes from camera or gallery through a
 * crop into cropHandler, which writes a thumbnail and builds a new COS imagePath. Saving checks
 * the fields, gathers the property rows, serializes everything to contentJson, then either submits
 * at once or uploads the picture first and submits after that. The shared fields photoPath,
 * uploadPath, imagePath and contentJson pass state between these steps, so contentJson has to be
 * built before submitGoods runs.
 */
package com.zj.mpocket.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soundcloud.android.crop.Crop;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.zj.mpocket.COSutils.CosManager;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.OrderGoodsContent;
import com.zj.mpocket.model.OrderType;
import com.zj.mpocket.model.Property;
import com.zj.mpocket.model.Propertytype;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.RadiusImageWidget;
import com.zj.mpocket.view.PasswordDialog2;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAddWaresActivity extends BaseActivity {

    @BindView(R.id.goods_class)
    RelativeLayout goodsClass;
    @BindView(R.id.text_goods_class)
    TextView textGoodsClass;

    @BindView(R.id.lin_boot)
    LinearLayout lin_boot;

    /**
     * Holds one inflated item_order_goods row per property type, and collectPropertyTypes reads
     * its children in display order.
     */
    @BindView(R.id.add_goods)
    LinearLayout addGoods;

    @BindView(R.id.goods_name)
    EditText goodsName;
    @BindView(R.id.et_budget_all)
    EditText budgetAll;
    /**
     * Despite its name, this field is bound to et_price_all and supplies the optional price, while
     * budgetAll holds the required sale price.
     */
    @BindView(R.id.et_price_all)
    EditText orderContent;

    /**
     * Not bound by ButterKnife; it is reassigned to the item_add_views container of whichever type
     * row was inflated last.
     */
    LinearLayout propertyContainer;
    @BindView(R.id.btn_add)
    RadiusImageWidget mImageView;
    @BindView(R.id.edit_content)
    EditText edit_content;

    String dishesPath;//保存到cos的路径
    String imagePath;//图片在cos的路径

    OrderType orderType;

    private PasswordDialog2 passwordDialog;
    /**
     * Static and assigned in initView; uploadHandler passes it to uploadImage, so initView must
     * run before any upload.
     */
    private static CosManager cosManager;
    private File cameraFile = null;
    OrderGoodsContent goodsContent;
    Property property;
    Propertytype propertyType;

    List<Property> properties;
    String goodsIds;
    String contentJson;
    private File thumbFile;
    private String photoPath;
    private String thumbPath;
    String imageUrl;
    /**
     * Created on the main thread, so its messages run there even when onActivityResult's worker
     * thread sends them; what 4 builds the thumbnail and what 6 updates the preview and the COS
     * path.
     */
    private final Handler cropHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 4:
                    Bitmap bitmap = null;
                    // Decodes a downsampled bitmap for the 480 by 270 bounds; when decoding
                    // returns null the whole step is skipped and the picture stays unchanged.
                    bitmap = ImageFileUtil.decodeSampledBitmap(photoPath, 480, 270);
                    if (bitmap != null) {
                        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
                        String name = photoPath.substring(photoPath.lastIndexOf(File.separator) + 1);//获取图片名称

                        String orgPathName = savePath + name;
                        // A file already named thumb_ that sits in the camera folder is reused as
                        // the thumbnail and is not compressed again.
                        if (name.startsWith("thumb_") && new File(orgPathName).exists()) {
                            //此为压缩图片
                            thumbPath = orgPathName;
                            thumbFile = new File(thumbPath);
                        } else {
                            String thumbName_pre = "thumb_";
                            String thumbName = thumbName_pre + name;
                            thumbPath = savePath + thumbName;
                            // For a photo named p.jpg the thumbnail is savePath plus thumb_p.jpg,
                            // and an existing file at that path is reused.
                            if (new File(thumbPath).exists()) {
                                //已经按照这个规则压缩过了，不需要重新压缩
                                thumbFile = new File(thumbPath);
                            } else {
                                try {
                                    //压缩图片
                                    ImageFileUtil.saveThumbnail(OrderAddWaresActivity.this, photoPath, thumbPath, bitmap, 90);
                                    thumbFile = new File(thumbPath);
                                    uploadPath = thumbFile.getPath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //删除掉没有压缩的图片
                        new File(photoPath).delete();

                        // Posting what 6 as a separate message lets the preview update after the
                        // file work has finished.
                        Message message = new Message();
                        message.what = 6;
                        message.obj = bitmap;
                        cropHandler.sendMessage(message);
                    }
                    break;
                // Shows the new preview and points imagePath at a new COS object; with dishesPath
                // "d", date string D and millis M the path is d/D/image_merchant_idM.jpg.
                case 6:
                    if (msg.obj != null) {
                        mImageView.setImageBitmap((Bitmap) msg.obj);
                        imageUrl = "";
                        String nowDateStr = DateUtil.todayCompact();
                        String nowTimeScamp = DateUtil.currentMillis();
                        imagePath = dishesPath + "/" + nowDateStr + "/image_merchant_id" + nowTimeScamp + ".jpg";
                    }
                    break;
            }
        }
    };

    //直接提交数据handler
    private final Handler directSubmitHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    submitGoods();
                    break;
                default:
                    break;
            }
        }
    };
    List<String> names = new ArrayList<>();
    String uploadPath = "";
    /**
     * Receives what 0 from the upload onFailed callback, so the toast is shown on the main thread.
     */
    private final Handler uploadFailedHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    //图片上传失败
                    hideLoading();
                    showToast("图片上传失败");

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives what 0 from the upload onSuccess callback, which moves the submit off the upload
     * callback onto the main thread.
     */
    private final Handler afterUploadHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:

                    //上传到cos成功后，上传订单数据
                    // The picture is stored now, so a save tapped again submits without it.
                    uploadPath = "";
                    submitGoods();
                    break;
                default:
                    break;
            }
        }
    };
    List<Propertytype> propertyTypes = new ArrayList<>();
    //上传图片handler
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    //上传图片到cos
                    uploadImage(cosManager, imagePath, uploadPath);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_add_wares_edit;
    }

    @Override
    protected int getTitleRes() {
        return R.string.order_manager_add;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Initializes the COS client before any upload can start; goodsContent is null when adding a
     * new item, which keeps the screen in add mode.
     */
    @Override
    protected void initView() {
        cosManager = CosManager.getInstance();
        cosManager.init(getApplicationContext());
        goodsContent = (OrderGoodsContent) getIntent().getSerializableExtra("content");
        mImageView.setImageResource(R.drawable.icon_add);
        // dishesPath is the prefix of every new imagePath built in cropHandler.
        dishesPath = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_dishes_path", null);

        if (goodsContent != null) {
            setHeaderTitle("编辑商品");
            //修改
            fillGoodsFields();
        }
    }

    /**
     * Both save buttons run the same validation and differ only in the status passed on to
     * setDishes_status: "0" for text_up and "1" for text_sure.
     */
    @OnClick({R.id.text_up, R.id.text_sure, R.id.add_text, R.id.goods_class, R.id.btn_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_up:
                saveGoods("0");
                //上传数据
                break;
            case R.id.text_sure:
                saveGoods("1");
                //上传数据

                break;
            case R.id.add_text:
                //添加商品属性类别
                passwordDialog = PasswordDialog2.showPwdDialog(this, "商品属性", "请输入商品分类名称", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank name shows a toast and adds nothing; the dialog is dismissed in
                        // both cases.
                        if (TextUtils.isEmpty(passwordDialog.getInputText().toString().trim())) {
                            showToast("商品名称不能为空");
                        } else {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // Hides the soft keyboard before the new type row is inflated.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            addPropertyType(passwordDialog.getInputText().toString().trim());

                        }
                        passwordDialog.dismiss();
                    }
                });
                passwordDialog.show();
                break;
            case R.id.goods_class:
                //选择分类
                startActivityForResult(new Intent(this, OrderChooseClassActivity.class), 0);
                break;
            case R.id.btn_add:
                //选择图片
                showImageSourceDialog();
                break;
        }
    }

    /**
     * position follows the dialog's item order, 0 for camera and 1 for gallery; the permission
     * request codes 2 and 3 match the cases in onRequestPermissionsResult, which calls back here
     * with the same position once permission is granted.
     */
    private void openImageSource(int position) {

        switch (position) {
            case 0:
                //拍照
                if (CommonUtil.isCameraPermission(this, 2)) {
                    //有权限
                    File photo = ImageFileUtil.createImageFile("");
                    if (photo == null) {
                        showToast("创建图片失败，请重试");
                        break;
                    }
                    photoPath = photo.getAbsolutePath();
                    // Request code 2 sends the result to the camera branch of onActivityResult,
                    // which crops photoPath in place.
                    ImageFileUtil.openCamera(photoPath, OrderAddWaresActivity.this, 2);
                }
                break;
            case 1:
                //相册
                if (CommonUtil.isCameraPermission(this, 3)) {
                    // Request code 1 sends the result to the gallery branch, which expects the
                    // picked path in an "imgPath" extra.
                    ImageFileUtil.openGallery(OrderAddWaresActivity.this, 1);
                }
                break;
        }
    }

    public void showImageSourceDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openImageSource(which);
            }
        });

        builder.setNegativeButton("取消", null);

        builder.show();

    }

    /**
     * Saves the output file in cameraFile and asks the camera app to write there, using request
     * code 5.
     */
    public void takePhoto() {
        cameraFile = ImageFileUtil.createImageFile("");
        if (cameraFile == null) {
            showToast("创建文件失败，请重试");
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, 5);
        }
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 6);
    }

    /**
     * Prefills the form from the passed item. orderType gets only the ids, so saveGoods can read
     * getIds without a new category pick, and uploadPath stays empty, so saving without a new
     * picture resubmits the existing imagePath.
     */
    public void fillGoodsFields() {
        textGoodsClass.setText(goodsContent.getType_name());
        goodsName.setText(goodsContent.getDishes_name());
        budgetAll.setText(goodsContent.getSale_price());
        if (!StringUtil.isBlank(goodsContent.getPrice())) {
            orderContent.setText(goodsContent.getPrice());
        }
        if (!StringUtil.isBlank(goodsContent.getDishes_desc())) {
            edit_content.setText(goodsContent.getDishes_desc());
        }
        orderType = new OrderType();
        orderType.setIds(goodsContent.getDishes_type());

        if (goodsContent.getPropertytypes() != null && goodsContent.getPropertytypes().size() > 0) {
            addPropertyTypeViews(goodsContent.getPropertytypes());
        }
        goodsIds = goodsContent.getIds();
        orderType.getIds();
        imagePath = goodsContent.getDishes_img();
        if (!TextUtils.isEmpty(imagePath)) {
            String cosPath = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_PATH_PUB", null);

            if (imagePath.startsWith("http")) {
                ImageLoadUtil.loadImage(mImageView, imagePath, R.drawable.order_item_img);
                mImageView.setBorderWidthDP(0);
                mImageView.setCornerRadii(5, 5, 5, 5);
            } else {
                ImageLoadUtil.loadImage(mImageView, "http://" + cosPath + imagePath, R.drawable.order_item_img);
                mImageView.setBorderWidthDP(0);
                mImageView.setCornerRadii(5, 5, 5, 5);
            }

        }


    }

    //添加商品属性
    private void addPropertyTypeViews(List<Propertytype> propertytypes) {
        for (int i = 0; i < propertytypes.size(); i++) {
            View addType = LayoutInflater.from(this).inflate(R.layout.item_order_goods, null);
            TextView t = addType.findViewById(R.id.type_name);
            t.setText(propertytypes.get(i).getModel());
            propertyContainer = addType.findViewById(R.id.item_add_views);
            for (int j = 0; j < propertytypes.get(i).getPropertys().size(); j++) {
                View view = LayoutInflater.from(this).inflate(R.layout.add_order_edit_propertys, null);
                TextView content = view.findViewById(R.id.text_content);
                TextView price = view.findViewById(R.id.sale_price);
                content.setText(propertytypes.get(i).getPropertys().get(j).getName());
                price.setText(propertytypes.get(i).getPropertys().get(j).getDifference());
                propertyContainer.addView(view);
            }
            addGoods.addView(addType);
            bindRowButtons();
        }

    }

    /**
     * Validates category, name and sale price in that order and stops at the first blank one. It
     * then builds a new OrderGoodsContent, so from the edited item only goodsIds and imagePath
     * carry over.
     */
    private void saveGoods(String status) {
        String goodsClass = textGoodsClass.getText().toString().trim();
        if (StringUtil.isBlank(goodsClass)) {
            showToast("商品分类不能为空");
            return;
        }
        String goods_name = goodsName.getText().toString().trim();
        if (StringUtil.isBlank(goods_name)) {
            showToast("商品名称不能为空");
            return;
        }
        String budget = budgetAll.getText().toString().trim();
        if (StringUtil.isBlank(budget)) {
            showToast("售价不能为空");
            return;
        }
        goodsContent = new OrderGoodsContent();
        String content = orderContent.getText().toString().trim();
        if (!StringUtil.isBlank(content)) {
            goodsContent.setPrice(content);
        }
        String desc = edit_content.getText().toString().trim();
        if (!StringUtil.isBlank(desc)) {
            goodsContent.setDishes_desc(desc);
        }

        //图片
        goodsContent.setDishes_img(imagePath);
        goodsContent.setDishes_name(goods_name);
        String merchantId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        goodsContent.setMerchantId(merchantId);
        // orderType is set whenever the category text is non-blank, because only fillGoodsFields
        // and the category result fill that text, and both assign orderType.
        goodsContent.setDishes_type(orderType.getIds());
        goodsContent.setSale_price(budget);
        goodsContent.setDishes_status(status);
        List<Propertytype> temp;
        // A null result means some property name or price was blank, and the save stops before
        // anything is sent.
        temp = collectPropertyTypes();
        if (temp != null) {
            goodsContent.setPropertytypes(temp);
        } else {
            showToast("属性名称或者价格不能为空");
            return;
        }
        if (!StringUtil.isBlank(goodsIds)) {
            goodsContent.setIds(goodsIds);
        }
        // Serialization happens before propertyTypes and properties are cleared, so clearing those
        // shared lists does not change the JSON that will be submitted.
        contentJson = JSON.toJSONString(goodsContent);
        if (propertyTypes != null) {
            propertyTypes.clear();
        }
        if (properties != null) {
            properties.clear();
        }
        // An empty uploadPath means there is no new thumbnail to upload, so the data is posted
        // directly; otherwise the image is uploaded first and afterUploadHandler submits the data.
        if (StringUtil.isBlank(uploadPath)) {

            //没有新图片，直接提交
            android.os.Message message = new Message();
            message.what = 0;
            directSubmitHandler.sendMessage(message);

        } else {

            // The loading indicator stays up until submitGoods or an upload callback hides it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingMessage("");
                }
            });
            //需要上传新图片  上传成功后，发消息通知上传商品
            android.os.Message message = new Message();
            message.what = 0;
            uploadHandler.sendMessage(message);

        }


    }

    /**
     * Sends srcPath to the public bucket at cosPath as an insert-only put signed with the public
     * signature. The callbacks hand their results back through handlers: success leads to the data
     * submit and failure to a toast.
     */
    public void uploadImage(CosManager cosManager, String cosPath, String srcPath) {
        PutObjectRequest putRequest = new PutObjectRequest();
        putRequest.setBucket(cosManager.publicBucket);
        //设置COS路径
        putRequest.setCosPath(cosPath);
        //设置上传内容
        putRequest.setSrcPath(srcPath);
        //设置只允许插入
        putRequest.setInsertOnly("1");
        String p_sign = cosManager.getPublicSign();
        putRequest.setSign(p_sign);
        putRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onProgress(COSRequest cosRequest, long l, long l1) {
                // l：已上传大小，l1：总大小
                // 返回结果为百分比
                long progress = (long) (100.0 * l / l1);
                Log.w("XIAO", "progress =" + progress + "%");
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                // A cancelled upload only hides the indicator and logs the code; nothing is
                // submitted and no toast is shown.
                hideLoading();
                Log.w("XIAO", "上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg);
            }

            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                PutObjectResult result = (PutObjectResult) cosResult;
                Log.w("XIAO", new StringBuilder()
                        .append(" 上传结果： ret=" + result.code + "; msg =" + result.msg + "\n")
                        .append(" access_url= " + result.access_url == null ? "null" : result.access_url + "\n")
                        .append(" resource_path= " + result.resource_path == null ? "null" : result.resource_path + "\n")
                        .append(" url= " + result.url == null ? "null" : result.url)
                        .toString());
                // Once afterUploadHandler has run, uploadPath is empty, so saving again posts the
                // data without a second upload.
                android.os.Message message = new Message();
                message.what = 0;
                afterUploadHandler.sendMessage(message);
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                hideLoading();
                android.os.Message message = new Message();
                message.what = 0;
                uploadFailedHandler.sendMessage(message);

            }

        });
        cosManager.client.putObject(putRequest);

    }

    /**
     * Adds a type row titled with the entered name and one empty property row, then rebinds the
     * buttons on every row.
     */
    private void addPropertyType(String s) {

        View addType = LayoutInflater.from(this).inflate(R.layout.item_order_goods, null);
        TextView t = addType.findViewById(R.id.type_name);
        t.setText(s);
        ImageView img = addType.findViewById(R.id.delete);
        propertyContainer = addType.findViewById(R.id.item_add_views);
        View view = LayoutInflater.from(this).inflate(R.layout.add_order_edit_propertys, null);
        propertyContainer.addView(view);
        addGoods.addView(addType);
        bindRowButtons();

    }

    /**
     * Walks every type row. The row's add_t button appends a blank property row and rebinds that
     * container, and the row's delete icon removes the whole type row with all its properties.
     */
    private void bindRowButtons() {

        for (int i = 0; i < addGoods.getChildCount(); i++) {
            final View row = addGoods.getChildAt(i);
            ImageView img = row.findViewById(R.id.delete);
            TextView t = row.findViewById(R.id.add);
            ImageView del = row.findViewById(R.id.delete);
            final LinearLayout container = row.findViewById(R.id.item_add_views);
            //给每个属性的点击事件
            TextView add = row.findViewById(R.id.add_t);

            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View propertyView = LayoutInflater.from(OrderAddWaresActivity.this).inflate(R.layout.add_order_edit_propertys, null);
                    container.addView(propertyView);
                    bindPropertyRows(container);

                }
            });
            //删除点击事件
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addGoods.removeView(row);
                }
            });
            bindPropertyRows(container);

        }
    }

    /**
     * Rebinds every property row in the container, because rows appended since the last call have
     * no listeners yet. Delete refuses to remove the last row, so each type keeps at least one
     * property, and each row's add button appends another blank row.
     */
    private void bindPropertyRows(final LinearLayout container) {

        for (int j = 0; j < container.getChildCount(); j++) {
            final View row = container.getChildAt(j);
            ImageView img = row.findViewById(R.id.delete);
            TextView t = row.findViewById(R.id.add);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (container.getChildCount() < 2) {
                        showToast("至少保留一个属性");
                    } else {
                        container.removeView(row);
                    }
                }
            });
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View propertyView = LayoutInflater.from(OrderAddWaresActivity.this).inflate(R.layout.add_order_edit_propertys, null);
                    container.addView(propertyView);
                    bindPropertyRows(container);
                }
            });
        }
    }

    //收集属性类型数据
    public List<Propertytype> collectPropertyTypes() {
        propertyTypes.clear();
        for (int i = 0; i < addGoods.getChildCount(); i++) {
            propertyType = new Propertytype();
            View row = addGoods.getChildAt(i);
            TextView t = row.findViewById(R.id.type_name);
            propertyType.setModel(t.getText().toString().trim());
            properties = new ArrayList<>();
            LinearLayout container = row.findViewById(R.id.item_add_views);
            for (int j = 0; j < container.getChildCount(); j++) {
                LogUtil.error("size" + container.getChildCount());
                property = new Property();
                View propertyView = container.getChildAt(j);
                TextView name = propertyView.findViewById(R.id.text_content);
                TextView price = propertyView.findViewById(R.id.sale_price);
                // names is never cleared, so it grows with each property read on every save.
                names.add(name.getText().toString().trim());
                if (StringUtil.isBlank(name.getText().toString().trim()) ||
                        StringUtil.isBlank(price.getText().toString().trim())) {
                    showToast("属性名称或者价格不能为空");
                    return null;
                }
                property.setName(name.getText().toString().trim());
                property.setDifference(price.getText().toString().trim());
                properties.add(property);

            }
            propertyType.setPropertys(properties);
            propertyTypes.add(propertyType);
        }
        return propertyTypes;

    }

    /**
     * Any result other than RESULT_OK is ignored. The category result (code 0) is applied here on
     * the main thread, and the picture results go to a worker thread, which leaves the UI work to
     * cropHandler.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 0) {
            orderType = (OrderType) data.getSerializableExtra("goodsClass");
            textGoodsClass.setText(orderType.getType_name());
            LogUtil.error("orderType" + orderType.getIds());
        }
        new Thread() {
            private String imgPath;

            @Override
            public void run() {
                if (requestCode == 1) {
                    //相册
                    if (data == null) {
                        return;
                    }
                    //获取图片路径
                    imgPath = data.getStringExtra("imgPath");
                    if (imgPath != null) {
                        photoPath = imgPath;
                    }
                    if (!StringUtil.isBlank(photoPath)) {
                        File files = ImageFileUtil.createImageFile("");
                        if (files == null) {
                            showToast("创建图片失败，请重试");
                        } else {
                            Uri destination = Uri.fromFile(files);
                            Uri source = Uri.fromFile(new File(photoPath));
                            photoPath = files.getPath();
                            // withAspect(9, 9) gives a square crop whose result comes back with
                            // Crop.REQUEST_CROP.
                            Crop.of(source, destination).withAspect(9, 9).start(OrderAddWaresActivity.this);

                        }
                    }

                } else if (requestCode == 2) {
                    //拍照
                    if (!StringUtil.isBlank(photoPath)) {
                        Uri source = Uri.fromFile(new File(photoPath));
                        // A camera shot is cropped in place, so photoPath already points at the
                        // cropped file.
                        Crop.of(source, source).withAspect(9, 9).start(OrderAddWaresActivity.this);
                    }
                } else if (requestCode == Crop.REQUEST_CROP) {
                    //剪裁成功之后的执行
                    if (resultCode == RESULT_OK) {
                        // Message what 4 makes cropHandler build the thumbnail and show the
                        // preview.
                        android.os.Message msg = new android.os.Message();
                        msg.what = 4;
                        cropHandler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    /**
     * Codes 2 and 3 are the ones openImageSource passes to the permission check; when the first
     * result is granted the same source is opened again, and any other code goes to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 2:
                //请求回调获得拍照权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有权限执行下一步
                    openImageSource(0);
                } else {
                    //无权限
                    CommonUtil.showToastMessage(this, "拍照权限被拒绝");
                }
                break;
            case 3:
                //请求回调获得相册权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有权限执行下一步
                    openImageSource(1);
                } else {
                    //无权限
                    CommonUtil.showToastMessage(this, "访问相册权限被拒绝");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Posts contentJson to the merchant API. The response body is decrypted, and if decryption
     * fails the raw text is parsed instead. Result code "00" shows a toast, broadcasts
     * order_templet_getdata and closes the screen; any other code shows the server msg. A network
     * failure only hides the indicator, and a JSON parse error is swallowed.
     */
    private void submitGoods() {
        showLoading();

        MerchantApi.saveDishes(OrderAddWaresActivity.this, contentJson, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                try {
                    hideLoading();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY_16B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            showToast("保存成功");
                            sendBroadcast(new Intent("order_templet_getdata"));
                            finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
            }
        });
    }

}
