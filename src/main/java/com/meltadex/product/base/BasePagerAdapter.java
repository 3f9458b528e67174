/*
 * Pager adapter base whose pages are their own views. mViews is a cache kept parallel to the data
 * list mRes, with one slot per entry that stays null until filled. destroyItem empties a slot, and
 * notifyDataSetChanged rebuilds every slot to match the current data size.
 */
package com.meltadex.product.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public  class BasePagerAdapter<T> extends PagerAdapter {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Must stay the same size as mRes, since destroyItem writes into it by position.
     */
    protected List<View> mViews;
    protected List<T> mRes;

    public BasePagerAdapter(Context context, List<T> res){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mViews = new ArrayList<View>();
        mRes = res;
        for (int i = 0; i < res.size(); i++) {
            mViews.add(null);
        }
    }

    /**
     * Call this after changing mRes so the cache resizes before the pager asks for pages; every
     * cached view is dropped.
     */
    public void notifyDataSetChanged(){
        mViews.clear();
        for (int i = 0; i < mRes.size(); i++) {
            mViews.add(null);
        }
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mRes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its view, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mViews.set(position, null);
        container.removeView((View)object);
    }


}
