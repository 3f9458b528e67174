/*
 * Binds each style set to a right-list row: its name, a badge chosen from its is_new value, and
 * its rounded image loaded through ImageUtil.
 */
package com.meltadex.product.function.productstyle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonAdapter;
import com.meltadex.product.base.ViewHolder;
import com.meltadex.product.function.common.StyleSetRelation;
import com.meltadex.product.utils.ImageUtil;

import java.util.List;

/**
 * 右侧产品风格列表分类adpater
 */
public class ItemAdapter extends CommonAdapter<StyleSetRelation> {

    public ItemAdapter(Context context, List<StyleSetRelation> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, StyleSetRelation relation) {
        holder.setText(R.id.moreitem_txt, relation.getName());
        ImageView imNew = (ImageView) holder.getView(R.id.iv_icon_new);
        if (imNew != null) {
            imNew.setVisibility(View.VISIBLE);
            switch (relation.getIs_new()) {
                case "1":
                    imNew.setImageResource(R.mipmap.icon_new);
                    break;
                case "10":
                    imNew.setImageResource(R.mipmap.icon_new10);
                    break;
                default:
                    imNew.setVisibility(View.GONE);
                    break;
            }
        }
        ImageUtil.loadRoundImage(mContext,(ImageView) holder.getView(R.id.iv_image), relation.getImg());
    }
}
