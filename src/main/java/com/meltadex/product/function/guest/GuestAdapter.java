/*
 * Binds each GuestBean to a list row, filling name, description and phone, and gives the rows a
 * repeating background. When a long-click listener is set, each row is tagged with its index in
 * the data list so the listener can find the pressed item.
 */
package com.meltadex.product.function.guest;

import android.content.Context;
import android.view.View;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;

import java.util.List;

public class GuestAdapter extends CommonRecyclerAdapter<GuestBean> {


    View.OnLongClickListener mLongClickListener;

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public GuestAdapter(Context context, List<GuestBean> data, int layoutId) {
        super(context, data, layoutId);

    }

    @Override
    public void convert(ViewHolderRecycler holder, GuestBean item) {
        // GuestBean does not override equals, so this is an identity lookup. The index it returns
        // serves as both the row tag and the background choice.
        int p = mDatas.indexOf(item);
        if(mLongClickListener!=null){
            holder.itemView.setTag(p);
            holder.itemView.setOnLongClickListener(mLongClickListener);
        }

        // cycles through three consecutive background drawables
        holder.itemView.setBackgroundResource(R.drawable.select_rectangle_bg_1 + p % 3);
        holder.setText(R.id.tv_name,item.getCustName());
        holder.setText(R.id.tv_des,item.getCustDesc());
        holder.setText(R.id.tv_phone,item.getCustPhone());
    }
}
