/*
 * Backs an expandable list in which each group has a title and a list of image paths. The paths
 * are shown two per child row. The group count comes from the heads list, and each group's row
 * count is half its path count, rounded up. Group and child views are recycled through holder
 * objects stored in each view's tag. Each header arrow points down only while that group is
 * expanded. Heads and items are kept by reference and must have matching group indexes.
 */
package com.meltadex.product.function.simi.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltadex.product.R;

import java.util.List;

public class SimiProductExlistAdapter extends BaseExpandableListAdapter {

	private final List<String> mHeads;
	private final List<List<String>> mItems;
	private final Context mContext;

	public SimiProductExlistAdapter(Context context, List<String> heads, List<List<String>> items) {
		this.mContext = context;
		this.mHeads = heads;
		this.mItems = items;
	}

	@Override
	public int getGroupCount() {
		return mHeads.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int pathCount = mItems.get(groupPosition).size();
		// Rounds half the path count up: 7 paths give 3 + 1 = 4 rows, 6 give 3, and 0 gives none.
		return pathCount / 2 + pathCount % 2;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mHeads.get(groupPosition);//分组项内容
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's whole path list, not the entry for a single row.
		return mItems.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// All ids are 0, and hasStableIds reports false, so the list cannot track items by id.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// A new view is inflated only when none is recycled; otherwise the holder saved in its tag
		// avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simi_product_parent, null);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.mTextView.setText(mHeads.get(groupPosition));
		holder.mImageView.setImageResource(isExpanded ? R.mipmap.icon_right_arrow_down :R.mipmap.icon_right_arrow_press);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
	                         ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ChildHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_simi_product_child, null);
			holder = new ChildHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		List<String> paths = mItems.get(groupPosition);
		// Row n covers paths 2n and 2n+1, so the left label carries the even index.
		holder.mTextView.setText("child" + childPosition * 2);
		// True only for the last row of an odd-sized list: with 7 paths, row 3 has 2*3+1 = 7 and
		// hides the right cell.
		if (paths.size() == childPosition * 2 + 1) {    //当前数组只有一个元素
			holder.mTextView2.setVisibility(View.GONE);
			holder.mImageView2.setVisibility(View.GONE);
		} else {
			// A recycled row may have had its right cell hidden, so visibility must be reset here.
			holder.mTextView2.setVisibility(View.VISIBLE);
			holder.mImageView2.setVisibility(View.VISIBLE);
			holder.mTextView2.setText("child" + (childPosition * 2 + 1));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false; //子项是否可选中，如果需要设置子项的点击事件，需要返回true
	}

	/**
	 * Caches the title and arrow views of a group row.
	 */
	public static class GroupHolder {
		TextView mTextView;
		ImageView mImageView;

		public GroupHolder(View content) {
			mTextView = content.findViewById(R.id.tv_title);
			mImageView = content.findViewById(R.id.image);
		}
	}

	/**
	 * Caches both cells of a child row: the left text and image, and the right ones that may be
	 * hidden.
	 */
	public static class ChildHolder {
		TextView mTextView;
		TextView mTextView2;
		ImageView mImageView;
		ImageView mImageView2;

		public ChildHolder(View content) {
			mTextView = content.findViewById(R.id.tv_text1);
			mImageView = content.findViewById(R.id.imageView1);
			mTextView2 = content.findViewById(R.id.tv_text2);
			mImageView2 = content.findViewById(R.id.imageView2);
		}
	}
}
