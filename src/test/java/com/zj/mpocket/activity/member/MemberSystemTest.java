/*
 * Robolectric tests that build each member-system screen, drive it through its views, pickers and
 * dialogs, and check what it starts, shows or toasts. The shared helpers do four things: open an
 * activity with setup() so it is created, started and resumed; read text by view id; read the next
 * started activity off the shadow, which also takes it off the queue so each later check sees only
 * the newest start; and act on the latest dialog Robolectric recorded. The dialog helpers must
 * therefore run right after the step that shows the dialog. Clicks on views bound by ButterKnife
 * go through tap, and other views are clicked directly.
 */
package com.zj.mpocket.activity.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.MemberSystemActivity;
import com.zj.mpocket.activity.OldMemberSystemActivity;
import com.zj.mpocket.activity.membership.MemberManageActivity;
import com.zj.mpocket.activity.redpacket.MemberHBMainActivity;
import com.zj.mpocket.model.TaskModel;
import com.zj.mpocket.view.pickerView.OptionsPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member-system hubs and the tier, discount, points and promotion-time screens (sample data, nothing saved). */
public class MemberSystemTest extends AppTest {

    /**
     * Runs create, start and resume through setup() so views are bound before the test touches
     * them. The intent carries whatever extras the screen reads.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the screen with an explicit intent and no extras, like a caller that passes no menu
     * code.
     */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when nothing was started, so assertNull can prove a click was ignored. Each
     * call removes the intent it returns, so a second call sees only later starts.
     */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps a view bound by ButterKnife, which takes one click per pass of the main looper. */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Reads the message view of the newest dialog and fails if no dialog has been shown since the
     * test began.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
    }

    /**
     * Presses ok on whichever dialog was shown last, so it must follow the step that opened the
     * intended one.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    @Test
    public void theHubsTilesOpenWhatTheMenuGrants() {
        // Under menu code M34 the grid holds six tiles. The loop clicks each in order and matches
        // the started class by position, with null at position 4 because that tile starts nothing
        // under this code.
        MemberSystemActivity hub = open(MemberSystemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberSystemActivity.class).putExtra("menu", "M34"));
        GridView grid = (GridView) hub.findViewById(R.id.gridView_marketing);
        assertEquals(6, grid.getAdapter().getCount());
        String[] opens = {MemberManagerListActivity.class.getName(), MemberClassActivity.class.getName(), MemberHBMainActivity.class.getName(),
                MemberDiscountActivity.class.getName(), null, StoreSettingActivity.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            grid.getOnItemClickListener().onItemClick(grid, null, i, i);
            assertEquals(opens[i], started(hub));
        }
        // Tile 4 is still present and labelled even though clicking it opened nothing above.
        assertEquals("会员积分", ((TaskModel) grid.getAdapter().getItem(4)).getText());

        // With no menu extra, tile 2 is marked not clickable and a click on it starts nothing.
        hub = open(MemberSystemActivity.class);
        grid = (GridView) hub.findViewById(R.id.gridView_marketing);
        assertFalse(((TaskModel) grid.getAdapter().getItem(2)).isClickable());
        grid.getOnItemClickListener().onItemClick(grid, null, 2, 2);
        assertNull(started(hub));

        // Under M60 the same tile 4 that did nothing under M34 starts the points screen.
        hub = open(MemberSystemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberSystemActivity.class).putExtra("menu", "M60"));
        grid = (GridView) hub.findViewById(R.id.gridView_marketing);
        grid.getOnItemClickListener().onItemClick(grid, null, 4, 4);
        assertEquals(MemberJfActivity.class.getName(), started(hub));
    }

    @Test
    public void theOldHubOpensMembersAndRedPackets() {
        OldMemberSystemActivity hub = open(OldMemberSystemActivity.class);
        assertEquals("会员体系", text(hub, R.id.header_title));
        tap(hub, R.id.rl_vip_manage);
        assertEquals(MemberManageActivity.class.getName(), started(hub));
        tap(hub, R.id.rl_vip_hb);
        assertEquals(MemberHBMainActivity.class.getName(), started(hub));
    }

    /**
     * Fills the five threshold fields in id order with amounts[0] to amounts[4], then taps sure;
     * amounts needs at least five entries.
     */
    static void thresholds(Activity configure, String... amounts) {
        int[] ids = {R.id.hj_discount, R.id.bj_discount, R.id.zs_discount, R.id.hg_discount, R.id.hk_discount};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) configure.findViewById(ids[i])).setText(amounts[i]);
        }
        tap(configure, R.id.sure);
    }

    @Test
    public void theTiersLeadToTheirSettingsWhoseThresholdsMustRise() {
        MemberClassActivity tiers = open(MemberClassActivity.class);
        // Clicking the header's right text starts the configure screen, which is then opened from
        // that same intent so it gets the same extras.
        assertEquals("去开通", text(tiers, R.id.header_right));
        tiers.findViewById(R.id.header_right).performClick();
        ConfigureActivity configure = open(ConfigureActivity.class, shadowOf(tiers).getNextStartedActivity());
        ((EditText) configure.findViewById(R.id.hj_reason)).setText("九五折");
        assertEquals("3/200", text(configure, R.id.hj_count));
        assertEquals("0/200", text(configure, R.id.tv_count));

        // An empty third threshold stops the save with a toast naming that tier. Strictly rising
        // amounts reach the confirm dialog. A 200 after 200 fails the rising check, so an equal
        // amount counts as not higher.
        thresholds(configure, "100", "200", "", "400", "500");
        assertEquals("钻石会员累计消费金额不能为空", ShadowToast.getTextOfLatestToast());
        thresholds(configure, "100", "200", "300", "400", "500");
        assertEquals("保存后即开通正式会员分类一旦开通，不能取消是否确认开通？", dialogText());
        thresholds(configure, "100", "200", "200", "400", "500");
        assertEquals("高等级会员累计消费金额需比低等级会员的高", dialogText());
    }

    /**
     * Opens a tier's picker with tap, sets its wheel to index and confirms. The picker is read
     * from the activity's picker field after the tap, so each tap must leave a fresh picker there.
     */
    static void pick(MemberDiscountActivity discounts, int id, int index) {
        tap(discounts, id);
        OptionsPickerView picker = discounts.picker;
        ((NumberPicker) picker.getContentView().findViewById(R.id.wheel)).setValue(index);
        picker.getContentView().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void discountsArePickedFromTenDownToATenthAndMustFallTierByTier() {
        MemberDiscountActivity discounts = open(MemberDiscountActivity.class);
        // The wheel lists 100 values from 10.0 down to 0.1, so index i shows 10.0 − 0.1 × i.
        tap(discounts, R.id.pt_discount);
        String[] values = ((NumberPicker) discounts.picker.getContentView().findViewById(R.id.wheel)).getDisplayedValues();
        assertEquals(100, values.length);
        assertEquals("10.0", values[0]);
        assertEquals("0.1", values[99]);
        discounts.picker.dismiss();

        // Indexes 0, 5, 10, 15 and 20 give 10.0, 9.5, 9.0, 8.5 and 8.0 for the first five tiers,
        // falling tier by tier. The sixth field is left empty, which the first save reports.
        int[] ids = {R.id.pt_discount, R.id.hj_discount, R.id.bj_discount, R.id.zs_discount, R.id.hg_discount};
        for (int i = 0; i < ids.length; i++) {
            pick(discounts, ids[i], i * 5);
        }
        assertEquals("9.5", text(discounts, R.id.hj_discount));
        tap(discounts, R.id.sure);
        assertEquals("黑卡折扣不能为空", ShadowToast.getTextOfLatestToast());
        // Index 30 is 7.0, below the previous tier's 8.0, so the save succeeds. Index 0 is 10.0,
        // above 8.0, so the falling check opens a dialog instead.
        pick(discounts, R.id.hk_discount, 30);
        tap(discounts, R.id.sure);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        pick(discounts, R.id.hk_discount, 0);
        tap(discounts, R.id.sure);
        assertEquals("高等级会员折扣需比低等级会员折扣的值小", dialogText());

        // The toggle asks first and becomes selected only after the dialog's ok is pressed.
        tap(discounts, R.id.checkbox_toggle);
        assertEquals("开启后,消费者即可享受相应折扣权益", dialogText());
        confirm();
        assertTrue(discounts.findViewById(R.id.checkbox_toggle).isSelected());
        // The header action needs the formal tier classification to be on first, and that dialog's
        // ok leads to the tier screen.
        discounts.findViewById(R.id.header_right).performClick();
        assertEquals("需先开启正式会员分类", dialogText());
        confirm();
        assertEquals(MemberClassActivity.class.getName(), started(discounts));
    }

    @Test
    public void thePointsRowsSayWhatTheyAre() {
        MemberJfActivity points = open(MemberJfActivity.class);
        // The record row only toasts its own title and starts nothing.
        tap(points, R.id.rel_jf_change);
        assertEquals("积分变更记录", ShadowToast.getTextOfLatestToast());
    }

    /** Turns the time picker to 2 February 2014, hour:minute, and finishes. */
    static void pickTime(StoreSettingActivity setting, int id, int hour, int minute) {
        // The dialog's timepicker holds five number wheels in the order year, month, day, hour,
        // minute. The month wheel counts from 0, so its value 1 is the February of the doc above.
        tap(setting, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout wheels = (LinearLayout) dialog.findViewById(R.id.timepicker);
        int[] values = {2014, 1, 2, hour, minute};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        dialog.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void thePromotionTimesStartAndEndArePickedEachIntoItsField() {
        // Each field shows only hour and minute, zero padded: 8 and 5 become 08:05 and land in the
        // field whose view was tapped.
        StoreSettingActivity setting = open(StoreSettingActivity.class);
        pickTime(setting, R.id.start_time, 8, 5);
        pickTime(setting, R.id.end_time, 21, 30);
        assertEquals("08:05", text(setting, R.id.start_time));
        assertEquals("21:30", text(setting, R.id.end_time));
    }

    @Test
    public void theMemberListOpensItsTierPickerMoreAndEachMembersRecords() {
        MemberManagerListActivity members = open(MemberManagerListActivity.class);
        RecyclerView list = (RecyclerView) members.findViewById(R.id.day_income_list);
        // The list holds 15 sample members. Measuring and laying it out at 480×800 creates the
        // view holders, without which findViewHolderForAdapterPosition returns null.
        assertEquals(15, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The intent is kept so the detail screen can be opened below with the same extras.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent toDetail = shadowOf(members).getNextStartedActivity();
        assertEquals(MemberManagerDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // Setting the tier wheel to 1 and confirming toasts that tier's name and head count.
        tap(members, R.id.manager_rel);
        OptionsPickerView picker = members.pickerView;
        ((NumberPicker) picker.getContentView().findViewById(R.id.wheel)).setValue(1);
        picker.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals("普通会员56人", ShadowToast.getTextOfLatestToast());
        tap(members, R.id.more);
        assertEquals(MemberMoreActivity.class.getName(), started(members));

        MemberManagerDetailActivity detail = open(MemberManagerDetailActivity.class, toDetail);
        // Each record row starts a screen whose type extra is its position counted from 1, so the
        // order here fixes the codes 1 to 4 that records(type) uses below.
        int[] rows = {R.id.dh_rel, R.id.consume_rel, R.id.jf_rel, R.id.hb_rel};
        for (int i = 0; i < rows.length; i++) {
            tap(detail, rows[i]);
            assertEquals(i + 1, shadowOf(detail).getNextStartedActivity().getIntExtra("type", 0));
        }
        tap(detail, R.id.change_fl);
        assertEquals(AdjustmentMemberFLActivity.class.getName(), started(detail));
    }

    static ChangeListActivity records(int type) {
        return open(ChangeListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangeListActivity.class).putExtra("type", type));
    }

    @Test
    public void eachRecordListNamesItsKindAndPointsCanBeAdjusted() {
        // Type 2 is the consumption list. Type 4 is the red-packet list, which hides the decrement
        // text and shows its own. Type 3 is the points list, whose adjust action opens a dialog.
        ChangeListActivity consumption = records(2);
        assertEquals("消费记录", text(consumption, R.id.header_title));
        assertEquals("累计消费次数", text(consumption, R.id.jf_dec_text));
        assertEquals(View.VISIBLE, consumption.findViewById(R.id.lin_ismanager).getVisibility());
        ChangeListActivity packets = records(4);
        assertEquals("红包记录", text(packets, R.id.header_title));
        assertEquals(View.VISIBLE, packets.findViewById(R.id.hb_text).getVisibility());
        assertEquals(View.GONE, packets.findViewById(R.id.jf_dec_text).getVisibility());

        ChangeListActivity points = records(3);
        assertEquals("积分记录", text(points, R.id.header_title));
        assertEquals("调整积分", text(points, R.id.change_jf));
        tap(points, R.id.change_jf);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changingATierSaysTheChosenTierOnlyWhenOneIsChosen() {
        AdjustmentMemberFLActivity adjust = open(AdjustmentMemberFLActivity.class);
        // With no tier radio checked, sure toasts nothing. Once one is checked, sure toasts that
        // tier's label.
        tap(adjust, R.id.sure);
        assertNull(ShadowToast.getTextOfLatestToast());
        ((RadioButton) adjust.findViewById(R.id.hg_button)).setChecked(true);
        tap(adjust, R.id.sure);
        assertEquals("皇冠会员", ShadowToast.getTextOfLatestToast());
    }
}
