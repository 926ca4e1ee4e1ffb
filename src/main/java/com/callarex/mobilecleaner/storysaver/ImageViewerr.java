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
    ImageView delte;
    ImageView imagveiere;
    String saved;
    ImageView share;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewerr);
        this.saved=getIntent().getStringExtra("saved");
        imagveiere=findViewById(R.id.imagveiere);
        delte=findViewById(R.id.deleteimage);
        share=findViewById(R.id.shareimage);
        adView=findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Nothing is loaded without a "saved" extra. Both button handlers still build a File from
        // it, so callers are expected to pass the path.
        if (this.saved != null){
            Glide.with(this).load(saved).into(imagveiere);
        }
        delte.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteFileFromMediaStore(getContentResolver(), new File(ImageViewerr.this.saved));
                Toast.makeText(ImageViewerr.this, "Image Deleted", 0).show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String packageName =getPackageName();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Uri uri = Uri.fromFile(new File(ImageViewerr.this.saved));
                Intent share = new Intent();
                share.setAction("android.intent.action.SEND");
                share.putExtra("android.intent.extra.STREAM", uri);
                share.setType("image/jpeg");
                // Flag value 1 grants the receiving app read access to the shared URI.
                share.addFlags(1);
                if (Build.VERSION.SDK_INT >= 24) {
                    // setFlags replaces all flags, so the read grant is the only flag left.
                    share.setFlags(1);
                    uri = FileProvider.getUriForFile(ImageViewerr.this, "com.callarex.mobilecleaner.fileProvider", new File(ImageViewerr.this.saved));
                    // the stream extra must hold the content URI too, not the file URI put above
                    share.putExtra("android.intent.extra.STREAM", uri);
                    share.setDataAndType(uri, "image/jpeg");
                } else {
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(ImageViewerr.this.saved)));
                }
                try {
                    ImageViewerr.this.startActivity(Intent.createChooser(share, "Select"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ImageViewerr.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Removes the MediaStore row whose _data column equals this file's path, then reopens
     * SavedFiles and closes this viewer. Navigation happens even when no row was deleted.
     */
    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // Canonical resolution can fail with an IOException. The absolute path is then the
            // only path tried.
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int deletedRow = contentResolver.delete(uri, "_data=?", new String[]{canonicalPath});
        // fall back to the absolute path when the canonical one matched no row
        if (deletedRow == 0) {
            String absolutePath = file.getAbsolutePath();
            // Retrying with the same string could not match a row the first delete missed.
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
            }
        }
        startActivity(new Intent(this, SavedFiles.class));
        finish();
    }

    public void onBackPressed() {
        finish();
    }
}
