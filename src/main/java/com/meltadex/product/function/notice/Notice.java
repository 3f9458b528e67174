package com.meltadex.product.function.notice;

import java.util.List;

/**
 * One community group from getCommunityMenu, parsed with Gson; the field names are the JSON keys
 * ({"name","icon","sub":[{"fid","name","icon"}]}). icon must be an http URL, since anything else
 * is looked up as a file under the files directory. A null sub means the group has no children.
 */
public class Notice {

    private String name;
    private String icon;
    private List<SubBean> sub;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    /**
     * One board of a group. fid goes into the board page's URL.
     */
    public static class SubBean {

        private String fid;
        private String name;
        private String icon;

        public String getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
