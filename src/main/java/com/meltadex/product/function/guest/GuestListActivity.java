/*
 * Screen listing the current user's customers. Creation loads the list once, pull-to-refresh
 * reloads it from page one, a tap opens that customer's favourites, and a long press asks for
 * confirmation before deleting. The activity acts as the GuestView for a GuestPresenter created
 * per deletion, and only the delete-success callback acts. The row index is saved in delPosition
 * before the request, so that callback can drop the row.
 */
package com.meltadex.product.function.guest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesLinearVerticalItemDecoration;
import com.meltadex.product.function.fav.FavListActivity;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestListActivity extends BaseActivity implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener,GuestContract.GuestView {

    private LRecyclerView mLRecyclerView;

    private LRecyclerViewAdapter mAdapter;

    private GuestAdapter mGuestAdapter;

    /**
     * Starts at 1 and onRefresh resets it to 1. It only advances after a response that returned
     * rows.
     */
    int currPage = 1;//当前页数

    /**
     * The same list instance GuestAdapter binds from, so changing it and then notifying mAdapter
     * updates the rows.
     */
    List<GuestBean> mGuestBeanList = new ArrayList<GuestBean>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "客人列表";
        setContentView(R.layout.page_lrecyclerview);
        mLRecyclerView = (LRecyclerView) findViewById(R.id.recycler);
        mGuestAdapter = new GuestAdapter(this, mGuestBeanList, R.layout.item_guest);
        // This is the only place the listener is set. GuestAdapter skips the tag and listener when
        // none is set.
        mGuestAdapter.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                DialogUtil.showDelDia(GuestListActivity.this, "删除提示",
                        "确定要删除该访客信息吗", new DialogUtil.DiaOper() {
                            @Override
                            public void positive(String s) {
                                // GuestAdapter sets the row's tag to its index in mGuestBeanList.
                                // It is kept in delPosition because delCustomerSucc arrives later
                                // with no arguments.
                                new GuestPresenter(GuestListActivity.this)
                                        .delCustomer(mGuestBeanList.get((delPosition = (Integer) v.getTag())).getCustId());

                            }
                        });
                return true;
            }
        });
        mAdapter = new LRecyclerViewAdapter(mGuestAdapter);
        mAdapter.setOnItemClickListener(this);
        mLRecyclerView.setAdapter(mAdapter);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mLRecyclerView.addItemDecoration(new SpacesLinearVerticalItemDecoration(12, 2));
        // Load-more stays off because each request asks for every record in one page.
        mLRecyclerView.setLoadMoreEnabled(false);
        mLRecyclerView.setOnRefreshListener(this);

        loadDatas();
        UmengUtil.uappEvent("my_collection",null,null);
    }

    private void loadDatas() {
        JSONObject param = new JSONObject();
        try {
            param.put("orgId", PublicConfig.getOrgId());
            param.put("dealerId", PublicConfig.getDealerId());
            param.put("userId", PublicConfig.getmUser().getUserId());
            param.put("pageNum", currPage);
            // Integer.MAX_VALUE asks for all customers in one request, so page 1 is meant to hold
            // the whole list.
            param.put("pageSize", Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.getInstance().getpmcustomer(GuestBean.class, new BaseWebOperateImp<List<GuestBean>>() {
            @Override
            public void onSucc(List<GuestBean> guestBeen) {
                super.onSucc(guestBeen);
                mLRecyclerView.refreshComplete(Integer.MAX_VALUE);
                // Only page 1 replaces the existing rows, also with a null or empty response. Later
                // pages are appended.
                if (currPage == 1)
                    mGuestBeanList.clear();
                if (guestBeen != null && guestBeen.size() > 0) {
                    mGuestBeanList.addAll(guestBeen);
                    currPage++;
                }
                mAdapter.notifyDataSetChanged();
            }
        }, param);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, FavListActivity.class);
        // FavListActivity receives the customer id and name under the keys "custId" and "name".
        intent.putExtra("custId", mGuestBeanList.get(position).getCustId());
        intent.putExtra("name", mGuestBeanList.get(position).getCustName());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        loadDatas();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success handler clear the old rows instead of appending.
        currPage = 1;
        loadDatas();
    }

    @Override
    public void operatedFalse(String api, String errMsg) {

    }

    @Override
    public void saveCustomerSucc(JSONObject customerInfo) {

    }

    @Override
    public void saveCustomerFavSucc() {

    }

    int delPosition = 0;
    @Override
    public void delCustomerSucc() {
        // Removes by the index stored at confirmation. The list is updated locally rather than
        // reloaded from the server.
        mGuestBeanList.remove(delPosition);
        mAdapter.notifyDataSetChanged();
        ToastUtil.show("删除成功");
    }

    @Override
    public void delCustomerFavSucc() {

    }
}
