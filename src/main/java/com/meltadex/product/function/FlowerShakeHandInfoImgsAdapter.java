package com.meltadex.product.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.BasePagerAdapter;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.utils.ImageUtil;

import java.util.List;

/**
 * Image pager: one page per image, each an ImageView with id iv_image_top whose tag is its
 * position. The listener, when given, is set on every page's image.
 */
public class FlowerShakeHandInfoImgsAdapter extends BasePagerAdapter<ImageListBean> {
    private final View.OnClickListener mOnClickListener;

    public FlowerShakeHandInfoImgsAdapter(Context context, List<ImageListBean> res,
                                          View.OnClickListener onClickListener) {
        super(context, res);
        mOnClickListener = onClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView ivImage = (ImageView) mLayoutInflater.inflate(R.layout.item_flower_shake_hand_imgs, container, false);
        // image_url may be a web URL or a path under the files directory; loadImage takes both.
        ImageUtil.loadImage(mContext, ivImage, mRes.get(position).getImage_url());
        ivImage.setTag(position);
        if (mOnClickListener != null)
            ivImage.setOnClickListener(mOnClickListener);
        mViews.set(position, ivImage);
        container.addView(ivImage);
        return ivImage;
    }
}
