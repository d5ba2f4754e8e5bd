/*
 * Runs the second step of the store application. It takes the ApplyShop from step one, collects an
 * ID photo and a business photo, then submits them. Each photo comes from the camera or the
 * gallery, goes through the system crop activity, and is saved as a JPEG under CACHE_PATH.
 * photoType is shared state that picks which slot the next crop result fills, so a slot tap sets
 * it before the source dialog opens. Submitting sends the form fields and both file paths through
 * userModel.applyStore. When the apply response arrives, its text is shown as a toast, the result
 * is set to OK and the activity finishes, which in turn closes step one.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.util.RecycleBitmap;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.ApplyShop;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 申请开店页面
 */
public class ApplyShopNextActivity extends CommonActivity {
	
	/**
	 * The same code step one uses; it goes to applyStore and selects the response in
	 * OnMessageResponse.
	 */
	private String applyStoreApiCode = "/store/apply/";
	
	@ViewInject(value = R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(value = R.id.title_title_tv)
    private TextView titleTitleTv;
    @ViewInject(value = R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    
    @ViewInject(value = R.id.applyshopnext_idphoto_fl)
    private FrameLayout applyshopnextIdphotoFl;
    @ViewInject(value = R.id.applyshopnext_idphoto_iv)
    private ImageView applyshopnextIdphotoIv;
    @ViewInject(value = R.id.applyshopnext_businessphoto_fl)
    private FrameLayout applyshopnextBusinessphotoFl;
    @ViewInject(value = R.id.applyshopnext_businessphoto_iv)
    private ImageView applyshopnextBusinessphotoIv;
    @ViewInject(value = R.id.applyshopnext_sub_btn)
    private Button applyshopnextSubBtn;
    
    private ApplyShop applyShop;
    
    private UserModel userModel;
    
    /**
     * Set only after a crop result is saved. Each is null until then, and writeImage also returns
     * null on failure.
     */
    private String selectIdPhoto_Path;
	private String selectBusinessPhoto_Path;
    
    private File cameraFile;// 相机拍完后生成的文件
    private int REQUEST_CODE_CAMERA = 2;// 相机拍照跳转的requestCode
    private int REQUEST_CODE_LOCAL = 3;// 本地选取图片跳转的requestCode
    private static final int REQUESTCODE_CUTTING = 4;// 图片裁切跳转标识
    /**
     * Holds the last cropped bitmap. writeImage recycles it after a successful compress, so
     * onDestroy recycles it only if that has not happened yet.
     */
    private Bitmap cutBitmap;
    
    /**
     * A value of 1 sends the next crop result to the ID photo and 2 to the business photo; any
     * other value saves nothing.
     */
    private int photoType = 1;
    
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// applyShop is read only in applyStore, so the intent must carry the "applyshop" extra.
		applyShop = (ApplyShop) getIntent().getSerializableExtra("applyshop");
		init();
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
	}

	private void init() {
		titleTitleTv.setText("上传照片");
		titleMenuBtn.setVisibility(View.GONE);
	}

	@Override
	public void OnMessageResponse(String url, String jo) {
		// Responses for any other url are ignored.
		if (url == applyStoreApiCode) {
			DialogUtil.showToast(this, "" + jo);
			// -1 equals Activity.RESULT_OK.
			setResult(-1);
			finish();
		}
	}
	
	@Event(type = View.OnClickListener.class, value = { R.id.title_back_btn, R.id.applyshopnext_idphoto_fl, R.id.applyshopnext_businessphoto_fl , R.id.applyshopnext_sub_btn})
	private void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.applyshopnext_idphoto_fl:
				// photoType is set before the dialog opens, so the crop result that follows lands
				// in this slot.
				photoType = 1;
				showSelect();
				break;
			case R.id.applyshopnext_businessphoto_fl:
				photoType = 2;
				showSelect();
				break;
			case R.id.applyshopnext_sub_btn:
				applyStore();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 选择拍照还是手机相册
	 */
	public void showSelect() {
		// Each option starts its picker and then cancels the dialog; tapping outside the options
		// starts nothing.
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view2 = LayoutInflater.from(this).inflate(R.layout.selectphoto_dialog, null);
		view2.findViewById(R.id.selectphoto_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPicFromCamera();
				dialog.cancel();
			}
		});
		view2.findViewById(R.id.selectphoto_Local).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPicFromLocal();
				dialog.cancel();
			}
		});
		dialog.setContentView(view2);
		dialog.show();
	}

	/**
	 * 从相机获取
	 */
	protected void selectPicFromCamera() {
		// Capture is refused unless the external storage state is MEDIA_MOUNTED.
		if (!isExitsSdcard()) {
			DialogUtil.showToast(this, "SD卡不存在");
			return;
		}

		String cameraPath = JhdjApp.getInstance().ROOT_PATH;
		// The file is named after the current milliseconds, so each capture writes a new file.
		String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		cameraFile = new File(cameraPath, fileName);
		// The parent directories are created first so the camera app can write to the output file.
		cameraFile.getParentFile().mkdirs();
		// With EXTRA_OUTPUT set, the camera writes to cameraFile, and the result handler reads
		// that file instead of the returned intent.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
	}

	/**
	 * 从图库获取图片
	 */
	@SuppressLint("NewApi")
	protected void selectPicFromLocal() {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	/**
	 * 判断是否有存储卡
	 */
	public static boolean isExitsSdcard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/**
	 * 选择图片返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results from all three requests are dropped before dispatch, so
		// photoType and the paths stay unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_CAMERA) {
			if (cameraFile != null && cameraFile.exists()) {
				startPhotoZoom(Uri.fromFile(cameraFile));
			}
		} else if (requestCode == REQUEST_CODE_LOCAL) {
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					getPicByUri(uri);
				}
			}
		} else if (requestCode == REQUESTCODE_CUTTING) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// Because the crop intent sets return-data, the cropped bitmap arrives inline
					// under the key "data".
					cutBitmap = (Bitmap) bundle.getParcelable("data");
					if (photoType == 1){
						selectIdPhoto_Path = writeImage(cutBitmap,JhdjApp.getInstance().CACHE_PATH + "/" + System.currentTimeMillis() + ".JPEG", 75);
						ImageLoader.getInstance().displayImage("file://" + selectIdPhoto_Path, applyshopnextIdphotoIv, JhdjApp.getInstance().options);
					} else if(photoType == 2){
						selectBusinessPhoto_Path = writeImage(cutBitmap,JhdjApp.getInstance().CACHE_PATH + "/" + System.currentTimeMillis() + ".JPEG", 75);
						ImageLoader.getInstance().displayImage("file://" + selectBusinessPhoto_Path, applyshopnextBusinessphotoIv, JhdjApp.getInstance().options);
					}
				}
			}
		}
	}
	
	/**
	 * 根据uri获取文件地址
	 * @param uri
	 */
	private void getPicByUri(Uri uri) {
		// The uri is resolved to a file path through the MediaStore DATA column of the first row.
		// When the query gives no cursor, uri.getPath() is used directly as a file path.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null, null);
		if (actualimagecursor != null) {
			actualimagecursor.moveToFirst();
			int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
			String img_path = actualimagecursor.getString(actual_image_column_index);
			actualimagecursor.close();
			// A literal "null" string is treated the same as a missing path.
			if (img_path != null && !img_path.equals("null")) {
				File file = new File(img_path);
				startPhotoZoom(Uri.fromFile(file));
			} else {
				DialogUtil.showToast(this, "图片未找到");
			}
		} else {
			File file = new File(uri.getPath());
			if (!file.exists()) {
				DialogUtil.showToast(this, "图片未找到");
				return;
			}
			startPhotoZoom(Uri.fromFile(file));
		}
	}
	
	private void applyStore() {
		// Both photos are required; if either is missing, a toast is shown and nothing is sent.
		if (selectIdPhoto_Path == null || selectIdPhoto_Path.equals("") || selectBusinessPhoto_Path == null || selectBusinessPhoto_Path.equals("")) {
			DialogUtil.showToast(this, "还未选择图片");
		} else {
			LogUtil.e(selectIdPhoto_Path + "---" + selectBusinessPhoto_Path);
			HashMap<String, String> param = new HashMap<String, String>();
			// The session id comes from the app config key JSESSIONID, or "" when it is absent.
			param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			param.put("store_name", applyShop.getShopname());
			param.put("owner_name", applyShop.getName());
			param.put("owner_card", applyShop.getIdcard());
			// Step one stores region_id in the address slot and shopClass_id in the class slot, so
			// these getters return ids, not display text.
			param.put("region_id", applyShop.getAddress());
			param.put("address", applyShop.getAddressinfo());
			param.put("zipcode", applyShop.getPostcode());
			param.put("tel", applyShop.getPhone());
			param.put("cate_id", applyShop.getClassShop());
			userModel.applyStore(applyStoreApiCode, param, selectIdPhoto_Path, selectBusinessPhoto_Path);
		}
	}
	
	/**
	 * 截图去照片
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		// 8 : 5 (1.6 : 1) matches the 320 x 200 output size (320 / 200 = 1.6).
		intent.putExtra("aspectX", 8);
		intent.putExtra("aspectY", 5);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 200);
		// return-data puts the cropped 320 by 200 bitmap in the result extras rather than in a
		// file.
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}
	
	/**
	 * 保存Bitmap文件到本地
	 *
	 * @param bitmap
	 * @param path
	 * @param quality
	 */
	public String writeImage(Bitmap bitmap, String path, int quality) {
		try {
			deleteFile(path);
			if (createFile(path)) {
				FileOutputStream out = new FileOutputStream(path);
				try {
					if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
						out.flush();
						bitmap.recycle();
						return path;
					}
				} finally {
					out.close();
				}
			}
			path = null;
		} catch (IOException e) {
			path = null;
			e.printStackTrace();
		}
		return path;
	}
	
	/**
	 * 創建文件
	 */
	public boolean createFile(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				File pathFile = file.getParentFile();
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}
				return file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 刪除文件
	 */
	@Override
	public boolean deleteFile(String path) {
		boolean result = false;
		try {
			File file = new File(path);
			if (file.exists()) {
				result = file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the bitmaps shown in both image views before releasing cutBitmap.
		RecycleBitmap.recycleImageView(applyshopnextIdphotoIv);
		RecycleBitmap.recycleImageView(applyshopnextBusinessphotoIv);
		if (cutBitmap != null && !cutBitmap.isRecycled()) {
			cutBitmap.recycle();
			cutBitmap = null;
		}
	}
	
}
