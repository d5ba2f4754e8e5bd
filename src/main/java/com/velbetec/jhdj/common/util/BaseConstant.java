package com.velbetec.jhdj.common.util;

/**
 * <h3>常量类</h3>
 */
public class BaseConstant {
	
	/**
	 * <h2>提示信息</h2>
	 */
	public static final String TIPS = "温馨提示";
	
	/**
	 * <h2>确定信息</h2>
	 */
	public static final String OK = "确定";
	
	
	/**
	 * <h2>取消信息</h2>
	 */
	public static final String CANCEL = "取消";
	
	/**
	 * <h2>无数据信息</h2>
	 */
	public static final String NO_DATA = "无数据！";
	
	/**
	 * <h2>退出提示信息</h2>
	 */
	public static final String EXIT_PROMPT = "您确定退出吗？";
	
	/**
	 * <h2>网络连接异常</h2>
	 */
	public static final String WEB_ERROR = "网络连接异常，请检查网络！";
	
	/**
	 * <h2>服务器异常</h2>
	 */
	public static final String WEBSERVICE_ERROR = "服务器异常，请稍等！";
}
