// A small replacement for the mzip ZipArchive library, written from this app's callers; zip4j does the extraction.
package ir.mahdi.mzip.zip;

import java.io.IOException;

import net.lingala.zip4j.ZipFile;

public class ZipArchive {

    /** Extracts every entry of the zip into destination; the password is used only for encrypted entries. */
    public void unzip(String zip, String destination, String password) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip, password.toCharArray())) {
            zipFile.extractAll(destination);
        }
    }
}
