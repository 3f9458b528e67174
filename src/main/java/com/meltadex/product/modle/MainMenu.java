/*
 * Models a menu entry parsed from JSON: a name, code and parent code, a type and visit type, an
 * image url, display and access flags, and two child lists. The whole menu tree is cached in a
 * static list loaded on first use from a file named menus in the files directory. saveMenus
 * replaces that file and drops the cache, so the next getMenus reparses the new content.
 */
package com.meltadex.product.modle;

import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.FileUtil;
import com.meltadex.product.utils.StringUtil;

import java.io.File;
import java.util.List;

public class MainMenu {
    //    资料文件夹显示
    private String permName;
    private String permCode;
    /**
     * One of two separate child lists; neither constructor fills it, so it stays null until set or
     * parsed.
     */
    private List<MainMenu> child_menu;
    private String types;
    private String visit_type;
    private String image_url;
    //    下载模式下的是否显示条件
    private String is_access;
    //    下载选择页按钮
    public final static String DOWNLOAD_SELECT = "download_select";
    //   下载
    public final static String DOWNLOAD = "download";
    //    PPT列表 home
    public final static String PPT_LIST = "ppt_list";

    private String show_code;
    //    子项
    private List<MainMenu> child_perm;
    private String parentPermCode;

    public String getIs_access() {
        return is_access;
    }

    /**
     * True only for the exact string 1; null, 0 or any other value counts as no access.
     */
    public boolean isAccess() {
        return "1".equals(is_access);
    }

    public String getParentPermCode() {
        return parentPermCode;
    }

    public void setParentPermCode(String parentPermCode) {
        this.parentPermCode = parentPermCode;
    }

    public void setIs_access(String is_access) {
        this.is_access = is_access;
    }

    public String getShow_code() {
        return show_code;
    }

    public void setShow_code(String show_code) {
        this.show_code = show_code;
    }

    public List<MainMenu> getChild_perm() {
        return child_perm;
    }

    public void setChild_perm(List<MainMenu> child_perm) {
        this.child_perm = child_perm;
    }

    public String getVisit_type() {
        return visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public String getPermName() {
        return permName;
    }

    public void setPermName(String permName) {
        this.permName = permName;
    }

    public String getPermCode() {
        return permCode;
    }

    public void setPermCode(String permCode) {
        this.permCode = permCode;
    }

    public List<MainMenu> getChild_menu() {
        return child_menu;
    }

    public void setChild_menu(List<MainMenu> child_menu) {
        this.child_menu = child_menu;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Shared by all callers; it is null until getMenus runs, and again right after saveMenus.
     */
    private static List<MainMenu> mMainMenus = null;

    /**
     * Reads and parses the menus file once; if parsing yields null the cache stays null and the
     * next call reads the file again. The cached list itself is returned, so a caller's edits are
     * seen by every later caller.
     */
    public static List<MainMenu> getMenus() {
        if (mMainMenus == null) {
            File file = new File(PublicConfig.getFilesPath() + "/" + "menus");
            String json = FileUtil.readTxtFile(file);
            mMainMenus = StringUtil.parseBeans(json, MainMenu.class);
        }
        return mMainMenus;
    }

    /**
     * The cache is cleared before the file is replaced so no later getMenus hands back the old
     * tree; the old file is deleted and the new JSON written to the same path.
     */
    public static void saveMenus(String json) {
        mMainMenus = null;
        FileUtil.delFile(new File(PublicConfig.getFilesPath() + "/" + "menus"));
        FileUtil.TextToFile(PublicConfig.getFilesPath() + "/" + "menus", json);
    }

    /**
     * Builds a flat entry with no children.
     */
    public MainMenu(String permName, String permCode, String parentPermCode, String types, String visit_type, String show_code, String is_access, String image_url) {
        this.permName = permName;
        this.permCode = permCode;
        this.parentPermCode = parentPermCode;
        this.types = types;
        this.visit_type = visit_type;
        this.show_code = show_code;
        this.is_access = is_access;
        this.image_url = image_url;
    }

    public MainMenu() {
    }
}
