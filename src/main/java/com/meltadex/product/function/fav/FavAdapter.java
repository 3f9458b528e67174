/*
 * Binds each favourite to a grid cell with its image and name, delete overlays shown only in
 * delete mode, and a badge when other favourites share its name; the activity owns the list and
 * the name map.
 */
package com.meltadex.product.function.fav;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.utils.ImageUtil;

import java.util.HashMap;
import java.util.List;

public class FavAdapter extends CommonRecyclerAdapter<FavBean> {
    boolean isDel = false;
    /**
     * Maps collectName to its whole group; convert reads it without a null check, so it must be
     * set before any row binds.
     */
    private HashMap<String,List<FavBean>> mFavMore;
    public FavAdapter(Context context, List<FavBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setFavMore(HashMap<String, List<FavBean>> favMore) {
        mFavMore = favMore;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public boolean getDel() {
        return isDel;
    }

    @Override
    public void convert(ViewHolderRecycler holder, FavBean favBean) {
        if (isDel){
            holder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.iv_bg).setVisibility(View.GONE);
            holder.getView(R.id.iv_del).setVisibility(View.GONE);
        }
        // Row index found by identity, as FavBean has no equals; the activity's onClick reads it
        // back.
        holder.itemView.setTag(mDatas.indexOf(favBean));
        // Badge only for groups of two or more: three favourites named A give size 3, so the badge
        // shows.
        holder.getView(R.id.iv_fav_more).setVisibility(
                mFavMore.get(favBean.getCollectName())!=null && mFavMore.get(favBean.getCollectName()).size()>1

                        ?View.VISIBLE:View.GONE);
        ImageUtil.loadImage(mContext,(ImageView) holder.getView(R.id.iv_image),favBean.getCollectScr());
        holder.setText(R.id.tv_name, favBean.getCollectName());
    }
}
