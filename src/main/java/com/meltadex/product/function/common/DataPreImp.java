/*
 * Looks up product types in the local database and opens the page that matches a type's depth.
 * getProductTypeByTypeAndId first checks that the app's data was downloaded (a DiffPatchs row
 * exists), then queries by id and type and reports a list or a failure message to the view.
 * startActivityByLevel works out a level from the deepest descendant type and forces designer_down
 * menus to level 3. It then picks an activity by that level and starts it with the type, target
 * id, parent id and parent name as extras.
 */
package com.meltadex.product.function.common;

import android.content.Context;
import android.content.Intent;

import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.DiffPatchsDao;
import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BasePresenter;
import com.meltadex.product.common.MainMenuMgr;
import com.meltadex.product.common.ProductTypeMgr;
import com.meltadex.product.function.door.DoorListActivity;
import com.meltadex.product.function.flowercolor.FlowerColorActivity;
import com.meltadex.product.function.other.OtherListActivity;
import com.meltadex.product.function.part.PartListActivity;
import com.meltadex.product.function.shops.DesignTermListActivity;
import com.meltadex.product.modle.DiffPatchs;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

/**
 * 常用业务逻辑实现
 */

public class DataPreImp extends BasePresenter<DataConstract.DataView>
		implements DataConstract.DataPre{
	/**
	 * Used to build and start intents; only the two-argument constructor sets it, so
	 * startActivityByLevel relies on that constructor.
	 */
	private Context mContext;
	public DataPreImp(DataConstract.DataView view) {
		super(view);
	}
	public DataPreImp(DataConstract.DataView view, Context context) {
		super(view);
		mContext = context;
	}
	
	
	/**
	 * @param type 类型 未下载该类型数据时回调失败
	 * @param id 如果id为空或者null 回调失败 */
	@Override
	public void getProductTypeByTypeAndId(String type, String id){
		// A blank id or type fails at once, before any database access.
		if (StringUtil.isNull(id)||StringUtil.isNull(type)) {
			mView.operatedFalse("没有关联数据");
			return;
		}
		DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
		List<DiffPatchs> diffPatchsList = daoSession.getDiffPatchsDao()
				.queryBuilder()
				.where(DiffPatchsDao.Properties.AppId.eq(type))
				.list();
		// No DiffPatchs row for this app id means its data was never downloaded, so the type query
		// is skipped.
		if (StringUtil.isNull(diffPatchsList)) {
			mView.operatedFalse("没有下载该数据");
			return;
		}
		List<ProductTypesBean> productTypesBeans = null;
		if (type.equals(SampleApplicationLike.getApplicationInstance().getString(R.string.appid1))
				||type.equals(SampleApplicationLike.getApplicationInstance().getString(R.string.appid2))) {
			productTypesBeans = daoSession.getProductTypesBeanDao()
					.queryBuilder()
					.where(ProductTypesBeanDao.Properties.Id.eq(id),
							ProductTypesBeanDao.Properties.Types.eq(type))
					.list();
		}else {
			productTypesBeans = daoSession.getProductTypesBeanDao()
					.queryBuilder()
					.where(ProductTypesBeanDao.Properties.Id.eq(id),
							ProductTypesBeanDao.Properties.Types.eq(type))
					.list();
		}
		// The success callback therefore only receives a non-empty list.
		if (StringUtil.isNull(productTypesBeans))
			mView.operatedFalse("没有该类型数据");
		else
			mView.getProductTypeByTypeAndIdSucc(productTypesBeans);
	}
	@Override
	public void startActivityByLevel(ProductTypesBean currProductTypesBean) {
		// An empty target id selects the branch that counts the levels below this type instead of
		// aiming at a specific target.
		startActivityByLevel(currProductTypesBean,"");
	}
	/**
	 * 根据品类层级跳转到对应页面
	 * @param productTypesBean 产品类别或者底下最后一级图片的类别
	 *                         （必须不能为数据库产品品类无types)
	 * @param targetId id号 {@link DesignTermListActivity}若需要跳转到指定
	 *            目标需要告知id号
	 */
	@Override
	public void startActivityByLevel(ProductTypesBean productTypesBean, String targetId){
		int level = 0;
		String title = "";//定义在查询子目录品类下获取其父品类Name
		// Starts as the type's own id; the target branch may replace it, and the name of the type
		// it points to becomes the page title.
		String parentId = productTypesBean.getId();
		DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
		boolean isDesigner = false;
		Intent intent = null;
		String idsPath = productTypesBean.getIdsPath();
		//如果为空（没有下级）那么只可以是图片 当前默认都是一级目录
		if (StringUtil.isNull(idsPath)) {
			//不用指定id直接搜索该目录下最底层级
			List<ProductTypesBean> productTypesBeans = daoSession.getProductTypesBeanDao()
					.queryBuilder()
					.where(ProductTypesBeanDao.Properties.Types.eq(productTypesBean.getTypes()))
					.orderDesc(ProductTypesBeanDao.Properties.Level)
					.limit(1)
					.list();
			// Level here is the absolute deepest level stored for this types value; for example, 3
			// if the deepest type of that kind sits at level 3.
			if (!StringUtil.isNull(productTypesBeans)) {
				//判断图片的样式 designer_down 比较特殊 不可以归类到别的分类 这里定义为3级
				isDesigner = checkIsDesigner(productTypesBeans);
				level = productTypesBeans.get(0).getLevel();
			}
		}else {
			// Descendant paths extend this one with a dash, so the like pattern matches the types
			// below it; ordering by level and keeping one row yields the deepest.
			List<ProductTypesBean> productTypesBeans = daoSession.getProductTypesBeanDao()
					.queryBuilder()
					.where(ProductTypesBeanDao.Properties.IdsPath.like(idsPath+"-%"))
					.orderDesc(ProductTypesBeanDao.Properties.Level)
					.limit(1)
					.list();
			
			isDesigner = checkIsDesigner(productTypesBeans);
			if (StringUtil.isNull(targetId)) {//说明不用指定
				if (!StringUtil.isNull(productTypesBeans)) {
					// Counts levels from this type down, inclusive: a type at level 2 whose
					// deepest descendant is at level 4 gives 4 - 2 + 1 = 3.
					level = productTypesBeans.get(0).getLevel()-productTypesBean.getLevel()+1;
				}else
					//没有下级说明本对象就是level 1
					level = 1;
			}else {//说明需要指定id做最后目标
				
				// Deepest level across all types of the same kind, used to measure how far this
				// tree goes past three levels.
				List<ProductTypesBean> lastPTypes = daoSession.getProductTypesBeanDao()
						.queryBuilder()
						.where(ProductTypesBeanDao.Properties.Types.eq(productTypesBean.getTypes()))
						.orderDesc(ProductTypesBeanDao.Properties.Level)
						.limit(1)
						.list();
				int mostDeepLevel = lastPTypes.get(0).getLevel();
				/**maxNumThan3Remainder已经确定从正常限定level中扣除的level*/
				int maxNumThan3Remainder = 0;
				//大于3时才扣除余数
				if (mostDeepLevel>3) {
					// Only the remainder past a multiple of three is subtracted: deepest 5 gives
					// 2, deepest 6 gives 0, and 3 or less gives 0.
					maxNumThan3Remainder = mostDeepLevel%3;
				}
				ProductTypesBean currTypeDeep;
				if (StringUtil.isNull(productTypesBeans)) {
					currTypeDeep = productTypesBean;
				}else
					currTypeDeep = productTypesBeans.get(0);
				// For example, a deepest descendant at level 4 with remainder 2 gives level 2,
				// which leads to the color page.
				level = currTypeDeep.getLevel() -maxNumThan3Remainder;
				//主要是可以控制level2的parentId
				switch (level) {
					default:
						break;
					case 2://跳转到颜色选择
						// For the color page, the parent is the deepest type's own parent.
						parentId = currTypeDeep.getParent_id();
						break;
					/**图片选择level*/
					case 3:
						//取最底层品类的父品类的parentId
						try {
							// For level 3, the parent moves one step further up, to the deepest
							// type's grandparent; a failed lookup keeps the previous parentId.
							parentId = new ProductTypeMgr()
									.findProductTypeById(currTypeDeep.getParent_id())
									.getParent_id();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}
			}
		}
		
		// Zero means no level was found, for example no stored type in the no-path branch, so the
		// user is told there is no data and nothing is started.
		if (level == 0) {
			ToastUtil.show(R.string.nodata);
			return;
		}
		//designer_down 样式固定为3级
		if (isDesigner) level = 3;
		
		// Level 1 opens DesignTermListActivity when the visit type is ppt_list and
		// PartListActivity otherwise; 2 opens colors, 3 opens doors, and any other value opens the
		// other-list page for the platform.
		switch (level) {
			case 1:
				if ("ppt_list".equals(productTypesBean.getVisit_type())) {
					intent = new Intent(mContext,DesignTermListActivity.class);
					intent.putExtra("intent_key1",productTypesBean.getTypes());
				}else
					intent = new Intent(mContext,PartListActivity.class);
				break;
			case 2:
				intent = new Intent(mContext,FlowerColorActivity.class);
				break;
			case 3:
				intent = new Intent(mContext,DoorListActivity.class);
				break;
			default:
				intent = OtherListActivity.getOtherListActivityIntent(mContext,
						productTypesBean.getPlatform());
				break;
		}
		
		//直接获取父分类的名字即可 if parent_id is null
		try {
			// The title is the parent type's name; any failure in this lookup leaves it empty
			// instead of stopping navigation.
			title = new ProductTypeMgr()
					.findProductTypeById(parentId)
					.getName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (intent != null) {
			intent.putExtra("target",productTypesBean.getTypes());
			// The id and parent id extras are keyed by the DAO column names, so the opened page
			// reads them under those names.
			intent.putExtra(ProductTypesBeanDao.Properties.Id.columnName,targetId);
			intent.putExtra(ProductTypesBeanDao.Properties.Parent_id.columnName,parentId);
			intent.putExtra("title",title);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 判断图片的样式 designer_down 比较特殊 不可以归类到别的分类 这里定义为3级
	 * @param productTypesBeans 取第一个对象的types查询菜单
	 */
	private boolean checkIsDesigner(List<ProductTypesBean> productTypesBeans) {
		boolean isDesigner = false;
		try {
			// Any exception, such as from an empty list, is caught and yields false.
			isDesigner = "designer_down"
					.equals(new MainMenuMgr()
							.findMenuByType(productTypesBeans.get(0).getTypes()).getVisit_type());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDesigner;
	}
	
}
