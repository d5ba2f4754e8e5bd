/*
 * Sends the app's account and profile requests to a server and keeps the replies in public fields
 * for the screen that owns the model. Each method builds xUtils RequestParams from the app_url
 * resource plus an apiCode. It then either posts form fields or sends a GET with the stored
 * JSESSIONID appended, parses the JSON reply with Gson and compares its return code with the
 * ok_rtncode_str resource. A match stores any payload in userInfo, userProfile, emUserInfo or
 * categoryList and then calls OnMessageResponse with the apiCode; any other code goes to callback
 * with the server's code and message, an unreadable reply to callback("-1", null), and a transport
 * error to callback(null, null). Every request returns before its reply arrives, so callers should
 * read the fields only after OnMessageResponse fires for that apiCode. Every method except
 * userLoginWithoutDialog shows mDialog before sending and dismisses it when the reply or error
 * comes back.
 */
package com.velbetec.jhdj.profile.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.model.domain.Category;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.domain.EMUserInfo;
import com.velbetec.jhdj.profile.model.domain.RtnEMUser;
import com.velbetec.jhdj.profile.model.domain.RtnShopClassList;
import com.velbetec.jhdj.profile.model.domain.RtnUser;
import com.velbetec.jhdj.profile.model.domain.RtnUserProfile;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.model.domain.UserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人中心
 * 
 */
public class UserModel extends JCXModel {
	private Context				context;
	/**
	 * Starts as an empty User rather than null, so readers get an object before any login; the
	 * login methods and getUserInfoPart replace it only when an ok reply carries a user.
	 */
	public User					userInfo	= new User();
	/**
	 * Null until getUserProfileInfo succeeds; it is then replaced by whatever profile the reply
	 * holds, which may itself be null.
	 */
	public UserProfile			userProfile;
	/**
	 * Set by getEMUserInfo only when the reply's object is non-null, so an earlier value survives
	 * an ok reply without one.
	 */
	public EMUserInfo			emUserInfo;						// 环信
	/**
	 * Empty until getShopClass replaces it as a whole with the parsed list.
	 */
	public ArrayList<Category>	categoryList= new ArrayList<>();	// 经营类型列表
	/**
	 * Becomes true only in userLogin and userLoginWithoutDialog, when an ok reply carries a user;
	 * nothing in this class sets it back to false.
	 */
	public boolean				isLoginSuccess;					// 是否登陆成功

	public UserModel(Context context) {
		super(context);
		this.context = context;
		isLoginSuccess = false;
	}

	public User getUserInfo() {
		return userInfo;
	}

