/*
 * Recycler adapter base that inflates the same layout for every row and leaves binding to the
 * subclass's convert. The caller supplies the data list, the layout id and an optional click
 * listener. The list must be non-null, because getItemCount and onBindViewHolder read it directly.
 */
package com.meltadex.product.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * $ Description: 封装主要功能：
 * /给item添加点击事件
 */

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolderRecycler> {

    protected Context mContext;
    protected LayoutInflater mInflater;//布局装载器对象
    protected List<T> mDatas;
    protected int mLayoutId;
    /**
     * One listener is shared by all rows and attached only when a row view is created, so rows
     * created before it is set stay without it.
     */
    View.OnClickListener mOnClickListener;

    /**
     * Replaces the list reference, not its contents, and redraws all rows.
     */
    public void setDatas(List<T> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }


    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        mLayoutId = layoutId;

    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mInflater.inflate(mLayoutId, parent, false);

        if (mOnClickListener != null) {
            itemView.setOnClickListener(mOnClickListener);
        }
        return new ViewHolderRecycler(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolderRecycler holder, int position) {
        // Holders are reused, so convert must set every view it touches for each item.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public abstract void convert(ViewHolderRecycler holder, T t);


}
