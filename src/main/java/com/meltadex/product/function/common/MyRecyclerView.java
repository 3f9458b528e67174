/*
 * Adds page tracking to LRecyclerView: pull-to-refresh and load-more both call the registered
 * loader with the page number held in currPage. Register the loader before setAdapter, because
 * setAdapter enables both gestures only when a loader is present. Callers report each finished
 * load through refreshComplete, which advances the page.
 */
package com.meltadex.product.function.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MyRecyclerView extends LRecyclerView implements OnRefreshListener, OnLoadMoreListener {
	/**
	 * The next page to request; it starts at 1.
	 */
	int currPage =1;
	RecyclerViewInterface mRecyclerViewInterface;
	public interface RecyclerViewInterface{
		void loadDatas(int page);
	}
	public void setRecyclerViewInterface(RecyclerViewInterface recyclerViewInterface) {
		setOnRefreshListener(this);
		setOnLoadMoreListener(this);
		mRecyclerViewInterface = recyclerViewInterface;
		
	}
	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		super.setAdapter(adapter);
		if (mRecyclerViewInterface==null){
			setLoadMoreEnabled(false);
			setPullRefreshEnabled(false);
		}else{
			setLoadMoreEnabled(true);
			setPullRefreshEnabled(true);
		}
	}

	public MyRecyclerView(Context context) {
		super(context);
	}
	
	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public void onLoadMore() {
		if (mRecyclerViewInterface!=null)
			mRecyclerViewInterface.loadDatas(currPage);
	}
	
	@Override
	public void onRefresh() {
		getAdapter().getItemCount();
		// A refresh restarts from page 1: after three pages have loaded, currPage returns to 1 and
		// the next refreshComplete makes it 2.
		currPage = 1;
		if (mRecyclerViewInterface!=null)
			mRecyclerViewInterface.loadDatas(currPage);
	}
	@Override
	public void refreshComplete(int pageSize) {
		super.refreshComplete(pageSize);
		// Each completed load, whether a refresh or load-more, moves to the next page, so a
		// load-more after a refresh asks for page 2.
		currPage++;
	}
}
