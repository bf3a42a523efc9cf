package com.eltalix.car.bean;

/**
 * Banner entry whose fields mirror the sample keys below, including their capitalization. In the
 * sample, LinkUrl is a relative path rather than a full address. Image is absent from the sample
 * and stays null unless set.
 */
public class BannerMapBean {

    /**
     * LabelId : 0
     * CategoryId : 0
     * Title : 2019上海车展国产新车摩亮相 史上最大规模品牌首发
     * LinkUrl : /h5/news/mediadetail/902132
     * Text : 新车首发
     */

    private int LabelId;
    private int CategoryId;
    private String Title;
    private String LinkUrl;
    private String Text;
    private String Image;

    public int getLabelId() {
        return LabelId;
    }

    public void setLabelId(int labelId) {
        LabelId = labelId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
