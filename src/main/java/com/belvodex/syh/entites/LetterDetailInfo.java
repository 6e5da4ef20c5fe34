/*
 * Groups a page URL, a page-existence flag, a favour count, a comment total with a list of
 * LetterReviewInfo comments, and four share strings. Every accessor reads or writes its own field
 * directly, so nothing here keeps commentTotal equal to the size of commentList.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class LetterDetailInfo {
    private String url;
    /**
     * Its accessors are getIsPageExisted and setIsPageExisted rather than the usual is-prefixed
     * form, so code that finds boolean properties by accessor name sees the property as
     * isPageExisted.
     */
    private boolean isPageExisted;
    private int favourNum;
    private int commentTotal;
    /**
     * Null until setCommentList is called. The setter keeps the caller's list by reference, so
     * later changes to that list show through getCommentList.
     */
    private List<LetterReviewInfo> commentList;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    private String shareUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsPageExisted() {
        return isPageExisted;
    }

    public void setIsPageExisted(boolean isPageExisted) {
        this.isPageExisted = isPageExisted;
    }

    public int getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(int favourNum) {
        this.favourNum = favourNum;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public List<LetterReviewInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<LetterReviewInfo> commentList) {
        this.commentList = commentList;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

}
