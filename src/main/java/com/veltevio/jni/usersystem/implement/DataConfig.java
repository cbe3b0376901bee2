/*
 * Supplies the Mi app id and key that UserSystem.initSDK registers.
 */
package com.veltevio.jni.usersystem.implement;

/**
 * xiaomi 的数据配置类
 */
public class DataConfig {
    static String US_APP_ID = "YOUR_APP_ID";
    static String US_APP_KEY = "YOUR_APP_KEY";
}
