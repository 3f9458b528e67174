/*
 * Draws the left list of style types, highlighting the row at the stored selection index. A red
 * dot appears on each row whose red-point version differs from the one saved in shared
 * preferences. setSelectItem moves the highlight and saves the selected row's version, so its dot
 * disappears at the next redraw.
 */
package com.meltadex.product.function.productstyle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.utils.SharedPreferencesUtils;
import com.meltadex.product.utils.StringUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

/**
 * 左侧产品风格分类adpater
 */
public class MainAdapter extends BaseAdapter {
	private List<MainLeftBean> list;
	private Context context;
	/**
	 * Selected row index, 0 until setSelectItem is called.
	 */
	private int position = 0;
	private boolean islodingimg = true;
	private MainLeftBean tempLeftBean;
	Holder hold;

	public MainAdapter(Context context, List<MainLeftBean> list) {
		this.context = context;
		this.list = list;
	}

	public MainAdapter(Context context, List<MainLeftBean> list, boolean islodingimg) {
		this.context = context;
		this.list = list;
		this.islodingimg = islodingimg;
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

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// Rows are inflated once and then recycled, with their Holder kept as the view tag.
		if (view == null) {
			view = View.inflate(context, R.layout.item_style_main, null);
			hold = new Holder(view);
			view.setTag(hold);
		} else {
			hold = (Holder) view.getTag();
		}
		MainLeftBean bean = list.get(position);
		hold.txt.setText(bean.getName());
		// The selected row gets the select text color on white; every other row is reset to the
		// unselect color on a transparent background, which also clears recycled rows.
		if(position == this.position){
			hold.txt.setTextColor(SampleApplicationLike.getApplication().getResources().getColor(R.color.main_list_txt_select, null));
			hold.layout.setBackgroundColor(Color.WHITE);
		}else{
			hold.txt.setTextColor(SampleApplicationLike.getApplication().getResources().getColor(R.color.main_list_txt_unselect, null));
			hold.layout.setBackgroundResource(R.color.transparency);
		}
		if(!StringUtil.isNull(bean.getRedPointVersion())){
			// The key is parent, a dash and the name; a missing key reads as "0", so any other
			// version shows the dot until the row is selected.
			String localRedVersion = SharedPreferencesUtils.getParam(bean.getParent() + "-" + bean.getName(), "0").toString();
			if(!localRedVersion.equals(bean.getRedPointVersion())){
				hold.vRedPoint.setVisibility(View.VISIBLE);
			}else{
				hold.vRedPoint.setVisibility(View.GONE);
			}
		}else{
			hold.vRedPoint.setVisibility(View.GONE);
		}

		return view;
	}

	private static class Holder {
		TextView txt;
		View vRedPoint;
		View layout;

		public Holder(View view) {
			txt = (TextView) view.findViewById(R.id.mainitem_txt);
			vRedPoint = view.findViewById(R.id.v_red_point);
			layout = view.findViewById(R.id.mainitem_layout);
		}
	}

	public void setSelectItem(int position) {
		this.position = position;
		// Reads the bean at the new index, so position must lie within list.
		tempLeftBean = list.get(position);
		if(!StringUtil.isNull(tempLeftBean.getRedPointVersion())){
			String localVersion = SharedPreferencesUtils.getParam(tempLeftBean.getParent() + "-" + tempLeftBean.getName(), "0").toString();
			if(!localVersion.equals(tempLeftBean.getRedPointVersion())){
				// Saving the version makes getView hide this row's dot on the next redraw; a row
				// with no version is never written.
				SharedPreferencesUtils.setParam(tempLeftBean.getParent() + "-" + tempLeftBean.getName(), tempLeftBean.getRedPointVersion());
			}
		}
	}

	public int getSelectItem() {
		return position;
	}
}
