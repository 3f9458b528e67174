/*
 * Builds the card pages of a nested pager: one CardView per ImageListBean, showing its image and a
 * trimmed name. It implements CardAdapter so ShadowTransformer can fetch each card and the shared
 * base elevation. Cards are recorded in mViews by position as they are created.
 */
package com.meltadex.product.function.set.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.base.BasePagerAdapter;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

public class SetItemPagerAdapter extends BasePagerAdapter<ImageListBean> implements CardAdapter {

    /**
     * Taken from the first card inflated and kept afterwards; it is 0 until a page is created.
     */
    private float mBaseElevation;

    @Override
    public CharSequence getPageTitle(int position) {
        return "哈哈";
    }

    public SetItemPagerAdapter(Context context, List<ImageListBean> res) {
        super(context, res);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_set_info_item, container, false);
        CardView cardView = (CardView) view;
        container.addView(cardView);
        ImageListBean imageListBean = mRes.get(position);
        ImageUtil.loadImage(mContext, (ImageView) cardView.findViewById(R.id.iv_image), imageListBean.getImage_url());
        String name = imageListBean.getImage_name();
        // Shows the part of the name after its last dash, wrapped in dashes: "abc-red" becomes
        // "-red-", and "abc" with no dash becomes "-abc-". Null or empty names leave the text as
        // inflated.
        if (!StringUtil.isNull(name)){
            ((TextView) cardView.findViewById(R.id.tv_name)).setText(new StringBuilder().append("-").append(name.lastIndexOf("-")>=0?name.substring(name.lastIndexOf("-")+1,name.length()):name).append("-").toString());
        }
        ImageUtil.loadImage(mContext, (ImageView) view.findViewById(R.id.iv_image), mRes.get(position).getImage_url());
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // Max elevation is twice the base so ShadowTransformer can raise a card up to that level.
        // CardView reserves shadow room for the maximum, so the card does not resize as it rises.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return cardView;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns whatever mViews holds at that position, cast to CardView.
        return (CardView) mViews.get(position);
    }
}
