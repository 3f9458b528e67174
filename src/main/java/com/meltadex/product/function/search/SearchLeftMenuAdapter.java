/*
 * List adapter for the left column of type menus, drawn from a list the caller owns, so changes
 * the caller makes in place appear after notifyDataSetChanged. Exactly one index is highlighted:
 * the row at the selected position gets the select text color and a white background, and every
 * other row gets the unselect color and a transparent background. Rows are inflated once and
 * reused, with a Holder stored in each row's tag.
 */
package com.meltadex.product.function.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.modle.MainMenu;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

/**
 * 左侧listview适配器
 */
public class SearchLeftMenuAdapter extends BaseAdapter {

    /**
     * Highlighted row index; it starts at 0, so the first row is highlighted before any call to
     * setSelectItem.
     */
    private int position = 0;
    private MainMenu tempLeftBean;

    private List<MainMenu> list;
    private Context context;
    Holder hold;

    public void setDatas(List<MainMenu> list) {
        this.list = list;
    }

    public SearchLeftMenuAdapter(Context context,
                                 List<MainMenu> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The boolean argument has no effect; this constructor behaves exactly like the two-argument
     * one.
     */
    public SearchLeftMenuAdapter(Context context,
                                 List<MainMenu> list, boolean islodingimg) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A reused row gets its Holder back from the tag instead of looking its views up again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_style_main, null);
            hold = new Holder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (Holder) convertView.getTag();
        }
        MainMenu bean = list.get(position);
        hold.txt.setText(bean.getPermName());
        if (position == this.position) {
            // Colors are read from the application's resources with a null theme through the
            // getColor(int, Theme) overload.
            hold.txt.setTextColor(SampleApplicationLike.getApplication().getResources().getColor(R.color.main_list_txt_select, null));
            hold.layout.setBackgroundColor(Color.WHITE);
        } else {
            hold.txt.setTextColor(SampleApplicationLike.getApplication().getResources().getColor(R.color.main_list_txt_unselect, null));
            hold.layout.setBackgroundResource(R.color.transparency);
        }
        return convertView;
    }

    /**
     * list.get throws for an index out of range, so the caller has to pass a valid row;
     * SearchActivity calls this only when its type list is non-empty.
     */
    public void setSelectItem(int position) {
        this.position = position;
        tempLeftBean = list.get(position);
    }

    public int getSelectItem() {
        return position;
    }

    /**
     * Caches a row's text, red-point and background views so getView skips repeated findViewById
     * calls.
     */
    private static class Holder {
        TextView txt;
        View vRedPoint;
        View layout;

        public Holder(View convertView) {
            txt = (TextView) convertView
                    .findViewById(R.id.mainitem_txt);
            vRedPoint = convertView.findViewById(R.id.v_red_point);
            layout = convertView.findViewById(R.id.mainitem_layout);
        }
    }
}
