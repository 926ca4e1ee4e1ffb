/*
 * Displays one saved image, whose path arrives in the intent extra "saved", and offers two actions
 * on that path. Delete removes the entry in the MediaStore Files collection whose _data column
 * matches the path, then opens SavedFiles and closes this screen. Share builds an ACTION_SEND
 * chooser intent for the image as a JPEG. Both click handlers read the imagePath field that
 * onCreate sets.
 */
package com.callarex.mobilecleaner.storysaver;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.callarex.mobilecleaner.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageViewerr extends Activity {
    AdView adView;
    ImageView deleteButton;
    ImageView imageView;
    String imagePath;
    ImageView shareButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewerr);
        // This is null when the extra is absent, and in that case Glide is never asked to load
        // anything.
        this.imagePath=getIntent().getStringExtra("saved");
        imageView=findViewById(R.id.imagveiere);
        deleteButton=findViewById(R.id.deleteimage);
        shareButton=findViewById(R.id.shareimage);
        adView=findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        if (this.imagePath != null){
            Glide.with(this).load(imagePath).into(imageView);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteFileFromMediaStore(getContentResolver(), new File(ImageViewerr.this.imagePath));
                Toast.makeText(ImageViewerr.this, "Image Deleted", Toast.LENGTH_SHORT).show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String packageName =getPackageName();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Uri uri = Uri.fromFile(new File(ImageViewerr.this.imagePath));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/jpeg");
                // grants the receiving app read access to the shared URI
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces every flag set earlier, and here that still leaves the
                    // read grant in place.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(ImageViewerr.this, "com.callarex.mobilecleaner.fileProvider", new File(ImageViewerr.this.imagePath));
                    // the stream extra must hold the content URI too, not the file URI put above
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setDataAndType(uri, "image/jpeg");
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageViewerr.this.imagePath)));
                }
                // If starting the chooser throws, the error string is shown as a toast instead of
                // the exception escaping the click handler.
                try {
                    ImageViewerr.this.startActivity(Intent.createChooser(shareIntent, "Select"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ImageViewerr.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The first delete matches the canonical path, which resolves symbolic links and ".." parts;
     * if resolving it fails, the absolute path is used. A second delete with the absolute path
     * runs only when the first removed no rows and the two paths differ, for example when a folder
     * in the path is a symbolic link.
     */
    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int deletedRows = contentResolver.delete(uri, "_data=?", new String[]{canonicalPath});
        // fall back to the absolute path when the canonical one matched no row
        if (deletedRows == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
            }
        }
        // Runs whatever the delete returned, so SavedFiles opens even when no row matched; finish
        // removes this viewer from the back stack.
        startActivity(new Intent(this, SavedFiles.class));
        finish();
    }

    public void onBackPressed() {
        finish();
    }
}
