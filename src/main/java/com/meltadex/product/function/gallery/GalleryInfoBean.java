/*
 * Holds the detail of one gallery entry as plain getter/setter data: a solution record with text,
 * counts and designer fields, photos grouped into three lists, one index photo, tags and banners.
 * No method computes anything. Each getter returns the stored field as is, and each setter
 * overwrites it, so every value comes from whoever fills the bean. The nested types are static, so
 * they can be created without a GalleryInfoBean instance. Lists are shared by reference between
 * the bean and its caller.
 */
package com.meltadex.product.function.gallery;

import java.util.List;

public class GalleryInfoBean {

    /**
     * Property names follow the snake_case fields (getAd_title, getIndex_photo), so any code that
     * matches bean properties by name sees these exact spellings. Renaming a field or accessor
     * changes that name.
     */
    private String ad_title;

    private SolutionBean solution;

    private PhotoBean photo;

    private IndexPhotoBean index_photo;

    /**
     * Both lists stay null until set. getTag and getBanner hand back the stored list itself, so a
     * caller that adds or removes items changes this bean's contents.
     */
    private List<TagBean> tag;

    private List<BannerBean> banner;

    /**
     * The outer bean holds only references. A null solution, photo or index_photo means that part
     * was never set, and the getters return it without substituting a default.
     */
    public SolutionBean getSolution() {
        return solution;
    }

    public void setSolution(SolutionBean solution) {
        this.solution = solution;
    }

