/*
 * Shows the device's media in a grid, with an optional camera tile at position 0. The user picks
 * up to the configured count of pictures, or one video, and the chosen paths are returned. Media
 * loads once storage permission is available. paths lists pictures and then videos, and membership
 * in videoPaths marks a video. toggle keeps the selection consistent, refresh redraws the counter
 * and grid, and finishWith is the one exit that sets the result. A camera shot skips the
 * selection, is saved to the cache and is returned alone.
 */
package com.lcw.library.imagepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lcw.library.imagepicker.R;
import com.lcw.library.imagepicker.manager.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The grid of the device's pictures and videos (newest first), with a camera tile first when
 * asked. Up to the set count of pictures, or one video, can be chosen; "完成" returns their paths
 * as "selectItems" and "IF_VIDEO_TYPE". A photo taken with the camera is returned at once.
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;
    private final ConfigManager config = ConfigManager.getInstance();
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Chosen paths in tap order, holding either pictures only or a single video.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView txtDone;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        ((TextView) findViewById(R.id.txt_title)).setText(config.getTitle());
        txtDone = findViewById(R.id.txt_done);
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle never mixes a video with pictures, so the first entry decides the kind of
                // the whole selection.
                finishWith(selected, !selected.isEmpty() && videoPaths.contains(selected.get(0)));
            }
        });
        GridView gridView = findViewById(R.id.grid_media);
        adapter = new MediaAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera tile shown, getItem returns null at position 0, so the tile must
                // be handled before toggle.
                if (config.isShowCamera() && position == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    toggle((String) adapter.getItem(position));
                }
            }
        });
        // Before API 23 the permission is granted at install. Later versions wait for
        // onRequestPermissionsResult to load.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        } else {
            loadMedia();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial leaves the grid empty apart from any camera tile, and nothing asks again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        }
    }

    private void loadMedia() {
        if (config.isShowImage()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths);
        }
        if (config.isShowVideo()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoPaths);
            // Videos are appended after all pictures. The grid is therefore newest first within
            // each kind, not across both.
            paths.addAll(videoPaths);
        }
        refresh();
    }

    private void query(Uri uri, ArrayList<String> into) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            into.add(cursor.getString(0));
        }
        cursor.close();
    }

    /**
     * Pictures and a video are not chosen together: choosing one kind drops the other.
     */
    private void toggle(String path) {
        // A second tap deselects; remove returns false for a path not yet chosen.
        if (selected.remove(path)) {
            refresh();
            return;
        }
        boolean video = videoPaths.contains(path);
        // A video replaces everything, and a picture drops a chosen video. For example, pictures A
        // and B followed by video V leaves only V.
        if (video || (!selected.isEmpty() && videoPaths.contains(selected.get(0)))) {
            selected.clear();
        }
        // The limit is checked after any clearing. With max 1, a video always fits, while a second
        // picture is refused.
        if (selected.size() >= config.getMaxCount()) {
            Toast.makeText(this, "最多选择" + config.getMaxCount() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(path);
        refresh();
    }

    private void refresh() {
        txtDone.setText("完成(" + selected.size() + "/" + config.getMaxCount() + ")");
        // Done stays disabled while nothing is chosen, so the button never returns an empty list.
        txtDone.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The capture intent set no output file, so the camera returns only a small bitmap in
        // "data", and that bitmap is what gets saved.
        Bitmap photo = data.getParcelableExtra("data");
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes the stream even when writing fails. On failure a toast shows
        // and the picker stays open.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> taken = new ArrayList<>();
        taken.add(file.getPath());
        finishWith(taken, false);
    }

    private void finishWith(ArrayList<String> items, boolean video) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", items)
                .putExtra("IF_VIDEO_TYPE", video));
        finish();
    }

    private class MediaAdapter extends BaseAdapter {
        /**
         * 1 when the camera tile takes position 0, shifting every media index by one. With the
         * tile, grid position 3 shows paths[2].
         */
        private int offset() {
            return config.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return paths.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : paths.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each branch must reset the image, tag and activated state.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_image_picker, parent, false);
            ImageView imgMedia = view.findViewById(R.id.img_media);
            TextView txtTag = view.findViewById(R.id.txt_tag);
            String path = (String) getItem(position);
            if (path == null) {
                imgMedia.setImageDrawable(null);
                txtTag.setText("拍照");
                view.setActivated(false);
                return view;
            }
            try {
                // Errors from the configured loader, including a null one, are only logged, so one
                // failure does not stop the grid from drawing.
                config.getImageLoader().loadImage(imgMedia, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            txtTag.setText(videoPaths.contains(path) ? "视频" : "");
            view.setActivated(selected.contains(path));
            return view;
        }
    }
}
