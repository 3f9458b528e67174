/*
 * Pages a product's images as square thumbnails, two per pager width, each with an optional badge
 * chosen by the product's new flag. The constructor builds the full-size image list once. Tapping
 * a thumbnail opens SetImageShowActivity on that list at the tapped position. setWidth must be
 * called before pages are created.
 */
package com.meltadex.product.function.other;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.BasePagerAdapter;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.set.SetImageShowActivity;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoListItemPagerAdapter extends BasePagerAdapter<ImageListBean> implements View.OnClickListener {
    private final LayoutInflater mLayoutInflater;
    /**
     * This is the side length in pixels of each square image. It stays 0 until setWidth is called,
     * and 0 gives zero-size images.
     */
    int mWidthItem ;
    public void setWidth(int width) {
        this.mWidthItem = width;
    }
    private final String mIsNew;
    public InfoListItemPagerAdapter(Context context, List<ImageListBean> res,String isNew) {
        super(context, res);
        mIsNew=isNew;
        // The list is built in the same order as res, so a page position indexes the matching full
        // image.
        mImgsShowBeans = new ArrayList<>();
        for(ImageListBean imageListBean:res){
            mImgsShowBeans.add(new ImgsShowBean("",imageListBean.getImage_url()));
        }
        mLayoutInflater=LayoutInflater.from(context);
    }


    @Override
    public float getPageWidth(int position) {
        // Each page takes half the pager width, so two thumbnails sit side by side.
        return 0.5f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = mLayoutInflater.inflate(R.layout.item_other_info2, null);
        ImageView iv = inflate.findViewById(R.id.iv_image);

        // onClick reads this position to tell the viewer which image to show first.
        inflate.setTag(position);
        inflate.setOnClickListener(this);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(mWidthItem,mWidthItem);

        iv.setLayoutParams(layoutParams);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageListBean imageListBean = mRes.get(position);
        // The page loads the thumbnail URL, while the viewer receives the full image_url.
        ImageUtil.loadImage(mContext, iv, imageListBean.getThumb_image_url());
        ImageView statusView = inflate.findViewById(R.id.iv_icon_new);
        if(statusView!=null){
            statusView.setVisibility(View.VISIBLE);
            // "1" selects the new badge and "10" the new10 badge. Any other value hides the badge.
            switch (mIsNew){
                case "1":
                    statusView.setImageResource(R.mipmap.icon_new);
                    break;
                case "10":
                    statusView.setImageResource(R.mipmap.icon_new10);
                    break;
                default:
                    statusView.setVisibility(View.GONE);
                    break;
            }
        }

        container.addView(inflate);
        return inflate;
    }


    ArrayList<ImgsShowBean> mImgsShowBeans;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, SetImageShowActivity.class);
        int p= (int) v.getTag();
        intent.putExtra("p", p);
        intent.putParcelableArrayListExtra(ImgsShowBean.class.getName(), mImgsShowBeans);

        mContext.startActivity(intent);
    }
}
