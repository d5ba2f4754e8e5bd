/*
 * Covers the address book reached from 我的 → 收货地址, and the checks its editor makes before saving.
 * The first test adds an address through the province, city and district picker, makes it the
 * default, edits it, and deletes the older address. After each step, back(list) brings the list up
 * to date before the test reads it again. Saves and deletes finish their screens only after they
 * complete, so the test waits for the screen to finish before reading the toast.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.profile.ui.activity.AddressEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Addresses from 我的 → 收货地址. */
public class AddressTest extends BuyerTest {

	@Test
	public void addPickRegionSetDefaultEditAndDelete() {
		Activity list = click(me(), R.id.my_address_ll);
		ListView lv = (ListView) list.findViewById(R.id.address_listview);
		shows(list, "收货地址：安徽省 合肥市 蜀山区,长江西路200号3栋101");

		Activity edit = click(list, R.id.title_right_ll);
		assertEquals("新增收货地址", ((TextView) edit.findViewById(R.id.title_title_tv)).getText().toString());
		type(edit, R.id.address_name_et, "王芳");
		type(edit, R.id.address_phone_et, "13700000003");
		type(edit, R.id.address_detail_et, "中山路8号");
		edit.findViewById(R.id.address_city_ll).performClick();
		// The picker goes from province to city to district in one screen, and its title becomes
		// 选择城市 once a province is chosen.
		result(edit, pick -> {
			ListView regions = (ListView) pick.findViewById(R.id.region_lv);
			row(regions, "江苏省");
			row(regions, "南京市");
			assertEquals("选择城市", ((TextView) pick.findViewById(R.id.title_title_tv)).getText().toString());
			row(regions, "玄武区");
		});
		// The chosen region is shown as its three names joined by spaces.
		assertEquals("江苏省 南京市 玄武区", ((TextView) edit.findViewById(R.id.address_city_tv)).getText().toString());
		edit.findViewById(R.id.save_address_btn).performClick();
		// The editor finishes only after the save completes, so the toast is read after this wait.
		waitFor(edit::isFinishing);
		assertEquals("收货地址添加成功", ShadowToast.getTextOfLatestToast());
		// The list is refreshed from the editor's result before its rows are read again.
		back(list);
		shows(list, "收货地址：江苏省 南京市 玄武区,中山路8号");

		// 设为默认：只有新地址一行显示默认标记
		row(lv, "王芳");
		Activity info = follow(list);
		shows(info, "13700000003");
		info.findViewById(R.id.default_address_btn).performClick();
		waitFor(info::isFinishing);
		back(list);
		// Adapter positions 2 and 1 hold the new and the old address here, and only the new one
		// shows the default mark.
		assertTrue(visible(defaultMark(lv, 2)));
		assertFalse(visible(defaultMark(lv, 1)));

		// 编辑：修改详细地址
		row(lv, "王芳");
		edit = click(follow(list), R.id.edit_address_btn);
		assertEquals("修改收货地址", ((TextView) edit.findViewById(R.id.title_title_tv)).getText().toString());
		type(edit, R.id.address_detail_et, "中山路9号");
		edit.findViewById(R.id.save_address_btn).performClick();
		waitFor(edit::isFinishing);
		assertEquals("收货地址更新成功", ShadowToast.getTextOfLatestToast());
		back(list);
		shows(list, "收货地址：江苏省 南京市 玄武区,中山路9号");

		// 删除：确认对话框后旧地址不再列出
		row(lv, "张小明");
		info = follow(list);
		info.findViewById(R.id.title_menu_btn).performClick();
		// Deleting asks for confirmation first; the yes button of the latest dialog confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		waitFor(info::isFinishing);
		back(list);
		assertFalse(shown(list).contains("长江西路200号"));
		shows(list, "王芳");
	}

	/** 保存前的检查：收货人不能空、手机号11位以1开头、要选地区 */
	@Test
	public void editorRefusesEmptyNameBadPhoneAndNoRegion() {
		// The editor is opened on its own with type 1, without going through the list.
		Activity edit = open(AddressEditActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class).putExtra("type", 1));
		// The checks run in order: name, then phone, then region, and each failing check stops the
		// save with its own toast.
		tap(edit, R.id.save_address_btn);
		assertEquals("请输入正确的收货人名称", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.address_name_et, "王芳");
		// "2370000000" fails the phone check: it has ten digits and starts with 2.
		type(edit, R.id.address_phone_et, "2370000000");
		tap(edit, R.id.save_address_btn);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.address_phone_et, "13700000003");
		type(edit, R.id.address_detail_et, "中山路8号");
		tap(edit, R.id.save_address_btn);
		assertEquals("请选择配送地区", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading an on-screen child, so the check
	 * does not depend on which rows are scrolled into view.
	 */
	private static View defaultMark(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv).findViewById(R.id.address_default_iv);
	}
}
