/*
 * Shows a screen with a non-scrolling image banner above an expandable list. The list's content is
 * generated in place: seven titled groups, each holding the same item image path seven times. The
 * expandable adapter pairs those paths into two-per-row children. The banner must get its loader
 * and images before start is called.
 */
package com.meltadex.product.function.simi.product;

import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.simi.product.adapter.SimiProductExlistAdapter;
import com.meltadex.product.utils.ImageUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SimiProductActivity extends BaseActivity {
	/**
	 * Remote image paths: the first feeds every banner page, and the second fills every child
	 * entry.
	 */
	String viewpagerPath = "https://s2.ax1x.com/2019/02/15/kD2hin.png";
	String viewpagerItemPath = "https://s2.ax1x.com/2019/02/15/kDWCpq.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_simi_product);
		initBanner();
		ExpandableListView expandableListView = findViewById(R.id.exlistview);
		List<String> heads = new ArrayList<>();
		List<List<String>> childrens = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			heads.add("title " + i);
		}
		// Each group gets seven paths, which the adapter shows as four rows: three full pairs plus
		// one single cell.
		for (int i = 0; i < 7; i++) {
			List<String> childs = new ArrayList<>();
			for (int j = 0; j < 7; j++) {
				childs.add(viewpagerItemPath);
			}
			childrens.add(childs);
		}
		// Clearing the built-in indicator leaves the group layout's own arrow icon as the only
		// expand marker.
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(new SimiProductExlistAdapter(this, heads, childrens));
	}

	private void initBanner() {
		List<String> paths = new ArrayList<>();
		//添加图片
		paths.add(viewpagerPath);
		paths.add(viewpagerPath);
		paths.add(viewpagerPath);

		Banner banner = findViewById(R.id.banner);
		//设置图片加载器
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				ImageUtil.loadImage(context, imageView, path.toString());
			}
		});
		banner.setImages(paths);
		// Autoplay is switched off, so the three pages change only by swiping.
		banner.isAutoPlay(false);
		banner.start();
	}
}
