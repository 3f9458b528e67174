/*
 * Keeps the menu permission tree in the MAIN_MENU table and answers lookups and keyword searches
 * against it. saveMainMenus clears the table and writes the tree level by level, stamping each
 * child with its parent's PermCode, so later queries can walk from a type back to its top-level
 * menu through ParentPermCode. The keyword searches first collect the TYPES of PRODUCTS_BEAN rows
 * whose TITLE contains the key. They then match menus by those types through raw SQL built with
 * escapeSql. findAllMenu works on the list from MainMenu.getMenus rather than on the table.
 */
package com.meltadex.product.common;

import android.database.Cursor;

import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.MainMenuDao;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.StringUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class MainMenuMgr {

    MainMenuDao getDao() {
        return getDaoSession().getMainMenuDao();
    }

    /**
     * unique() returns null when no row has this type and throws when more than one does.
     * ProductConnect catches both outcomes.
     */
    public MainMenu findMenuByType(String type) throws Exception {
        return getDaoSession().getMainMenuDao().queryBuilder().where(MainMenuDao.Properties.Types.eq(type)).unique();
    }

    public List<MainMenu> findScMenuByParentCode(String parentCode) throws Exception {
        return getDaoSession().getMainMenuDao().queryBuilder().where(MainMenuDao.Properties.ParentPermCode.eq(parentCode)).list();
    }

    /**
     * deleteAll runs first, so menus absent from the new list do not survive. The top-level items
     * are written in one transaction, and saveMenu then writes each subtree.
     */
    public void saveMainMenus(List<MainMenu> mainMenus) {
        getDao().deleteAll();//先删除所有再重新插入
        getDao().insertOrReplaceInTx(mainMenus);
        for (MainMenu item : mainMenus) {
            saveMenu(item);
        }
    }

    /**
     * Child_perm wins: when it is present, Child_menu is ignored. Perm children take the parent's
     * Is_access ("0" when the parent has none), overwriting their own value. They are recursed
     * into before their batch is written, so grandchildren already carry their parent code.
     * Child_menu entries only receive the parent code and are not recursed into.
     */
    private void saveMenu(MainMenu item) {
        if (!StringUtil.isNull(item.getChild_perm())) {
            List<MainMenu> subMenus = item.getChild_perm();
            for (int i = 0; i < subMenus.size(); i++) {
                subMenus.get(i).setParentPermCode(item.getPermCode());
                subMenus.get(i).setIs_access(StringUtil.isNull(item.getIs_access()) ? "0" : item
                        .getIs_access());
                saveMenu(subMenus.get(i));
            }
            getDao().insertOrReplaceInTx(subMenus);
        } else if (!StringUtil.isNull(item.getChild_menu())) {
            List<MainMenu> mainMenus = item.getChild_menu();
            for (int i = 0; i < mainMenus.size(); i++) {
                mainMenus.get(i).setParentPermCode(item.getPermCode());
            }
            getDao().insertOrReplaceInTx(mainMenus);
        }
    }

    /**
     * 筛选有权限访问的菜单
     */
    public List<MainMenu> findAllMenu() {
        List<MainMenu> mainMenus = MainMenu.getMenus();
        List<MainMenu> validateMenu = new ArrayList<>();
        for (int i = 0; i < mainMenus.size(); i++) {
            MainMenu item = mainMenus.get(i);
            if (item.isAccess()) {
                if (!StringUtil.isNull(item.getChild_perm())) {
                    List<MainMenu> childPerm = new ArrayList<>();
                    for (MainMenu child : item.getChild_perm()) {
                        if (child.isAccess()) {
                            childPerm.add(child);
                        }
                    }
                    item.setChild_perm(childPerm);
                }
                validateMenu.add(item);
            }
        }
        return validateMenu;
    }


    public MainMenu findMenuByPermcode(String permCode) throws Exception {
        return getDaoSession().getMainMenuDao().queryBuilder().where(MainMenuDao.Properties.PermCode.eq(permCode)).unique();
    }

    private DaoSession getDaoSession() {
        return SampleApplicationLike.getLike().getDaoSession();
    }

    /**
     * Builds a subquery of the distinct TYPES of products whose TITLE contains the key. For
     * example, the key it's becomes LIKE '%it''s%'. A null key becomes the text "null" through
     * String.valueOf.
     */
    String getTypesSqlByKey(String key) {
        return "SELECT TYPES FROM PRODUCTS_BEAN WHERE TITLE LIKE '%" + escapeSql(key) + "%' GROUP BY TYPES";
    }

    // 转义SQL字符串中的单引号
    private String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }


    public List<MainMenu> findTopMenuByKey(String key) {
        List<MainMenu> mainMenus = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        // Collects the parent codes of every menu whose type matches a product title. Those codes
        // can name top-level menus (no parent) or second-level menus; the two queries below
        // separate them.
        String sql = "select PARENT_PERM_CODE from MAIN_MENU where  TYPES in (" + getTypesSqlByKey(key) + ") group by PARENT_PERM_CODE";
        Cursor cursor = getDaoSession().getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                codes.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        List<MainMenu> topList = getDao().queryBuilder()
                .where(MainMenuDao.Properties.PermCode.in(codes),
                        MainMenuDao.Properties.ParentPermCode.isNull(),//大类都没有父PermCode
                        MainMenuDao.Properties.Is_access.eq("1") //有权限的大类
                )
                .list();
        List<MainMenu> scList = getDao().queryBuilder()
                .where(
                        MainMenuDao.Properties.PermCode.in(codes),
                        MainMenuDao.Properties.ParentPermCode.isNotNull()//筛选出来的子列表都有一个非空的父PermCode
                )
                .list();

        // Result order: first the accessible top menus reached directly, then the accessible
        // parents of matched second-level menus.
        if (!StringUtil.isNull(topList)) {
            mainMenus.addAll(topList);
        }
        if (!StringUtil.isNull(scList)) {
            List<String> scParentCode = new ArrayList<>();
            for (MainMenu item : scList) {
                scParentCode.add(item.getParentPermCode());
            }
            // Parents need access "1" too, and those already matched above are not added again.
            mainMenus.addAll(getDao().queryBuilder()
                    .where(
                            MainMenuDao.Properties.PermCode.in(scParentCode),
                            MainMenuDao.Properties.PermCode.notIn(codes),
                            MainMenuDao.Properties.Is_access.eq("1")
                    )
                    .list());
        }


        return mainMenus;
    }

    //根据父节点code,查询次菜单
    public List<MainMenu> findScMenuByParentCodeAndKey(String parentCode, String key) {
        // Returns the children of parentCode that are themselves the parent of a menu whose TYPES
        // matches the key's product types. Columns 0 to 3 are read in the order of the select
        // list.
        List<MainMenu> scMenu = new ArrayList<>();

        String sql = "select PERM_NAME,PERM_CODE,PARENT_PERM_CODE,TYPES,IS_ACCESS from MAIN_MENU  where PARENT_PERM_CODE = '"
                + escapeSql(parentCode) + "' and  PERM_CODE in ( select PARENT_PERM_CODE from MAIN_MENU where TYPES in ("
                + getTypesSqlByKey(key) + "))";

        Cursor cursor = getDaoSession().getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                MainMenu mainMenu = new MainMenu();
                mainMenu.setPermName(cursor.getString(0));
                mainMenu.setPermCode(cursor.getString(1));
                mainMenu.setParentPermCode(cursor.getString(2));
                mainMenu.setTypes(cursor.getString(3));
                scMenu.add(mainMenu);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return scMenu;
    }

    //根据父节点code,查询类型菜单
    public List<MainMenu> findTypeMenuByParentCodeAndKey(String parentCode, String key) {
        // Unlike the method above, this one matches the direct children of parentCode whose own
        // TYPES are among the key's product types.
        List<MainMenu> typeMenu = new ArrayList<>();
        String sql = "select PERM_NAME,PERM_CODE,PARENT_PERM_CODE,TYPES,IS_ACCESS from MAIN_MENU  where PARENT_PERM_CODE = '"
                + escapeSql(parentCode) + "' and TYPES in (" + getTypesSqlByKey(key) + ")";
        Cursor cursor = getDaoSession().getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                MainMenu mainMenu = new MainMenu();
                mainMenu.setPermName(cursor.getString(0));
                mainMenu.setPermCode(cursor.getString(1));
                mainMenu.setParentPermCode(cursor.getString(2));
                mainMenu.setTypes(cursor.getString(3));
                typeMenu.add(mainMenu);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return typeMenu;

    }
}
