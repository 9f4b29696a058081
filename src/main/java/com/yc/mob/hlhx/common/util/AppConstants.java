package com.yc.mob.hlhx.common.util;

/*
 * 客户端常量
 */
public class AppConstants {
    /**
     * 平台
     */
    public static final String PLATFORM = "android";
    
    /**
     * 应用名称
     */
    public static final String APP_NAME = "kaowo";
    
    /**
     * 数据库文件名称
     */
    public static final String DB_FILE_NAME = "hlhx.db";
    
    /**
     * 环境 pro
     */
    public static final String ENV_PRO = "pro";
    
    /**
     * 客户端类型 client
     */
    public static final String CLIENT_TYPE = "client";
    
    /**
     * ask(提问)
     */
    public static final String ASK_TYPE = "ask";
    
    /**
     * 发帖(newtopic)
     */
    public static final String NEW_TOPIC_TYPE = "newtopic";
    
    /**
     * 输入限制最大值
     */
    public static final int MAX_INPUT_LENGTH = 2000;
    
    /**
     * 宽屏分辨率宽度与高度比
     */
    public static final float RATIO_WIDE = 2.5f;
    
    /**
     * 标准分辨率宽度与高度比
     */
    public static final float RATIO_STANDARD = 1.33f;
    
    /**
     * 价格浮动说明
     */
    public static final String PRICE_EXTEND_DESC_KEY = "price_extend_desc";
    
    /**
     * wdw_max_tdesc
     */
    public static final String WDW_MAX_TDESC_KEY = "wdw_max_tdesc";
    
    /**
     * 头部UA
     */
    public static final String USER_AGENT_HEADER = "user-agent";
    
    /**
     * 重试次数
     */
    public static final int RETRY_COUNT = 3;
}
