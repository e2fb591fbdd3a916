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

import java.io.File;
import java.util.ArrayList;

import qe.ImageEngines;
import qe.PictureItem;

/**
 * Shows the pictures and quote picked on the selection screen and shares them through the system
 * share chooser.
 */
public class PicShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PictureItem> pictures = getIntent().getParcelableArrayListExtra("selectedPis");
        String quote = getIntent().getStringExtra("facebookQuote");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView quoteView = new TextView(this);
        quoteView.setText(quote);
        layout.addView(quoteView);
        ArrayList<Uri> uris = new ArrayList<>();
        for (PictureItem picture : pictures) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            layout.addView(image);
            ImageEngines.glide().loadImage(this, picture.getPath(), image);
            // Web pictures are shared by their URL, device pictures through the app's FileProvider.
            String path = picture.getPath();
            uris.add(path.startsWith("http://") || path.startsWith("https://") ? Uri.parse(path)
                    : FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)));
        }
        Button share = new Button(this);
        share.setText(R.string.btn_share);
        share.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
            send.setType("image/*");
            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            send.putExtra(Intent.EXTRA_TEXT, quote);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.btn_share)));
        });
        layout.addView(share);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }
}
