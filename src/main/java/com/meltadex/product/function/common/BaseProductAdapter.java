/*
 * Binds one product row: subclasses supply the name, image URL, new-status and click tag through
 * the abstract getters, and convert writes them into the row's views. The image height and click
 * listener are optional. Set them before rows are bound, because convert reads them on every bind.
 * One listener is shared by all rows, so the tag stored on itemView is what tells the handler
 * which item was clicked.
 */
package com.meltadex.product.function.common;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.utils.ImageUtil;

import java.util.List;

/**
 * <p>Product_item布局适配器</p>
 */

public abstract class BaseProductAdapter<T> extends CommonRecyclerAdapter<T> {
	ConstraintLayout.LayoutParams mIvParams;
	View.OnClickListener mOnClickListener;
	public void setLayoutParams(ConstraintLayout.LayoutParams ivParams) { mIvParams=ivParams; }
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {mOnClickListener=onClickListener;}
	public BaseProductAdapter(Context context, List<T> datas, int layoutId) {
		super(context, datas, layoutId);
	}
	
	@Override
	public void convert(ViewHolderRecycler holder, T item) {
		if (mOnClickListener != null) {
			holder.itemView.setTag(getTag(item));
			holder.itemView.setOnClickListener(mOnClickListener);
		}
		ImageView image = holder.getView(R.id.iv_image);
		// Only the height is taken from the given params; the image keeps its other inflated
		// layout values.
		if (mIvParams != null)
			image.getLayoutParams().height = mIvParams.height;
		ImageView imageView = holder.getView(R.id.iv_icon_new);
		// Layouts without the badge view skip this step. Status "1" and "10" each show their own
		// badge, and any other value, such as "0", hides it.
		if (imageView!=null) {
			imageView.setVisibility(View.VISIBLE);
			switch (getNewStatus(item)){
				case "1":
					imageView.setImageResource(R.mipmap.icon_new);
					break;
				case "10":
					imageView.setImageResource(R.mipmap.icon_new10);
					break;
				default:
					imageView.setVisibility(View.GONE);
					break;
			}
		}
		holder.setText(R.id.tv_name, getName(item));
		// The image URL is loaded after the text, into the view whose height was adjusted above.
		ImageUtil.loadRoundImage(mContext, image, getImg(item));
	}
	/**
	 * 获取 新品标识
	 * @param item
	 * @return 0不是1新品10特价
	 */
	protected abstract String getNewStatus(T item);
	
	protected abstract String getName(T item);
	
	/**获取 点击事件携带的tag */
	protected abstract Object getTag(T item);
	
	
	protected abstract String getImg(T item);
}
