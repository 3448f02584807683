/*
 * Exercises the hot-sale screens against the test server. HotSaleMainActivity lists items and
 * opens HotSaleAddActivity, either to edit an item (type 1, with the item) or to add one (type 0).
 * The form checks its fields, loads an item's detail, totals its package lines and sends an add or
 * an update. The static helpers open the form, type, add lines, click and confirm dialogs, running
 * the main looper after each tap. Every test starts signed in through MarketTest, and the picture
 * test plays the album and the cropper by answering their activity results.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.HotSaleModel;
import com.zj.mpocket.model.SaleModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import static com.zj.mpocket.activity.MarketTest.text;
import static com.zj.mpocket.activity.MarketTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotSaleTest extends AppTest {

    @Before
    public void signIn() {
        // The sign-in lives in MarketTest, so a new instance of it is made only to run that
        // method.
        new MarketTest().signIn();
    }

    static HotSaleAddActivity openForm(Intent intent) {
        // settle runs after setup so that the form's start-up requests, such as the edit detail,
        // are answered before a test reads the fields.
        HotSaleAddActivity form = Robolectric.buildActivity(HotSaleAddActivity.class, intent).setup().get();
        settle();
        return form;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills one package line and taps add. The price is checked on add, so a price with more than
     * two decimals is refused here rather than on submit.
     */
    static void addItem(HotSaleAddActivity form, String name, String num, String price) {
        type(form, R.id.et_name, name);
        type(form, R.id.et_num, num);
        type(form, R.id.et_price, price);
        click(form, R.id.tv_add);
    }

    /** A click, then the main looper runs: ButterKnife takes one click per turn of the looper. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the positive button of the latest dialog, then idles the main looper so the confirmed
     * action runs before the next assertion.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListShowsTheItemsAndOpensOneForEditing() {
        HotSaleMainActivity main = Robolectric.buildActivity(HotSaleMainActivity.class).setup().get();
        settle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvList);
        // Three items and the cell that adds one.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_right).getVisibility());

        // The first cell opens the form for editing with request code 1. getIntExtra's default of
        // 0 means the check passes only if type 1 was really set.
        list.getChildAt(0).findViewById(R.id.rll_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, edit.requestCode);
        assertEquals(1, edit.intent.getIntExtra("type", 0));
        assertEquals("E001", ((HotSaleModel) edit.intent.getSerializableExtra("hotsale")).getIds());

        // The fourth cell is the add cell. The default of 1 makes this pass only when type 0 is
        // set explicitly.
        list.getChildAt(3).findViewById(R.id.rll_all).performClick();
        assertEquals(0, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("type", 1));
    }

    @Test
    public void aDeletedItemIsConfirmedSentAndTheListReloaded() {
        HotSaleMainActivity main = Robolectric.buildActivity(HotSaleMainActivity.class).setup().get();
        settle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvList);
        // The second cell's delete is tapped and confirmed, so E002 is sent. The two list requests
        // are the first load and the reload after the delete.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        confirm();
        settle();
        assertEquals("E002", server.last("jf/api/merchantExplosion/delete").params.get("exp_ids"));
        assertEquals(2, server.requests("jf/api/merchantExplosion/list").size());
    }

    @Test
    public void anEditedItemIsSentWithItsPackage() {
        HotSaleModel item = new HotSaleModel();
        item.setIds("E001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotSaleAddActivity.class)
                .putExtra("type", 1).putExtra("hotsale", item);
        HotSaleAddActivity form = openForm(intent);
        // An edit form asks at start for the detail of the passed item's ids, and fills the name,
        // the total and the two package lines from the reply.
        assertEquals("E001", server.last("jf/api/merchantExplosion/getDetail").params.get("exp_ids"));
        assertEquals("双人午餐", text(form.getWindow().getDecorView(), R.id.et_hotsale_name));
        assertEquals("￥88.00元", text(form.getWindow().getDecorView(), R.id.tv_all_price));
        assertEquals(2, ((ListView) form.findViewById(R.id.listview)).getAdapter().getCount());

        // Only the special price changes. 60 is under the 88.00 total, so the update goes out with
        // the detail's ids, picture path and package lines kept.
        type(form, R.id.et_favorable_amt, "60");
        click(form, R.id.tvOK);
        settle();
        Map<String, String> sent = server.last("jf/api/merchantExplosion/update").params;
        assertEquals("E001", sent.get("merchantExplosion.ids"));
        assertEquals("60", sent.get("merchantExplosion.favorable_amt"));
        assertEquals("img/poster.png", sent.get("merchantExplosion.url"));
        // explosionmnList is sent as a JSON array of SaleModel, which fastjson parses back here to
        // check the first line's name.
        assertEquals("红烧肉", JSON.parseArray(sent.get("explosionmnList"), SaleModel.class).get(0).getName());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aNewItemUploadsItsCroppedPictureAndIsAdded() throws Exception {
        HotSaleAddActivity form = openForm(new Intent(RuntimeEnvironment.getApplication(), HotSaleAddActivity.class).putExtra("type", 0));
        type(form, R.id.et_hotsale_name, "早餐套餐");
        type(form, R.id.et_content, "豆浆油条");
        addItem(form, "豆浆", "1", "5");
        addItem(form, "油条", "2", "6.5");
        // The total adds each line's price without multiplying by its count: 5 + 6.5 = 11.50,
        // where counting would give 5 + 2 × 6.5 = 18.
        assertEquals("￥11.50元", text(form.getWindow().getDecorView(), R.id.tv_all_price));
        type(form, R.id.et_favorable_amt, "9.9");
        type(form, R.id.et_other_content, "无");
        type(form, R.id.et_notice, "早上供应");

        // The album hands back a picture; the cropper writes its 16:9 output.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA granted, the add button shows a list dialog, and the dialog's item at
        // position 1 starts the album for a result.
        click(form, R.id.btn_add);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        // The album's answer carries the picture path under imgPath, the same extra that
        // GalleryActivity returns.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", MarketTest.picture().getPath()));
        final ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        // The cropper is started some time after the album result, so waitFor polls until a
        // started activity appears and keeps it in crop[0].
        waitFor(() -> (crop[0] = shadowOf(form).getNextStartedActivityForResult()) != null);
        assertEquals(16, crop[0].intent.getIntExtra("aspect_x", 0));
        assertEquals(9, crop[0].intent.getIntExtra("aspect_y", 0));
        // The form names the crop output with EXTRA_OUTPUT. Copying a png to that path before the
        // RESULT_OK answer gives the form a cropped picture to read.
        Uri output = crop[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("stubs/server/data/img/activity.png"), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(form).receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent());
        // The pause and settle let the form finish handling the cropped picture before the submit.
        Thread.sleep(300);
        settle();

        // The upload reply names hotsale/H1.jpg, and the add request must carry that path as the
        // item's url, which shows the upload runs before the add.
        server.answer("jf/api/upload/uploadImage", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"path\":\"hotsale/H1.jpg\"}");
        click(form, R.id.tvOK);
        settle();
        // The uploaded file's name begins with thumb_.
        assertTrue(server.last("jf/api/upload/uploadImage").params.get("imgFile").startsWith("file:thumb_"));
        Map<String, String> sent = server.last("jf/api/merchantExplosion/add").params;
        assertEquals("早餐套餐", sent.get("merchantExplosion.name"));
        assertEquals("11.50", sent.get("merchantExplosion.amt"));
        assertEquals("hotsale/H1.jpg", sent.get("merchantExplosion.url"));
        List<SaleModel> items = JSON.parseArray(sent.get("explosionmnList"), SaleModel.class);
        // Lines keep the order they were added in, so index 1 is the second line.
        assertEquals("油条", items.get(1).getName());
        assertEquals("添加爆款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void theFormRefusesMissingPartsAndASpecialPriceAboveTheTotal() {
        HotSaleAddActivity form = openForm(new Intent(RuntimeEnvironment.getApplication(), HotSaleAddActivity.class).putExtra("type", 0));
        // An empty name is reported before anything else. Once the name and content are set, the
        // missing package lines are reported next.
        click(form, R.id.tvOK);
        assertEquals("爆款名称不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_hotsale_name, "早餐套餐");
        type(form, R.id.et_content, "豆浆油条");
        click(form, R.id.tvOK);
        assertEquals("未添加套餐内容", ShadowToast.getTextOfLatestToast());

        addItem(form, "豆浆", "1", "5.123");
        // 5.123 has three decimals, so the line is refused, since at most two are allowed.
        assertEquals("套餐价格填写有误,至多保留两位小数", ShadowToast.getTextOfLatestToast());
        addItem(form, "豆浆", "1", "5");
        addItem(form, "油条", "1", "3");
        // A package item is taken off after its confirmation, and the total follows.
        ((ListView) form.findViewById(R.id.listview)).getAdapter().getView(1, null, null).findViewById(R.id.tv_delete).performClick();
        confirm();
        // Removing the line priced 3 leaves 5 + 3 − 3 = 5.00.
        assertEquals("￥5.00元", text(form.getWindow().getDecorView(), R.id.tv_all_price));

        type(form, R.id.et_favorable_amt, "6");
        type(form, R.id.et_other_content, "无");
        type(form, R.id.et_notice, "早上供应");
        click(form, R.id.tvOK);
        // The special price of 6 is above the 5.00 total, yet the missing picture is what gets
        // reported, so the picture check comes before the price check, and nothing is added.
        assertEquals("爆款图片不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("jf/api/merchantExplosion/add").size());

        HotSaleModel item = new HotSaleModel();
        item.setIds("E001");
        form = openForm(new Intent(RuntimeEnvironment.getApplication(), HotSaleAddActivity.class).putExtra("type", 1).putExtra("hotsale", item));
        // 88.01 is one cent above the detail's 88.00 total, so the update is refused on the phone
        // and never sent.
        type(form, R.id.et_favorable_amt, "88.01");
        click(form, R.id.tvOK);
        assertEquals("口袋特惠价格不能高于门市价", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("jf/api/merchantExplosion/update").size());
    }
}
