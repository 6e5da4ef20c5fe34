/*
 * Manages files under one storage root: external storage when it is mounted, otherwise the app's
 * cache directory. Cached images go in "/heli/Image" under that root and are named by
 * HashCodeFileNameGenerator from their source string, so saving, checking, reading and deleting
 * one string reach the same file while the root stays the same. Camera photos and re-saved
 * downloads go under "/Camera" instead. One shared instance holds the hash generator and Context.
 * Error logs go to a per-process file in "/heli", and SharedPreferencesUtil keeps its path under
 * "error" for getError and deleteError.
 */
package com.belvodex.syh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.belvodex.syh.http.NetUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;

public class FileUtil {

    private static final String FOLDER_NAME = "/heli";

    private static final String IMAGE = "/Image";
    private static final String PHOTO = "/Camera";
    private static final String PHOTO_DOWNLOAD = "/Camera/download";
    /**
     * Read once when the class loads; mDataRootPath, the fallback, is filled in by the
     * constructor.
     */
    private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
    private static String mDataRootPath = null;
    /**
     * Fixed when the class loads, so every log written in one process run goes to the same
     * millisecond-named file.
     */
    private static final String ERROR = System.currentTimeMillis() + ".log";
    private static volatile FileUtil instance = null;
    private HashCodeFileNameGenerator hash = null;
    private Context ctx;

    private FileUtil(Context ctx) {
        this.ctx = ctx;
        this.hash = new HashCodeFileNameGenerator();
        mDataRootPath = ctx.getCacheDir().getPath();
    }

    /**
     * Double-checked locking on a volatile field creates one instance; the first caller's Context
     * is kept and later arguments are ignored.
     */
    public static FileUtil getFile(Context ctx) {

        if (instance == null) {
            synchronized (FileUtil.class) {
                if (instance == null) {
                    instance = new FileUtil(ctx);
                }
            }
        }
        return instance;
    }

    private String getStorageDirectory() {
        // Chosen on every call, so paths change if external storage is mounted or removed while
        // the app runs.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? mSdRootPath : mDataRootPath;
    }

    private String getCacheDirectory() {
        return getStorageDirectory() + FOLDER_NAME;
    }

    public String getImageDirectory() {
        return getCacheDirectory() + IMAGE;
    }

    /**
     * Unlike getImageDirectory, this sits directly under the storage root, not inside "/heli".
     */
    public String getPhotoDirectory() {
        return getStorageDirectory() + PHOTO;
    }

    /**
     * 获取对象文件
     */
    public File getFilePath(String filename) {

        File file = new File(getCacheDirectory());

        if (!file.exists()) {
            file.mkdirs();
        }

        // An empty file is created up front so the caller can open it; null comes back only when
        // creation throws.
        File newfile = new File(getCacheDirectory() + File.separator + hash.generate(filename));

        if (!newfile.exists()) {
            try {
                newfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                newfile = null;
            }
        }
        return newfile;
    }

    /**
     * 保存图片时候获取文件
     */
    private File getImage(String filename) {

        File file = new File(getImageDirectory());

        if (!file.exists()) {
            file.mkdirs();
        }

        // Same placeholder scheme inside the image folder; saveBitmap and savePhotoBitmap both
        // write through this.
        File newfile = new File(getImageDirectory() + File.separator + hash.generate(filename));

        if (!newfile.exists()) {
            try {
                newfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                newfile = null;
            }
        }
        return newfile;
    }

