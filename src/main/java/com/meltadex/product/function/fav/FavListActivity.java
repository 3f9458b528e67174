/*
 * Shows a customer's favourites as a two-column grid, one cell per distinct name, and lets the
 * user open or delete them. getDatas requests the list, groups the records by collectName into
 * mfavBeansMap while keeping the first of each group in mFavBeans, and hands both to FavAdapter. A
 * menu icon toggles the adapter's delete mode. Taps then either open a gallery detail screen, open
 * an image viewer over the whole group, or ask GuestPresenter to delete, whose success callback
 * removes the tapped cell.
 */
package com.meltadex.product.function.fav;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesItemDecoration;
import com.meltadex.product.function.gallery.GalleryAdapter;
import com.meltadex.product.function.gallery.GalleryInfoActivity;
import com.meltadex.product.function.guest.GuestContract;
import com.meltadex.product.function.guest.GuestPresenter;
import com.meltadex.product.function.set.SetImageShowActivity;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.FontDisplayUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavListActivity extends BaseActivity implements OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener, GuestContract.GuestView, View.OnClickListener {

    private RecyclerView mLRecyclerView;
    private GuestPresenter mGuestPresenter;
    private FavAdapter mFavAdapter;
    private String mCustId;
    /**
     * Backing list shared with the adapter, so changes made here show after notifyDataSetChanged.
     */
    List<FavBean> mFavBeans = new ArrayList<>();
    HashMap<String, List<FavBean>> mfavBeansMap = new HashMap<>();
    /**
     * Page sent with the next request; it advances after each non-empty response, and 1 means the
     * next success replaces everything.
     */
    int currPage = 1;
    ArrayList<ImgsShowBean> mImgsShowBeans = new ArrayList<>();
    /**
     * Row chosen for deletion, kept until delCustomerFavSucc arrives; it must be set before the
     * presenter call.
     */
    int pressPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCustId = getIntent().getStringExtra("custId");
        String name = getIntent().getStringExtra("name");
        // Title is the customer's name followed by the suffix, or the suffix alone when no name
        // was passed.
        title = (StringUtil.isNull(name) ? "" : name + "的") + "收藏列表";
        mGuestPresenter = new GuestPresenter(this);
        setContentView(R.layout.page_recyclerview);
        mLRecyclerView = ((RecyclerView) findViewById(R.id.recycler));
        mFavAdapter = new FavAdapter(this, mFavBeans, R.layout.item_flower_color);
        // Cell clicks go to onClick, which reads the row index from the view tag.
        mFavAdapter.setOnClickListener(this);
        RecyclerView.LayoutManager layout = new GridLayoutManager(this, 2);
        int space = FontDisplayUtil.dip2px(12.0F);
        mLRecyclerView.setPadding(0, space, 0, space);
        mLRecyclerView.setLayoutManager(layout);
        mLRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
        mLRecyclerView.setAdapter(mFavAdapter);
        getDatas();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("").setIcon(R.mipmap.icon_del).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item flips delete mode; the redraw makes every cell show or hide its overlays.
        mFavAdapter.setDel(!mFavAdapter.getDel());
        mFavAdapter.notifyDataSetChanged();
        return super.onOptionsItemSelected(item);
    }

    private void getDatas() {
        JSONObject params = new JSONObject();
        try {
            params.put("custId", mCustId);
            params.put("userId", PublicConfig.getmUser().getUserId());
            params.put("pageNum", currPage);
            // Page size is Integer.MAX_VALUE so one request can bring back the whole list.
            params.put("pageSize", Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.getInstance().getpmcustomerfav(FavBean.class, new BaseWebOperateImp<List<FavBean>>() {
            @Override
            public void onSucc(List<FavBean> favBeans) {
                super.onSucc(favBeans);
                if (!StringUtil.isNull(favBeans)) {
                    // The first page replaces old data; later pages append and merge into existing
                    // groups by name.
                    if (currPage == 1) {
                        mFavBeans.clear();
                        mfavBeansMap.clear();
                    }
                    currPage++;
                    // Group favourites by name; only the first of each group is shown in the list
                    List<FavBean> favGroup;
                    for (FavBean favBean : favBeans) {
                        if (mfavBeansMap.get(favBean.getCollectName()) == null) {
                            favGroup = new ArrayList<>();
                            // The prefix is applied once, when the group is created, to the record
                            // that is shown; later records of the same name keep their collectScr
                            // as received.
                            if ("gallery".equals(favBean.getCollectType()))
                                favBean.setCollectScr(GalleryAdapter.IMG_URL + favBean.getCollectScr());
                            else
                                favBean.setCollectScr(File.separator+favBean.getCollectScr());
                            mFavBeans.add(favBean);
                            mfavBeansMap.put(favBean.getCollectName(), favGroup);
                        }else {
                            favGroup = mfavBeansMap.get(favBean.getCollectName());
                        }
                        // Every record, the shown one included, joins its group, so a group's size
                        // counts all favourites with that name.
                        favGroup.add(favBean);
                    }
                    mFavAdapter.setFavMore(mfavBeansMap);
                    mFavAdapter.notifyDataSetChanged();
                }
            }
        }, params);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes mFavBeans, which holds one record per name.
        FavBean favBean = mFavBeans.get(position);
        if (mFavAdapter.getDel()) {
            pressPosition = position;
            if ("gallery".equals(favBean.getCollectType()))
                mGuestPresenter.delCustomerFavByGalleryId(favBean.getCollectName(),
                        favBean.getGalleryId(), favBean.getCustId());
            else
                mGuestPresenter.delCustomerFav(favBean.getCollectName(), favBean.getCustId());
        } else {
            if ("gallery".equals(favBean.getCollectType())) {
                Intent galleryIntent = new Intent(this, GalleryInfoActivity.class);
                try {
                    // A galleryId that is not an integer is logged, and the detail screen starts
                    // without an id.
                    galleryIntent.putExtra("id", Integer.parseInt(favBean.getGalleryId()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                startActivity(galleryIntent);
            }else {
                mImgsShowBeans.clear();
                if (mfavBeansMap.get(favBean.getCollectName()) != null){
                    // The viewer receives every record of the group, in arrival order, starting at
                    // index 0.
                    for (FavBean fav : mfavBeansMap.get(favBean.getCollectName())){
                        mImgsShowBeans.add(new ImgsShowBean(fav.getCollectName(),fav.getCollectScr()));
                    }
                    Intent intent = new Intent(this, SetImageShowActivity.class);
                    intent.putExtra("p", 0);
                    // Tells the viewer which screen launched it.
                    intent.putExtra(BaseActivity.class.getName(), FavListActivity.class.getName());
                    intent.putParcelableArrayListExtra(ImgsShowBean.class.getName(), mImgsShowBeans);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        getDatas();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next success clear the list and map before regrouping.
        currPage = 1;
        getDatas();
    }

    @Override
    public void operatedFalse(String url, String msg) {
        // Forwards only the message to the inherited single-argument handler.
        operatedFalse(msg);
    }

    @Override
    public void saveCustomerSucc(JSONObject params) {
    }

    @Override
    public void saveCustomerFavSucc() {

    }

    @Override
    public void delCustomerSucc() {

    }

    @Override
    public void delCustomerFavSucc() {
        // The group is removed by the name read from the row, so this must run before the row is
        // dropped from mFavBeans.
        mfavBeansMap.remove(mFavBeans.get(pressPosition).getCollectName());
        mFavBeans.remove(pressPosition);
        mFavAdapter.notifyDataSetChanged();
        ToastUtil.show(R.string.succ_del_collect);
    }

    @Override
    public void onClick(View view) {
        // The tag is the row index set by FavAdapter.convert, so a cell tap follows the same path
        // as an item click.
        onItemClick(view, (Integer) view.getTag());
    }
}
