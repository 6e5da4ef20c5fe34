/*
 * Loads photo and album lists off the main thread and hands them back as ImageEvents posted on
 * RxBusHelper. Each loader starts a new Thread that queries AlbumController. The result is passed
 * back as a Message to a Handler created on the calling thread, whose handleMessage wraps the list
 * in an event and posts it. The class also holds a selected-photo list that callers replace, read
 * and clear. getInstance hands out one shared instance, though the public constructor can also
 * build separate ones.
 */
package com.belvodex.syh.img;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvodex.syh.entites.AlbumInfo;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.event.ImageEvent;
import com.belvodex.syh.helper.RxBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning raised by the anonymous Handler subclasses below, which keep a
 * reference to this instance.
 */
@SuppressLint("HandlerLeak")
public class PhotoHelper {
    private static PhotoHelper photoHelper = null;
    private List<PhotoInfo> listSel = new ArrayList<>();

    private AlbumController albumController = null;

    public PhotoHelper(Context ctx) {
        albumController = new AlbumController(ctx);
    }

    /**
     * Uses double-checked locking to build the shared instance. Only the first caller's context
     * reaches AlbumController; contexts passed on later calls are ignored.
     */
    public static PhotoHelper getInstance(Context ctx) {
        if (photoHelper == null) {
            synchronized (PhotoHelper.class) {
                if (photoHelper == null) {
                    photoHelper = new PhotoHelper(ctx);
                }
            }
        }
        return photoHelper;
    }

    public void getReccent() {
        // A Handler built without a Looper binds to the calling thread's Looper. These loaders
        // must therefore be called from a thread that has one, such as the main thread, and the
        // event is posted from that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Event code 7 carries a photo list; getPhoto posts the same code, so subscribers
                // cannot tell recent photos from an album's photos by the code alone.
                ImageEvent event = new ImageEvent(7);
                event.setPhotos((List<PhotoInfo>) msg.obj);
                RxBusHelper.getInstance().post(event);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PhotoInfo> photos = albumController.getCurrent();
                Message msg = new Message();
                msg.obj = photos;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public void updateAlbum() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Event code 10 carries the album list rather than photos.
                ImageEvent event = new ImageEvent(10);
                event.setAlbums((List<AlbumInfo>) msg.obj);
                RxBusHelper.getInstance().post(event);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AlbumInfo> albums = albumController.getAlbums();
                Message msg = new Message();
                msg.obj = albums;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public void getPhoto(final String name) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ImageEvent event = new ImageEvent(7);
                event.setPhotos((List<PhotoInfo>) msg.obj);
                RxBusHelper.getInstance().post(event);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name is passed unchanged to AlbumController.getAlbum to pick which album's
                // photos are loaded.
                List<PhotoInfo> photos = albumController.getAlbum(name);
                Message msg = new Message();
                msg.obj = photos;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Copies the entries, so later changes to the caller's list do not affect this one. Because
     * clear runs first, passing in the list returned by getSelPhoto leaves it empty.
     */
    public void setSelPhoto(List<PhotoInfo> list) {
        listSel.clear();
        listSel.addAll(list);
    }

    /**
     * Returns the live list, not a copy, so callers that modify it change the stored selection.
     */
    public List<PhotoInfo> getSelPhoto() {
        return listSel;
    }

    public void clearSelPhoto() {
        listSel.clear();
    }
}
