/*
 * Binds each product to a row that holds its title and a horizontal pager of its images. The pager
 * is sized from the width given to setWidth.
 */
package com.meltadex.product.function.other;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoListRecycleAdapter extends CommonRecyclerAdapter<ProductsBean> {
    int mWidth;
    public void setWidth(int width) {
        this.mWidth = width;
    }
    public InfoListRecycleAdapter(Context context, List<ProductsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolderRecycler holder, ProductsBean productsBean) {
        holder.setText(R.id.tv_name,productsBean.getTitle());
        ViewPager viewPager=holder.getView(R.id.viewpager);
        ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams)viewPager.getLayoutParams();
        params.width=mWidth;
        // The pager is 40% as tall as it is wide. A width of 1000 px gives a 400 px pager, and the
        // 400 px squares set below fill its height, two to each 1000 px.
        params.height= (int) (mWidth*0.4);
        viewPager.setLayoutParams(params);

        List<ImageListBean> imageListBeans=new ImageListMgr().getImgsByProductId(productsBean.getProduct_id());
        // A new pager adapter is made on every bind. It loads the product's images by product id
        // and takes the product's is_new value for the badge.
        InfoListItemPagerAdapter pagerAdapter=new InfoListItemPagerAdapter(mContext,
                StringUtil.isNull(imageListBeans)?new ArrayList<ImageListBean>():imageListBeans,productsBean.getIs_new());
        pagerAdapter.setWidth((int) (mWidth*0.4));
        viewPager.setAdapter(pagerAdapter);
    }


}
