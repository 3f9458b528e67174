/*
 * Carries one gallery entry as a plain data holder whose accessors read or write their fields
 * directly, with no checks. GalleryAdapter reads the designer, solution and click-count fields to
 * fill one list row, and prefixes the relative head and picture paths with its IMG_URL before
 * loading them.
 */
package com.meltadex.product.function.gallery;

import java.util.List;

public class GalleryBean {

    private int id;
    private String solution_name;
    private String solution_designer;
    private String designer_hd_name;
    /**
     * A relative path; GalleryAdapter prepends IMG_URL and loads the result as a rounded image.
     */
    private String designer_head_path;
    private String solution_description;
    private String solution_abstract;
    /**
     * As an int this is 0 when never set; GalleryAdapter shows it by joining it to an empty
     * string.
     */
    private int hd_click_count;
    /**
     * May be null or empty, and GalleryAdapter then hides all three picture slots; with more than
     * three entries only the first three are shown, and with fewer the extra slots are made
     * invisible.
     */
    private List<PicPathBean> pic_path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSolution_name() {
        return solution_name;
    }

    public void setSolution_name(String solution_name) {
        this.solution_name = solution_name;
    }

    public String getSolution_designer() {
        return solution_designer;
    }

    public void setSolution_designer(String solution_designer) {
        this.solution_designer = solution_designer;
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

    public int getHd_click_count() {
        return hd_click_count;
    }

    public void setHd_click_count(int hd_click_count) {
        this.hd_click_count = hd_click_count;
    }

    public List<PicPathBean> getPic_path() {
        return pic_path;
    }

    public void setPic_path(List<PicPathBean> pic_path) {
        this.pic_path = pic_path;
    }

    /**
     * Wraps one picture's path relative to GalleryAdapter.IMG_URL, which the adapter prefixes
     * before loading.
     */
    public static class PicPathBean {

        private String file_path;

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }
}
