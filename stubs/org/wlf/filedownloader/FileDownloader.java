// A small replacement for the org.wlf.filedownloader library, written from this app's callers: HTTP downloads on
// background threads into a given folder and file name, each status reported on the main thread.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

public final class FileDownloader {
    /** The downloads it holds, by URL, kept in memory for the life of the process. */
    private static final Map<String, DownloadFileInfo> records = Collections.synchronizedMap(new HashMap<>());
    private static final Set<OnFileDownloadStatusListener> listeners = new CopyOnWriteArraySet<>();
    private static FileDownloadConfiguration config;
    private static ExecutorService executor;

    private FileDownloader() {
    }

    public static void init(FileDownloadConfiguration configuration) {
        config = configuration;
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(configuration.downloadTaskSize, runnable -> {
                Thread thread = new Thread(runnable, "FileDownloader");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /** Registering the same listener again changes nothing. */
    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.add(listener);
    }

    /** Tells a URL it holds a record of from a new one; a new one is not fetched until createAndStart. */
    public static void detect(String url, OnDetectBigUrlFileListener listener) {
        boolean held = records.containsKey(url);
        onMain(() -> {
            if (held) {
                listener.onDetectUrlFileExist(url);
            } else {
                listener.onDetectNewDownloadFile(url, url.substring(url.lastIndexOf('/') + 1), config.fileDownloadDir, -1);
            }
        });
    }

    /** Reports waiting, then queues the download, so the waiting listener runs before any byte is written. */
    public static void createAndStart(String url, String saveDir, String fileName) {
        DownloadFileInfo info = new DownloadFileInfo(url, new File(saveDir, fileName).getAbsolutePath());
        records.put(url, info);
        onMain(() -> {
            listeners.forEach(listener -> listener.onFileDownloadStatusWaiting(info));
            executor.execute(() -> download(info));
        });
    }

    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        onMain(() -> {
            DownloadFileInfo info = records.get(url);
            if (info == null) {
                listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason("no download held for " + url));
                return;
            }
            listener.onDeleteDownloadFilePrepared(info);
            File file = new File(info.getFilePath());
            if (deleteDownloadedFile && file.exists() && !file.delete()) {
                listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason("cannot delete " + file));
                return;
            }
            records.remove(url);
            listener.onDeleteDownloadFileSuccess(info);
        });
    }

    /** Drops the listeners and lets the download threads end; the records are kept. */
    public static void release() {
        listeners.clear();
        if (executor != null) {
            executor.shutdown();
        }
    }

    private static void download(DownloadFileInfo info) {
        status(listener -> listener.onFileDownloadStatusPreparing(info));
        for (int attempt = 0; ; attempt++) {
            try {
                fetch(info);
                status(listener -> listener.onFileDownloadStatusCompleted(info));
                return;
            } catch (FileDownloadStatusFailReason reason) {
                String type = reason.getType();
                boolean network = FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(type)
                        || FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(type);
                if (!network || attempt >= config.retryDownloadTimes) {
                    if (config.debugMode) {
                        Log.d("FileDownloader", "download failed: " + info.getUrl(), reason);
                    }
                    status(listener -> listener.onFileDownloadStatusFailed(info.getUrl(), info, reason));
                    return;
                }
            }
        }
    }

    private static void fetch(DownloadFileInfo info) throws FileDownloadStatusFailReason {
        URL url;
        try {
            url = new URL(info.getUrl());
        } catch (MalformedURLException e) {
            throw new FileDownloadStatusFailReason(FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, e);
        }
        if (!url.getProtocol().startsWith("http") || url.getHost().isEmpty()) {
            throw new FileDownloadStatusFailReason(FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, null);
        }
        File file = new File(info.getFilePath());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.connectTimeout);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            info.fileSize = connection.getContentLengthLong();
            // Every attempt starts again at byte 0 with no Range header, so a failed or retried
            // download is fetched in full. The library resumes from the bytes already saved.
            info.downloadedSize = 0;
            status(listener -> listener.onFileDownloadStatusPrepared(info));
            file.getParentFile().mkdirs();
            if (info.fileSize > file.getParentFile().getUsableSpace()) {
                throw new FileDownloadStatusFailReason(FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL, null);
            }
            long start = System.currentTimeMillis();
            long reported = start;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                    if (System.currentTimeMillis() - reported >= 200) {
                        reported = System.currentTimeMillis();
                        downloading(info, start);
                    }
                }
            }
            if (info.fileSize < 0) {
                info.fileSize = info.downloadedSize;
            }
            downloading(info, start);
        } catch (SocketTimeoutException e) {
            throw new FileDownloadStatusFailReason(FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT, e);
        } catch (IOException e) {
            throw new FileDownloadStatusFailReason(FileDownloadStatusFailReason.TYPE_NETWORK_DENIED, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void downloading(DownloadFileInfo info, long start) {
        float speed = info.downloadedSize / 1024f / Math.max(System.currentTimeMillis() - start, 1) * 1000;
        long remaining = info.fileSize < 0 ? -1 : (long) ((info.fileSize - info.downloadedSize) / 1024f / speed);
        status(listener -> listener.onFileDownloadStatusDownloading(info, speed, remaining));
    }

    private static void status(Consumer<OnFileDownloadStatusListener> call) {
        onMain(() -> listeners.forEach(call));
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
