package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Stand-in for the Umeng social SDK's ShareAction. open() shows the share board (a list of the
 * display platforms) and tells the board listener which one was picked; share() shows the
 * platform's share page with the content (title, text, link, image) and reports its answer to
 * the callback: 分享 as a result, 取消 as a cancel. No platform app is reached here.
 */
public class ShareAction {

	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private ShareBoardlistener boardListener;
	private SHARE_MEDIA platform;
	private UMShareListener callback;
	private String title, text, url;
	private UMImage image;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		this.url = url;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.image = image;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		callback = listener;
		return this;
	}

	// Listeners of the board platforms; the result goes to the callback.
	public ShareAction setListenerList(UMShareListener... listeners) {
		return this;
	}

	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = displayList[i].getLabel();
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (boardListener != null) {
							boardListener.onclick(new SnsPlatform(), displayList[which]);
						}
					}
				}).show();
	}

	public void share() {
		final SHARE_MEDIA media = platform;
		final UMShareListener listener = callback;
		AlertDialog.Builder page = new AlertDialog.Builder(activity).setTitle("分享到" + media.getLabel())
				.setMessage(title + "\n" + text + "\n" + url + (image == null || image.url == null ? "" : "\n" + image.url));
		if (image != null && image.resId != 0) {
			page.setIcon(image.resId);
		}
		page.setPositiveButton("分享", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onResult(media);
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onCancel(media);
				}
			}
		}).show();
	}
}
