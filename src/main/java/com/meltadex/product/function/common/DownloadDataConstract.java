/*
 * Declares presenter queries asking whether an app's data or given products are stored locally,
 * and the view callbacks receiving the answers.
 */
package com.meltadex.product.function.common;

import java.util.List;

/**
 * <p>下载数据界面契约</p>
 */

public class DownloadDataConstract {
	
	public interface DownloadDataView {
		void isDownload(boolean isDownloaded, String appId);
		void isProExist(boolean isDownloaded);
	}
	
	public interface DownloadDataPre{
		void isDownload(String appId);
		void isProExist(String productId);
		void isProExist(List<String> productIds);
	}
}
