/*
 * Shows the more-applications screen. It reads a menu list, a permissions string and a session
 * from the launching intent, drops the home menu, and adds one titled grid section per remaining
 * menu to a vertical container. Each grid gets a MenuAdapter2 over that menu's sub-items, and all
 * grids share the same session. All of this is built once, in initView.
 */
package com.zj.mpocket.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MenuAdapter2;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.merchant.SessionManager;
import com.zj.mpocket.model.Menu;
import com.zj.mpocket.model.MenuVos;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多应用activity
 */
public class MoreActivity extends BaseActivity {
    SessionManager session ;
    @BindView(R.id.lin_one)
    LinearLayout lin_one;//内容显示线性布局；

    List<Menu>menuList;
    MerchantModel merchantModel;

    @Override
    protected void initView() {
        session = new SessionManager();
        String moreMenuInfo=getIntent().getStringExtra("moreMenuInfo");
        merchantModel=(MerchantModel)getIntent().getSerializableExtra("merInfo");
        LogUtil.error("moreMenuInfo"+moreMenuInfo);
        session.setPermissions(moreMenuInfo);//获取的是权限管理；
        // From here on the session is the one deserialized from the "mPresenter" extra, so the
        // adapters below use that instance rather than the one built above.
        session=(SessionManager) this.getIntent().getSerializableExtra("mPresenter");
        // The "menu" extra must be present: the loop dereferences the list and each menu's name
        // without null checks.
        menuList=(List<Menu>)getIntent().getSerializableExtra("menu");
        List<Menu> list=new ArrayList();
        for(Menu menu:menuList){
            // Matching is by display name against the home-menu string resource. For example,
            // three menus with one named as home yield two sections.
            if(!menu.getName().equals(getString(R.string.home_menu))){//跳过首页菜单
                menu.getAppMenuVos();
                list.add(menu);
            }
        }
        addMenuViews(list);

    }

    private void addMenuViews(List<Menu> allMenus) {

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i=0;i<allMenus.size();i++){
            // With a null parent, the section root's own layout attributes are not applied;
            // addView below gives it the container's default parameters.
            View view=inflater.inflate(R.layout.menu_class,null);
            TextView text= (TextView)view.findViewById(R.id.text_more);
            CustomGridView customGridView=(CustomGridView) view.findViewById(R.id.gridView_shop_manage);
            text.setText(allMenus.get(i).getName());
            List<MenuVos> menuVoses=allMenus.get(i).getAppMenuVos();//获取每个模块下的各个子模块；
            MenuAdapter2  adapter=new MenuAdapter2(this,menuVoses,session,new ArrayList<>());
            customGridView.setAdapter(adapter);
            lin_one.addView(view);
        }
    }


    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.more_application;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

}
