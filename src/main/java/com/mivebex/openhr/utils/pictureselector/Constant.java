/*
 * Shared constants for picture selection: the 0/1/2 codes for cancel, camera and album, and the
 * "PictureSelector" folder under the root path that FileUtils returns.
 */
package com.mivebex.openhr.utils.pictureselector;

import java.io.File;

/**
 * 需要的常量参数(拍照，选择图片，主目录等等)
 */
public class Constant {
    public static final String APP_NAME = "PictureSelector";//文件主目录
    public static final int CANCEL = 0;
    public static final int CAMERA = CANCEL + 1;//拍照
    public static final int ALBUM = CANCEL + 2;//选择图片
    public final static String BASE_DIR = APP_NAME + File.separator;//APP主目录
    public final static String DIR_ROOT = FileUtils.getRootPath() + File.separator + BASE_DIR;//存放路径
}
