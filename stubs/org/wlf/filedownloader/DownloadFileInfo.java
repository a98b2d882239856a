// A small replacement for the org.wlf.filedownloader library, written from this app's callers: one download's record.
package org.wlf.filedownloader;

public class DownloadFileInfo {
    private final String url;
    private final String filePath;
    volatile long downloadedSize;
    volatile long fileSize = -1;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    /** The size the server announced, or -1 while it is unknown. */
    public long getFileSizeLong() {
        return fileSize;
    }
}
