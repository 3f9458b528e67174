package com.meltadex.product.function.door;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltadex.product.R;
import com.meltadex.product.function.common.MyTabLayout;

public class DoorListActivity_ViewBinding<T extends DoorListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DoorListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mImageView'", ImageView.class);
    target.mViewNodata = Utils.findRequiredView(source, R.id.tv_nodata, "field 'mViewNodata'");
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", MyTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mViewNodata = null;
    target.mListview = null;
    target.mRecycler = null;
    target.mTablayout = null;

    this.target = null;
  }
}
