/*
 * Shows and edits the user's profile: portrait, real name, gender and birthday. onCreateAfter
 * wires the views, sets up the image picker and cropper, asks UserModel for the profile and builds
 * the gender popup. OnMessageResponse fills the form from the first response. A portrait picked
 * from the gallery or taken with the camera comes back through onActivityResult, is cropped to
 * 100x100 and kept in headFile. Save posts the form fields, headFile and the session id, and sets
 * isPost so that the next response shows a toast and closes the screen.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.UrlCode;
import com.velbetec.jhdj.common.ui.view.DateDialogView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.ui.adapter.SearchPopAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sw926.imagefileselector.CommonUtils;
import com.sw926.imagefileselector.Compatibility;
import com.sw926.imagefileselector.ImageCropper;
import com.sw926.imagefileselector.ImageFileSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 类描述： 个人中心
 */
public class UserActivity_New extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DateDialogView.OnDateSetListener{

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;

	@ViewInject(R.id.user_head_camera)
	private ImageView profileHeadCamera;
	@ViewInject(R.id.user_head_iv)
	private ImageView profileHeadIv;
	@ViewInject(R.id.real_name_et)
	private EditText realNameEt;
	@ViewInject(R.id.gender_et)
	private TextView genderEt;
	@ViewInject(R.id.birthday_et)
	private TextView birthdayEt;
	
	@ViewInject(R.id.save_btn)
	private Button saveBtn;
	
	private UserModel userModel;
	private String profileApiCode = "/user/profile";
	/**
	 * Decides how the next profile response is handled: false fills the form, true confirms a
	 * save. Only the save button sets it to true.
	 */
	private boolean isPost = false;

