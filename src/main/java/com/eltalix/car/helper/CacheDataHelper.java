package com.eltalix.car.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据缓存：每个key一个JSON文件，存放在应用的缓存目录下
 */
public class CacheDataHelper {

    private static File getCacheFile(Context context, String key) {
        return new File(context.getCacheDir(), "list_" + key + ".json");
    }

    /**
     * 读取缓存的列表，没有缓存时返回空列表
     */
    public static <T> List<T> getCacheListData(Context context, String key, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        File file = getCacheFile(context, key);
        if (!file.exists()) {
            return list;
        }
        Gson gson = new Gson();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 缓存列表，覆盖该key原有的数据
     */
    public static void cacheData(Context context, String key, List<?> data) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(getCacheFile(context, key)), StandardCharsets.UTF_8)) {
            new Gson().toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
