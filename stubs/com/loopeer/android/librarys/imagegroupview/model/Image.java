// Stand-in for the maker's library com.loopeer imagegroupview: one image of the album (path, name, time picked).
package com.loopeer.android.librarys.imagegroupview.model;

public class Image {

    public String url;
    public String name;
    public long time;

    public Image(String url, String name, long time) {
        this.url = url;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Image)) return false;
        String other = ((Image) o).url;
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
