package com.velbetec.jhdj.common.ui.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图用的ImageView：点击回调、双击缩放由PhotoViewAttacher处理
 */
public class EasePhotoView extends ImageView {

	private final PhotoViewAttacher mAttacher;

	public EasePhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.setOnViewTapListener(listener);
	}

	public void setScale(float scale) {
		mAttacher.setScale(scale);
	}
}
