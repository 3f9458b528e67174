package com.meltadex.product.utils;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import com.meltadex.product.http.PublicConfig;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件读写工具类，文本一律按 UTF-8 处理
 */
public class FileUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Offline-login user log: a JSON array whose elements are User2 JSON strings.
     */
    private static final String LOG_USER_FILE = "log_user.txt";

    private FileUtil() {
    }

    /**
     * 写入文本，覆盖原有内容；文件及其上级目录不存在时创建
     *
     * @param path
     * @param content
     */
    public static void TextToFile(String path, String content) {
        File file = new File(path);
        OutputStream out = null;
        try {
            createFile(file);
            out = new FileOutputStream(file, false);
            out.write(content.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public static String readTxtFile(String path) {
        return readTxtFile(new File(path));
    }

    /**
     * 读取整个文本文件，保留换行。 Never null: a missing, empty or unreadable file gives "".
     *
     * @param file
     * @return
     */
    public static String readTxtFile(File file) {
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * 创建空文件（已存在则不动），包括缺少的上级目录
     *
     * @param file
     */
    public static void createFile(File file) {
        if (file.exists()) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * 删除文件；目录连同其内容一起删除
     *
     * @param file
     */
    public static void delFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFile(child);
            }
        }
        file.delete();
    }

    /**
     * 删除文件夹及其全部内容
     *
     * @param folderPath
     */
    public static void delFolder(String folderPath) {
        delFile(new File(folderPath));
    }

    /**
     * 删除某类型的 json 数据文件：dir 下及 dir/folder 下文件名含 "&lt;type&gt;.json" 的文件
     * (downloaded json files are named "&lt;type&gt;.json?version=N"). Image folders are kept.
     *
     * @param dir
     * @param folder
     * @param type
     */
    public static void delFiles(File dir, String folder, String type) {
        String match = type + ".json";
        File[] dirs = {dir, new File(dir, folder)};
        for (File d : dirs) {
            File[] files = d.listFiles();
            if (files == null) continue;
            for (File f : files) {
                if (f.isFile() && f.getName().contains(match)) {
                    f.delete();
                }
            }
        }
    }

    /**
     * The local file name for a download URL: the text after the last '/', e.g.
     * "https://h/a/style.json?version=3" gives "style.json?version=3". With keepParams false the
     * query is dropped ("style.json").
     *
     * @param url
     * @param keepParams
     * @return
     */
    public static String getFileNameFromUrl(String url, boolean keepParams) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        return keepParams ? name : StringUtil.getUrlWithoutParams(name);
    }

    /**
     * 应用文件目录所在分区的剩余空间，如 "1.20 GB"
     *
     * @return
     */
    public static String getFreeSpaceFormated() {
        return Formatter.formatFileSize(SampleApplicationLike.getApplicationInstance(), new File(PublicConfig.getFilesPath()).getFreeSpace());
    }

    /**
     * 以文本分享（发送）文件内容，由用户选择打开方式。 The text itself is sent, so no file Uri
     * leaves the app.
     *
     * @param context
     * @param file
     */
    public static void openTxtFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        intent.putExtra(Intent.EXTRA_TEXT, readTxtFile(file));
        context.startActivity(Intent.createChooser(intent, file.getName()));
    }

    public static String readLogUserFile() {
        return readTxtFile(PublicConfig.getFilesPath() + "/" + LOG_USER_FILE);
    }

    public static void textToLogUserFile(String content) {
        TextToFile(PublicConfig.getFilesPath() + "/" + LOG_USER_FILE, content);
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