    /**
     * 在线资源在sd的文件
     */
    public File getImageFile() {
        File file = new File(getImageDirectory());

        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 相机拍摄图片在SD卡中的文件
     */
    public File getPhotoFile() {
        File file = new File(getPhotoDirectory());

        if (!file.exists()) {

            file.mkdirs();

        }
        return file;
    }

    /**
     * 保存图片
     */
    synchronized public void saveBitmap(String filename, Bitmap bitmap) {

        // A null bitmap returns before any file is touched; if a later write fails, the empty file
        // from getImage remains, and isImgExists treats it as missing.
        if (null == bitmap) {
            return;
        }

        File file = getImage(filename);

        if (null == file) {
            return;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 保存图片
     */
    public void savePhotoBitmap(String filename, Bitmap bitmap) {

        if (null == bitmap) {
            return;
        }

        // Targets the same hashed path in the image folder as saveBitmap; only the quality
        // argument differs.
        File file = getImage(filename);

        if (null == file) {
            return;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 获取bitmap图片
     *
     * @param fileName 图片地址
     * @return bitmap
     */
    public Bitmap getBitmap(String fileName) {

        Bitmap bitmap = null;

        // Gives null for an empty name, a missing or zero-length file, or a file BitmapFactory
        // cannot decode.
        if (!TextUtils.isEmpty(fileName)) {

            if (isImgExists(fileName)) {
                String name = getImageDirectory() + File.separator + hash.generate(fileName);
                bitmap = BitmapFactory.decodeFile(name);
            }
        }


        return bitmap;
    }

    /**
     * 判断路径对应的图片文件是否存在
     *
     * @param fileName 服务器图片地址
     */
    public boolean isImgExists(String fileName) {

        File file = new File(getImageDirectory() + File.separator + hash.generate(fileName));

        // Zero-length files count as absent because getImage creates an empty placeholder before
        // any bytes are written.
        if (file.exists() && file.length() > 0) {

            return true;
        }

        return false;
    }

    /**
     * 判断路径对应的图片文件是否存在
     *
     * @param fileName 文件路径
     */
    public boolean isImgExistsSD(String fileName) {

        // Takes the full path as given, without hashing or the image-folder prefix.
        File file = new File(fileName);

        if (file.exists() && file.length() > 0) {

            return true;
        }

        return false;
    }

    /**
     * 删除文件夹图片
     */
    public void deleteFile() {

        // Removes the whole "/heli" folder, which also holds the error log and the files from
        // getFilePath.
        File dirFile = new File(getCacheDirectory());

        if (dirFile.exists()) {
            this.deleteFile(dirFile);

        }
    }

    /**
     * 递归删除子文件
     */
    private void deleteFile(File file) {

        if (file.exists()) {

            if (file.isFile()) {

                file.delete();
            } else if (file.isDirectory()) {

                // Children go first because File.delete does not remove a non-empty directory; a
                // null from listFiles leads straight to deleting the directory itself.
                File[] childFile = file.listFiles();

                if (childFile == null || childFile.length == 0) {

                    file.delete();

                    return;
                }

                for (File f : childFile) {

                    deleteFile(f);
                }

                file.delete();
            }
        }
    }

    /**
     * 指定图片名称的删除
     *
     * @param fileName 文件名称
     */
    public void deleteFile(String fileName) {

        // Resolves the name through getImagePath, so fileName is the source string, not a path.
        File file = new File(getImagePath(fileName));

        if (file.exists()) {

            file.delete();
        }
    }

    /**
     * 获取缓存的大小
     */
    public String getCacheSize() {

        File file = new File(getCacheDirectory());

        if (!file.exists()) {

            // A missing folder reports "0K" without walking anything.
            return "0K";
        }

        return formatSize(getCacheSize(file));
    }

    /**
     * 返回缓存文件大小
     */
    private long getCacheSize(File file) {

        long size = 0;

        try {

            // Recurses into subdirectories and adds the lengths of plain files; any exception ends
            // the walk, and the total gathered so far is returned.
            File[] fileList = file.listFiles();

            int len = fileList.length;

            for (int i = 0; fileList != null && i < len; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getCacheSize(fileList[i]);
                } else {
                    size += fileList[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化缓存文件大小
     *
     * @param size 图片size
     */
    private String formatSize(long size) {

        DecimalFormat df = new DecimalFormat("#.##");

        String fileSize = "0K";

        // Thresholds sit at 80% of a unit: 900,000 bytes passes 838,860.8 and shows "0.86M", 2,048
        // bytes shows "2K", and anything under 819.2 bytes stays "0K".
        if (size >= 0.8 * 1024 * 1024) {

            fileSize = df.format(size / (1024 * 1024D)) + "M";

        } else if (size >= 0.8 * 1024) {

            fileSize = df.format(size / 1024D) + "K";
        }
        return fileSize;
    }

    public void saveError(Throwable ex) {
        // The stack trace is captured as a string first, then written, followed by build and
        // network lines, each joining a name and value with File.pathSeparator.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        String error = getCacheDirectory() + File.separator + ERROR;
        FileOutputStream out = null;
        try {
            File file = new File(getCacheDirectory());
            if (!file.exists()) {
                file.mkdirs();
            }
            File newfile = new File(error);
            if (!newfile.exists()) {
                newfile.createNewFile();
            }
            // FileOutputStream without append truncates, so this replaces any earlier log from the
            // same run.
            out = new FileOutputStream(newfile);
            out.write(sw.toString().getBytes());
            out.flush();
            //APK version
            out.write((("\n" + "apkVersion" + File.pathSeparator + "5.01" + "." + "20170410").getBytes()));
            out.flush();
            //AndroidVer
            out.write(("\n" + "androidVersion" + File.pathSeparator + Build.VERSION.RELEASE).getBytes());
            out.flush();
            //Phone model
            out.write(("\n" + "androidVersion" + File.pathSeparator + Build.MODEL).getBytes());
            out.flush();
            //NetWork Type
            out.write(("\n" + "androidVersion" + File.pathSeparator + NetUtil.getNetType(ctx)).getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }

    }

    public String getError() {
        String error;
        // The path comes from the "error" preference set by setImError; an empty value means no
        // log and gives null.
        String name = SharedPreferencesUtil.getSharedString("error");

        if (TextUtils.isEmpty(name)) {
            error = null;
        } else {
            error = "";
            FileInputStream fis = null;
            BufferedReader bufReader = null;
            try {
                fis = new FileInputStream(name);
                InputStreamReader inputReader = new InputStreamReader(fis);
                bufReader = new BufferedReader(inputReader);
                String line = "";
                // Lines are joined without separators; if reading fails, the text read so far is
                // returned.
                while ((line = bufReader.readLine()) != null)
                    error += line;
                return error;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bufReader);
                closeQuietly(fis);
            }
        }
        return error;
    }

    public void setImError(String error) {
        String name = getCacheDirectory() + File.separator + ERROR;
        FileOutputStream out = null;
        // The path is stored before writing, so it stays stored even if the write fails.
        SharedPreferencesUtil.setSharedString("error", name);
        try {
            File file = new File(getCacheDirectory());
            if (!file.exists()) {
                file.mkdirs();
            }
            File newfile = new File(name);
            if (!newfile.exists()) {
                newfile.createNewFile();
            }
            out = new FileOutputStream(newfile);
            out.write(error.getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    public void deleteError() {
        String name = SharedPreferencesUtil.getSharedString("error");
        // An empty stored path gives a file that does not exist, so nothing happens; the
        // preference is cleared only after a delete was attempted.
        File file = new File(name);
        if (file.exists()) {
            file.delete();
            SharedPreferencesUtil.setSharedString("error", "");
        }
    }

    public String getImgName() {
        String path = getStorageDirectory() + PHOTO;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Builds a millisecond-stamped .jpg path and creates only its folder, not the file.
        return path + File.separator + System.currentTimeMillis() + ".jpg";
    }

    public String getImagePath(String filename) {
        return getImageDirectory() + File.separator + hash.generate(filename);
    }

    public String getSavePath() {
        return getStorageDirectory() + PHOTO_DOWNLOAD;
    }


    /**
     * 保存图片
     *
     * @param img 图片路径
     */
    public boolean saveProjectImg(String img) {
        // A non-empty copy in the download folder means the work is done; otherwise the image must
        // already be cached, and it is decoded and re-encoded as JPEG under the same hashed name
        // in "/Camera/download".
        if (isProjectExists(img)) {
            return true;
        }
        if (!isImgExists(img)) {
            return false;
        }

        Bitmap bm = getBitmap(img);

        if (bm == null) {
            return false;
        }

        File file = new File(getStorageDirectory() + PHOTO_DOWNLOAD);

        if (!file.exists()) {
            file.mkdirs();
        }

        File newFile = new File(getStorageDirectory() + PHOTO_DOWNLOAD + File.separator + hash.generate(img));

        if (!newFile.exists()) {
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                newFile = null;
            }
        }

        if (newFile == null) {
            // The decoded bitmap is recycled before this early return and after a successful
            // write.
            bm.recycle();
            return false;
        } else {
            FileOutputStream fos = null;
            try {

                fos = new FileOutputStream(newFile);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                closeQuietly(fos);
            }
            bm.recycle();
        }

        return true;
    }

    /**
     * 判断图片文件是否存在
     *
     * @param fileName 文件地址
     */
    private boolean isProjectExists(String fileName) {
        // Uses the cached image's hashed name, so each source string has one download path.
        File file = new File(getStorageDirectory() + PHOTO_DOWNLOAD + File.separator + hash.generate(fileName));
        if (file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }

    private static void closeQuietly(Closeable c) {
        // Null-safe close; an IOException from close is printed and not rethrown.
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
