/*
 * Loads the user's profile into an edit form and posts the edited name, gender, birthday and an
 * optional new avatar back to the same API path. One response handler serves both calls. isPost
 * stays false for the initial load, which fills the views, and is set true on save, which ends the
 * screen. An avatar picked from the gallery or the camera is passed to an ImageCropper. The
 * cropped file is stored in headFile and attached only if it exists. Gender is chosen from a
 * dropdown popup and birthday from a date dialog. The camera's output file survives instance-state
 * save and restore.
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
import android.view.WindowManager;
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
import com.velbetec.jhdj.common.ui.view.DateDialogView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.ui.adapter.SearchPopAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sw926.imagefileselector.CommonUtils;
import com.sw926.imagefileselector.Compatibility;
import com.sw926.imagefileselector.ImageCropper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class UserActivity extends CommonActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DateDialogView.OnDateSetListener {
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;
	@ViewInject(R.id.user_head_iv)
	private ImageView profileHeadIv;
	@ViewInject(R.id.user_head_camera)
	private ImageView profileHeadCamera;
	@ViewInject(R.id.save_btn)
	private Button saveBtn;
	@ViewInject(R.id.real_name_et)
	private EditText realNameEt;
	@ViewInject(R.id.gender_et)
	private TextView genderEt;
	@ViewInject(R.id.birthday_et)
	private TextView birthdayEt;
	private UserModel userModel;
	/**
	 * Birthday parts used to seed the date dialog. The month is 1-based, and all three stay 0
	 * until a birthday is loaded or picked.
	 */
	private int year;
	private int month;
	private int day;
	private ListView searchPopLv;
	private String profileApiCode = "/user/profile";
	private LayoutInflater inflater;
	private PopupWindow searchPop;
	private List<String> searchPops;
	/**
	 * The response after a save is routed to the success branch instead of refilling the form.
	 */
	private boolean isPost = false;
	/**
	 * Null until a crop succeeds. Only then is the portrait uploaded.
	 */
	private File headFile;
	private ImageCropper mImageCropper;

	private static final int SELECT_PIC = 1793;
	private static final int CHOOSE_PHOTO_FROM_CAMERA = 1794;
	/**
	 * The file the camera app is told to write into. It is persisted so a recreated activity can
	 * still find the photo.
	 */
	private File mOutFile;

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// init must come before initSearchPopWindow, which uses the inflater created there.
		init();
		initImageControl();
		initData();
		initSearchPopWindow();
	}

	@Override
	public void OnMessageResponse(String url, String res) {
		if (url == profileApiCode) {
			if (isPost) {
				DialogUtil.showToast(this, "个人信息修改成功！");
				finish();
			} else {
				// The portrait is a relative path joined to the app URL with "/". Without one, a
				// placeholder icon is shown.
				if(userModel.userProfile.portrait!=null)
				{
					ImageLoader.getInstance().displayImage(getResources().getString(R.string.app_url)+"/"+userModel.userProfile.portrait, profileHeadIv, JhdjApp.options_head_big);
				}
				else
				{
					profileHeadIv.setImageResource(R.drawable.profile_no_avarta_icon);
				}
				
				realNameEt.setText(userModel.userProfile.real_name);
				// Codes "0", "1" and "2" map to labels. Any other value leaves the gender text
				// unchanged, and the save branch maps the labels back to the same codes.
				if (userModel.userProfile.gender.equals("0")) {
					genderEt.setText("保密");
				} else if (userModel.userProfile.gender.equals("1")) {
					genderEt.setText("男");
				} else if (userModel.userProfile.gender.equals("2")) {
					genderEt.setText("女");
				}

				birthdayEt.setText(userModel.userProfile.birthday);
				// Expects a "year-month-day" string, e.g. "1990-5-17" gives year 1990, month 5 and
				// day 17.
				if (userModel.userProfile.birthday != null) {
					String[] dateArray = userModel.userProfile.birthday
							.split("-");
					year = Integer.parseInt(dateArray[0]);
					month = Integer.parseInt(dateArray[1]);
					day = Integer.parseInt(dateArray[2]);
				}
			}
		}
	}

	/**
	 * 初始化view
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
	 * 初始化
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
			// The chosen image comes back through onActivityResult under SELECT_PIC.
			Intent choosePic = new Intent(Intent.ACTION_GET_CONTENT);
			choosePic.addCategory(Intent.CATEGORY_OPENABLE);
			choosePic.setType("image/jpeg");
			startActivityForResult(choosePic, SELECT_PIC);

			break;
		case R.id.user_head_camera: // 拍照选择图片
			// EXTRA_OUTPUT makes the camera write the full photo into mOutFile, which is read back
			// under CHOOSE_PHOTO_FROM_CAMERA.
			mOutFile = CommonUtils.generateExternalImageCacheFile(UserActivity.this, ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutFile));
			startActivityForResult(intent, CHOOSE_PHOTO_FROM_CAMERA);
			
			break;
		case R.id.gender_et:
			searchPop.showAsDropDown(genderEt);
			break;
		case R.id.birthday_et:
			// Opens the dialog at the stored date, which is the loaded or last picked birthday.
			DateDialogView ddv = new DateDialogView(this, year, month, day);
			ddv.setOnDateSetListener(this);
			ddv.show();
			break;
		case R.id.save_btn:
			
			 RequestParams requestParams = new RequestParams(
			 getResources().getString(R.string.app_url) + profileApiCode);
			 requestParams.addBodyParameter("real_name",
					 realNameEt.getText().toString()); 
			 // A gender label that matches none of the three leaves the gender parameter out of
			 // the request.
			 if (genderEt.getText().toString().equals("保密")) 
			 { 
				 requestParams.addBodyParameter("gender", "0");
				 }
			  else if (genderEt.getText().toString().equals("男"))
			  { 
					 requestParams.addBodyParameter("gender", "1"); 
			  } 
			  else if (genderEt.getText().toString().equals("女"))
			  { 
					 requestParams.addBodyParameter("gender", "2"); 
			  } 
			 requestParams.addBodyParameter("birthday",
					 birthdayEt.getText().toString());
			 // The portrait is attached only after a successful crop.
			 if (headFile != null) 
			 {
				 try
				 { 
					 requestParams.addBodyParameter("portrait", headFile); 
					 requestParams.setMultipart(true);	// xUtils 3.8只在设置后才把文件按multipart上传
					 LogUtil.e("headFile" + headFile); 
				}
				 catch (Exception e)
				 { 
					 e.printStackTrace();
					 
				}
			  } 
			  // Set before sending so the shared response handler treats the reply as a save.
			  isPost = true; 
			  requestParams.addBodyParameter("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
			  userModel.userProfile(profileApiCode, requestParams);
			
			break;
		}
	}

	/**
	 * 初始化搜索弹出框
	 */
	private void initSearchPopWindow() {
		View view = inflater.inflate(R.layout.searchpopview, null);
		// The popup is 80dp wide and as tall as its list. A background drawable together with
		// outside-touchable lets a tap outside the popup dismiss it.
		searchPop = new PopupWindow(view,
				DensityUtil.dipTopx(this, 80),
				WindowManager.LayoutParams.WRAP_CONTENT, false);
		searchPopLv = (ListView) view.findViewById(R.id.search_pop_listview);
		searchPop.setBackgroundDrawable(new BitmapDrawable());
		searchPop.setOutsideTouchable(true);
		searchPop.setFocusable(true);
		searchPops = new ArrayList<String>();
		// Copies the sex_type array in order, and the field defaults to its first entry. Adapter
		// positions therefore index searchPops directly.
		for (int i = 0; i < getResources()
				.getStringArray(R.array.sex_type).length; i++) {
			searchPops.add(getResources()
					.getStringArray(R.array.sex_type)[i]);
		}
		genderEt.setText(searchPops.get(0));
		SearchPopAdapter searchPopAdapter = new SearchPopAdapter(this,
				(ArrayList<String>) searchPops);
		searchPopLv.setAdapter(searchPopAdapter);
		searchPopLv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		genderEt.setText(searchPops.get(position));
		searchPop.dismiss();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are 0-based, so picking index 2 with day 5 in 2000 shows "2000-3-5"
		// and stores month 3. There is no zero padding.
		birthdayEt.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		this.year = year;
		this.month = monthOfYear + 1;
		this.day = dayOfMonth;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/**
	 * 初始化选择图片
	 */
	private void initImageControl() {
		mImageCropper = new ImageCropper(this);
		// Crops to a square, scaled to a 100 by 100 output.
		mImageCropper.setOutPutAspect(1, 1);
		mImageCropper.setOutPut(100, 100);
		mImageCropper.setScale(true);
		mImageCropper
				.setCallback(new ImageCropper.ImageCropperCallback() {
					@Override
					public void onCropperCallback(
							ImageCropper.CropperResult result,
							File srcFile, File outFile) {
						// Success shows the cropped file and keeps it for upload. Results other
						// than these three are ignored.
						if (result == ImageCropper.CropperResult.success) {
							ImageLoader.getInstance().displayImage(
									"file:///" + outFile.getPath(),
									profileHeadIv,JhdjApp.options_head_big);
							headFile = outFile;
						} else if (result == ImageCropper.CropperResult.error_illegal_input_file) {
							DialogUtil.showToast(UserActivity.this,
									"选取图片失败");
						} else if (result == ImageCropper.CropperResult.error_illegal_out_file) {
							DialogUtil.showToast(UserActivity.this,
									"裁剪图片失败");
						}
					}
				});
	}

	/**
	 * activity回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The cropper sees every result first, so it can finish its own crop requests before this
		// screen's request codes are checked.
		mImageCropper.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			if (requestCode == SELECT_PIC)
			{
				Uri uri = data.getData();
				// The gallery URI is resolved to a file path, because the cropper takes a File.
				String path = Compatibility.getPath(UserActivity.this, uri);
				mImageCropper.cropImage(new File(path));
			}
			if (requestCode == CHOOSE_PHOTO_FROM_CAMERA && resultCode == RESULT_OK) {
				// The photo is cropped only if the camera actually produced the file.
				if (mOutFile != null && mOutFile.exists()) {
					mImageCropper.cropImage(mOutFile);// 选择后的图片及位置
				} else {
					DialogUtil.showToast(UserActivity.this, "选取图片失败");
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mImageCropper.onSaveInstanceState(outState);
		if (mOutFile != null) {
			outState.putString("mOutFile", mOutFile.getPath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mImageCropper.onRestoreInstanceState(savedInstanceState);
		String outPath = savedInstanceState.getString("mOutFile");
		if (outPath != null) {
			mOutFile = new File(outPath);
		}
	}
}
