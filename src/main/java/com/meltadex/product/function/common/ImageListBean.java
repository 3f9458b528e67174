/*
 * Holds one image entry: its kind (tail or bg folder), full and thumbnail URLs, sort key, name,
 * and the product, catalog and parent it belongs to. It can also carry a nested list of child
 * entries. The two URL getters each fall back to the other field, so a caller gets some URL when
 * either is set. clone gives a field-by-field copy.
 */
package com.meltadex.product.function.common;

import com.meltadex.product.utils.StringUtil;

import java.util.List;

/**
 * <p>图片实体bean</p>
 */

public class ImageListBean implements Cloneable {
	/**图片类型 尾图文件夹*/
	public static final String TYPE_TAIL ="tail";
	/**图片类型 背景图片文件夹*/
	public static final String TYPE_BG = "bg";
	
	private String is_slide_bg;
	private String types;//tail bg
	private String image_url;
	private String thumb_image_url;
	private String sort;
	private String image_name;
	/**
	 * The outermost image category this entry falls under.
	 */
	private String catalogId;//所属哪个图片最外层的类别
	private String productId;
	/**
	 * The product catalog this entry belongs to.
	 */
	private String parentName;//所属于哪个商品目录
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * The last three parameters are parentName, productId and catalogId, in an order that differs
	 * from the fields; swapping these String arguments still compiles.
	 */
	public ImageListBean(String is_slide_bg, String types, String image_url, String thumb_image_url, String sort, String image_name, String parentName, String productId, String catalogId) {
		this.is_slide_bg = is_slide_bg;
		this.types = types;
		this.image_url = image_url;
		this.thumb_image_url = thumb_image_url;
		this.sort = sort;
		this.image_name = image_name;
		this.parentName = parentName;
		this.productId = productId;
		this.catalogId = catalogId;
	}
	public ImageListBean() {
		
	}
	/**
	 * Child entries nested under this one; null until setImageListBeans is called.
	 */
	private List<ImageListBean> mImageListBeans;
	
	public String getImage_name() {
		return image_name;
	}
	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	public List<ImageListBean> getImageListBeans() {
		return mImageListBeans;
	}
	public void setImageListBeans(List<ImageListBean> imageListBeans) {
		mImageListBeans = imageListBeans;
	}
	public String getIs_slide_bg() {
		return is_slide_bg;
	}
	
	public void setIs_slide_bg(String is_slide_bg) {
		this.is_slide_bg = is_slide_bg;
	}
	
	public String getTypes() {
		return types;
	}
	
	public void setTypes(String types) {
		this.types = types;
	}
	
	public String getImage_url() {
		
		// Falls back to the thumbnail when no full URL is set; for example, image_url empty and
		// thumb "t.jpg" gives "t.jpg".
		return StringUtil.isNull(image_url)?thumb_image_url:image_url;
	}
	
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	
	/**缩略图为空时返回原图地址*/
	public String getThumb_image_url() {
		// Mirrors getImage_url, so both getters return the same value when only one URL is set.
		return StringUtil.isNull(thumb_image_url)?image_url:thumb_image_url;
	}
	
	public void setThumb_image_url(String thumb_image_url) {
		this.thumb_image_url = thumb_image_url;
	}
	
	public String getSort() {
		return sort;
	}
	
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	public String getCatalogId() {
		return catalogId;
	}
	
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	
	public String getProductId() {
		return productId;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
}
