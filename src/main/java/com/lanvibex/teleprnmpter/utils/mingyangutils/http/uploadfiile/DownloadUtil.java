/*
 * Downloads a URL with one shared OkHttp client, into a named file inside a directory or into a
 * stream the caller supplies. Both download methods enqueue the call and return at once, so every
 * OnDownloadListener call happens on an OkHttp callback thread. Bytes are copied in 2048-byte
 * chunks, with percentage progress only when the server sends a length. An HTTP error status and
 * any I/O error both end in onDownloadFailed(Exception).
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp下载文件的工具类
 */
public class DownloadUtil {
    /**
     * volatile, so a thread that sees non-null in the unsynchronized first check in get() also
     * sees a fully built instance.
     */
    private static volatile DownloadUtil downloadUtil;

    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        // Same timeouts and pool settings as the client in ServerRecordTrans, but a separate
        // instance.
        okHttpClient =  new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(180, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(180, TimeUnit.SECONDS)//设置读取超时时间
                .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))//设置连接池，默认为 5 个空闲连接， 保持连接 5 分钟
                .build();
    }

    /**
     * @param url 下载连接
     * @param saveDir  存储下载文件的目录
     * @param listener 下载监听
     */
    public void download(final URL url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try {
                    is = response.body().byteStream();
                    // An error status (404, 500, ...) is a failed download, and its page is not saved.
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败:" + response.code());
                    }
                    // contentLength is -1 when the server sends no length.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, total 10000 and sum 2048 give 20.48, truncated to 20. With
                        // total -1 the value is negative.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中; without a content length (-1) there is no percentage to give
                        if (total > 0) {
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // A failure after writing began leaves the partial file on disk.
                    listener.onDownloadFailed(e);
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output close; close errors are ignored.
                    try {
                        if (is != null){
                            is.close();
                        }

                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null){
                            fos.close();
                        }

                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * @param url 下载连接
     * @param out  输出流
     * @param listener 下载监听
     */
    public void download(final URL url, final FileOutputStream out, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败:" + response.code());
                    }
                    long total = response.body().contentLength();
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中; without a content length (-1) there is no percentage to give
                        if (total > 0) {
                            listener.onDownloading(progress);
                        }
                    }
                    out.flush();
                    // 下载完成
                    listener.onDownloadSuccess(null);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    response.close();
                }
            }
        });
    }


    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);

        /**
         * DownloadUtil reports failures only through the Exception variant; no code in it calls
         * this one.
         */
        void onDownloadFailed(String message);
    }
}
