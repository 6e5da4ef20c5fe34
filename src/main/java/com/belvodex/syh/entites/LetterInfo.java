/*
 * Groups content entries under one showDate. The outer object holds the date string and a list of
 * ContentEntity items, and each item carries its own id, title, text, cover image and showDate.
 * All accessors store and return values directly.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class LetterInfo {
    private String showDate;
    /**
     * Null until setContent is called. The list is kept by reference, so edits made through
     * getContent change this object's list.
     */
    private List<ContentEntity> content;

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be built without an outer LetterInfo. Its showDate is a separate
     * field, and nothing keeps it equal to the outer showDate.
     */
    public static class ContentEntity {
        private String newsId;
        private String title;
        private String content;
        private String coverImage;
        private String showDate;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

    }
}
