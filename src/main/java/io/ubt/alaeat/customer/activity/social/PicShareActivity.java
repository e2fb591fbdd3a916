/*
 * Builds its layout in code with no layout resource: quote, one image per picture and a share
 * button, all in a ScrollView. A tap on share starts a background thread that turns every picture
 * into a content URI, then hands the list to the chooser on the main thread.
 */
package io.ubt.alaeat.customer.activity.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alaeat.customer.android.bonkerschineseburger.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import qe.ImageEngines;
import qe.PictureItem;
import utils.LogUtils;

/**
 * Shows the pictures and quote picked on the selection screen and shares them through the system
 * share chooser; web pictures are downloaded off the main thread first.
 */
public class PicShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PictureItem> pictures = getIntent().getParcelableArrayListExtra("selectedPis");
        String quote = getIntent().getStringExtra("facebookQuote");
        // A missing list shows only the quote and shares no pictures.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView quoteView = new TextView(this);
        quoteView.setText(quote);
        layout.addView(quoteView);
        for (PictureItem picture : pictures) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            layout.addView(image);
            ImageEngines.glide().loadImage(this, picture.getPath(), image);
        }
        // pictures is reassigned above, so the lambda needs this effectively final copy.
        ArrayList<PictureItem> shared = pictures;
        Button share = new Button(this);
        share.setText(R.string.btn_share);
        // Each tap starts its own thread; the blocking download below cannot run on the main
        // thread.
        share.setOnClickListener(v -> new Thread(() -> {
            ArrayList<Uri> uris = new ArrayList<>();
            for (PictureItem picture : shared) {
                // Device pictures are shared through the app's FileProvider, web pictures as the
                // file Glide downloads into the app's cache.
                String path = picture.getPath();
                File file = new File(path);
                // Only http and https paths are downloaded; any other path is taken as a file on
                // the device.
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    try {
                        file = Glide.with(getApplicationContext()).downloadOnly().load(path).submit().get();
                    } catch (ExecutionException | InterruptedException e) {
                        LogUtils.log("PicShareActivity", "picture not downloaded: " + path);
                        // A failed download skips just that picture; the rest are still shared.
                        continue;
                    }
                }
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths.
                uris.add(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            }
            runOnUiThread(() -> {
                Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
                send.setType("image/*");
                // If every download failed the list is empty and only the quote text goes out.
                send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                send.putExtra(Intent.EXTRA_TEXT, quote);
                // Lets the app picked in the chooser read the content URIs.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.btn_share)));
            });
        }).start());
        layout.addView(share);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }
}