	private LayoutInflater inflater;
	private ListView searchPopLv;
	private List<String> searchPops;
	private PopupWindow searchPop;
	/**
	 * Date the birthday dialog opens at, with a 1-based month. All three stay zero until a
	 * birthday is parsed from the response or picked in the dialog.
	 */
	private int year, month, day;
	/**
	 * Cropped portrait to upload. It is set only by a successful crop, and null means no portrait
	 * is sent.
	 */
	private File headFile;

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		init();
		initImageControl();
		initData();
		initSearchPopWindow();
	}

	/**
	 * 收到请求数据
	 */
	@Override
	public void OnMessageResponse(String apiCode, String s) {

		// 用户个人信息
		if (apiCode == profileApiCode) {
			// apiCode is compared by reference, so it matches the same profileApiCode object that
			// was handed to both model calls.
			if (isPost) {
                DialogUtil.showToast(this, "个人信息修改成功！");
				finish();
			}else {
				if (userModel.userProfile.portrait != null) {
					ImageLoader.getInstance().displayImage(getResources()
							.getString(R.string.app_url) + "/" + userModel.userProfile.portrait, profileHeadIv, JhdjApp.options_head_big);
				}else {
					profileHeadIv.setImageResource(R.drawable.profile_no_avarta_icon);
				}
				realNameEt.setText(userModel.userProfile.real_name);
				// Gender codes map to labels: "0" is 保密, "1" is 男 and "2" is 女. Any other code
				// leaves the label as it was. The save branch maps the labels back to these codes.
				if (userModel.userProfile.gender.equals("0")) {
					genderEt.setText("保密");
				}else if (userModel.userProfile.gender.equals("1")) {
					genderEt.setText("男");
				}else if (userModel.userProfile.gender.equals("2")) {
					genderEt.setText("女");
				}
				birthdayEt.setText(userModel.userProfile.birthday);
				
				if (userModel.userProfile.birthday != null) {
					// Expects three dash-separated numbers, so "1990-05-07" gives 1990, 5 and 7.
					// The month stays 1-based, the same as the values onDateSet stores.
					String[] dateArray = userModel.userProfile.birthday.split("-");
					year = Integer.parseInt(dateArray[0]);
					month = Integer.parseInt(dateArray[1]);
					day = Integer.parseInt(dateArray[2]);
				}
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		titleMenuBtn.setVisibility(View.GONE);
		titleTItleTv.setText(getResources().getString(R.string.profile_title));
		
		titleBackBtn.setOnClickListener(this);
		profileHeadIv.setOnClickListener(this);
		profileHeadCamera.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		genderEt.setOnClickListener(this);
		birthdayEt.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if (userModel == null) {
			userModel = new UserModel(this);
		}
		userModel.addResponseListener(this);
		userModel.getUserProfileInfo(profileApiCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.user_head_iv:
			// Gallery pick, limited to openable JPEG content. The result arrives in
			// onActivityResult under SELECT_PIC.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
			startActivityForResult(intent, SELECT_PIC);
			break;
		case R.id.user_head_camera:
            // The camera writes its photo to mOutFile. onActivityResult reads that file back under
            // CHOOSE_PHOTO_FROM_CAMERA and crops it if it exists.
            mOutFile = CommonUtils.generateExternalImageCacheFile(this, ".jpg");
            Intent  openCameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutFile));
            startActivityForResult(openCameraIntent2, CHOOSE_PHOTO_FROM_CAMERA);
			break;
		case R.id.gender_et:
			searchPop.showAsDropDown(genderEt);
			break;
		case R.id.birthday_et:
			DateDialogView ddv = new DateDialogView(this, year, month, day);
			ddv.setOnDateSetListener(this);
			ddv.show();
			break;
		case R.id.save_btn:
			RequestParams requestParams = new RequestParams(getResources().getString(R.string.app_url)+profileApiCode);
			requestParams.addBodyParameter("real_name", UrlCode.toURLEncoded(realNameEt.getText().toString()));
			// If the label matches none of the three values, no gender parameter is sent.
			if (genderEt.getText().toString().equals("保密")) {
				requestParams.addBodyParameter("gender","0");
			}else if(genderEt.getText().toString().equals("男")){
				
				requestParams.addBodyParameter("gender", "1");
			}else if(genderEt.getText().toString().equals("女")){
				
				requestParams.addBodyParameter("gender", "2");
			}
			requestParams.addBodyParameter("birthday", birthdayEt.getText().toString());
			// A portrait is attached only after a successful crop has set headFile. Without one,
			// the server gets only the text fields.
			if (headFile != null) {
				try {
					requestParams.addBodyParameter("portrait", headFile);
					LogUtil.e("headFile"+headFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Set before the request is sent so that the response handler treats the reply as a
			// save confirmation and not as a profile load.
			isPost = true;
			requestParams.addBodyParameter("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			userModel.userProfile(profileApiCode, requestParams);
			break;
		default:
			break;
		}
	}
	
	//初始化弹窗
	private void initSearchPopWindow() {
		View view = inflater.inflate(R.layout.searchpopview, null);
		// The popup is 80dp wide and as tall as its content. The background drawable, together
		// with outside touch, lets a tap outside the popup dismiss it.
		searchPop = new PopupWindow(view, DensityUtil.dipTopx(this, 80), ViewGroup.LayoutParams.WRAP_CONTENT, false);//创建弹出窗口
		searchPopLv = (ListView) view.findViewById(R.id.search_pop_listview);
		searchPop.setBackgroundDrawable(new BitmapDrawable());
		searchPop.setOutsideTouchable(true);
		searchPop.setFocusable(true);
		
		searchPops = new ArrayList<String>();
		// Copies the sex_type array into searchPops. onItemClick indexes this same list by
		// position, so the adapter and the click handler see the same order.
		for (int i = 0; i < getResources().getStringArray(R.array.sex_type).length; i++) {
			searchPops.add(getResources().getStringArray(R.array.sex_type)[i]);
		}
		// Starts the gender field on the first array entry. A later profile response with a known
		// code replaces it.
		genderEt.setText(searchPops.get(0));
		SearchPopAdapter searchPopAdapter = new SearchPopAdapter(this, (ArrayList<String>)searchPops);
		searchPopLv.setAdapter(searchPopAdapter);
		searchPopLv.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		genderEt.setText(searchPops.get(position));
		searchPop.dismiss();
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are 0-based. January arrives as 0 and is shown and stored as 1. The
		// text is not zero-padded, so it reads like "2000-1-5".
		birthdayEt.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
		this.year = year;
		this.month = monthOfYear + 1;
		this.day = dayOfMonth;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	// ImagePicker
	// Currently selected file.
	private File mCurrentSelectFile;
	private static final int SELECT_PIC = 1793;
	private static final int CHOOSE_PHOTO_FROM_CAMERA = 1794;
	private ImageFileSelector mImageFileSelector;
	private ImageCropper mImageCropper;
	private File mOutFile;
	private void initImageControl() {
		//Image picker.
		mImageFileSelector = new ImageFileSelector(this);
		ImageFileSelector.setDebug(JhdjApp.getInstance().isDebug);
		mImageFileSelector.setQuality(80);
		mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
			@Override
			public void onSuccess(String file) {
				mCurrentSelectFile = new File(file);
				// A file chosen by the selector goes straight to the cropper. Only the cropper
				// callback updates the portrait.
				mImageCropper.cropImage(mCurrentSelectFile);
			}

			@Override
			public void onError() {
				DialogUtil.showToast(UserActivity_New.this, "选取图片失败");
			}
		});
		//Image cropper
		mImageCropper = new ImageCropper(this);
		//Output aspect ratio
		mImageCropper.setOutPutAspect(1, 1);
		//Set output image size
		mImageCropper.setOutPut(100, 100);
		//Let can scale image
		mImageCropper.setScale(true);
		mImageCropper.setCallback(new ImageCropper.ImageCropperCallback() {
			@Override
			public void onCropperCallback(ImageCropper.CropperResult result, File srcFile,
					File outFile) {
				// The selection is cleared whatever the crop result is.
				mCurrentSelectFile = null;
				if (result == ImageCropper.CropperResult.success) {
					//Show result
					ImageLoader.getInstance().displayImage("file:///" + outFile.getPath(), profileHeadIv, JhdjApp.options_head_big);
					headFile = outFile;
				} else if (result == ImageCropper.CropperResult.error_illegal_input_file) {
					DialogUtil.showToast(UserActivity_New.this, "选取图片失败");
				} else if (result == ImageCropper.CropperResult.error_illegal_out_file) {
					DialogUtil.showToast(UserActivity_New.this, "裁剪图片失败");
				}
			}
		});
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the cropper first so it can finish its own crop request. Gallery
		// and camera results then start a new crop.
		mImageCropper.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PIC){
				// Only a result with RESULT_OK reaches this point. Compatibility turns the content
				// Uri into a file path for the cropper.
				Uri uri = data.getData();
				String path = Compatibility.getPath(this, uri);
				mImageCropper.cropImage(new File(path));
			}
			if (requestCode == CHOOSE_PHOTO_FROM_CAMERA && resultCode == RESULT_OK) {
				if(mOutFile != null && mOutFile.exists()) {
					mImageCropper.cropImage(mOutFile);
				}
			} 
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The selector and the cropper save and restore their own state here, so a pick or crop
		// that is still in progress can finish after the activity is recreated.
		mImageFileSelector.onSaveInstanceState(outState);
		mImageCropper.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mImageFileSelector.onRestoreInstanceState(savedInstanceState);
		mImageCropper.onRestoreInstanceState(savedInstanceState);
	}
}
