/*
 * Fetches recommended goods with an HTTP GET and publishes them in likeGoods. The request shows
 * the wait dialog. A reply with the ok code stores the list and notifies listeners with the
 * apiCode and a null status. Other codes, parse failures and network errors go through
 * JCXModel.callback. The success and error paths both dismiss the dialog.
 */
package com.velbetec.jhdj.common.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.domain.RtnMayBeYouLikes;
import com.velbetec.jhdj.goods.model.domain.Goods;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MayBeULikeModel extends JCXModel {


    /**
     * Replaced, not appended to, on each successful reply; listeners should read it when they are
     * notified.
     */
    public List<Goods> likeGoods = new ArrayList<>();

    public MayBeULikeModel(Context mContext) {
        super(mContext);
    }

    public void getMayBeUlIkes(final String apiCode) {
        pd.mDialog.show();
        // The session id and oper=maybeulikes are appended with '&', so app_url plus apiCode must
        // already contain the '?' that starts the query.
        String url = mContext.getResources().getString(R.string.app_url) + apiCode + "&JHSESSION_ID=" + JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", "") + "&oper=maybeulikes";
        LogUtil.e(url);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if (result != null) {
                    try {
                        Gson gson = new Gson();
                        RtnMayBeYouLikes ru = gson.fromJson(result,
                                RtnMayBeYouLikes.class);
                        // A reply that parses to null dismisses the dialog and returns early, so
                        // the trailing dismiss is not reached.
                        if (ru == null) {
                            pd.mDialog.dismiss();
                            return;
                        }
                        if (ru.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
                            likeGoods = ru.getMaybeulikes();
                            // A missing maybeulikes list makes size() throw; the catch then
                            // reports it as a parse error.
                            LogUtil.e(likeGoods.size() + "");
                            OnMessageResponse(apiCode, null);
                        } else {
                            callback(ru.getRtnCode(), ru.getRtnMsg());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        callback("-1", null);
                    }
                }
                pd.mDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pd.mDialog.dismiss();
                LogUtil.e(ex.getMessage());
                // A null code makes callback show the network-error toast.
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
