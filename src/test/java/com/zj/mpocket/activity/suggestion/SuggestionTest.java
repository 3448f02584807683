/*
 * Covers the suggestion screens, each fed by the inherited server. The list pages through
 * app/suggestion/list, and the thread view loads app/suggestion/info. The picture viewer fetches
 * private pictures with a signature. The form uploads each picture to app/suggestion/upload before
 * submitting to app/suggestion/sumbit. The success screen then triggers a reload of both list and
 * thread. open builds an activity and settles its first requests, row brings a RecyclerView
 * position into view and returns its holder, and picture writes a small JPEG into the cache
 * directory for the gallery and camera tests.
 */
package com.zj.mpocket.activity.suggestion;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zj.mpocket.AppConfig;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.GalleryActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stub.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuggestionTest extends AppTest {
    /**
     * The application is shared by the preference writes, permission grants and picture files.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        SharedPrefsUtil.putString2(app, "user_info_gd_pu", 0, "token", "token-0001");
        // The stored ids value is what the list sends as loginid.
        SharedPrefsUtil.putString2(app, "user_info_gd_pu", 0, "ids", "1001");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Settling after setup lets the screen's first requests answer before the test asserts on
        // the views.
        settle();
        return activity;
    }

    /** The row as the list shows it. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // RecyclerView binds only rows it has laid out, so the row is scrolled into view and the
        // looper run for 100 ms first. Otherwise findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The picture's content does not matter; a 60x40 blank bitmap saved as JPEG at quality 90
        // is just a readable image file.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Test
    public void theListShowsEachSuggestionAndOpensItsThreadOrANewOne() {
        // As the "my" tab opens it.
        SuggestionActivity list = open(SuggestionActivity.class, new Intent());
        Map<String, String> sent = server.last("app/suggestion/list").params;
        // The first load asks for page 1 with 20 rows per page.
        assertEquals("1", sent.get("pageNumber"));
        assertEquals("20", sent.get("pageSize"));
        assertEquals("1001", sent.get("loginid"));

        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvList);
        assertEquals(2, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = row(rows, 0);
        assertEquals("希望对账单可以按门店导出", text(first, R.id.tv_content));
        assertEquals("2024-03-05 09:30", text(first, R.id.tv_time));
        // Status codes are shown as labels; the two default rows carry different statuses.
        assertEquals("处理中", text(first, R.id.tv_status));
        assertEquals("已解决", text(row(rows, 1), R.id.tv_status));

        // A row click passes that row's suggestionsId to the thread screen.
        first.itemView.performClick();
        Intent thread = shadowOf(list).getNextStartedActivity();
        assertEquals(SuggestionDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("S1002", thread.getStringExtra("suggestionsId"));

        // The title bar's right text opens a blank form with no suggestionsId.
        list.rightText.performClick();
        assertEquals(CommitSuggestionActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyListShowsItsPlaceholderAndTheNextPageIsAskedAtTheEnd() {
        // An empty first page shows the no-data placeholder.
        server.answer("app/suggestion/list", "{\"resultCode\":\"00\",\"dataList\":[]}");
        SuggestionActivity list = open(SuggestionActivity.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_data).getVisibility());

        StringBuilder page = new StringBuilder("{\"resultCode\":\"00\",\"dataList\":[");
        // Twenty rows fill a whole page of pageSize 20, so scrolling to the end will ask for
        // another page.
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"suggestionsId\":\"S").append(i).append("\",\"content\":\"意见").append(i).append("\",\"status\":\"0\"}");
        }
        server.answer("app/suggestion/list", page + "]}");
        list.onRefresh();
        settle();
        assertEquals(View.GONE, list.findViewById(R.id.ll_no_data).getVisibility());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvList);
        assertEquals(20, rows.getAdapter().getItemCount());

        server.answer("app/suggestion/list", "{\"resultCode\":\"00\",\"dataList\":[]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling far past the end triggers a load of page 2. The empty reply then shows a toast
        // and leaves the 20 rows in place.
        rows.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
        assertEquals("2", server.last("app/suggestion/list").params.get("pageNumber"));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void aThreadShowsTheSuggestionThenItsRepliesAndOpensAPicture() {
        // As a message of type 11 opens it.
        SuggestionDetailActivity detail = open(SuggestionDetailActivity.class, new Intent().putExtra("suggestionsId", "S1002"));
        assertEquals("S1002", server.last("app/suggestion/info").params.get("suggestionsId"));

        RecyclerView replies = (RecyclerView) detail.findViewById(R.id.recylerview);
        // The thread holds the suggestion itself plus one row per reply, so two replies give three
        // rows.
        assertEquals(3, replies.getAdapter().getItemCount());
        RecyclerView.ViewHolder suggestion = row(replies, 0);
        assertEquals("希望对账单可以按门店导出", text(suggestion, R.id.tv_content));
        assertEquals("处理中", text(suggestion, R.id.tv_status));
        // Reply rows are labelled by author, using the system_reply or me_reply string.
        assertEquals(app.getString(R.string.system_reply), text(row(replies, 1), R.id.tv_me));
        assertEquals(app.getString(R.string.me_reply), text(row(replies, 2), R.id.tv_me));

        GridView pictures = (GridView) suggestion.itemView.findViewById(R.id.photo_grid);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping the second picture opens the viewer at position 1 with every picture URL, each
        // relative path prefixed with the server URL.
        pictures.performItemClick(null, 1, 1);
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("position", -1));
        assertEquals(Arrays.asList(server.url() + "appPic/suggestion.png", server.url() + "appPic/question.png"),
                big.getStringArrayListExtra("imgUrls"));

        detail.findViewById(R.id.commit).performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommitSuggestionActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("S1002", reply.getStringExtra("suggestionsId"));
    }

    @Test
    public void aSolvedSuggestionTakesNoReplyAndShowsAloneWithoutReplies() {
        // Status "2" marks the suggestion solved, and an empty answer list leaves only the
        // suggestion row.
        server.answer("app/suggestion/info", "{\"resultCode\":\"00\",\"suggestionsAnswerList\":[],"
                + "\"suggestions\":{\"content\":\"收款语音偶尔没有声音\",\"createTimeString\":\"20240301181500\",\"status\":\"2\"}}");
        SuggestionDetailActivity detail = open(SuggestionDetailActivity.class, new Intent().putExtra("suggestionsId", "S1001"));
        // A solved suggestion hides the reply button.
        assertEquals(View.GONE, detail.findViewById(R.id.commit).getVisibility());
        RecyclerView replies = (RecyclerView) detail.findViewById(R.id.recylerview);
        assertEquals(1, replies.getAdapter().getItemCount());
        assertEquals("已解决", text(row(replies, 0), R.id.tv_status));
    }

    @Test
    public void aPrivatePictureIsFetchedSignedAndATapClosesIt() {
        // The viewer signs private fetches with the stored secretKey, so one is stored before it
        // opens.
        SharedPrefsUtil.putString2(app, "user_info_gd_pu", 0, "secretKey", "cos-secret");
        // The server URL ends in "/" and the picture paths begin with one, so the trailing slash
        // is cut to keep a single slash when the two are joined.
        AppConfig.cosPrivatePath = server.url().substring(0, server.url().length() - 1);
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/appPic/suggestion.png", "/appPic/missing.png"));
        BigPhotoActivity big = open(BigPhotoActivity.class, new Intent().putExtra("position", 0).putExtra("imgUrls", urls));
        // Settles up to 50 times, until both the fetch of the first picture and the failure toast
        // for the missing one have happened.
        for (int i = 0; i < 50 && (ShadowToast.getTextOfLatestToast() == null || server.last("appPic/suggestion.png") == null); i++) {
            settle();
        }

        StandInServer.Request fetched = server.last("appPic/suggestion.png");
        assertNotNull(fetched.params.get("sign"));
        // The page label is the position plus one over the number of URLs: 0 with 2 URLs shows
        // "1/2".
        assertEquals("1/2", ((TextView) big.findViewById(R.id.page)).getText().toString());
        assertEquals("图片下载失败", ShadowToast.getTextOfLatestToast());

        View photo = ((ViewPager) big.findViewById(R.id.view_pager)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;
        // A down and an up 50 ms apart at the picture's centre make a single tap, which closes the
        // viewer.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(big.isFinishing());
    }

    @Test
    public void aReplyWithTwoPicturesUploadsEachThenSubmitsThemAndTheListAndThreadReload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The list and thread are opened first so their reloads after submitting can be counted.
        SuggestionActivity list = open(SuggestionActivity.class, new Intent());
        SuggestionDetailActivity detail = open(SuggestionDetailActivity.class, new Intent().putExtra("suggestionsId", "S1002"));
        CommitSuggestionActivity form = open(CommitSuggestionActivity.class, new Intent().putExtra("suggestionsId", "S1002"));
        GridView grid = (GridView) form.findViewById(R.id.grid);

        for (String name : new String[]{"first.jpg", "second.jpg"}) {
            // The last grid cell is the add-picture cell. In its chooser, item 1 starts the
            // gallery for a result.
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
            shadowOf(Looper.getMainLooper()).idle();
            Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
            assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            // The gallery answers with the picked file's path as the imgPath extra.
            shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture(name).getPath()));
        }
        // Two pictures plus the add cell make three cells, and the upload tip is hidden once
        // pictures exist.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, form.findViewById(R.id.tv_upload_tip).getVisibility());

        ((TextView) form.findViewById(R.id.et_reason)).setText("导出时请带上门店名称");
        // The counter shows the typed length over the 200-character limit.
        assertEquals("10/200", ((TextView) form.findViewById(R.id.tv_count)).getText().toString());
        form.findViewById(R.id.tv_commit).performClick();
        settle();

        assertEquals(2, server.requests("app/suggestion/upload").size());
        // Each picture is uploaded as a thumbnail file named with a "thumb_" prefix.
        assertEquals("file:thumb_first.jpg", server.requests("app/suggestion/upload").get(0).params.get("file"));
        Map<String, String> sent = server.last("app/suggestion/sumbit").params;
        assertEquals("导出时请带上门店名称", sent.get("content"));
        // The paths returned by the uploads are joined with commas, in upload order, into
        // picturePath.
        assertEquals("/appPic/suggestion/upload.png,/appPic/suggestion/upload.png", sent.get("picturePath"));
        assertEquals("S1002", sent.get("suggestionsId"));
        assertTrue(form.isFinishing());
        Intent done = shadowOf(form).getNextStartedActivity();
        assertEquals(CommitSuggestionSucActivity.class.getName(), done.getComponent().getClassName());

        CommitSuggestionSucActivity success = Robolectric.buildActivity(CommitSuggestionSucActivity.class, done).setup().get();
        // Clearing the recorded requests means the counts below hold only the reloads started by
        // tv_finish.
        server.reset();
        success.findViewById(R.id.tv_finish).performClick();
        settle();
        assertTrue(success.isFinishing());
        assertEquals(1, server.requests("app/suggestion/list").size());
        assertEquals(1, server.requests("app/suggestion/info").size());
    }

    @Test
    public void aPhotoFromTheCameraAfterItsPermission() throws Exception {
        CommitSuggestionActivity form = open(CommitSuggestionActivity.class, new Intent());
        GridView grid = (GridView) form.findViewById(R.id.grid);
        // With no pictures yet, position 0 is the add cell. In its chooser, item 0 asks for camera
        // permission with request code 4.
        grid.performItemClick(null, 0, 0);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, shadowOf(form).getLastRequestedPermission().requestCode);

        // A grant result of -1 is PERMISSION_DENIED, which shows a toast and starts no camera.
        form.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("拍照权限被拒绝", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A grant result of 0 is PERMISSION_GRANTED, which starts the image-capture intent with an
        // output file.
        form.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A real JPEG is placed at the output path the capture intent named, since the result
        // carries no data. The grid then grows to the photo plus the add cell.
        assertTrue(picture("shot.jpg").renameTo(shot));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void blankTextOrAFailedUploadSubmitsNothing() throws Exception {
        CommitSuggestionActivity form = open(CommitSuggestionActivity.class, new Intent());
        // Submitting with no text shows a toast and sends nothing.
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入意见反馈内容", ShadowToast.getTextOfLatestToast());

        // Request code 2 with an imgPath extra adds a picture, as a gallery result does.
        form.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture("first.jpg").getPath()));
        ((TextView) form.findViewById(R.id.et_reason)).setText("无法导出");
        // A resultCode other than "00" on the upload fails it, so the submit request is never
        // sent.
        server.answer("app/suggestion/upload", "{\"resultCode\":\"99\"}");
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals("意见反馈图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("app/suggestion/sumbit"));
    }
}
