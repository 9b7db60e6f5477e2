/*
 * Holds the shared Setting and Template objects that persist app configuration.
 */
package com.briritor.gh4.configure;

//配置类
public final class Configure{
    public static final Setting setting=new Setting();                  //设置信息
    public static final Template template=new Template();           //短视频信息
}
