/*
 * Builds its whole layout in code: an optional done label above a three-column grid of the paths
 * list, with positions shifted by cameraCells(). Images are queried only once storage read
 * permission is held. A camera shot is written to a cache file through a FileProvider uri and
 * comes back through onActivityResult. Every route ends in deliver(), which passes each path
 * through fit(), gives the items to the picker's listener and finishes. The photo field is kept in
 * the saved state so a shot still arrives if this page is recreated while the camera runs.
 */
package com.dravetra.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A grid of the device's images, newest first, led by a camera cell when showCamera is on. In
 * single mode a tap picks and ends; in multi mode taps mark images and "完成" ends. The picked
 * images go to ImagePicker's selected listener.
 */
public class ImagePickerActivity extends Activity {
    /**
     * Separate codes let onRequestPermissionsResult and onActivityResult tell the three callers
     * apart.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int TAKE_PHOTO = 3;

    private final ImagePicker picker = ImagePicker.getInstance();
    /**
     * Index i here is grid position i + cameraCells(); with the camera on, position 0 is the
     * camera and position 3 shows paths.get(2).
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Multi-mode picks in tap order; a path is in it at most once, because a second tap removes
     * it.
     */
    private final List<String> selected = new ArrayList<>();
    private BaseAdapter adapter;
    /** The file the camera writes to. */
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recovers the camera target file after recreation, so onActivityResult can still find the
        // shot.
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            photo = new File(savedInstanceState.getString("photo"));
        }
        // One third of the screen width sets the cell height and the done padding, e.g. 1080 px
        // gives 360 px cells and 45 px padding.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (picker.multiMode) {
            TextView done = new TextView(this);
            done.setText("完成");
            done.setTextSize(16);
            done.setGravity(Gravity.END);
            done.setPadding(size / 8, size / 8, size / 8, size / 8);
            done.setOnClickListener(v -> {
                // A tap with nothing marked does nothing and the page stays open.
                if (!selected.isEmpty()) deliver(selected);
            });
            root.addView(done);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return cameraCells() + paths.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The camera cell is never reused for an image, nor an image cell for it.
                ImageView cell = convertView == null || position < cameraCells()
                        ? new ImageView(ImagePickerActivity.this) : (ImageView) convertView;
                // Cells are as tall as a column is wide, so they are square on a three-column
                // grid.
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                if (position < cameraCells()) {
                    cell.setScaleType(ImageView.ScaleType.CENTER);
                    cell.setBackgroundColor(Color.DKGRAY);
                    cell.setImageResource(android.R.drawable.ic_menu_camera);
                } else {
                    String path = paths.get(position - cameraCells());
                    cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Alpha is set on every bind, because a reused cell keeps the alpha of the
                    // image it showed before.
                    cell.setAlpha(selected.contains(path) ? 0.4f : 1f);
                    picker.imageLoader.displayFileImage(cell, path);
                }
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position < cameraCells()) {
                takePhoto();
                return;
            }
            String path = paths.get(position - cameraCells());
            if (!picker.multiMode) {
                deliver(Collections.singletonList(path));
            } else {
                // remove() returns false when the path was not marked, so one line toggles the
                // mark.
                if (!selected.remove(path)) selected.add(path);
                // Rebinds the cells so the dimmed alpha follows the toggle.
                adapter.notifyDataSetChanged();
            }
        });
        // Height 0 with weight 1 lets the grid take all the space below the done label.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            // If permission is refused, the grid shows only the camera cell or stays empty.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private int cameraCells() {
        return picker.showCamera ? 1 : 0;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void loadImages() {
        // Clearing first keeps a second load, after the permission grant, from adding duplicates.
        paths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped so every grid
                // cell has a readable file.
                if (path != null && new File(path).exists()) paths.add(path);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        // Asks for the camera permission first; after a grant, onRequestPermissionsResult calls
        // this method again.
        if (!granted(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        // A new file per shot, named by the current time in milliseconds.
        photo = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package whose paths cover the
        // cache dir; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            // With no camera app, photo is cleared so a later result cannot deliver a stale file.
            photo = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for one permission, so only the first result is checked; a denial or
        // an empty result does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        if (requestCode == REQUEST_STORAGE) loadImages();
        if (requestCode == REQUEST_CAMERA) takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only when the camera wrote something: an empty file, a cancel or a lost
        // photo is ignored.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && photo != null && photo.length() > 0) {
            deliver(Collections.singletonList(photo.getPath()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) outState.putString("photo", photo.getPath());
    }

    /**
     * In multi mode this receives the selected list itself; the items keep its tap order.
     */
    private void deliver(List<String> picked) {
        List<ImageItem> items = new ArrayList<>();
        for (String path : picked) items.add(new ImageItem(fit(path)));
        if (picker.selectedListener != null) picker.selectedListener.onImageSelected(items);
        finish();
    }

    /**
     * Returns the path itself, or for an image larger than focusWidth x focusHeight a JPEG copy
     * scaled down to fit, written to the cache dir.
     */
    private String fit(String path) {
        // Any non-positive focus size turns scaling off, and the original path is returned.
        if (picker.focusWidth <= 0 || picker.focusHeight <= 0) return path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A header that cannot be read (width or height 0 or below) or an image already inside
        // both limits keeps its path.
        if (width <= 0 || height <= 0 || (width <= picker.focusWidth && height <= picker.focusHeight)) return path;
        // The smaller ratio makes both sides fit. For example, 4000x3000 with focus 1000x1000
        // gives min(0.25, 0.333) = 0.25, so the result is 1000x750.
        float scale = Math.min((float) picker.focusWidth / width, (float) picker.focusHeight / height);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot read falls back to the original path.
        if (bitmap == null) return path;
        // The size comes from the original dimensions times scale, not from the sampled bitmap.
        // max(1, …) stops a very thin image rounding a side to 0.
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        File out = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // If the copy cannot be written, the caller gets the original path instead.
            return path;
        }
        return out.getPath();
    }
}
