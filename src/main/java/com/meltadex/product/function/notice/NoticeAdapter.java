/*
 * Backs a pinned-header expandable list of notice groups. Each group row shows a name, an icon and
 * an expand arrow, and its single child row is a four-column grid of the group's sub items. The
 * adapter keeps the caller's list reference, so it reads whatever the activity has added by the
 * time a row is drawn. configureHeader fills the pinned header, and getHeaderState uses the list
 * view to ask whether a group is expanded. Tapping a grid cell opens H5Activity for that sub item.
 */
package com.meltadex.product.function.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.function.h5.H5Activity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.FontDisplayUtil;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.views.expandablelistview.PinnedHeaderExpandableListView;

import java.util.List;

public class NoticeAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    private final LayoutInflater mInflater;
    private Context mContext;
    private List<Notice> mNotices;
    PinnedHeaderExpandableListView listView;// UI列表对象
    public NoticeAdapter(Context context, List<Notice> notices,PinnedHeaderExpandableListView listView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mNotices=notices;
        this.listView=listView;
    }

    @Override
    public int getGroupCount() {
        return mNotices.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has at most one child, the whole grid. So this returns 1 when the group has a
        // sub list, and 0 when the sub list is null or StringUtil.isNull holds for the notice
        // list. An empty but non-null sub list still gives 1.
        return StringUtil.isNull(mNotices)?0: (mNotices.get(groupPosition).getSub()==null?0:1);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mNotices.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mNotices.get(groupPosition).getSub().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null)
            convertView = mInflater.inflate(R.layout.item_notice_group, parent, false);
        // Backgrounds alternate by parity: groups 0, 2 and 4 get the first shape, and 1, 3 and 5
        // the second. It is set on every bind because a recycled row may carry the other shape.
        convertView.setBackgroundResource(groupPosition%2==0?R.drawable.shape_bg_notice_group1:R.drawable.shape_bg_notice_group2);
        TextView tvGroup=convertView.findViewById(R.id.tv_title);
        tvGroup.setText(mNotices.get(groupPosition).getName());
        ImageView ivArrow=convertView.findViewById(R.id.iv_icon_arrow);
        ivArrow.setImageResource(isExpanded?R.mipmap.notice_up_arrow:R.mipmap.notice_bottom_arrow);

        ImageUtil.loadRoundImage2(mContext,convertView.findViewById(R.id.iv_image),mNotices.get(groupPosition).getIcon());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Every child view is created here as a RecyclerView, which is why the casts below accept
        // a recycled convertView. The padding and layout manager are set only at creation and kept
        // on reuse.
        if(convertView==null){
            convertView=new RecyclerView(mContext);
            convertView.setPadding(0, FontDisplayUtil.dip2px(24),0,0);
            // With vertical scrolling turned off in the grid, scrolling is left to the outer
            // expandable list.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            ((RecyclerView) convertView).setLayoutManager(gridLayoutManager);
        }

        // A new child adapter is built on every bind, so a recycled grid shows the sub items of
        // the group now being drawn.
        NoticeChildAdapter adapter=new NoticeChildAdapter(mContext,mNotices.get(groupPosition).getSub(),R.layout.item_notice_item);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, H5Activity.class);
                // The tag is the Notice.SubBean stored by NoticeChildAdapter.convert, so this cast
                // depends on that adapter setting it.
                Notice.SubBean  subBean= (Notice.SubBean) v.getTag();
                StringBuilder stringBuilder=new StringBuilder();
                stringBuilder.append("http://community.example:8701/Community/index.html?username=")
                        .append(Uri.encode(PublicConfig.getmUser().getUserName())).append("&password=")
                        .append(Uri.encode(PublicConfig.getmUser().getPassword())).append("&urlname=listpost&fid=")
                        .append(subBean.getFid()).append("&tid=").append("&productManual=").append("productManual")
                        .append("&barColor=").append("775145") ;
                // H5Activity gets the sub item's name as its title and the address built above,
                // which carries this item's fid, as its url.
                intent.putExtra("title",
                        subBean.getName()
                );
                intent.putExtra("url",stringBuilder.toString());
                mContext.startActivity(intent);
            }
        });
        ((RecyclerView) convertView).setAdapter(adapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 2: header pushed up, 0: header gone, 1: header visible
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        // For a group with one child, childPosition 0 equals 1 - 1 and gives 2 (pushed up). A call
        // with -1 on a collapsed group gives 0. For a group with no sub list, childCount is 0, so
        // -1 already matches the first test and gives 2.
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition,
                                int childPosition, int alpha) {
        TextView tvGroup=header.findViewById(R.id.tv_title);
        tvGroup.setText(mNotices.get(groupPosition).getName());
        ImageView ivArrow=header.findViewById(R.id.iv_icon_arrow);
        // The header always shows the up arrow, whatever the group's state.
        ivArrow.setImageResource(R.mipmap.notice_up_arrow);

        ImageUtil.loadRoundImage2(mContext,header.findViewById(R.id.iv_image),mNotices.get(groupPosition).getIcon());

    }

    /**
     * Statuses are keyed by group position and do not move if the notice list changes.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();
    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // Positions that were never set report 0.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }
}