	/**
	 * Also used by getUserInfoPart, which, unlike the login methods, leaves isLoginSuccess
	 * unchanged.
	 */
	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 用户登录
	 * 
	 * @param apiCode 接口标识
	 * @param param 参数
	 * @param isThree 是否是第三方登陆
	 */
	public void userLogin(final String apiCode, HashMap<String, String> param, final Boolean isThree) {
		// Dismissed as the first step of onSuccess or in onError, so the dialog is already closed
		// before any result handler runs.
		pd.mDialog.show();
		// The URL is the app_url resource with apiCode appended directly; each map entry becomes a
		// form field of the POST body, in the map's iteration order.
		RequestParams params = new RequestParams(mContext.getResources().getString(
				R.string.app_url)
				+ apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		// Only the URI is logged, so the body fields stay out of the log.
		LogUtil.e(params.getUri());
		// post returns at once; results reach the listener only through the callback methods
		// below.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				pd.mDialog.dismiss();
				LogUtil.e("登录:" + result);
				// A null result reports nothing to the listener; only the dialog has been closed.
				if (null != result) {
					try {
						Gson gson = new Gson();
						RtnUser rsl = gson.fromJson(result, RtnUser.class);
						// Gson returns null for an empty body, which is handled the same way as a
						// parse failure.
						if (null == rsl) {
							callback("-1", null);
							return;
						}
						// A reply without a return code makes equals throw a NullPointerException,
						// which the catch below turns into callback("-1", null).
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							// An ok reply without a user still reaches OnMessageResponse but
							// leaves userInfo and isLoginSuccess as they were, so listeners should
							// check isLoginSuccess.
							if(rsl.getUser() != null){
								Gson gson2 = new Gson();
								userInfo = rsl.getUser();
								isLoginSuccess = true;
							}
							// An ok login passes null as the second argument, which is how the
							// listener tells it apart from the 1308 case below.
							OnMessageResponse(apiCode, null);
						} else {
							// isThree must be non-null: unboxing a null Boolean throws inside the
							// try and ends in callback("-1", null).
							if(isThree){
								//判断是否存在为绑定的第三方定登陆
								if(rsl.getRtnCode().equals("1308")){
									// Code 1308 goes to OnMessageResponse with the code as its
									// second argument instead of to callback, so a third-party
									// login takes the response path for it.
									OnMessageResponse(apiCode, rsl.getRtnCode());
								}else{
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							}else{
								// For a non-third-party login, a has_tp_acc of "1" replaces the
								// error report with a toast, so callback is not called on that
								// path; a null or any other value falls through to callback.
								if (null != rsl.getHas_tp_acc() && rsl.getHas_tp_acc().equals("1")) {
									DialogUtil.showToast(mContext,"用户名或密码错误，您可选择第三方快速登录");
								} else {
									callback(rsl.getRtnCode(), rsl.getRtnMsg());
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);//接口数据解析错误
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage() + ex.toString());
				// Both arguments are null here, which separates transport failures from the "-1"
				// used for unreadable replies.
				callback(null, null);
			}

			// onCancelled and onFinished are empty, so a cancelled request neither dismisses
			// mDialog nor notifies the listener.
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 用户登录不显示dialog
	 * 
	 * @param apiCode 接口标识
	 * @param param 参数
	 */
	public void userLoginWithoutDialog(final String apiCode, HashMap<String, String> param) {
		// Builds the same request as userLogin, but without showing mDialog and without the
		// third-party and has_tp_acc branches: every non-ok code goes straight to callback.
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e(result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						RtnUser rsl = gson.fromJson(result, RtnUser.class);
						// Unlike userLogin, a reply that Gson parses to null returns without
						// calling callback, so the listener hears nothing.
						if (null == rsl) {
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							if(rsl.getUser() != null){
								Gson gson2 = new Gson();
								userInfo = rsl.getUser();
								// Same success rule as userLogin: the flag is set only when the
								// reply carries a user.
								isLoginSuccess = true;
							}
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	

	/**
	 * 用户退出登录
	 * 
	 * @param apiCode 接口标识
	 * @param param 参数
	 */
	public void userLogout(final String apiCode, HashMap<String, String> param) {
		// The reply body is never parsed: onSuccess and onError both call
		// OnMessageResponse(apiCode, null), so the caller goes ahead with logout whatever the
		// server or network returns.
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				pd.mDialog.dismiss();
				OnMessageResponse(apiCode, null);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				OnMessageResponse(apiCode, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 注册用户
	 * 
	 * @param apiCode 接口标识
	 * @param param 参数
	 */
	public void userRegister(final String apiCode, HashMap<String, String> param) {
		// Shares its reply handling with userProfile, userEmail, userPassword, userSendSms,
		// userCheckSms, userCheckUser and findPassword: parse to Rtn, send an ok code to
		// OnMessageResponse(apiCode, null), and send other codes to callback with the server's
		// code and message.
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						// The dismiss inside this branch is needed because the return skips the
						// dismiss at the end of onSuccess.
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				// Runs after a normal result, after the catch, and when result is null; only the
				// early return above bypasses it.
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 提交用户信息
	 * 
	 * @param apiCode 接口标识
	 * @param requestParams 请求参数
	 */
	public void userProfile(final String apiCode, RequestParams requestParams) {
		// The caller builds the full RequestParams, URL and body included, so this method adds
		// nothing to the request and only handles the reply.
		pd.mDialog.show();
		LogUtil.e(requestParams.getUri());
		x.http().post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage() + ex.toString());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 提交email信息
	 * 
	 * @param apiCode 接口标识
	 * @param param 请求参数
	 */
	public void userEmail(final String apiCode, HashMap<String, String> param) {
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// The raw reply is logged before parsing, so a body that fails to parse can still
				// be read in the log.
				LogUtil.e("emailContent:" + result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 提交新密码信息
	 * 
	 * @param apiCode 接口标识
	 * @param param 请求参数
	 */
	public void userPassword(final String apiCode, HashMap<String, String> param) {
		// Posts the map as form fields; as with userEmail, only the return code matters and
		// nothing is stored on the model.
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e("passwordContent:" + result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 提交手机号，请求发送验证码
	 * 
	 * @param apiCode 接口标识
	 * @param param 请求参数
	 */
	public void userSendSms(final String apiCode, HashMap<String, String> param) {
		// Stores nothing on the model; the listener learns the outcome only from which of
		// OnMessageResponse or callback fires.
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e("sendsmsContent:" + result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 提交手机验证码，检查是否正确
	 * 
	 * @param apiCode 接口标识
	 * @param param 请求参数
	 */
	public void userCheckSms(final String apiCode, HashMap<String, String> param) {
		// Same request and reply handling as userSendSms; the two differ only in apiCode, the
		// parameters and the log label.
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e("checksmsContent:" + result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 提交手机号，检查用户名是否存在，防止重复注册
	 * 
	 * @param apiCode 接口标识
	 * @param param 请求参数
	 */
	public void userCheckUser(final String apiCode, HashMap<String, String> param) {
		pd.mDialog.show();
		// Sends a GET instead of a POST and puts the parameters in the URL rather than a body:
		// apiCode is followed by "/" and each entry adds "&key=value", so apiCode "chk" with
		// {mobile=1} gives app_url + "chk/&mobile=1". Values are inserted as given, with no URL
		// encoding in this method.
		StringBuffer value = new StringBuffer(mContext.getResources().getString(R.string.app_url) + apiCode + "/");
		for (Map.Entry<String, String> entry : param.entrySet()) {
			value.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		LogUtil.e(value.toString());
		RequestParams params = new RequestParams(value.toString());
		// The reply handling below matches the POST methods, so the listener cannot tell this
		// request came by GET.
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e("checkuserContent:" + result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 找回密码
	 * 
	 * @param apiCode 接口标识
	 * @param param 请求参数
	 */
	public void findPassword(final String apiCode, HashMap<String, String> param) {
		// Posts form fields the same way userPassword does; no payload from the reply is kept.
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e("findPasswordContent:" + result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							OnMessageResponse(apiCode, null);
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 获取用户资料信息
	 * 
	 * @param apiCode 接口标识
	 */
	public void getUserProfileInfo(final String apiCode) {
		pd.mDialog.show();
		// The session id is read from the app config under JSESSIONID, or is the empty string if
		// missing, and is joined with "&", so apiCode must carry its own query string: apiCode
		// "p?a=1" with id "s" gives a URL ending in "p?a=1&JHSESSION_ID=s". getEMUserInfo,
		// getUserInfoPart and getShopClass build their URLs the same way.
		String url = mContext.getResources().getString(R.string.app_url) + apiCode + "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		// 日志中不输出会话ID
		LogUtil.e(mContext.getResources().getString(R.string.app_url) + apiCode);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e("getUserInfoContent:" + result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						RtnUserProfile ru = gson.fromJson(result, RtnUserProfile.class);
						if (null == ru) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (ru.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							// Assigned even when the reply holds no profile, so userProfile can
							// become null after an ok reply.
							userProfile = ru.getProfile();
							OnMessageResponse(apiCode, null);
						} else {
							callback(ru.getRtnCode(), ru.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	
	/**
	 * 获取环信账号的信息
	 * 
	 * @param apiCode 接口标识
	 */
	public void getEMUserInfo(final String apiCode) {
		pd.mDialog.show();
		String url = mContext.getResources().getString(R.string.app_url) + apiCode + "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		// 日志中不输出会话ID
		LogUtil.e(mContext.getResources().getString(R.string.app_url) + apiCode);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (null != result) {
					try {
						Gson gson = new Gson();
						// Parsed into its own reply type, so only the emUserInfo field of this
						// model is affected.
						RtnEMUser rtnUser = gson.fromJson(result, RtnEMUser.class);
						if (null == rtnUser) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rtnUser.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							// The null check keeps any previous emUserInfo when an ok reply omits
							// it; OnMessageResponse fires either way.
							if(rtnUser.getEmUserInfo() != null){
								emUserInfo = rtnUser.getEmUserInfo();
							}
							OnMessageResponse(apiCode, null);
						} else {
							callback(rtnUser.getRtnCode(), rtnUser.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	

	/**
	 * 获取部分用户信息
	 * 
	 * @param apiCode 接口标识
	 */
	public void getUserInfoPart(final String apiCode) {
		pd.mDialog.show();
		String url = mContext.getResources().getString(R.string.app_url) + apiCode + "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		// 日志中不输出会话ID
		LogUtil.e(mContext.getResources().getString(R.string.app_url) + apiCode);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e("getUserInfoPart:" + result);
				if (null != result) {
					try {
						Gson gson = new Gson();
						// The reply uses the same RtnUser shape as the login methods.
						RtnUser rtnUser = gson.fromJson(result, RtnUser.class);
						if (null == rtnUser) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rtnUser.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							if(rtnUser.getUser() != null){
								Gson gson2 = new Gson();
								// Goes through setUserInfo, which replaces userInfo but, unlike
								// the logins, leaves isLoginSuccess as it was.
								setUserInfo(rtnUser.getUser());
							}
							OnMessageResponse(apiCode, null);
						} else {
							callback(rtnUser.getRtnCode(), rtnUser.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	
	/**
	 * 用户申请商家入驻
	 * 
	 * @param apiCode 接口标识
	 * @param param 参数
	 * @param selectIdPhoto_Path 身份证照片
	 * @param selectBusinessPhoto_Path 营业执照照片
	 */
	public void applyStore(final String apiCode, HashMap<String, String> param, String selectIdPhoto_Path, String selectBusinessPhoto_Path) {
		// The map's entries become text fields, and the two photos become file fields named
		// image_1 and image_2 in the same request.
		pd.mDialog.show();
		RequestParams params = new RequestParams(mContext.getResources().getString(R.string.app_url) + apiCode);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		//身份证照片
		params.setMultipart(true);	// xUtils 3.8只在设置后才把文件按multipart上传
		// Both photo paths must be non-null, since new File(null) throws a NullPointerException.
		params.addBodyParameter("image_1",new File(selectIdPhoto_Path));
		//营业执照照片
		params.addBodyParameter("image_2",new File(selectBusinessPhoto_Path));
		LogUtil.e(params.getUri());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtil.e(result+"");
				if (null != result) {
					try {
						Gson gson = new Gson();
						Rtn rsl = gson.fromJson(result, Rtn.class);
						if (null == rsl) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							// Unlike the other methods, success passes the server's message to
							// OnMessageResponse, so the listener can show it.
							OnMessageResponse(apiCode, rsl.getRtnMsg());
						} else {
							callback(rsl.getRtnCode(), rsl.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	
	
	/**
	 * 获取经营类型列表
	 * 
	 * @param apiCode 接口标识
	 */
	public void getShopClass(final String apiCode) {
		// Builds its URL with the session id like getUserProfileInfo; the parsed categories
		// replace categoryList.
		pd.mDialog.show();
		String url = mContext.getResources().getString(R.string.app_url) + apiCode + "&JHSESSION_ID="
				+ JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "");
		// 日志中不输出会话ID
		LogUtil.e(mContext.getResources().getString(R.string.app_url) + apiCode);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (null != result) {
					try {
						Gson gson = new Gson();
						RtnShopClassList ru = gson.fromJson(result, RtnShopClassList.class);
						if (null == ru) {
							pd.mDialog.dismiss();
							callback("-1", null);
							return;
						}
						if (ru.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
							// The cast relies on Gson building List fields as ArrayList; another
							// list type would throw ClassCastException, which the catch reports as
							// callback("-1", null).
							categoryList = (ArrayList<Category>) ru.getCateGorys();
							// If the reply has no list, categoryList is set to null and this size
							// call throws, so the catch reports "-1" while categoryList stays
							// null.
							LogUtil.e(categoryList.size()+"");
							OnMessageResponse(apiCode, null);
						} else {
							callback(ru.getRtnCode(), ru.getRtnMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback("-1", null);
					}
				}
				pd.mDialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pd.mDialog.dismiss();
				LogUtil.e(ex.getMessage());
				callback(null, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

}
