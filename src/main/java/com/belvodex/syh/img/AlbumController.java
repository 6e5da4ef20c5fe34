/*
 * Reads images from the external MediaStore and turns them into photo lists or album summaries for
 * a picker. Each query walks its cursor from the last row back to the first. Each query keeps only
 * files of about 10 KB and larger, and closes the cursor before returning. A null or empty cursor
 * yields an empty list, never null. The Context is kept only to read the "all" album's title
 * string.
 */
package com.belvodex.syh.img;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.AlbumInfo;
import com.belvodex.syh.entites.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑控制类
 */
public class AlbumController {

    private Context ctx;
    private ContentResolver resolver;

    public AlbumController(Context ctx) {
        this.ctx = ctx;
        resolver = ctx.getContentResolver();
    }

    /**
     * 获取本地的照片集
     * @return
     */
    public List<PhotoInfo> getCurrent() {
        List<PhotoInfo> list;
        // The rows are sorted by DATE_ADDED in ascending order, so the backward walk below returns
        // the newest photos first.
        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE }, null, null, MediaStore.Images.Media.DATE_ADDED);
        // On a fresh cursor, moveToNext succeeds only if at least one row exists. moveToLast then
        // jumps to the end for the backward loop.
        if (cur != null && cur.moveToNext()) {
            list = new ArrayList<>();
            long length;
            cur.moveToLast();
            do {
                length = cur.getLong(cur.getColumnIndex("_size"));
                // The size must be strictly above 10240 bytes, so a file of exactly 10 KB is left
                // out.
                if (length > 10 * 1024L) {
                    PhotoInfo info = new PhotoInfo();
                    info.setPath(cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA)));
                    list.add(info);
                }

            } while (cur.moveToPrevious());
        } else {
            list = new ArrayList<>();
        }
        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 获取专辑集
     * @return
     */
    public List<AlbumInfo> getAlbums() {
        List<AlbumInfo> albums;
        Map<String, AlbumInfo> map = new HashMap<>();
        // No sort order is given here, so album order and cover choice follow whatever row order
        // the provider returns.
        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE }, null, null, null);
        if (cur != null && cur.moveToNext()) {
            albums = new ArrayList<>();

            cur.moveToLast();
            // The "all" entry always comes first in the list. Its cover is the last row's path,
            // taken before any size check. Its count starts at 0 and rises once per kept image.
            AlbumInfo all = new AlbumInfo(ctx.getString(R.string.album_all), 0,
                    cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA)),true);
            albums.add(all);
            do {
                int length = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media.SIZE));
                // Here an image of exactly 10240 bytes is kept.
                if (length >= 10 * 1024) {
                    all.increaseCount();
                    String name = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // The first kept image met in the backward walk becomes the album's cover with
                    // count 1, and later images only raise the count. For rows a1(A), b1(B),
                    // a2(A), the result is [all 3, A 2 with cover a2, B 1 with cover b1].
                    if (map.keySet().contains(name)) {
                        AlbumInfo exist = map.get(name);
                        exist.increaseCount();
                    } else {
                        AlbumInfo model = new AlbumInfo(name, 1, cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA)));
                        map.put(name, model);
                        albums.add(model);
                    }
                }
            } while (cur.moveToPrevious());
        } else {
            albums = new ArrayList<>();
        }
        if (cur != null) {
            cur.close();
        }
        return albums;
    }

    /**
     * 获取一个专辑
     * @param name
     * @return
     */
    public List<PhotoInfo> getAlbum(String name) {
        List<PhotoInfo> photos;
        // Filters by bucket name through a selection argument. It then applies the same ordering
        // and size rule as getCurrent to that one album.
        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE }, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                new String[] { name }, MediaStore.Images.Media.DATE_ADDED);
        if (cur != null && cur.moveToNext()) {
            photos = new ArrayList<>();
            long length;
            cur.moveToLast();
            do {
                length = cur.getLong(cur.getColumnIndex("_size"));
                if (length > 10 * 1024L) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPath(cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA)));
                    photos.add(photo);
                }

            } while (cur.moveToPrevious());
        } else {
            photos = new ArrayList<>();
        }
        if (cur != null) {
            cur.close();
        }
        return photos;
    }
}
