/*
 * Tells whether any skin files are present by listing the skin folder under the app's root dir.
 */
package com.calravo.chuchubang.skin;

import com.calravo.chuchubang.AppApplication;
import com.calravo.core.utils.file.DirUtil;

import java.io.File;

/**
 * Skins are icon files in the "skin" folder under the app's root dir.
 */
public class SkinService {

    public static boolean hasSkin() {
        File[] files = new File(DirUtil.getRootDir(AppApplication.getAppContext()), "skin").listFiles();
        // listFiles gives null when the folder is missing or cannot be read, so that case counts
        // as no skin.
        return files != null && files.length > 0;
    }
}
