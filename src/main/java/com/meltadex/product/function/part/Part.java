/*
 * Deprecated plain holder for the display fields of one part, each kept as a String with a getter
 * and setter and no checks.
 */
package com.meltadex.product.function.part;

/**
 * 部件实体
 */
@Deprecated
public class Part {

    private String partName;
    /**
     * Page number kept as text; nothing here parses it.
     */
    private String pageNum;
    private String dimension;
    private String introduction;
    private String useDir;
    /**
     * The new-icon flag is a String, not a boolean.
     */
    private String showNewIcon;
    /**
     * Image source is stored as given; nothing here resolves or loads it.
     */
    private String imageSrc;
    public void setShowNewIcon(String showNewIcon){
        this.showNewIcon = showNewIcon;
    }
    public String getShowNewIcon(){
        return this.showNewIcon;
    }
    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUseDir() {
        return useDir;
    }

    public void setUseDir(String useDir) {
        this.useDir = useDir;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }
}
