/*
 * Fills each row of an address list from an Address item. createCellView inflates the row layout,
 * and createCellHolder looks up its four child views once. bindData then copies the item's name,
 * phone, default flag and city/address into those views. bindData casts the holder it receives to
 * AddressHolder, so that holder must be the type created here.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.profile.model.domain.Address;

import java.util.ArrayList;

public class AddressAdapter extends JCXAdapter {

    public AddressAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.address_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        AddressHolder holder = new AddressHolder();

        holder.addressNameTv = (TextView) cellView.findViewById(R.id.address_name_tv);
        holder.addressDefaultIv = (ImageView) cellView.findViewById(R.id.address_default_iv);
        holder.addressPhoneTv = (TextView) cellView.findViewById(R.id.address_phone_tv);
        holder.addressAddressTv = (TextView) cellView.findViewById(R.id.address_address_tv);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        Address addressItem = (Address) dataList.get(position);
        AddressHolder holder = (AddressHolder) h;

        holder.addressNameTv.setText(addressItem.name);
        // Only the exact value "否" hides the default marker; any other value, including an empty
        // string, shows it. Calling equals on isDefault throws if it is null. INVISIBLE keeps the
        // icon's space, so the row text does not shift between default and non-default rows.
        if(addressItem.isDefault.equals("否")){
            holder.addressDefaultIv.setVisibility(View.INVISIBLE);
        }else{
            holder.addressDefaultIv.setVisibility(View.VISIBLE);
        }
        holder.addressPhoneTv.setText(addressItem.phone);
        // City and street are joined by a comma after the fixed prefix, so city "A" and address
        // "B" give "收货地址：A,B".
        holder.addressAddressTv.setText("收货地址：" + addressItem.city + ","+ addressItem.address);

        return cellView;
    }

    public class AddressHolder extends JCXItemHolder {
        TextView addressNameTv;
        ImageView addressDefaultIv;
        TextView addressPhoneTv;
        TextView addressAddressTv;
    }
}
