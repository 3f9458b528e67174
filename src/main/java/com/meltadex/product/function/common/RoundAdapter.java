/*
 * Binds GroupValueBean items to recycled rows, which show a thumbnail in whichever image view the
 * layout has and the bean's value as text. onCreateViewHolder sets the scale type and any size
 * override once per holder. convert loads the image, stores the bean as the item tag and picks the
 * click handler for the item. Clicks sent to the adapter itself read the tag back and pass the
 * whole list and the clicked bean to RoundAdapterClickListener.
 */
package com.meltadex.product.function.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

public class RoundAdapter<T> extends CommonRecyclerAdapter<ProductsBean.AttrBean.GroupValueBean> implements View.OnClickListener {
    @Nullable
    RoundAdapterClickListener mRoundAdapterClickListener;
    /**
     * Stored instead of being applied at once; convert uses it only for beans that carry a catalog
     * type and a product id.
     */
    View.OnClickListener mOnClickListener;
    /**
     * 图片宽高，为0时不修改
     */
    @Nullable
    private LinearLayout.LayoutParams mLayoutParams;

    public RoundAdapter(Context context, List<ProductsBean.AttrBean.GroupValueBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * 宽度和高度
     *
     * @param layoutParams 图片宽高，为0时不修改
     */
    public void setImageViewScale(@Nullable LinearLayout.LayoutParams layoutParams) {
        // Applied in onCreateViewHolder, so only holders created after this call get the new size.
        mLayoutParams = layoutParams;
    }

    /**
     * 获取当前宽度和高度
     *
     * @return layoutParams 图片宽高
     */
    @Nullable
    public LinearLayout.LayoutParams getImageViewScale() {
        return mLayoutParams;
    }


    public void setRoundAdapterClickListener(@Nullable RoundAdapterClickListener roundAdapterClickListener) {
        mRoundAdapterClickListener = roundAdapterClickListener;
    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderRecycler holder = super.onCreateViewHolder(parent, viewType);
        ImageView iv;
        // Lookup order is square, long, then iv_image, the same order convert uses, so the image
        // view that is sized is also the one that is loaded.
        if (holder.getView(R.id.iv_image_square) != null) {
            iv = (ImageView) holder.getView(R.id.iv_image_square);
        } else if (holder.getView(R.id.iv_image_long) != null) {
            iv = (ImageView) holder.getView(R.id.iv_image_long);
        } else {
            iv = (ImageView) holder.getView(R.id.iv_image);
        }
        if (iv != null) {
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mLayoutParams != null) {
                // A zero field leaves that dimension alone; for example, params of (0, 120) set
                // only the height to 120, while MATCH_PARENT (-1) is non-zero and is applied.
                if (mLayoutParams.height != 0)
                    iv.getLayoutParams().height = mLayoutParams.height;
                if (mLayoutParams.width != 0) {
                    iv.getLayoutParams().width = mLayoutParams.width;
                    // The item root also takes the width, so the row matches the image width.
                    holder.itemView.getLayoutParams().width = mLayoutParams.width;
                }
            }
        }
        return holder;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void convert(ViewHolderRecycler holder, ProductsBean.AttrBean.GroupValueBean groupValueBean) {
        // The tag lets onClick recover the bound bean from the clicked view.
        holder.itemView.setTag(groupValueBean);
        if (holder.getView(R.id.iv_image_square) != null) {
            // Square images load with plain loadImage; the long and default image views load
            // rounded.
            ImageUtil.loadImage(mContext, (ImageView) holder.getView(R.id.iv_image_square)
                    , groupValueBean.getThumb_image_url());
        } else if (holder.getView(R.id.iv_image_long) != null) {
            ImageUtil.loadRoundImage(mContext,
                    (ImageView) holder.getView(R.id.iv_image_long), groupValueBean.getThumb_image_url());
        } else {
            ImageUtil.loadRoundImage(mContext, (ImageView) holder.getView(R.id.iv_image), groupValueBean.getThumb_image_url());
        }
        ((TextView) holder.getView(R.id.tv_text1)).setText(StringUtil.isNull(groupValueBean.getValue()) ? "" : groupValueBean.getValue());

        // The external listener wins only when catalog_type and the first attr_product_id are
        // present. The item then gets id tv_push_style so a shared listener can tell it apart; a
        // recycled item bound otherwise loses both.
        if (mOnClickListener != null && !StringUtil.isNull(groupValueBean.getCatalog_type())
                && !StringUtil.isNull(groupValueBean.getAttr_product_id()) && !StringUtil.isNull(groupValueBean.getAttr_product_id().get(0))) {
            holder.itemView.setId(R.id.tv_push_style);
            holder.itemView.setOnClickListener(mOnClickListener);
        } else {
            holder.itemView.setId(View.NO_ID);
            // The adapter handles the click only when a RoundAdapterClickListener is set;
            // otherwise null clears any listener left from an earlier bind.
            holder.itemView.setOnClickListener(mRoundAdapterClickListener != null ? this : null);
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on the tag set in convert and passes the adapter's whole data list.
        mRoundAdapterClickListener.onItemClick(mDatas, (ProductsBean.AttrBean.GroupValueBean) v.getTag());
    }

    /**
     * Receives the full item list and the clicked bean.
     */
    public interface RoundAdapterClickListener<T> {
        void onItemClick(List<ProductsBean.AttrBean.GroupValueBean> datas, ProductsBean.AttrBean.GroupValueBean attr);
    }
}
