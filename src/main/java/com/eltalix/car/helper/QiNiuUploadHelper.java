package com.eltalix.car.helper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Uploads local files to the Qiniu storage one after another with an upload token, and reports the
 * keys the storage gave them, in the same order. The system property "car.upload.host" (host:port)
 * names the upload host, reached over plain http; without it the SDK picks Qiniu's own hosts.
 */
public class QiNiuUploadHelper {
    private final UploadManager uploadManager;

    public QiNiuUploadHelper() {
        // The SDK's upload statistics are not recorded or sent.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        String host = System.getProperty("car.upload.host");
        Configuration.Builder builder = new Configuration.Builder();
        if (host != null) {
            builder.zone(new FixedZone(new String[]{host})).useHttps(false);
        }
        uploadManager = new UploadManager(builder.build());
    }

    public void start(String token, ArrayList<String> localPaths, OnQiNiuUploadCallback callback) {
        upload(token, localPaths, new ArrayList<String>(), callback);
    }

    private void upload(final String token, final ArrayList<String> localPaths, final ArrayList<String> keys,
                        final OnQiNiuUploadCallback callback) {
        if (keys.size() == localPaths.size()) {
            callback.onUploadSuccess(keys);
            return;
        }
        // A null key lets the storage name the file; the reply tells its key.
        uploadManager.put(new File(localPaths.get(keys.size())), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                String uploadedKey = response == null ? null : response.optString("key", null);
                if (!info.isOK() || uploadedKey == null) {
                    callback.onUploadFailed();
                    return;
                }
                keys.add(uploadedKey);
                upload(token, localPaths, keys, callback);
            }
        }, null);
    }

    public interface OnQiNiuUploadCallback {
        void onUploadSuccess(ArrayList<String> keys);

        void onUploadFailed();
    }
}
