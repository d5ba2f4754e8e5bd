/*
 * Walks 我的 → 申请开店 from an empty form to a sent application. The test fills the text fields, picks
 * a shop class and a region with their pickers, and tries length-breaking inputs one at a time to
 * see each first-step toast. It then opens the photo step from the intent the form starts for a
 * result. There it supplies two photos, one through the gallery and one through the camera, each
 * followed by a crop, with every system screen answered directly. Once the photo step finishes,
 * its result code is handed back to the form, and that makes the form finish too.
 */
package com.velbetec.jhdj.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.velbetec.jhdj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 我的 → 申请开店: the form with class and region pickers, then the two photos, sent to /store/apply/. */
public class ApplyShopTest extends BuyerTest {

	@Test
	public void applyWithClassRegionAndPhotos() throws Exception {
		Activity apply = click(me(), R.id.my_applyashop_ll);
		// With every field empty, the first step shows only the incomplete-form toast.
		tap(apply, R.id.applyshop_next_btn);
		assertEquals("信息填写不完整，请检查！", ShadowToast.getTextOfLatestToast());

		// Fourteen digits is too short for the ID number, so the length check further down fails
		// on it.
		fill(apply, "12345678901234", "13700000003", "230031");
		// a group looked into and left: the picker opens again at the top
		tap(apply, R.id.applyshop_class_ll);
		result(apply, pick -> row((ListView) pick.findViewById(R.id.shopclasspick_lv), "超市便利"));
		tap(apply, R.id.applyshop_class_ll);
		result(apply, pick -> {
			ListView lv = (ListView) pick.findViewById(R.id.shopclasspick_lv);
			// On the second visit the group is opened and its 水果店 entry picked.
			row(lv, "生鲜水果");
			row(lv, "水果店");
		});
		tap(apply, R.id.applyshop_address_ll);
		result(apply, pick -> {
			ListView lv = (ListView) pick.findViewById(R.id.region_lv);
			row(lv, "安徽省");
			row(lv, "合肥市");
			row(lv, "包河区");
		});
		shows(apply, "水果店", "安徽省 合肥市 包河区");
		// 第一步只看长度：身份证15~18位、手机11位、邮编6位
		tap(apply, R.id.applyshop_next_btn);
		assertEquals("身份证号码输入错误！", ShadowToast.getTextOfLatestToast());
		// Fifteen ID digits pass, but a ten-digit phone number fails.
		fill(apply, "123456789012345", "1370000000", "230031");
		tap(apply, R.id.applyshop_next_btn);
		assertEquals("手机号输入错误！", ShadowToast.getTextOfLatestToast());
		// A five-digit postcode fails, while eighteen ID digits and eleven phone digits pass.
		fill(apply, "123456789012345678", "13700000003", "23003");
		tap(apply, R.id.applyshop_next_btn);
		assertEquals("邮编输入错误！", ShadowToast.getTextOfLatestToast());
		fill(apply, "123456789012345678", "13700000003", "230031");

		tap(apply, R.id.applyshop_next_btn);
		// The photo step is started for a result, and the test opens it from that request so the
		// result can be returned later.
		ShadowActivity.IntentForResult next = shadowOf(apply).getNextStartedActivityForResult();
		Activity photos = open(activityClass(next.intent), next.intent);
		tap(photos, R.id.applyshopnext_sub_btn);
		// Sending with no photos stops at the 还未选择图片 toast.
		assertEquals("还未选择图片", ShadowToast.getTextOfLatestToast());
		// The ID photo comes from the gallery and the business photo from the camera.
		photo(photos, R.id.applyshopnext_idphoto_fl, false);
		photo(photos, R.id.applyshopnext_businessphoto_fl, true);

		tap(photos, R.id.applyshopnext_sub_btn);
		waitFor(photos::isFinishing);
		assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
		// Only the result code is handed back, with no data, and this alone makes the form finish.
		shadowOf(apply).receiveResult(next.intent, shadowOf(photos).getResultCode(), null);
		assertTrue(apply.isFinishing());
	}

	/**
	 * Fills all six text fields; only the three checked for length vary between calls.
	 */
	private static void fill(Activity a, String idcard, String phone, String postcode) {
		type(a, R.id.applyshop_name_edt, "王芳");
		type(a, R.id.applyshop_idcard_edt, idcard);
		type(a, R.id.applyshop_shopname_edt, "王芳水果");
		type(a, R.id.applyshop_phone_edt, phone);
		type(a, R.id.applyshop_addressinfo_edt, "徽州大道1号");
		type(a, R.id.applyshop_postcode_edt, postcode);
	}

	/** Takes a photo with the camera or picks one from the gallery and crops it, the camera, gallery and crop screen answering as the system's do. */
	private static void photo(Activity a, int frame, boolean camera) throws Exception {
		// Tapping the photo frame opens the dialog that offers camera or gallery.
		tap(a, frame);
		ShadowDialog.getLatestDialog().findViewById(camera ? R.id.selectphoto_camera : R.id.selectphoto_Local).performClick();
		if (camera) {
			camera(a, Color.BLUE);
		} else {
			// A real image file is written to the cache, so the gallery's answer can point to it
			// with a file Uri.
			File f = picture(new File(a.getCacheDir(), "licence.jpg"), Color.WHITE);
			ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
			// The gallery request must be a pick from external image storage.
			assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
			shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		}
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		// Both paths end in a crop request, which is answered with a 320×200 bitmap under the
		// "data" extra.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
		settle();
	}
}
