package com.velbetec.core.app;

import android.app.Application;

import com.velbetec.core.config.JCXConfig;
import com.velbetec.core.config.JCXPreferenceConfig;
import com.velbetec.core.config.JCXPropertiesConfig;
import com.velbetec.core.loader.JCXLayoutLoader;
import com.velbetec.core.loader.LayoutLoader;
import com.velbetec.core.util.AppManager;

/**
 * GXP框架Application类<br/>
 * <br/>
 * <b>功能详述:</b><br/>
 *    1、可以提供APP的获取<br/>
 *    2、可以提供Activity的管理功能<br/>
 *    3、同时也提供了布局文件的加载（布局加载规则{@link JCXLayoutLoader}）<br/>
 *    4、同时提供了应用内的配置值读取保存规则<br/>
 * <br/>
 * <b>使用方式:</b><br/>
 *    App自定义的Application需要继承这个类<br/>
 *    此类中的方法为public，不需要重写也可以用于整个应用程序的控制<br/>
 * <br/>
 * <b>注意事项:</b><br/>
 *    Preference方式只能存放键值对<br/>
 *    如果有存放对象和List的需求，那么就需要使用配置文件的方式来存放配置值<br/>
 *    默认使用Preference方式<br/>
 * <br/>
 * @ClassName: JCXApplication
 */
public class JCXApplication extends Application{
	/**
	 * App配置类型，对应JCXApplication方法getConfig()<br/>
	 */
	public static final int PREFERENCECONFIG = 0;//调用方法{@JCXApplication#getPreferenceConfig()}
	public static final int PROPERTIESCONFIG = 1;//调用方法{@JCXApplication#getPropertiesConfig()}
	private static JCXApplication app;//APP单例
	private AppManager appManager;//App管理器
	private LayoutLoader layoutLoader;//布局加载器
	private JCXConfig appConfig;//APP配置文件

	@Override
	public void onCreate() {
		super.onCreate();
		// app is set only here, so getAPP() returns null until Application.onCreate has run.
		app = this;
		// This fills appManager up front because exitApp reads the field directly instead of
		// calling getAppManager().
		getAppManager();
	}
	
	/**
	 * 获取APP单例对象<br/>
	 * <br/>
	 * <b>功能详述:</b><br/>
	 * 1、此对象为static数据，可以直接通过类名调用<br/>
	 * 2、此时APP携带着Android的View上下文，可以进行界面操作和跳转操作等<br/>
	 * <br/>
	 * <b>使用方式:</b><br/>
	 * 在应用内部可以随时获取APP的单例<br/>
	 * <br/>
	 * <b>注意事项:</b><br/>
	 * 不要滥用上下文对象，有时候可以使用Activity的上下文对象<br/>
	 * 减少不必要内存消耗<br/>
	 * @Title: getAPP
	 * @return
	 */
	public static JCXApplication getAPP(){
		return app;
	}
	
	/**
	 * 获取APP的Activity管理器<br/>
	 * <br/>
	 * <b>功能详述:</b><br/>
	 *    协助APP管理应用内的Activity<br/>
	 * <br/>
	 * <b>使用方式:</b><br/>
	 *    1、可以用于所有application<br/>
	 *    2、直接调用实例方法getAppManager()即可<br/>
	 * <br/>
	 * <b>注意事项:</b><br/>
	 * 如果遇到退出功能，则可以调用exitApp方法<br/>
	 * 不需要自行进行退出操作<br/>
	 * @Title: getAppManager
	 * @return					AppManager	单例对象
	 */
	public AppManager getAppManager(){
		if(appManager == null){
			appManager = AppManager.getAppManager();
		}
		return appManager;
	}
	
	/**
	 * 终止整个App<br/>
	 * <br/>
	 * <b>功能详述:</b><br/>
	 * 一般情况下，不建议使用强制性的退出应用<br/>
	 * 以防数据没有正确的进行本地化处理<br/>
	 * <b>使用方式:</b><br/>
	 * 使用AppManager单例管理就可以<br/>
	 * @Title: exitApp
	 */
	public void exitApp(boolean isBackground){
		appManager.AppExit(this,isBackground);
	}
	
	
	/**
	 * 获取布局加载对象<br/>
	 * <br/>
	 * <b>功能详述:</b><br/>
	 * GXP框架的标准布局加载器<br/>
	 * 只能加载标准框架约定的布局名称<br/>
	 * <br/>
	 * <b>使用方式:</b><br/>
	 * 记得在AndroidManifest.xml注册此Application<br/>
	 * <br/>
	 * <b>注意事项:</b><br/>
	 * 如果需要在内部重写此方法来获取新的布局加载器<br/>
	 * 必须在获取布局之前就进行设置新的布局加载器<br/>
	 * @Title: getLayoutLoader
	 * @return
	 */
	public LayoutLoader getLayoutLoader(){
		if(layoutLoader == null){
			// The loader is created on first use. A loader passed to setLayoutLoader before that
			// point is kept instead.
			layoutLoader = JCXLayoutLoader.getInstance(this);
		}
		return layoutLoader;
	}
	
	/**
	 * 设置布局加载对象<br/>
	 * <br/>
	 * <b>使用方式:</b><br/>
	 * 1、首先自定义布局加载器<br/>
	 * 2、实现自定义布局加载器的逻辑方法<br/>
	 * 3、调用本方法进行设置布局加载器<br/>
	 * <br/>
	 * <b>注意事项:</b><br/>
	 * 如果想要使用自定义布局，则必须实现自己的布局加载器<br/>
	 * 可以参考{@link JCXLayoutLoader}实现自定义布局加载器<br/>
	 * @Title: setLayoutLoader
	 * @param loader
	 */
	public void setLayoutLoader(LayoutLoader loader){
		layoutLoader = loader;
	}
	
	public JCXConfig getAppConfig(){
		if(appConfig == null){
			// getPreferenceConfig assigns appConfig as a side effect, so the first call here
			// defaults to the preference config.
			getPreferenceConfig();
		}
		return appConfig;
	}
	
	public JCXConfig getPreferenceConfig(){
		return getConfig(PREFERENCECONFIG);
	}
	
	public JCXConfig getPropertiesConfig(){
		return getConfig(PROPERTIESCONFIG);
	}
	
	public JCXConfig getConfig(int type){
		// The config name is the last package segment, so "com.velbetec.jhdj" gives "jhdj". A name with
		// no dot is used whole.
		String[] packages = getPackageName().split("\\.");
		String configName = packages[packages.length-1];
		if(type == PREFERENCECONFIG){
			appConfig = JCXPreferenceConfig.getPreferenceConfig(this,configName);
		}else if(type == PROPERTIESCONFIG){
			appConfig = JCXPropertiesConfig.getPropertiesConfig(this);
		}else{
			appConfig = JCXPropertiesConfig.getPropertiesConfig(this);
		}
		// Each call replaces appConfig, so getAppConfig later returns whichever kind was requested
		// last. loadConfig runs only while the config reports itself as not loaded.
		if(!appConfig.isLoadConfig()){
			appConfig.loadConfig();
		}
		return appConfig;
	}

}
