/*
 * Recycler adapter that binds MainMenu items to rows showing a web-loaded icon and the menu name.
 * It stores each item's permission code as the row view's tag. Rows are inflated from the given
 * layout and receive the shared click listener when one was passed. Each row's icon view is
 * resized to the width and height given at construction. getSrcByCode separately maps menu codes
 * to bundled mipmap icons.
 */
package com.meltadex.product.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

public class MainmenusAdapter extends CommonRecyclerAdapter<MainMenu> {
    private int mHeigh,mWidth;
    private View.OnClickListener mOnClickListener;
    /**
     * Leaves the listener null and width and height at 0, and onCreateViewHolder applies those
     * zero sizes to the icon.
     */
    public MainmenusAdapter(Context context, List<MainMenu> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public MainmenusAdapter(Context context, List<MainMenu> datas, int layoutId, View.OnClickListener onClickListener, int width, int heigh) {
        super(context, datas, layoutId);
        mOnClickListener=onClickListener;
        mHeigh=heigh;
        mWidth=width;
    }

    @Override
    public void convert(ViewHolderRecycler holder, MainMenu item) {
        // The tag is set on every bind because recycled rows change items, giving the single
        // shared listener a way to tell rows apart.
        holder.itemView.setTag(item.getPermCode());
        ImageUtil.loadWebImage(mContext, (ImageView) holder.getView(R.id.iv_icon), item.getImage_url());
        ((TextView) holder.getView(R.id.tv_text1)).setText(item.getPermName());
    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(mLayoutId,parent,false);
        // Without a listener the row stays unclickable through this adapter.
        if(mOnClickListener!=null){
            itemView.setOnClickListener(mOnClickListener);
        }
        // LinearLayout params are applied directly, so the icon's parent in the row layout is
        // expected to be a LinearLayout.
        itemView.findViewById(R.id.iv_icon).setLayoutParams(new LinearLayout.LayoutParams(mWidth,mHeigh));
        return new ViewHolderRecycler(itemView);
    }

    /**
     * Codes that StringUtil.isNull accepts, and codes missing from the switch, both get
     * bg_web_default; for example "notice" yields icon_notice and "unknown" yields the default.
     */
    int getSrcByCode(String code) {
        int src;
        if (StringUtil.isNull(code)) {
            src=  R.mipmap.bg_web_default;
        }else {
            switch (code) {
                case "homeproduct":src =R.mipmap.icon_main_family_product;break;
                case "sm_product":src =R.mipmap.icon_main_simi;break;
                case "sfy_product":src =R.mipmap.icon_main_sfy;break;
                case "sfy_door_product":src =R.mipmap.icon_main_sfy_door;break;
                case "notice":src =R.mipmap.icon_notice;break;
                case "gallery":src =R.mipmap.icon_main_inspiration;break;
                case "cabinet":src =R.mipmap.icon_main_sample_cabinets_how;break;
                case "order":src =R.mipmap.icon_main_deal_sys;break;
                case "brandvision":src =R.mipmap.icon_main_brand_vision;break;
                case "terminalstore":src =R.mipmap.icon_main_shop;break;
                default:src = R.mipmap.bg_web_default;
            }
        }
        return src;
    }
}