    public PhotoBean getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoBean photo) {
        this.photo = photo;
    }

    public IndexPhotoBean getIndex_photo() {
        return index_photo;
    }

    public void setIndex_photo(IndexPhotoBean index_photo) {
        this.index_photo = index_photo;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Flat record of one solution, with no checks on any value. Strings stay null and ints stay 0
     * until set.
     */
    public static class SolutionBean {
        private String solution_description;
        private String ad_link;
        /**
         * is_like and is_collect are ints, not booleans, so any integer a caller stores is kept as
         * is.
         */
        private int is_like;
        private int hd_click_count;
        private int id;
        private int hd_like_count;
        private int hd_collect_count;
        private String file_path;
        private String app_id;
        private int hd_comment_count;
        private int is_collect;

        private String solution_name;
        /**
         * create_time is an int, so it cannot hold a value above Integer.MAX_VALUE (2147483647)
         * without changing the type.
         */
        private int create_time;
        private int ad_link_type;
        private String solution_abstract;
        private String designer_hd_name;
        /**
         * Declared as Object, so the bean accepts any value here. Readers must check its runtime
         * type before casting.
         */
        private Object solution_designer;

        private String hd_share_image;
        private String designer_head_path;
        private String hd_applet_qrcode;
        private String designer_tell;

        public String getSolution_name() {
            return solution_name;
        }

        public void setSolution_name(String solution_name) {
            this.solution_name = solution_name;
        }

        public String getSolution_description() {
            return solution_description;
        }

        public void setSolution_description(String solution_description) {
            this.solution_description = solution_description;
        }

        public String getSolution_abstract() {
            return solution_abstract;
        }

        public void setSolution_abstract(String solution_abstract) {
            this.solution_abstract = solution_abstract;
        }

        public String getDesigner_hd_name() {
            return designer_hd_name;
        }

        public void setDesigner_hd_name(String designer_hd_name) {
            this.designer_hd_name = designer_hd_name;
        }

        public String getDesigner_head_path() {
            return designer_head_path;
        }

        public void setDesigner_head_path(String designer_head_path) {
            this.designer_head_path = designer_head_path;
        }

        public String getDesigner_tell() {
            return designer_tell;
        }

        public void setDesigner_tell(String designer_tell) {
            this.designer_tell = designer_tell;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getHd_click_count() {
            return hd_click_count;
        }

        public void setHd_click_count(int hd_click_count) {
            this.hd_click_count = hd_click_count;
        }

        public int getHd_collect_count() {
            return hd_collect_count;
        }

        public void setHd_collect_count(int hd_collect_count) {
            this.hd_collect_count = hd_collect_count;
        }

        public int getHd_comment_count() {
            return hd_comment_count;
        }

        public void setHd_comment_count(int hd_comment_count) {
            this.hd_comment_count = hd_comment_count;
        }

        public int getHd_like_count() {
            return hd_like_count;
        }

        public void setHd_like_count(int hd_like_count) {
            this.hd_like_count = hd_like_count;
        }

        public String getHd_share_image() {
            return hd_share_image;
        }

        public void setHd_share_image(String hd_share_image) {
            this.hd_share_image = hd_share_image;
        }

        public String getHd_applet_qrcode() {
            return hd_applet_qrcode;
        }

        public void setHd_applet_qrcode(String hd_applet_qrcode) {
            this.hd_applet_qrcode = hd_applet_qrcode;
        }

        public Object getSolution_designer() {
            return solution_designer;
        }

        public void setSolution_designer(Object solution_designer) {
            this.solution_designer = solution_designer;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getAd_link_type() {
            return ad_link_type;
        }

        public void setAd_link_type(int ad_link_type) {
            this.ad_link_type = ad_link_type;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getAd_link() {
            return ad_link;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        /**
         * Returns the stored int unchanged. It is 0 both when unset and when set to 0, so the bean
         * cannot tell those two cases apart.
         */
        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }

    /**
     * Groups photos into three lists that share the HouseBean element type. Each list is
     * independent and may be null or empty without affecting the others.
     */
    public static class PhotoBean {
        private List<HouseBean> real;
        private List<HouseBean> solution;
        private List<HouseBean> house;
        /**
         * This getSolution returns a list of HouseBean, while the outer bean's getSolution returns
         * a single SolutionBean. The shared name refers to different types at the two levels.
         */
        public List<HouseBean> getSolution() {
            return solution;
        }

        public void setSolution(List<HouseBean> solution) {
            this.solution = solution;
        }

        public List<HouseBean> getHouse() {
            return house;
        }

        public void setHouse(List<HouseBean> house) {
            this.house = house;
        }

        public List<HouseBean> getReal() {
            return real;
        }

        public void setReal(List<HouseBean> real) {
            this.real = real;
        }

        /**
         * Nested inside PhotoBean, so outside code names it GalleryInfoBean.PhotoBean.HouseBean.
         * Its fields match BannerBean's five fields, yet the two are separate types and cannot be
         * assigned to each other.
         */
        public static class HouseBean {
            private String photo_description;
            private String water_file_path;
            private String file_path;
            private String water_path;
            /**
             * position_tag_json is held as raw text. Nothing in this bean parses or validates it,
             * so any structure it has is known only to the code that reads it.
             */
            private String position_tag_json;

            public String getFile_path() {
                return file_path;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }

            public String getWater_file_path() {
                return water_file_path;
            }

            public void setWater_file_path(String water_file_path) {
                this.water_file_path = water_file_path;
            }
            public String getPhoto_description() {
                return photo_description;
            }

            public void setPhoto_description(String photo_description) {
                this.photo_description = photo_description;
            }

            public String getPosition_tag_json() {
                return position_tag_json;
            }

            public void setPosition_tag_json(String position_tag_json) {
                this.position_tag_json = position_tag_json;
            }

            public String getWater_path() {
                return water_path;
            }

            public void setWater_path(String water_path) {
                this.water_path = water_path;
            }
        }
    }

    /**
     * A single photo entry, not a list. It carries only the three path fields, with no description
     * or position text.
     */
    public static class IndexPhotoBean {
        private String water_file_path;
        private String file_path;
        private String water_path;

        /**
         * Nothing links file_path to water_file_path or water_path. Each setter changes only its
         * own field, so callers must keep them consistent.
         */
        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getWater_file_path() {
            return water_file_path;
        }

        public void setWater_file_path(String water_file_path) {
            this.water_file_path = water_file_path;
        }
        public String getWater_path() {
            return water_path;
        }

        public void setWater_path(String water_path) {
            this.water_path = water_path;
        }
    }

    /**
     * Pairs an int id with a display name. Duplicate tags in the outer list are kept, since
     * nothing here checks for them.
     */
    public static class TagBean {
        private int id;
        private String tag_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }

    /**
     * Has the same five fields as PhotoBean.HouseBean but is another class, so converting between
     * the two means copying each field by hand.
     */
    public static class BannerBean {
        private String water_file_path;
        private String file_path;

        /**
         * As in HouseBean, position_tag_json stays an unparsed String.
         */
        private String position_tag_json;
        private String photo_description;
        private String water_path;

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getWater_file_path() {
            return water_file_path;
        }

        public void setWater_file_path(String water_file_path) {
            this.water_file_path = water_file_path;
        }

        public String getPhoto_description() {
            return photo_description;
        }

        public void setPhoto_description(String photo_description) {
            this.photo_description = photo_description;
        }

        public String getPosition_tag_json() {
            return position_tag_json;
        }

        public void setPosition_tag_json(String position_tag_json) {
            this.position_tag_json = position_tag_json;
        }

        public String getWater_path() {
            return water_path;
        }

        public void setWater_path(String water_path) {
            this.water_path = water_path;
        }
    }
}
