/*
 * Static wrappers around the Universal Image Loader singleton that fetch an image by URL,
 * optionally show it in an ImageView with a fallback resource, and after each successful load pass
 * the file path FileUtil derives from the URI to HeliUtil.refreshImg. The display methods bind the
 * view through ImageViewAware, while downImage uses loadImage with no view, so the bitmap reaches
 * only the listener. OnImageListener lets callers learn whether a load succeeded or failed.
 * ImageLoader.getInstance() must already be configured before any method here runs.
 */
package com.belvodex.syh.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class ImageLoaderHelper {

	/**
	 * 异步加载图片
	 * 
	 * @param imgUrl
	 * @param defaultimg
	 */
	public static void setImageLoader(final String imgUrl, final ImageView imageView, final int defaultimg) {
		// A null or empty URL shows the default resource at once and starts no load.
		if (TextUtils.isEmpty(imgUrl)) {
			imageView.setImageResource(defaultimg);
		} else {
			SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// Shows the placeholder while the request runs, so a previous bitmap is not
					// left showing.
					imageView.setImageResource(defaultimg);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The bitmap is applied, and the file refreshed, only when the view's tag
					// differs from the URI; a view tagged with exactly this URI keeps the
					// placeholder set at start.
					if (!imageUri.equals(imageView.getTag())) {
						imageView.setImageBitmap(loadedImage);
						HeliUtil.refreshImg(HeliApplication.getContext(), new File(FileUtil.getFile(HeliApplication.getContext()).getImagePath(imageUri)));
					}
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					imageView.setImageResource(defaultimg);
				}

			};
			// false is the checkActualViewSize flag, so the target size comes from the view's
			// layout parameters rather than its measured size.
			ImageAware imageAware = new ImageViewAware(imageView, false);
			ImageLoader.getInstance().displayImage(imgUrl, imageAware, imageLoadingListener);
		}
	}
	
	/**
	 * Same flow as the three-argument version but without the tag check, and it also reports the
	 * outcome to imageListener, which may be null.
	 */
	public static void setImageLoader(final String imgUrl, final ImageView imageView, final int defaultimg,final OnImageListener imageListener) {
		if (TextUtils.isEmpty(imgUrl)) {
			imageView.setImageResource(defaultimg);
		} else {
			SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					imageView.setImageResource(defaultimg);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imageView.setImageBitmap(loadedImage);
					HeliUtil.refreshImg(HeliApplication.getContext(), new File(FileUtil.getFile(HeliApplication.getContext()).getImagePath(imageUri)));
					if(imageListener!=null) {
						imageListener.onComplete();
					}
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					imageView.setImageResource(defaultimg);
					if(imageListener!=null) {
						imageListener.onFail();
					}
				}

			};
			ImageAware imageAware = new ImageViewAware(imageView, false);
			ImageLoader.getInstance().displayImage(imgUrl, imageAware, imageLoadingListener);
		}
	}

	/**
	 * 异步加载图片
	 * @param imageView  图片控件
	 * @param localPath 图片在本地目录中的地址
	 */
	public static void setImageLocal(final String localPath, final ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + localPath, imageView);
	}

	/**
	 * 异步加载任务广告
	 * @param imgUrl
	 * @param imageView
	 */
	public static void setTaskAdLoader(final String imgUrl, final ImageView imageView) {
		// Unlike setImageLoader, an empty URL leaves the view untouched and no placeholder is set
		// at start or on failure, so the current content stays until a bitmap arrives.
		if (!TextUtils.isEmpty(imgUrl)) {
			SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imageView.setImageBitmap(loadedImage);
					HeliUtil.refreshImg(HeliApplication.getContext(), new File(FileUtil.getFile(HeliApplication.getContext()).getImagePath(imageUri)));
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

			};
			ImageAware imageAware = new ImageViewAware(imageView, false);
			ImageLoader.getInstance().displayImage(imgUrl, imageAware, imageLoadingListener);
		}
	}

	/**
	 * 下载图片
	 * @param imgUrl     图片url地址
	 */
	public static void downImage(String imgUrl) {
		if (!TextUtils.isEmpty(imgUrl)) {
			SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					HeliUtil.refreshImg(HeliApplication.getContext(), new File(FileUtil.getFile(HeliApplication.getContext()).getImagePath(imageUri)));
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

			};
			// Fetches with no target view; the bitmap is not displayed and only triggers the file
			// refresh, and an empty URL does nothing.
			ImageLoader.getInstance().loadImage(imgUrl, imageLoadingListener);
		}
	}
	
	/**
	 * When imageListener is non-null it is always answered: onComplete or onFail after a load, or
	 * onComplete straight away for an empty URL.
	 */
	public static void downImage(String imgUrl,final OnImageListener imageListener) {
		if (!TextUtils.isEmpty(imgUrl)) {
			SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					HeliUtil.refreshImg(HeliApplication.getContext(), new File(FileUtil.getFile(HeliApplication.getContext()).getImagePath(imageUri)));
					if(imageListener!=null) {
						imageListener.onComplete();
					}
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if(imageListener!=null) {
						imageListener.onFail();
					}
				}
				
			};
			ImageLoader.getInstance().loadImage(imgUrl, imageLoadingListener);
		} else if (imageListener != null) {
			// 没有图片可下载，直接完成
			imageListener.onComplete();
		}
	}
	
	/**
	 * onComplete follows a successful load, onFail a failed one.
	 */
	public interface OnImageListener {
		public void onComplete();
		public void onFail();
	}
}
