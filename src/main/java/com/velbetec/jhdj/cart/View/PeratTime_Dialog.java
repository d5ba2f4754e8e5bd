/*
 * Dialog with four wheels for picking a start and an end time, hours 0 to 23 and minutes "00" or
 * "30". The constructor only stores the starting wheel positions, width and listener; onCreate
 * inflates the layout, builds the string arrays, then builds adapters and wheels from them. One
 * shared selection listener enlarges the centred row and shrinks its neighbours. Confirm reads the
 * four positions, pads each value to two digits, passes them to PriorityListener and closes;
 * cancel only closes.
 */
package com.velbetec.jhdj.cart.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velbetec.jhdj.R;

import java.text.DecimalFormat;
import java.text.Format;

import kankan.wheel.widget.TosAdapterView;
import kankan.wheel.widget.TosGallery;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;

/**
 * 选择服务时间时弹出的Dialog
 * 优先时间
 *
 */
public class PeratTime_Dialog extends Dialog implements android.view.View.OnClickListener{
	
	/**
	 * Static so the constructor can pass it to super before instance fields exist.
	 */
	private static int theme = R.style.selectorDialog;
	private FrameLayout date_layout;
	// 开始时间小时
	private WheelView hourStartWheelView; 
	// 开始时间分钟
	private WheelView minuteStartWheelView;
	// 结束时间小时
	private WheelView hourEndWheelView; 
	// 结束时间分钟
	private WheelView minuteEndWheelView;
	
	private String[] hour_strs;
	private String[] minute_strs;

	private PriorityListener lis;
	private boolean scrolling = false;

	private Context context = null;
	private int width;
	private Button btn_sure = null;
	private Button btn_cancel = null;
	
	private NumberAdapter hourStart_adapter = null;
	private NumberAdapter minuteStart_adapter = null;
	private NumberAdapter hourEnd_adapter = null;
	private NumberAdapter minuteEnd_adapter = null;

	/**
	 * Hour indexes are wheel positions into the 24 hour strings; minute indexes are collapsed to 0
	 * or 1 in initDateWheelView.
	 */
	private int hourCurrentStart_index = 0;
	private int minuteCurrentStart_index = 0;
	private int hourCurrentEnd_index = 0;
	private int minuteCurrentEnd_index = 0;
	

	/**
	 * Views are not touched here, since they exist only after onCreate; width is in pixels, and
	 * the listener must not be null because confirm calls it.
	 */
	public PeratTime_Dialog(Context context, PriorityListener listener, int hourCurrentStart_index, int minuteCurrentStart_index,
			int hourCurrentEnd_index, int minuteCurrentEnd_index, int width) {
		super(context,theme);
		this.context = context;
		this.lis = listener;
		this.width = width;
		this.hourCurrentStart_index = hourCurrentStart_index;
		this.minuteCurrentStart_index = minuteCurrentStart_index;
		this.hourCurrentEnd_index = hourCurrentEnd_index;
		this.minuteCurrentEnd_index = minuteCurrentEnd_index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel_choose_three);

