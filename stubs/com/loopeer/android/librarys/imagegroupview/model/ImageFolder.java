// Stand-in for the maker's library com.loopeer imagegroupview: a folder of the album with its images.
package com.loopeer.android.librarys.imagegroupview.model;

import java.util.ArrayList;
import java.util.List;

public class ImageFolder {

    public String name;
    public String dir;
    public String firstImagePath;
    public int count;
    public List<Image> images = new ArrayList<>();

    public ImageFolder() {
    }
}
