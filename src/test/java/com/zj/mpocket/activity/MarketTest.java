/*
 * Robolectric tests that drive the marketing screens against a stub server: the carousel of the
 * merchant's activities, the official activity list, an activity's detail page, downloading and
 * saving its poster, uploading a poster for an official activity and reading its review status.
 * Before each test, the merchant's token and identity are put into shared preferences so every
 * screen acts as signed in. Each test builds a screen with setup() and calls settle() so the
 * stubbed answers arrive. It can replace an answer with server.answer beforehand, and it checks
 * the views, the parameters the server recorded and the intents the screen started.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.MarketModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarketTest extends AppTest {

    @Before
    public void signIn() {
        // Each pair is a key and its value in the "user_info_gd_pu" preferences, opened with mode
        // 0 (Context.MODE_PRIVATE); "shop01" is the account that the poster upload test later
        // finds sent as merchant_login_account.
        String[][] prefs = {{"token", "token-0001"}, {"ids", "1001"}, {"merchant_id", "M000001"}, {"merchant_account", "shop01"}};
        for (String[] pref : prefs) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, pref[0], pref[1]);
        }
    }

    /**
     * Throws ClassCastException when the id is not a TextView, and NullPointerException when the
     * parent holds no view with that id.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the looper until the condition holds: pictures load on the image loader's threads. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is checked before each settle, so one that already holds returns at once;
        // after 100 failed checks the test fails.
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return;
            }
            settle();
        }
        throw new AssertionError("waited in vain");
    }

    static MarketModel activity(String ids) {
        // Only the ids are set and every other field keeps its default, so the detail screen must
        // fetch the rest from the server.
        MarketModel model = new MarketModel();
        model.setIds(ids);
        return model;
    }

    static ActivityInfoActivity openInfo(String ids, boolean official) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityInfoActivity.class)
                .putExtra("MarketModel", activity(ids));
        // For a non-official activity the extra is left out entirely rather than set to false.
        if (official) {
            intent.putExtra("isOfficial", true);
        }
        ActivityInfoActivity info = Robolectric.buildActivity(ActivityInfoActivity.class, intent).setup().get();
        // Settling before returning lets the detail request be answered, so callers can check the
        // loaded page at once.
        settle();
        return info;
    }

    @Test
    public void theCarouselShowsTheActivitiesAndACardOpensItsPage() {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        settle();
        // Opening the carousel asks for the first page.
        assertEquals("1", server.last("jf/api/nodeMarketingActivity/listByMerchant").params.get("pagenum"));
        ViewPager pager = (ViewPager) market.findViewById(R.id.vp_guide);
        // The stub's first page holds two activities; the second has ended and shows its end_bg
        // overlay.
        assertEquals(2, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        View ended = pager.getChildAt(1);
        assertEquals("春节满减", text(first, R.id.tv_activity_name));
        assertEquals("已参与商户：12", text(first, R.id.join_user_count));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.end_bg).getVisibility());

        // Tapping the first card's layout opens the detail screen with that card's model, whose
        // ids is A001.
        first.findViewById(R.id.at_layout).performClick();
        Intent started = shadowOf(market).getNextStartedActivity();
        assertEquals(ActivityInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("A001", ((MarketModel) started.getSerializableExtra("MarketModel")).getIds());
    }

    @Test
    public void swipingAwayAndBackBeforeTheNextPageCameAsksForItOnce() {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        settle();
        ViewPager pager = (ViewPager) market.findViewById(R.id.vp_guide);
        // The pager moves to the last card, away, and back again before any settle, so the second
        // page has not come yet when it is reached the second time.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        settle();
        // Two requests, the first page and one further page, show that reaching the last card
        // again did not ask again; the second page adds two cards.
        assertEquals(2, server.requests("jf/api/nodeMarketingActivity/listByMerchant").size());
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void anOfficialActivityOpensItsPageAsOfficial() {
        OfficialActivityActivity official = Robolectric.buildActivity(OfficialActivityActivity.class).setup().get();
        settle();
        RecyclerView list = (RecyclerView) official.findViewById(R.id.officialList);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("海报大赛", text(row, R.id.activity_name));
        // The row shows its start and end dates joined by a dash.
        assertEquals("2024年03月01日-2024年03月31日", text(row, R.id.activity_time));

        row.performClick();
        Intent started = shadowOf(official).getNextStartedActivity();
        assertEquals(ActivityInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("B001", ((MarketModel) started.getSerializableExtra("MarketModel")).getIds());
        // The official list, unlike the carousel, marks the opened detail as official.
        assertTrue(started.getBooleanExtra("isOfficial", false));
    }

    @Test
    public void joiningAnActivityOpensItsPosterWhichIsSavedOnceStorageIsGranted() throws Exception {
        final ActivityInfoActivity info = openInfo("A001", false);
        // The detail page loads its HTML from the stub server into the web view.
        assertEquals(server.url() + "html/activity.html", shadowOf(info.webView).getLastLoadedUrl());
        assertEquals("立即报名", info.join.getText().toString());

        info.join.performClick();
        settle();
        // Joining sends the activity's ids as activityId.
        assertEquals("A001", server.last("jf/api/nodeMarketingActivity/join").params.get("activityId"));
        // A one-element array lets the lambda below store the intent it finds.
        final Intent[] poster = new Intent[1];
        // The poster screen is not started within one settle, so its start is polled for.
        waitFor(() -> (poster[0] = shadowOf(info).getNextStartedActivity()) != null);
        assertEquals(PosterDetailActivity.class.getName(), poster[0].getComponent().getClassName());
        assertEquals(server.url() + "img/poster.png", poster[0].getStringExtra("poster_url"));

        final PosterDetailActivity detail = Robolectric.buildActivity(PosterDetailActivity.class, poster[0]).setup().get();
        // Saving is tried only once the poster picture has reached the image view.
        waitFor(() -> detail.ivPoster.getDrawable() != null);
        detail.findViewById(R.id.save).performClick();
        // Saving without storage permission asks for it with request code 1.
        assertEquals(1, shadowOf(detail).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not call back by itself, so the grant is delivered by hand; 0 is
        // PackageManager.PERMISSION_GRANTED.
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals("海报已保存在系统相册", ShadowToast.getTextOfLatestToast());
        // The first broadcast carries the saved file as its data, and a non-empty file shows the
        // picture was written.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void anOfficialPosterIsSavedToTheAlbumOnceStorageIsGranted() throws Exception {
        final ActivityInfoActivity info = openInfo("B001", true);
        // For an official activity, the join button asks for storage permission directly instead
        // of going through a poster screen.
        info.join.performClick();
        waitFor(() -> shadowOf(info).getLastRequestedPermission() != null);
        assertEquals(1, shadowOf(info).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // The official path reports success in a dialog's load_status view rather than in a toast.
        assertEquals("下载成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.load_status));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void anEndedActivityCannotBeJoinedAndSharesItsPoster() {
        // The answer marks the activity as joined with status "1" and gives a detail URL that is
        // not a page, so the screen shows its ended label and a load-failure tip in place of the
        // web view.
        server.answer("jf/api/nodeMarketingActivity/info", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"hasJoined\":\"1\","
                + "\"activityInfo\":{\"ids\":\"A002\",\"status\":\"1\",\"activity_detail_url\":\"not a page\",\"poster_url\":\"" + server.url() + "img/poster.png\"}}");
        ActivityInfoActivity info = openInfo("A002", false);
        assertEquals("活动已结束", info.join.getText().toString());
        assertEquals("加载失败...", info.tip.getText().toString());
        assertEquals(View.GONE, info.webView.getVisibility());

        TextView share = (TextView) info.findViewById(R.id.header_right);
        assertEquals("分享", share.getText().toString());
        // Sharing the ended activity's poster opens an AlertDialog.
        share.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aDetailWithoutItsActivitySaysSo() {
        // An answer with a null activityInfo must end in a toast rather than a crash.
        server.answer("jf/api/nodeMarketingActivity/info", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"hasJoined\":\"0\",\"activityInfo\":null}");
        openInfo("A003", false);
        assertEquals("获取不到活动详情数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOfficialActivityLeadsToThePosterUploadAndItsReview() throws Exception {
        ActivityInfoActivity info = openInfo("B001", true);
        assertEquals("下载海报", info.join.getText().toString());
        TextView enroll = (TextView) info.findViewById(R.id.header_right);
        assertEquals("活动报名", enroll.getText().toString());
        // The header button on an official detail checks the application first, sending B001 as
        // activity_ids, and then opens the upload screen.
        enroll.performClick();
        settle();
        assertEquals("B001", server.last("jf/api/activityApply/applyCheck").params.get("activity_ids"));
        Intent upload = shadowOf(info).getNextStartedActivity();
        assertEquals(UpLoadPosterActivity.class.getName(), upload.getComponent().getClassName());

        UpLoadPosterActivity poster = Robolectric.buildActivity(UpLoadPosterActivity.class, upload).setup().get();
        settle();
        assertEquals("shop01", server.last("jf/api/bank/getPayment").params.get("merchant_login_account"));

        // The album hands back a picture; its thumbnail is uploaded as type B04.
        server.answer("jf/api/upload/uploadImage", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"path\":\"poster/B001.jpg\"}");
        // Camera permission is granted before the chooser opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        poster.findViewById(R.id.iv_upload).performClick();
        // Idling the main looper lets the chooser dialog show before its list is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(poster).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery's answer is the path of a real picture in the cache directory.
        shadowOf(poster).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture().getPath()));
        // The upload is polled for, then settled so its answer, the path poster/B001.jpg, is
        // delivered before the fields are checked.
        waitFor(() -> server.last("jf/api/upload/uploadImage") != null);
        settle();
        assertEquals("B04", server.last("jf/api/upload/uploadImage").params.get("type"));
        assertTrue(server.last("jf/api/upload/uploadImage").params.get("imgFile").startsWith("file:thumb_"));

        poster.findViewById(R.id.tvSubmit).performClick();
        settle();
        // The submitted img_url is the server URL joined to the path the upload returned;
        // submitting opens the status screen and finishes the upload screen.
        assertEquals(server.url() + "poster/B001.jpg", server.last("jf/api/activityApply/apply").params.get("img_url"));
        assertEquals("B001", server.last("jf/api/activityApply/apply").params.get("activity_ids"));
        Intent status = shadowOf(poster).getNextStartedActivity();
        assertEquals(UpLoadPosterStatusActivity.class.getName(), status.getComponent().getClassName());
        assertTrue(poster.isFinishing());

        // Status "2" in the check answer is shown as under review, with no resubmit button.
        server.answer("jf/api/activityApply/applyCheck", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"applyInfo\":{\"status\":\"2\",\"img_url\":\"" + server.url() + "img/poster.png\"}}");
        UpLoadPosterStatusActivity review = Robolectric.buildActivity(UpLoadPosterStatusActivity.class, status).setup().get();
        settle();
        assertEquals("审核中", text(review.getWindow().getDecorView(), R.id.tv_upload_status));
        assertEquals(View.GONE, review.findViewById(R.id.header_right).getVisibility());
    }

    /** A picture in the album. */
    static java.io.File picture() throws Exception {
        // The picture is copied from the stub server's data, a path relative to the working
        // directory, into the app's cache directory as picked.png.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // REPLACE_EXISTING keeps a second call in the same run from failing with
        // FileAlreadyExistsException.
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/data/img/poster.png"), file.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    @Test
    public void aRejectedPosterShowsItsReasonAndIsSentAgainAnApprovedOneHasNoResubmit() {
        // Status "1" with a review_desc is a rejected poster; its reason is shown and the header
        // offers to send it again.
        server.answer("jf/api/activityApply/applyCheck", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"applyInfo\":"
                + "{\"status\":\"1\",\"review_desc\":\"海报不清晰\",\"img_url\":\"\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpLoadPosterStatusActivity.class).putExtra("activityId", "B001");
        UpLoadPosterStatusActivity review = Robolectric.buildActivity(UpLoadPosterStatusActivity.class, intent).setup().get();
        settle();
        View screen = review.getWindow().getDecorView();
        assertEquals("上传失败", text(screen, R.id.tv_upload_status));
        assertEquals("海报不清晰", text(screen, R.id.tv_upload_status_detail));
        assertEquals("重新提交", text(screen, R.id.header_right));
        review.findViewById(R.id.header_right).performClick();
        Intent again = shadowOf(review).getNextStartedActivity();
        assertEquals(UpLoadPosterActivity.class.getName(), again.getComponent().getClassName());
        // Resubmitting opens the upload screen for the same activity.
        assertEquals("B001", again.getStringExtra("activityId"));

        server.answer("jf/api/activityApply/applyCheck", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"applyInfo\":{\"status\":\"0\",\"img_url\":\"\"}}");
        // A fresh status screen built from the same intent, now answered with status "0", shows
        // success with no resubmit button.
        review = Robolectric.buildActivity(UpLoadPosterStatusActivity.class, intent).setup().get();
        settle();
        assertEquals("上传成功", text(review.getWindow().getDecorView(), R.id.tv_upload_status));
        assertEquals(View.GONE, review.findViewById(R.id.header_right).getVisibility());
    }

    /** The review is a single screen: brought back for another activity, it asks for that one. */
    @Test
    public void theReviewBroughtBackForAnotherActivityAsksForThatOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpLoadPosterStatusActivity.class).putExtra("activityId", "B001");
        // The new intent copies the first one and only changes activityId, so the check request
        // must follow the newer id.
        Robolectric.buildActivity(UpLoadPosterStatusActivity.class, intent).setup().newIntent(new Intent(intent).putExtra("activityId", "B002"));
        settle();
        assertEquals("B002", server.last("jf/api/activityApply/applyCheck").params.get("activity_ids"));
    }

    @Test
    public void aPosterNotYetPickedIsNotSubmitted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpLoadPosterActivity.class).putExtra("activityId", "B001");
        UpLoadPosterActivity poster = Robolectric.buildActivity(UpLoadPosterActivity.class, intent).setup().get();
        settle();
        poster.findViewById(R.id.tvSubmit).performClick();
        settle();
        assertEquals("图片未上传成功，请重新选择图片", ShadowToast.getTextOfLatestToast());
        // With no picture uploaded, submitting only shows a toast and never calls the apply
        // endpoint.
        assertEquals(0, server.requests("jf/api/activityApply/apply").size());
    }
}
