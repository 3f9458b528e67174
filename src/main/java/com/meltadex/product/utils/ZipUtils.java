package com.meltadex.product.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 解压
 */
public class ZipUtils {

    private ZipUtils() {
    }

    /**
     * 解压 zip 到 outPath：条目保留其相对路径，缺少的文件夹会创建
     *
     * @param zipPath   zip 文件
     * @param outPath   解压到的文件夹
     * @param overwrite true 覆盖已有的同名文件（增量包替换旧图片）；false 保留已有文件
     * @return true when every entry was extracted
     * @throws IOException when the archive cannot be read or a file cannot be written
     */
    public static boolean UnZipFolder(String zipPath, String outPath, boolean overwrite) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(outPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                if (file.exists() && !overwrite) {
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
        return true;
    }
}
