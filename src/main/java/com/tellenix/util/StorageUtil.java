/*
 * Maps a product type to a folder of the same name directly under external storage.
 */
package com.tellenix.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * SD卡存储工具
 */
public class StorageUtil {

    /**
     * 产品在SD卡上的文件夹，每个产品类型一个
     */
    public static String getProductFolder(Context context, String productType) {
        // The result is an absolute path; the folder itself is not created here.
        return new File(Environment.getExternalStorageDirectory(), productType).getAbsolutePath();
    }
}
