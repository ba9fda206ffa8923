/*
 * Lazily created, process-wide settings holder whose public fields are filled and read elsewhere.
 * getInstance locks only while the instance is still null, so concurrent first calls end up
 * sharing one object.
 */
package com.zalrilin.qile.bean;

import java.util.ArrayList;

/**
 * 开关文件 twzw_control.txt 中打开的配置，进程内唯一实例
 */
public class ConfigControlBean {

    public boolean open;
    public String game_sign;
    public String game_type;
    public ArrayList<String> servers;

    private static ConfigControlBean configControlBean;

    private ConfigControlBean() {
    }

    public static ConfigControlBean getInstance() {
        if (configControlBean == null) {
            synchronized (ConfigControlBean.class) {
                if (configControlBean == null) {
                    configControlBean = new ConfigControlBean();
                }
            }
        }
        return configControlBean;
    }
}