		btn_sure = (Button) findViewById(R.id.wheel_choose_three_confirm_btn);
		btn_sure.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.wheel_choose_three_cancel_btn);
		btn_cancel.setOnClickListener(this);
		date_layout = (FrameLayout) findViewById(R.id.wheel_choose_three__layout);
		// The frame gets the given pixel width and a height of 200 dp converted to pixels.
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, dipToPx(context, 200));
		date_layout.setLayoutParams(lparams_hours);
		
		// 初始化时间
		createDate();
		// Must follow createDate, because the adapters are built from hour_strs and minute_strs.
		initDateWheelView();
	}
	
	// 时间数据
	private void createDate() {
		//时
		hour_strs = new String[24];
		for (int i = 0; i < hour_strs.length; i++) {
			// Hours are unpadded, "0" to "23"; padding is added only on confirm.
			hour_strs[i] = new StringBuilder(String.valueOf(i)).toString();
		}
		//分
		minute_strs = new String[]{"00","30"};
	}

	/**
	 * Selected row goes to size 20, the rows one child before and after it to 16; the black colour
	 * is applied only on the start-hour wheel.
	 */
	private TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener(){

		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view, int position,
				long id) {
			((WheelTextView) view).setTextSize(20);
			if(parent.getId() == R.id.wheel_choose_three_wheelView_hourstart){
				((WheelTextView) view).setTextColor(Color.BLACK);
			}
			// The tag is taken as the row's position among the parent's current children.
			int index = Integer.parseInt(view.getTag().toString());
			int count = parent.getChildCount();
			// next one
			if (index < count - 1) {
				((WheelTextView) parent.getChildAt(index + 1)).setTextSize(16);
				if(parent.getId() == R.id.wheel_choose_three_wheelView_hourstart){
					((WheelTextView) parent.getChildAt(index + 1)).setTextColor(Color.BLACK);
				}
			}
			// previous one
			if (index > 0) {
				((WheelTextView) parent.getChildAt(index - 1)).setTextSize(16);
				if(parent.getId() == R.id.wheel_choose_three_wheelView_hourstart){
					((WheelTextView) parent.getChildAt(index - 1)).setTextColor(Color.BLACK);
				}
			}
			if(parent.getId() == R.id.wheel_choose_three_wheelView_hourstart){
				((WheelTextView) view).setTextColor(Color.BLACK);
			}
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent) {
			
		}

	};

	// 初始化时间列表
	private void initDateWheelView() {
		//时间
		hourStartWheelView = (WheelView) findViewById(R.id.wheel_choose_three_wheelView_hourstart);
		hourStart_adapter = new NumberAdapter(hour_strs);
		hourStartWheelView.setAdapter(hourStart_adapter);
		// Hour index must lie within 0 to 23 to match a row.
		hourStartWheelView.setSelection(hourCurrentStart_index, true);
		((WheelTextView) hourStartWheelView.getSelectedView()).setTextSize(20);
		hourStartWheelView.setOnItemSelectedListener(mListener);
		hourStartWheelView.setUnselectedAlpha(0.5f);
		
		minuteStartWheelView = (WheelView) findViewById(R.id.wheel_choose_three_wheelView_minutestart);
		minuteStart_adapter = new NumberAdapter(minute_strs);
		minuteStartWheelView.setAdapter(minuteStart_adapter);
		// Any non-zero index maps to 1, the "30" row, so 2 and -1 both give 1.
		if (minuteCurrentStart_index == 0) 
			minuteCurrentStart_index = 0;
		else
			minuteCurrentStart_index = 1;
		minuteStartWheelView.setSelection(minuteCurrentStart_index, true);
		((WheelTextView) minuteStartWheelView.getSelectedView()).setTextSize(20);
		minuteStartWheelView.setOnItemSelectedListener(mListener);
		minuteStartWheelView.setUnselectedAlpha(0.5f);
		
		//时间
		hourEndWheelView = (WheelView) findViewById(R.id.wheel_choose_three_wheelView_hourend);
		hourEnd_adapter = new NumberAdapter(hour_strs);
		hourEndWheelView.setAdapter(hourEnd_adapter);
		hourEndWheelView.setSelection(hourCurrentEnd_index, true);
		((WheelTextView) hourEndWheelView.getSelectedView()).setTextSize(20);
		hourEndWheelView.setOnItemSelectedListener(mListener);
		hourEndWheelView.setUnselectedAlpha(0.5f);
		
		minuteEndWheelView = (WheelView) findViewById(R.id.wheel_choose_three_wheelView_minuteend);
		minuteEnd_adapter = new NumberAdapter(minute_strs);
		minuteEndWheelView.setAdapter(minuteEnd_adapter);
		if (minuteCurrentEnd_index == 0) 
			minuteCurrentEnd_index = 0;
		else
			minuteCurrentEnd_index = 1;
		minuteEndWheelView.setSelection(minuteCurrentEnd_index, true);
		((WheelTextView) minuteEndWheelView.getSelectedView()).setTextSize(20);
		minuteEndWheelView.setOnItemSelectedListener(mListener);
		minuteEndWheelView.setUnselectedAlpha(0.5f);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wheel_choose_three_cancel_btn:
			dismiss();
			break;
		case R.id.wheel_choose_three_confirm_btn:
			int hourStartSelect_index = hourStartWheelView.getSelectedItemPosition();
			int minuteStartSelect_index = minuteStartWheelView.getSelectedItemPosition();
			int hourEndSelect_index = hourEndWheelView.getSelectedItemPosition();
			int minuteEndSelect_index = minuteEndWheelView.getSelectedItemPosition();
			// Pattern "00" pads to two digits: hour "9" becomes "09", minute "00" parses to 0 and
			// prints "00".
			Format format = new DecimalFormat("00");
			// Arguments go in the order start hour, start minute, end hour, end minute.
			lis.refreshPriorityUI(format.format(Integer.valueOf(hour_strs[hourStartSelect_index])), 
					format.format(Integer.valueOf(minute_strs[minuteStartSelect_index])), 
					format.format(Integer.valueOf(hour_strs[hourEndSelect_index])), 
					format.format(Integer.valueOf(minute_strs[minuteEndSelect_index])));
			dismiss();
			break;
		}
	}

	private class NumberAdapter extends BaseAdapter{
		
		/**
		 * 40 dp turned to pixels in the constructor; at density 2 each row is 80 px tall.
		 */
		int mHeight = 40;
		String[] mData = null;

		public NumberAdapter(String[] data){
			mHeight = dipToPx(context,mHeight);
			mData = data;
		}

		@Override
		public int getCount() {
			// Null data gives an empty wheel instead of an exception.
			return mData != null ? mData.length : 0;
		}

		@Override
		public View getItem(int arg0) {
			// Builds a new view on each call, with no parent.
			return getView(arg0, null, null);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WheelTextView textView = null;
			// A recycled view keeps its size, text size and gravity, so only its text is replaced
			// below.
			if (convertView == null) {
				convertView = new WheelTextView(context);
				// Width -1 is the value Android layout params use for match-parent.
				convertView.setLayoutParams(new TosGallery.LayoutParams(-1, mHeight));
				textView = (WheelTextView)convertView;
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
			}

			String text = mData[position];
			((textView == null)?(WheelTextView)convertView:textView).setText(text);
			return convertView;
		}
		
	}

	// 选中回调接口
	public interface PriorityListener {
		/**
		 * 回调函数，用于在时间选择完后触发
		 */
		public void refreshPriorityUI(String hourStart,String minuteStart,String hourEnd,String minuteEnd);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * applyDimension multiplies by display density and the cast truncates: 25 dp at density 1.5
	 * gives 37.5, returned as 37.
	 */
	public static int dipToPx(Context context, int dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, context.getResources().getDisplayMetrics());
	}


}
