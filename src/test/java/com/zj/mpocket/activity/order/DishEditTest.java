/*
 * Tests the dish screens: viewing a dish passed as the "content" extra, and adding one with a
 * category chosen on a second screen, a named property and a picture from the album, then saving
 * it to the server. signIn stores the merchant and COS storage settings and clears CosManager's
 * kept client so the upload is built from them. dish() parses a dish from JSON with a given shelf
 * status, and open() starts a screen with that dish or with none. The picture path runs through a
 * dialog, two results handed back by hand with receiveResult and a crop started from a worker
 * thread, so its steps must run in the order written.
 */
package com.zj.mpocket.activity.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soundcloud.android.crop.Crop;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.COSutils.CosManager;
import com.zj.mpocket.R;
import com.zj.mpocket.model.OrderGoodsContent;
import com.zj.mpocket.model.Property;
import com.zj.mpocket.model.Propertytype;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DishEditTest extends AppTest {
    @Before
    public void signIn() {
        // The cos_dishes_path value is the prefix the saved picture name is checked against, and
        // cos_public_name is the folder the stored file is looked for in, so changing either means
        // changing those assertions.
        String[][] prefs = {{"merchant_id", "M1001"}, {"cos_dishes_path", "dishes/M1001"}, {"appId", "1250000000"},
                {"cos_public_name", "public"}, {"secretId", "SECRET_ID"}, {"secretKey", "SECRET_KEY"}, {"region", "gz"}};
        for (String[] pref : prefs) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, pref[0], pref[1]);
        }
        // The COS client is kept from the first sign-in; this test's sign-in builds its own.
        CosManager.getInstance().client = null;
    }

    /**
     * Only dishes_status varies: the tests pass "1" for a dish off the shelf and "0" for one on
     * it; the rest gives category 11 named 热菜, sale price 26 and one property type with one
     * option.
     */
    private static OrderGoodsContent dish(String status) {
        OrderGoodsContent dish = JSON.parseObject("{\"ids\":\"102\",\"dishes_name\":\"鱼香肉丝\",\"dishes_status\":\"" + status
                + "\",\"dishes_type\":\"11\",\"type_name\":\"热菜\",\"price\":\"30\",\"sale_price\":\"26\",\"propertytypes\":"
                + "[{\"model\":\"辣度\",\"propertys\":[{\"name\":\"微辣\",\"difference\":\"0\"}]}]}", OrderGoodsContent.class);
        return dish;
    }

    private static <T extends Activity> T open(Class<T> screen, OrderGoodsContent dish) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // With a null dish no extra is put, which opens the add screen empty.
        if (dish != null) {
            intent.putExtra("content", dish);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aDishOffTheShelfShowsAndOffersEditing() {
        // sale_price "26" is shown with two decimals as "26.00", and the property type's model
        // name appears inside the add_goods area.
        OrderAddWaresEditActivity view = open(OrderAddWaresEditActivity.class, dish("1"));
        assertEquals("热菜", text(view.getWindow().getDecorView(), R.id.type_name));
        assertEquals("26.00", text(view.getWindow().getDecorView(), R.id.et_budget_price));
        assertEquals("辣度", text(view.findViewById(R.id.add_goods), R.id.text_price));

        // The header button of an off-shelf dish starts the edit screen with the same dish,
        // checked by its ids.
        view.findViewById(R.id.header_right).performClick();
        Intent edit = shadowOf(view).getNextStartedActivity();
        assertEquals(OrderAddWaresActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("102", ((OrderGoodsContent) edit.getSerializableExtra("content")).getIds());
    }

    @Test
    public void aDishOnTheShelfHasNoEditButton() {
        OrderAddWaresEditActivity view = open(OrderAddWaresEditActivity.class, dish("0"));
        // For an on-shelf dish the header button is INVISIBLE rather than GONE, so it keeps its
        // place in the layout.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.header_right).getVisibility());
    }

    @Test
    public void addsADishWithACategoryAPropertyAndAPicture() throws Exception {
        OrderAddWaresActivity add = open(OrderAddWaresActivity.class, null);

        add.findViewById(R.id.goods_class).performClick();
        // The main looper is idled so whatever the click posted has run before the
        // started-for-result intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The category screen is built from the captured intent, and its result is handed back to
        // the add screen by hand with receiveResult, since Robolectric does not route results
        // between activities.
        OrderChooseClassActivity classes = Robolectric.buildActivity(OrderChooseClassActivity.class, pick).setup().get();
        settle();
        // Checking the first cell's box and pressing the header button chooses category 11, 热菜,
        // which the saved dish later carries as dishes_type.
        GridView grid = (GridView) classes.findViewById(R.id.sub_category_grid);
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).setChecked(true);
        classes.findViewById(R.id.header_right).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        assertEquals("热菜", text(add.getWindow().getDecorView(), R.id.text_goods_class));

        ((EditText) add.findViewById(R.id.goods_name)).setText("水煮鱼");
        ((EditText) add.findViewById(R.id.et_budget_all)).setText("58");
        // add_text opens a dialog for the property type's name; after ok, the first child of
        // add_goods is the new row where the option name and price difference are typed.
        add.findViewById(R.id.add_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog name = latestDialog();
        ((EditText) name.findViewById(R.id.pwd)).setText("份量");
        name.findViewById(R.id.ok).performClick();
        View property = ((LinearLayout) add.findViewById(R.id.add_goods)).getChildAt(0);
        ((EditText) property.findViewById(R.id.text_content)).setText("大份");
        ((EditText) property.findViewById(R.id.sale_price)).setText("10");

        // The album: the picker hands back a picture, the cropper writes its output.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first; the camera test shows the screen asks for it
        // when it is missing.
        add.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the source list is the album, which starts the picker for a result.
        pictureSource(1);
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A real image from the app's assets is copied into the cache directory and returned under
        // the imgPath extra, the key the screen reads for the chosen picture.
        Files.copy(Paths.get("src/main/assets/qrcode_print.jpg"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture.getPath()));
        // The crop is started from a worker thread, so waitForStart polls for it instead of
        // reading the started intent once.
        Intent crop = waitForStart(add);
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop intent names its output file in MediaStore.EXTRA_OUTPUT; the picture is written
        // there before the OK result is returned.
        Files.copy(picture.toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The sleep and settle() give the screen's background work on the cropped picture time to
        // finish before save is pressed.
        Thread.sleep(300);
        settle();

        // Refused once, then saved again: the picture already stored is not uploaded a second time.
        server.answer("jf/api/dishesSystemDishes/dishesSave", "{\"resultCode\":\"99\",\"msg\":\"名称重复\"}");
        // The first save is answered with code 99 and its message is toasted; the second, answered
        // 00, is the request checked below.
        add.findViewById(R.id.text_up).performClick();
        settle();
        assertEquals("名称重复", ShadowToast.getTextOfLatestToast());
        server.answer("jf/api/dishesSystemDishes/dishesSave", "{\"resultCode\":\"00\",\"msg\":\"保存成功\"}");
        add.findViewById(R.id.text_up).performClick();
        settle();

        // The dish travels as a JSON string in the dishesInfo parameter and is parsed back into
        // OrderGoodsContent to check each field.
        OrderGoodsContent sent = JSON.parseObject(server.last("jf/api/dishesSystemDishes/dishesSave").params.get("dishesInfo"), OrderGoodsContent.class);
        assertEquals("水煮鱼", sent.getDishes_name());
        assertEquals("11", sent.getDishes_type());
        // A newly added dish is sent on the shelf, status 0.
        assertEquals("0", sent.getDishes_status());
        assertTrue(sent.getDishes_img(), sent.getDishes_img().startsWith("dishes/M1001/"));
        Propertytype size = sent.getPropertytypes().get(0);
        assertEquals("份量", size.getModel());
        Property big = size.getPropertys().get(0);
        assertEquals(Arrays.asList("大份", "10"), Arrays.asList(big.getName(), big.getDifference()));
        // The uploaded picture is expected under files/cos/public/ followed by its stored name,
        // public being the cos_public_name set in signIn.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cos/public/" + sent.getDishes_img()).isFile());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the screen and its last broadcast is order_templet_getdata.
        assertTrue(add.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("order_templet_getdata", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    /**
     * Takes the last dialog shown, the one the latest click opened; with none shown, get(-1)
     * throws.
     */
    private static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.get(shown.size() - 1);
    }

    /** Picks 拍照 (0) or 相册 (1) in the picture source list. */
    private static void pictureSource(int which) {
        ((android.support.v7.app.AlertDialog) latestDialog()).getListView().performItemClick(null, which, which);
    }

    /** The crop is started from a worker thread. */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, about two seconds in all, and fails the test if
        // nothing was started by then.
        for (int i = 0; i < 100; i++) {
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started.intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void theCameraOpensOnceItsPermissionIsGranted() {
        OrderAddWaresActivity add = open(OrderAddWaresActivity.class, null);
        add.findViewById(R.id.btn_add).performClick();
        pictureSource(0);
        // Without the camera permission, choosing 拍照 requests it with request code 2.
        assertEquals(2, shadowOf(add).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is recorded first, then the result callback is called by hand with code 2 and
        // result 0, which is PackageManager.PERMISSION_GRANTED; the camera intent is then started
        // for a result with the same code 2.
        add.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{0});

        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
    }

    @Test
    public void aDishWithoutAPriceIsNotSent() {
        OrderAddWaresActivity edit = open(OrderAddWaresActivity.class, dish("1"));
        ((EditText) edit.findViewById(R.id.et_budget_all)).setText("");
        // An existing dish opened on the add screen has its price emptied; the sure button is
        // refused with a toast, no save is sent and the screen stays open.
        edit.findViewById(R.id.text_sure).performClick();
        settle();
        assertEquals("售价不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.last("jf/api/dishesSystemDishes/dishesSave"));
        assertFalse(edit.isFinishing());
    }
}
