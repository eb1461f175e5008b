/*
 * Wraps Glide behind one shared instance: each method starts a request from a context, picks a
 * source (path or URL string, resource id, Drawable or byte array), chains options such as
 * placeholder, error image, cache strategy, size override or rounded corners, and loads into the
 * given ImageView. The loader keeps no state, so calls are independent and need no order. Most
 * methods pass the application context, so requests follow the application lifecycle rather than
 * an Activity's, and several decode as RGB_565 with hardware bitmaps disallowed.
 */
package com.zentetro.unblockvpn.proxy.tool.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

	public interface LoadCallback {
		void onComplete();
	}

	/**
	 * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
	 * the first getInstance call, and class initialization runs once even under concurrent calls.
	 */
	private static class SingletonHolder {
		private static ImageLoader instance = new ImageLoader();
	}

	public static ImageLoader getInstance() {
		return SingletonHolder.instance;
	}
	
	private ImageLoader() {
		
	}
	
	/**
	 * RGB_565 uses two bytes per pixel instead of four, so a 1000x1000 image takes about 2 MB
	 * rather than 4 MB but has no alpha. applyDefaultRequestOptions changes the defaults of the
	 * request manager from Glide.with, which for the application context is shared, so these
	 * settings carry over to later loads through it.
	 */
	public void loadImage(Context mContext, String path, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
				.load(path)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.into(mImageView);
	}

	/**
	 * 显示图片 有默认图
	 * @param imageView
	 * @param url
	 * @param defaultId
	 */
	public void loadImageWithPlaceholder(ImageView imageView, String url, int defaultId) {
		// Only an error drawable is set, so defaultId appears just when the load fails; centerCrop
		// scales the image to fill the view and trims the overflow.
		Glide.with(imageView.getContext().getApplicationContext())
				.applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
				.load(url)
				.centerCrop()
				.error(defaultId)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.into(imageView);
	}

	/**
	 * 显示一张已经缓存到磁盘中的图片
	 * @param imageView
	 * @param url
	 * @param ctx
	 */
	public void loadImageCached(ImageView imageView, String url, Context ctx) {
		// ctx is passed as given, so with an Activity the request is paused and cleared along with
		// that Activity's lifecycle.
		Glide.with(ctx)
				.load(url)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.into(imageView);
	}

	/**
	 * 显示本地图片
	 * @param mContext
	 * @param resId
	 * @param mImageView
	 */
	public void loadResourceImage(Context mContext, int resId, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(resId)
				.into(mImageView);
	}


	/**
	 * 显示Drawable图片
	 * @param context
	 * @param drawable
	 * @param imageView
	 */
	public void loadDrawableImage(Context context, Drawable drawable, ImageView imageView, int defaultIds) {
		Glide.with(context.getApplicationContext())
				.load(drawable)
				.placeholder(defaultIds)
				.into(imageView);
	}

	/**
	 * Simple
	 * @param mContext
	 * @param path
	 * @param mImageView
	 */
	public void loadImagePlain(Context mContext, String path, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(path)
				.into(mImageView);
	}

	public void loadImageWithDefault(Context mContext, String path, ImageView mImageView, int defaultIds) {
		Glide.with(mContext.getApplicationContext())
				.applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
				.load(path)
				.placeholder(defaultIds)  // 加载图片预览
				.error(defaultIds)   // 错误加载图片
				.into(mImageView);
	}

	/**
	 * 显示字节数组形式的图片
	 * @param mContext
	 * @param bytes
	 * @param mImageView
	 */
	public void loadBytes(Context mContext, byte[] bytes, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(bytes)
				.into(mImageView);
	}

	/**
	 * 显示字节数组形式的图片，带有预览图
	 * @param mContext
	 * @param bytes
	 * @param mImageView
	 */
	public void loadBytesWithPlaceholder(Context mContext, byte[] bytes, ImageView mImageView, int defaultIds) {
		Glide.with(mContext.getApplicationContext())
				.load(bytes)
				.placeholder(defaultIds)
				.into(mImageView);
	}

	/**
	 * skipMemoryCache bypasses only the in-memory cache; the disk cache is still read and written.
	 */
	public void loadImageNoMemoryCache(Context mContext, String path, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(path)
				.skipMemoryCache(true)
				.into(mImageView);
	}

	/**
	 * DiskCacheStrategy.NONE neither reads nor writes disk, so each call fetches from the source
	 * again; the memory cache is still used.
	 */
	public void loadImageNoDiskCache(Context mContext, String path, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(path)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(mImageView);
	}

	/**
	 * asBitmap forces a Bitmap decode, so an animated GIF shows only its first frame; defaultIds
	 * serves as both placeholder and error image.
	 */
	public void loadImageWithOptions(String path, ImageView mImageView, int defaultIds) {
		Glide.with(mImageView.getContext().getApplicationContext())
				.applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
				.asBitmap()
				.load(path)
				.placeholder(defaultIds)  // 加载图片预览
				.error(defaultIds)   // 错误加载图片
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.into(mImageView);
	}

	public void loadImageWithPlaceholderAndError(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(path)
				.placeholder(lodingImage)  // 加载图片预览
				.error(errorImageView)   // 错误加载图片
				.into(mImageView);
	}

	/**
	 * override decodes to width by height pixels instead of the view's measured size, e.g. 200x200
	 * whatever the ImageView's bounds.
	 */
	public void loadImageResized(Context mContext, String path, int width, int height, ImageView mImageView, int lodingImage, int errorImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(path)
				.override(width, height)
				.placeholder(lodingImage)  // 加载图片预览
				.error(errorImageView)   // 错误加载图片
				.into(mImageView);
	}

	/**
	 * NORMAL is Glide's default priority, so this queues like an unprioritized request.
	 */
	public void loadImageWithPriority(Context mContext, String path, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(path)
				.priority(Priority.NORMAL)  // 加载优先级
				.into(mImageView);
	}

	public void loadImageResizedSimple(Context mContext, String path, int width, int height, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(path)
				.override(width, height)  // 调整图片大小
				.into(mImageView);
	}

	/**
	 * thumbnail(0.1f) runs a parallel load at a tenth of the target size, shown until the full
	 * image arrives; a 500x500 view gets a 50x50 preview.
	 */
	public void loadImageThumbnail(Context mContext, String path, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(path)
				.thumbnail(0.1f)
				.into(mImageView);
	}

	/**
	 * radius is in dp; the transform center-crops to the view size before rounding, so corners
	 * fall on the visible edges.
	 */
	public void loadImageRounded(Context mContext, String path, ImageView mImageView, int radius) {
		Glide.with(mContext.getApplicationContext())
				.applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
				.load(path)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.transform(new RoundedCornersTransform(radius))
				.into(mImageView);
	}

	/**
	 * 加载圆角图片
	 * @param mContext
	 * @param url
	 * @param mImageView
	 * @param radius
	 * @param defaultIds
	 */
	public void loadRoundedImageWithPlaceholder(Context mContext, String url, ImageView mImageView, int radius, int defaultIds) {
		Glide.with(mContext.getApplicationContext())
				.load(url)
				.placeholder(defaultIds)
				.error(defaultIds)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.transform(new RoundedCornersTransform(radius))
				.into(mImageView);
	}

	public void loadBytesRoundedDefault(Context mContext, byte[] bytes, ImageView mImageView) {
		Glide.with(mContext.getApplicationContext())
				.load(bytes)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.transform(new RoundedCornersTransform())
				.into(mImageView);
	}

	/**
	 * DiskCacheStrategy.ALL keeps both the source data and the rounded result on disk.
	 */
	public void loadBytesRounded(Context mContext, byte[] bytes, ImageView mImageView, int radius) {
		Glide.with(mContext.getApplicationContext())
				.load(bytes).diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new RoundedCornersTransform(radius))
				.into(mImageView);
	}

	/**
	 * dontAnimate removes the cross-fade, so the image replaces the placeholder at once.
	 */
	public void loadImageWithDefaultOptions(Context mContext, String path, ImageView mImageView, int defaultId) {
		Glide.with(mContext.getApplicationContext())
				.applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
				.load(path)
				.dontAnimate()
				.placeholder(defaultId)
				.error(defaultId)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.into(mImageView);
	}


}
