/*
 * Event holding an int code, a tag, a path, two ints, a boolean, and lists of AlbumInfo and
 * PhotoInfo. The no-argument constructor leaves the code at 0, while the other sets it. All
 * remaining fields start at their Java defaults until their setters run.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.AlbumInfo;
import com.belvodex.syh.entites.PhotoInfo;
import java.util.List;

public class ImageEvent implements Event {
    private int event;
    private String tag;
    private String path;
    private int position;
    /**
     * position and count are independent ints; nothing checks that position falls below count or
     * that either is non-negative.
     */
    private int count;
    private boolean check;
    /**
     * Both lists are stored by reference and returned as they are, and null is accepted for
     * either.
     */
    private List<AlbumInfo> albums;
    private List<PhotoInfo> photos;

    public ImageEvent() {
    }

    public ImageEvent(int event) {
        this.event = event;
    }

    @Override
    public int getEvent() {
        return event;
    }

    @Override
    public void setEvent(int event) {
        this.event = event;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<AlbumInfo> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumInfo> albums) {
        this.albums = albums;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

}
