/*
 * Wraps the Universal Image Loader singleton in one shared instance that keeps display settings in
 * fields. Setters rebuild a builder from all the fields and mark it changed; the two displayImage
 * overloads that take no options or listener build options from it only when needed, so changes
 * take effect on the next such call. The other overloads pass the caller's options or the stored
 * options straight through. initImageLoader configures the global loader and needs to run before
 * images are displayed.
 */
package com.raltetia.cm.tool.imgae;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 对 UniversalImageLoader 图片加载处理类的封装<br>
 * 主要用于配置图片显示参数 <br>
 * 图片显示单例类<br>
 */
public class NImageLoader {
	private static NImageLoader instance;
	/**
	 * True while builder holds settings that are not yet built into options.
	 */
	private boolean isChanged = false;

	private NImageLoader() {
		// Leaves options null and isChanged true, so the first display builds them.
		resetConfig();
	}
	
	public static NImageLoader getInstance() {
		if (instance == null) {
			instance = new NImageLoader();
		}
		
		return instance;
	}
	/**
	 * 此方法应该在 Application 的 onCreate 方法中调用
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you may tune some of them,
		// or you can create default configuration by
		//  ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY is 5, so loader threads run at priority 3.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO serves the most recent request first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); // Remove for release app
		// Initialize ImageLoader with configuration.
		
		DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// These defaults, memory and disk caching, apply to calls that pass no options, such as
		// the listener-only overload below.
		config.defaultDisplayImageOptions(defaultDisplayImageOptions);
		ImageLoader.getInstance().init(config.build());
	}
	
    //---------------------------------------------------------------------------------------------------
	// mImageLoader 的使用方法，假如使用了 UniversalImageLoader 作为加载图片的处理类，可以使用这些方法使用图片加载处理类
	//---------------------------------------------------------------------------------------------------
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	public void displayImage(String imageUri, ImageView imageView) {
		// Rebuilds only when a setter has changed something since the last build.
		if (options == null || isChanged) {
			resetOption();
		}
		mImageLoader.displayImage(imageUri, imageView, options);
	}
	
	/**
	 * 该方法的参数主要用于控制处理生命周期内容不同的图片
	 * @param imageUri
	 * @param imageView
	 * @param loadingImageRes 正在加载时显示的样式，参数是资源 id
	 * @param failImageRes 加载失败时显示的样式，参数是资源 id
	 */
	public void displayImage(String imageUri, ImageView imageView, int loadingImageRes, int failImageRes) {
		// The fail image also covers an empty URI; each setter rebuilds only if its value differs,
		// and 0 drops that image because setConfig adds only ids above 0.
		this.setLoadingImageRes(loadingImageRes);
		this.setFailImageRes(failImageRes);
		this.setEmptyImageRes(failImageRes);
		
		if (options == null || isChanged) {
			resetOption();
		}
		
		mImageLoader.displayImage(imageUri, imageView, options);
	}
	
	public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options) {
		mImageLoader.displayImage(imageUri, imageView, options);
	}
	
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		mImageLoader.displayImage(uri, imageView, options, listener);
	}
	
	/**
	 * No options are passed, so the library uses the configuration defaults set in
	 * initImageLoader, not this instance's settings.
	 */
	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		mImageLoader.displayImage(uri, imageView, listener);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		// Uses the stored options without the rebuild check, so setter changes made since the last
		// build are not applied here.
		mImageLoader.displayImage(uri, imageView, options, listener, progressListener);
	}
	//---------------------------------------------------------------------------------------------------
	// 再次进行封装显示配置
	//---------------------------------------------------------------------------------------------------
	private DisplayImageOptions.Builder builder;
	private DisplayImageOptions options;
	
	private boolean cacheInMemory;
	private boolean cacheOnDisk;
	private int loadingImageRes;
	private int failImageRes;
	private int emptyImageRes;
	private BitmapDisplayer displayer;
    private int cornerRadiusPixels;
	
	/**
	 * Defaults: both caches on, no placeholder images, and no displayer, which leaves the
	 * library's own.
	 */
	private void defaultConfigValue() {
		cacheInMemory = true;
		cacheOnDisk = true;
		loadingImageRes = 0;
		failImageRes = 0;
		emptyImageRes = 0;
		displayer = null;
        cornerRadiusPixels = 0;
	}
	
	/**
	 * Makes a fresh builder from every field each time, so it reflects all settings, not only the
	 * one just changed.
	 */
	private void setConfig() {
		builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk);
		if (loadingImageRes > 0) {
			builder.showImageOnLoading(loadingImageRes);
		}
		if (failImageRes > 0) {
			builder.showImageOnFail(failImageRes);
		}
		if (emptyImageRes > 0) {
			builder.showImageForEmptyUri(emptyImageRes);
		}
		if (displayer != null) {
			builder.displayer(displayer);
		}
		
		isChanged = true;
	}
	
	private void resetOption() {
		// builder is never null here, because the constructor's resetConfig always creates one.
		options = builder.build();
		isChanged = false;
	}
	
	/**
	 * Restores the defaults but keeps the old options until the next display call that rebuilds
	 * them.
	 */
	public void resetConfig() {
		defaultConfigValue();
		setConfig();
	}
	
	/**
	 * 
	 * @param isCache
	 */
	public void setCacheInMemory(boolean isCache) {
		// Rebuilds even when the value is unchanged, unlike the image setters.
		cacheInMemory = isCache;
		setConfig();
	}
	
	/**
	 * 
	 * @param isCache
	 */
	public void setCacheInDisk(boolean isCache) {
		cacheOnDisk = isCache;
		setConfig();
	}
	
	public void setLoadingImageRes(int imageRes) {
		if (loadingImageRes != imageRes) {
			loadingImageRes = imageRes;
			isChanged = true;
			setConfig();
		}
	}
	
	public void setFailImageRes(int imageRes) {
		if (failImageRes != imageRes) {
			failImageRes = imageRes;
			isChanged = true;
			setConfig();
		}
	}
	
	public void setEmptyImageRes(int imageRes) {
		if (emptyImageRes != imageRes) {
			emptyImageRes = imageRes;
			isChanged = true;
			setConfig();
		}
	}

    /**
     * 设置圆角显示
     * @param cornerRadiusPixels
     */
    public void setRoundCornerDisplayer(int cornerRadiusPixels) {
    	// Repeating the current radius does nothing; a new radius makes a new rounded displayer.
    	if (this.cornerRadiusPixels != cornerRadiusPixels) {
    		this.cornerRadiusPixels = cornerRadiusPixels;
    		displayer = new RoundedBitmapDisplayer(cornerRadiusPixels);
    		isChanged = true;
    		setConfig();
    	}
	}

	public void setCircleDisplayer() {
		displayer = new CircleBitmapDisplayer();
		// The round corners are gone, so any radius given next sets them again.
		cornerRadiusPixels = 0;
		isChanged = true;
		setConfig();
		// Builds options at once, so getOptions already returns the circle setting.
		resetOption();
	}

	/**
	 * Like resetConfig, but builds the default options at once.
	 */
	public void reset() {
		defaultConfigValue();
		isChanged = true;
		setConfig();
		resetOption();
	}
	
	public DisplayImageOptions getOptions() {
		return options;
	}
	
	public void setOptions(DisplayImageOptions options) {
		// These options stay in use by the first two display overloads until a setter marks a
		// change, which replaces them with a build from the fields.
		this.options = options;
		isChanged = false;
	}
}
