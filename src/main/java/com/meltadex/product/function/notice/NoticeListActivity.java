/*
 * Shows the notice groups in a pinned-header expandable list that starts empty and is filled when
 * the network request returns. The adapter shares mNotices with the activity, so appending to the
 * list and notifying is all a refresh needs. Group taps go through GroupClickListener, which keeps
 * at most one group open. Every expansion records its position in currExpandPosition, and tapping
 * the pinned header expands that group again.
 */
package com.meltadex.product.function.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.views.expandablelistview.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity {


    private NoticeAdapter mNoticeAdapter;
    List<Notice> mNotices=new ArrayList<>();
    private PinnedHeaderExpandableListView mExpandableListView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_notice_list);
        setTitle(getIntent().getStringExtra("title"));
        mExpandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandable_list);

        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // This runs for every expansion, whether it comes from a row tap or a header tap.
                currExpandPosition=groupPosition;
            }
        });
        // The header uses the same layout as the group rows, so configureHeader's lookups of
        // tv_title, iv_icon_arrow and iv_image find the same ids.
        View headerView=getLayoutInflater().inflate(R.layout.item_notice_group,mExpandableListView,false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpandableListView.expandGroup(currExpandPosition);
            }
        });
        mExpandableListView.setHeaderView(headerView);

        //绑定默认适配器
        mNoticeAdapter=new NoticeAdapter(this,mNotices,mExpandableListView);
        mExpandableListView.setAdapter(mNoticeAdapter);
        mExpandableListView.setOnGroupClickListener(new GroupClickListener());

        HttpUtil.getInstance().getNotices(new BaseWebOperateImp<List<Notice>>(this) {
            @Override
            public void onSucc(List<Notice> datas) {
                super.onSucc(datas);
                // When StringUtil.isNull holds for the result, nothing is added and the adapter is
                // not notified.
                if(!StringUtil.isNull(datas)){
                    mNotices.addAll(datas);
                    mNoticeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The single item has an empty title and shows only the search icon in the action bar.
        menu.add(0, 0, 0, "").setIcon(R.mipmap.icon_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting opens the search screen with getTarget(), and the base class still receives
        // the selection.
        SearchActivity.SearchActivity2(this, getTarget());
        return super.onOptionsItemSelected(item);

    }

    //判断当前展开的group
    private int expandFlag=-1;
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                    long id) {
            // expandFlag -1 means no group is open. Tapping 2 with none open expands it, scrolls
            // it to the top and sets the flag to 2. Tapping 2 again collapses it and resets the
            // flag to -1. Tapping 5 while 2 is open collapses 2 first, then opens 5.
            if (expandFlag == -1) {
                // 展开被选的group
                mExpandableListView.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                mExpandableListView.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            } else if (expandFlag == groupPosition) {
                mExpandableListView.collapseGroup(expandFlag);
                expandFlag = -1;
            } else {
                mExpandableListView.collapseGroup(expandFlag);
                // 展开被选的group
                mExpandableListView.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                mExpandableListView.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            }
            // Returning true marks the click as handled, so ExpandableListView does not toggle the
            // group on its own as well.
            return true;
        }
    }

    int currExpandPosition=0;
}
