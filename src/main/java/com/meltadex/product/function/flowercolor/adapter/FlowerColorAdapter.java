package com.meltadex.product.function.flowercolor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.function.common.BaseProductAdapter;
import com.meltadex.product.function.productstyle.adapter.BaseListModel;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

public class FlowerColorAdapter extends BaseProductAdapter<BaseListModel> {

    public FlowerColorAdapter(Context context, List<BaseListModel> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolderRecycler holder, final BaseListModel item) {
        super.convert(holder, item);
        // The shared binding in super runs first. The color label is cleared when the item has no
        // description, so a recycled row does not keep another item's text.
        TextView tvColor= (TextView) holder.getView(R.id.tv_color);
        tvColor.setText(StringUtil.isNull(item.getDesc()) ? "" : item.getDesc());
    }

    @Override
    protected Object getTag(BaseListModel item) {
        // The item id is what the base adapter receives as the row tag.
        return item.getId();
    }

    @Override
    protected String getName(BaseListModel item) {
        return item.getName();
    }

    @Override
    protected String getNewStatus(BaseListModel item) {
        return item.getShowNewIcon();
    }

    @Override
    protected String getImg(BaseListModel item) {
        return item.getImg();
    }


}
