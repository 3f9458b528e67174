/*
 * Binds category menus to the horizontal strip in Main3Activity. It shows each name and loads the
 * menu image with Glide, using a default icon while loading and on failure.
 */
package com.meltadex.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltadex.product.base.CommonRecyclerAdapter;
import com.meltadex.product.base.ViewHolderRecycler;
import com.meltadex.product.modle.MainMenu;

import java.util.List;

public class MainProductTypeAdapter extends CommonRecyclerAdapter<MainMenu> {

    public MainProductTypeAdapter(Context context, List<MainMenu> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderRecycler viewHolderRecycler = super.onCreateViewHolder(parent, viewType);
        // The context must implement View.OnClickListener, or this cast fails. Every item's click
        // goes to that listener, which reads the MainMenu that convert stores as the tag.
        viewHolderRecycler.itemView.setOnClickListener((View.OnClickListener) mContext);
        return viewHolderRecycler;
    }

    @Override
    public void convert(ViewHolderRecycler holder, MainMenu mainMenu) {
        ((TextView) holder.getView(R.id.tv_text1)).setText(mainMenu.getPermName());
        Glide.with(mContext)
                .load(mainMenu.getImage_url())
                .error(R.mipmap.main_default)
                .placeholder(R.mipmap.main_default)
                .into(((ImageView) holder.getView(R.id.iv_image)));
        holder.itemView.setTag(mainMenu);
    }
}
