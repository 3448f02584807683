/*
 * Tests importing a dish template: the template screen lists a template's types as checkboxes, the
 * preview shows the dishes of the checked types, and using the template sends those types and
 * closes both screens. openTemplates stores the merchant id and opens the template screen, which
 * asks for the template and then its types, so every test starts with both types checked.
 */
package com.zj.mpocket.activity.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TemplateImportTest extends AppTest {
    private OrderTempletActivity templates;

    @Before
    public void openTemplates() {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "merchant_id", "M1001");
        templates = Robolectric.buildActivity(OrderTempletActivity.class).setup().get();
        settle();
    }

    /**
     * Builds a fresh cell for the position with getView; noTypeChosenStartsNoPreview relies on its
     * checkbox changing the screen's choice.
     */
    private CheckBox type(int position) {
        GridView grid = (GridView) templates.findViewById(R.id.sub_category_grid);
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.name);
    }

    @Test
    public void importsTheChosenTypesOfATemplate() {
        // The manager is opened first so that its dish list is reloaded when the import finishes.
        OrderMainActivity manager = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
        settle();
        assertEquals("M1001", server.last("jf/api/dishesSystemDishes/getTemplate").params.get("merchantId"));
        // The types are asked for with ids 1, the template from the getTemplate answer.
        assertEquals("1", server.last("jf/api/dishesSystemDishes/getTemplateType").params.get("ids"));
        assertEquals("凉菜", type(0).getText().toString());

        templates.findViewById(R.id.header_right).performClick();
        Intent preview = shadowOf(templates).getNextStartedActivity();
        assertEquals("1", preview.getStringExtra("templetId"));
        OrderPreviewActivity previewing = Robolectric.buildActivity(OrderPreviewActivity.class, preview).setup().get();
        settle();
        // Both checked types, 31 and 32, are sent as a JSON array of strings.
        assertEquals("[\"31\",\"32\"]", server.last("jf/api/dishesSystemDishes/templateDishesList").params.get("type_ids"));
        assertEquals("凉菜", ((TextView) previewing.findViewById(R.id.main_templet)).getText().toString());
        RecyclerView dishes = (RecyclerView) previewing.findViewById(R.id.manage_content_list);
        assertEquals(1, dishes.getAdapter().getItemCount());

        // reset() before using the template, so the dishesList request checked afterwards must
        // come from the reload the import causes.
        server.reset();
        previewing.findViewById(R.id.text_sure).performClick();
        settle();

        assertEquals("[\"31\",\"32\"]", server.last("jf/api/dishesSystemDishes/useTemplate").params.get("type_ids"));
        assertTrue(previewing.isFinishing());
        assertTrue(templates.isFinishing());
        assertEquals("M1001", server.last("jf/api/dishesSystemDishes/dishesList").params.get("merchantId"));
        manager.finish();
    }

    @Test
    public void noTypeChosenStartsNoPreview() {
        // With both types unchecked the header button only toasts and starts no activity.
        type(0).setChecked(false);
        type(1).setChecked(false);
        templates.findViewById(R.id.header_right).performClick();

        assertEquals("请选择一个模板分类", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(templates).getNextStartedActivity());
    }
}
