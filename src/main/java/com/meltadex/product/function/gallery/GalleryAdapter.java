package com.meltadex.product.function.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

public class GalleryAdapter extends CommonRecyclerAdapter<GalleryBean> {

    /**
     * Prefix joined to every relative image path here and in the detail screen. It is a mutable
     * static, so changing it affects all of them. A Java system property of the same name
     * overrides the default, as for BuildConfig's server bases.
     */
    public static String IMG_URL = System.getProperty("IMG_URL", "http://dc.example/");
    public GalleryAdapter(Context context, List<GalleryBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Binds one entry. The click count is turned into text before setText, since an int there
     * would be read as a resource id.
     */
    @Override
    public void convert(ViewHolderRecycler holder, GalleryBean item) {
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        ImageUtil.loadRoundImage2(mContext,ivHead,IMG_URL+item.getDesigner_head_path());

        ((TextView)holder.getView(R.id.tv_name)).setText(item.getDesigner_hd_name());
        ((TextView)holder.getView(R.id.tv_name_desc)).setText(item.getSolution_designer());

        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll);
        List<GalleryBean.PicPathBean> picPath = item.getPic_path();
        if(!StringUtil.isNull(picPath)){

            // The row holds three image slots inside ll, so only the first three paths are shown.
            for(int i=0;i<3;i++){
                if(picPath.size()>i){
                    ll.getChildAt(i).setVisibility(View.VISIBLE);
                    ImageUtil.loadWebImage(mContext,(ImageView) ll.getChildAt(i),IMG_URL+picPath.get(i).getFile_path());
                }else {
                    // Unused slots become INVISIBLE, not GONE, so the filled ones keep their
                    // positions.
                    ll.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }

        } else {
            // No pictures: all three slots are hidden, or a recycled row keeps the previous
            // entry's pictures.
            for (int i = 0; i < 3; i++) {
                ll.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }



        ((TextView)holder.getView(R.id.tv_title)).setText(item.getSolution_name());
        ((TextView)holder.getView(R.id.tv_desc)).setText(item.getSolution_abstract());
        ((TextView)holder.getView(R.id.tv_seen_num)).setText(item.getHd_click_count()+"");
    }
}
