/*
 * Shows a grid of five store-management entries, each opening its screen on tap; permission codes
 * passed in the launching intent decide each entry's icon and clickability. initView loads the
 * "moreMenuInfo" permission string into a SessionManager and reads the merchant from the "merInfo"
 * extra, then calls loadTasks. loadTasks builds one TaskModel per code and uses the grey icon with
 * clickable set to false for codes that are not granted. The click listener ignores unclickable
 * entries and switches on the entry's code, and the merchant-assistant entry branches further on
 * the stored role.
 */
package com.zj.mpocket.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.zj.gdpu.mpocket.R;
import com.zj.mpocket.activity.branch.StoreManagementActivity;
import com.zj.mpocket.activity.my.NewStoreInfoActivity;
import com.zj.mpocket.activity.permission.PermissionActivityNew;
import com.zj.mpocket.adapter.TaskAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.merchant.SessionManager;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.model.TaskModel;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class StoreManageActivity extends BaseActivity {
	

	@BindView(R.id.common_gridView)
	CustomGridView mCustomGridView;

	TaskAdapter taskAdapter;
	List<TaskModel> tasks;

	SessionManager permissionHelper;
	MerchantModel merchant;

	@Override
	protected void initView() {
		// The permissions must be loaded before loadTasks runs, because hasPermission decides
		// every entry.
		permissionHelper = new SessionManager();
		String menu = getIntent().getStringExtra("moreMenuInfo");
		merchant = (MerchantModel) getIntent().getSerializableExtra("merInfo");
		LogUtil.error("moreMenuInfo" + menu);
		permissionHelper.setPermissions(menu);
		// The adapter starts empty and loadTasks supplies the list through setTasks.
		taskAdapter = new TaskAdapter(this, new ArrayList<>());
		mCustomGridView.setAdapter(taskAdapter);
		loadTasks();
	}

	private void loadTasks() {
		// The order of the adds fixes the grid positions: 0 branches (M17), 1 salesman (M16), 2
		// assistant (M33), 3 store info (M03) and 4 QR code (M14).
		tasks = new ArrayList<>();
		// 商户支行
		if (permissionHelper.hasPermission("M17")) {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_branches, getString(com.zj.mpocket.R.string.shop_merchant_branches), true, "M17"));
		} else {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_branches_grey, getString(com.zj.mpocket.R.string.shop_merchant_branches), false, "M17"));
		}
		// 业务员管理
		if (permissionHelper.hasPermission("M16")) {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_permission, getString(com.zj.mpocket.R.string.salesman_manage), true, "M16"));
		} else {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_permission_grey, getString(com.zj.mpocket.R.string.salesman_manage), false, "M16"));
		}
        //商家小助手
		if (permissionHelper.hasPermission("M33")) {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_tools, getString(com.zj.mpocket.R.string.shop_tools), true, "M33"));
		} else {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_tools_grey, getString(com.zj.mpocket.R.string.shop_tools), false, "M33"));
		}
		// 门店资料
		if (permissionHelper.hasPermission("M03")) {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_store_info, getString(com.zj.mpocket.R.string.shop_info), true, "M03"));
		} else {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_store_info_grey, getString(com.zj.mpocket.R.string.shop_info), false, "M03"));
		}
		// 门店二维码
		if (permissionHelper.hasPermission("M14")) {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_qrcode, getString(com.zj.mpocket.R.string.shop_qrcode), true, "M14"));
		} else {
			tasks.add(new TaskModel(com.zj.mpocket.R.drawable.icon_merchant_qrcode_grey, getString(com.zj.mpocket.R.string.shop_qrcode), false, "M14"));
		}
		taskAdapter.setTasks(tasks);
		mCustomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Greyed entries are still shown but do nothing when tapped.
				if(!tasks.get(position).isClickable()) return;
				switch (tasks.get(position).getCode()) {

					case "M17":
						startActivity(new Intent(StoreManageActivity.this, StoreManagementActivity.class));
						break;
					// 业务员管理
					case "M16":
						startActivity(new Intent(StoreManageActivity.this, PermissionActivityNew.class));
						break;
					// 商家小助手
					case "M33":
						// Role defaults to -1 when nothing is stored. Role 5 opens sign-in and
						// role 1 opens the tools manager; any other value shows the no-permission
						// toast.
						int role = SharedPrefsUtil.getInt2(StoreManageActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1);
						if(role == 5){
							startActivity(new Intent(StoreManageActivity.this, SignInActivity.class));
						}else if(role == 1){
							startActivity(new Intent(StoreManageActivity.this, JToolsManagerActivity.class));
						}else {
							showToast("暂无权限");
						}
						break;
					case "M28":
						startActivity(new Intent(StoreManageActivity.this, GHCalculateProductActivity.class));
						break;
					case "M03":
						Intent intent = new Intent(StoreManageActivity.this, NewStoreInfoActivity.class);
						// Hands on the merchant received from the "merInfo" extra unchanged.
						intent.putExtra("merInfo", merchant);
						startActivity(intent);
						break;
					case "M14":
						// 跳转到二维码界面
						Intent qrIntent = new Intent(StoreManageActivity.this, QRcodeActivity.class);
						// The merchant's name is passed under the "name" extra.
						qrIntent.putExtra("name", merchant.getName());
						startActivity(qrIntent);
						break;
					default:
						break;
				}



			}
		});
	}

	@Override
	protected boolean showBackButton() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return com.zj.mpocket.R.layout.store_manage_activity;
	}

	@Override
	protected int getTitleRes() {
		return com.zj.mpocket.R.string.shop_manage;
	}

	@Override
	protected int getMenuResId() {
		return 0;
	}

}
