/*
 * Copies content reached through a Uri into a new temporary file in the app cache, so the result
 * can be used as a plain File.
 */
package com.jalrabex.store;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies the content behind uri into a new file in the app's cache.
     */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        // The name gets the "picked_" prefix and, because the suffix is null, Java's default
        // ".tmp" ending; each call makes a new file.
        File file = File.createTempFile("picked_", null, context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; throwing here still closes the output stream
            // through try-with-resources.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1, writing only the bytes each read
            // filled.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
