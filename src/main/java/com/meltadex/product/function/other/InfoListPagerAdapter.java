/*
 * Builds one tab page per product type, each a vertical list of the products stored locally under
 * that type. Tab titles are the type names. The width given to setWidth is passed to every page's
 * list adapter, which uses it to size the image rows.
 */
package com.meltadex.product.function.other;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BasePagerAdapter;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.utils.StringUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class InfoListPagerAdapter extends BasePagerAdapter<ProductTypesBean> {

    int mWidth;
    public void setWidth(int width) {
        this.mWidth = width;
    }
    public InfoListPagerAdapter(Context context, List<ProductTypesBean> res) {
        super(context, res);
    }


    //列表标题
    @Override
    public CharSequence getPageTitle(int position) {
        return mRes.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView= (RecyclerView)mLayoutInflater.inflate(R.layout.item_other_info_listview,null);
        // This greenDAO query runs each time a page is created and selects the products whose
        // catalog_id equals this type's id.
        List<ProductsBean> list= SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder()
                .where(ProductsBeanDao.Properties.Catalog_id.eq(mRes.get(position).getId()))
                .list();

        // When StringUtil.isNull holds for the query result, the adapter gets a new empty list
        // instead.
        InfoListRecycleAdapter infoListRecycleAdapter=new InfoListRecycleAdapter(mContext,
                StringUtil.isNull(list)?new ArrayList<ProductsBean>():list,R.layout.item_other_info);
        // This must be set before rows bind, because each row sizes its image pager from this
        // width.
        infoListRecycleAdapter.setWidth(mWidth);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext
                ,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(infoListRecycleAdapter);
        container.addView(recyclerView);
        return recyclerView;
    }


}
