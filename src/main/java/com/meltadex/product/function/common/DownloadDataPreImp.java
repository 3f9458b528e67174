/*
 * Answers download and product-existence questions by querying the local greenDAO session and
 * passing a boolean back to the view.
 */
package com.meltadex.product.function.common;

import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.DiffPatchsDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.meltadex.product.base.BasePresenter;
import com.meltadex.product.modle.DiffPatchs;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

public class DownloadDataPreImp extends BasePresenter<DownloadDataConstract.DownloadDataView>
		implements DownloadDataConstract.DownloadDataPre {
	public DownloadDataPreImp(DownloadDataConstract.DownloadDataView view) {
		super(view);
	}
	
	@Override
	public void isDownload(String appId) {
		DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
		// Limit 1 is enough because only whether any patch row exists for the app id matters.
		List<DiffPatchs> diffPatchsList = daoSession.getDiffPatchsDao()
				.queryBuilder()
				.where(DiffPatchsDao.Properties.AppId.eq(appId))
				.limit(1)
				.list();
		mView.isDownload(!StringUtil.isNull(diffPatchsList),appId);
	}
	
	@Override
	public void isProExist(String productId) {
		// An empty id only shows a toast; the view gets no callback in that case.
		if (StringUtil.isNull(productId))
			ToastUtil.show("参数为空");
		else {
			DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
			List<ProductsBean> productsBeans = daoSession.getProductsBeanDao()
					.queryBuilder()
					.where(ProductsBeanDao.Properties.Product_id.eq(productId))
					.limit(1)
					.list();
			mView.isProExist(!StringUtil.isNull(productsBeans));
		}
		
	}
	
	@Override
	public void isProExist(List<String> productIds) {
		if (StringUtil.isNull(productIds))
			ToastUtil.show("参数为空");
		else {
			DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
			// The result is true when at least one id matches, not only when all do: ids A and B
			// with only A stored still report true.
			List<ProductsBean> productsBeans = daoSession.getProductsBeanDao()
					.queryBuilder()
					.where(ProductsBeanDao.Properties.Product_id.in(productIds))
					.list();
			mView.isProExist(!StringUtil.isNull(productsBeans));
		}
		
	}
}
