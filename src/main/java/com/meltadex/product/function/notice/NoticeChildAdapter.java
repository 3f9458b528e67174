/*
 * Binds each Notice.SubBean to a grid cell, showing its name and rounded icon.
 */
package com.meltadex.product.function.notice;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.utils.ImageUtil;

import java.util.List;

public class NoticeChildAdapter extends CommonRecyclerAdapter<Notice.SubBean> {
    public NoticeChildAdapter(Context context, List<Notice.SubBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolderRecycler holder, Notice.SubBean item) {
        // The item is stored as the row's tag so that NoticeAdapter's click listener can cast it
        // back to Notice.SubBean and open the matching page.
        holder.itemView.setTag(item);
        ((TextView)holder.getView(R.id.tv_title)).setText(item.getName());

        ImageUtil.loadRoundImage2(mContext,(ImageView)holder.getView(R.id.iv_image),item.getIcon());
    }
}
