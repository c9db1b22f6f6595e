/*
 * Holds a passport environment, an API host and a long-connection URL. equals compares only id,
 * which the three-argument constructor leaves at 0.
 */
package com.qualavik.base;

/**
 * 一些运行环境相关的配置文件
 */
public class EnvironmentConfig {

    public long id;
    public String host;
    public String lcs;
    public String passport;
    @Override
    public boolean equals(Object o) {
        boolean b = false;
        if(o != null && o instanceof EnvironmentConfig) {
            EnvironmentConfig model = (EnvironmentConfig)o;
            b = true;
            b &= model.id == this.id;
        }
        return b;
    }


    public EnvironmentConfig() {

    }

    public EnvironmentConfig(String passport, String host, String lcs) {
        this.host = host;
        this.lcs = lcs;
        this.passport = passport;
    }
}
