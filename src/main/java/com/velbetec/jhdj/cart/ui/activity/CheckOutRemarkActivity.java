/*
 * Edits the order remark: it shows the text passed in remarkContent, and the confirm button
 * returns the edited text under the same key with RESULT_OK. The back button finishes with no
 * result, so the caller keeps its old remark.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CheckOutRemarkActivity extends CommonActivity{

	private String remarkContent;
	
	@ViewInject(R.id.checkoutremark_sure_btn)
	private Button sure_btn;
	@ViewInject(R.id.checkoutremark_content_edt)
	private EditText content_edt;
	
	@ViewInject(R.id.title_title_tv)
	private TextView titleTItleTv;
	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;
	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		titleTItleTv.setText("留言");
		titleMenuBtn.setVisibility(View.GONE);
		
		// The caller passes its current remark so editing starts from it.
		remarkContent = getIntent().getStringExtra("remarkContent");
		content_edt.setText(remarkContent+"");
	}
	
	/**
	 * xUtils binds clicks on both ids to this method through the annotation.
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.title_back_btn,R.id.checkoutremark_sure_btn})
	private void onViewClick(View v){
		
		switch (v.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.checkoutremark_sure_btn:
				Intent intent = new Intent();
				// The caller reads this extra back under the same key when it handles RESULT_OK.
				intent.putExtra("remarkContent", content_edt.getText().toString()+"");
				setResult(RESULT_OK, intent);
				finish();
				break;

			default:
				break;
		}
		
	}

	@Override
	public void OnMessageResponse(String apiCode, String jsonData) {
		
		
	}
}
