// Stand-in for android.net.http.AndroidHttpClient, which Android removed in API 23 and android-all 15 lacks: only
// getCompressedEntity, as the platform had it (gzip when the data is at least 256 bytes, plain bytes otherwise).
package android.net.http;

import android.content.ContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public final class AndroidHttpClient {
    private AndroidHttpClient() {
    }

    public static AbstractHttpEntity getCompressedEntity(byte[] data, ContentResolver resolver) throws IOException {
        if (data.length < 256) {
            return new ByteArrayEntity(data);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream zipper = new GZIPOutputStream(bytes);
        zipper.write(data);
        zipper.close();
        ByteArrayEntity entity = new ByteArrayEntity(bytes.toByteArray());
        entity.setContentEncoding("gzip");
        return entity;
    }
}
