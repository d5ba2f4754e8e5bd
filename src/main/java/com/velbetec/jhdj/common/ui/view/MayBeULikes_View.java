/*
 * Shows a grid of goods inside a linear layout and opens the goods detail screen when an item is
 * tapped. Both constructors inflate the layout and wire up the click listener. setViewDate then
 * stores the list and sets a fresh adapter built from it. The click handler reads that same stored
 * list.
 */
package com.velbetec.jhdj.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.ui.adapter.MayBeULikes_ItemAdapter;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;

import java.util.List;

public class MayBeULikes_View  extends LinearLayout {

    private GridViewForScrollView gridView;
    private Context context;
    private List<Goods> datas;
    private MayBeULikes_ItemAdapter adapter;

    public MayBeULikes_View(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MayBeULikes_View(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setViewDate(List<Goods> list){
        datas = list;
        adapter = new MayBeULikes_ItemAdapter(context,datas);
        gridView.setAdapter(adapter);
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly under this layout,
        // which lets findViewById below locate the grid.
        mInflater.inflate(R.layout.maybeulikes_layout,this);

        gridView = (GridViewForScrollView)findViewById(R.id.mybeulikes_goods_GridView);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the list that was given to the adapter in
                // setViewDate, and the goods id is sent under the key good_id.
                Goods model = datas.get(position);
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                intent.putExtra("good_id" , model.id);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }
}
