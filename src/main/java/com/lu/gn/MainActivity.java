/*
 * Shows the start menu: a banner ad, a bundled privacy page in a WebView, the help text, and four
 * buttons that each open MainN34Activity with MAX_NUMBER 52, 53, 54 or 59, the value that picks
 * the board layout and cell count there. After wiring, the ad refresh chain starts, and onDestroy
 * releases the ad view and cancels it. It never calls reset_layout, so the base class board logic
 * stays unused here.
 */
package com.lu.gn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends BaseActivity {

    static final String HELP_STR = "Two players take turn. White always moves first. " +
            "A click on a hintted/dotted grid of 3 or 4 or 5 or 6 of them will expend " +
            "white/black piece(s) from the last occupied grid to the clicked grid. " +
            "The winner is the last one who reaches the biggest number (red colored) on the board.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be set before loadAd, which loads into this view.
        adView = findViewById(R.id.adView);

        // Call load Ad here
        loadAd();
        WebView wv = findViewById(R.id.webView);
        // Loads the page from the app's assets folder, not the network.
        wv.loadUrl("file:///android_asset/privacy_policy.html");

        TextView help = findViewById(R.id.mesg);
        help.setText(HELP_STR);
        Button bt52 = findViewById(R.id.n52);
        bt52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MainN34Activity.class);
                // The board size travels as an int extra under the key "MAX_NUMBER", read by
                // MainN34Activity.
                intent.putExtra("MAX_NUMBER", 52);
                startActivityForResult(intent, 0);
            }
        });
        Button bt53 = findViewById(R.id.n53);
        bt53.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MainN34Activity.class);
                intent.putExtra("MAX_NUMBER", 53);
                startActivityForResult(intent, 0);
            }
        });
        Button bt54 = findViewById(R.id.n54);
        bt54.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MainN34Activity.class);
                intent.putExtra("MAX_NUMBER", 54);
                startActivityForResult(intent, 0);
            }
        });
        Button bt59 = findViewById(R.id.n59);
        bt59.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MainN34Activity.class);
                intent.putExtra("MAX_NUMBER", 59);
                startActivityForResult(intent, 0);
            }
        });
        Button bt = findViewById(R.id.exit);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the whole task to the background instead of finishing the activity.
                moveTaskToBack(true);
                moveTaskToBack(false);
            }
        });
        // setup the auto refresh for the first loaded ad
        doTheAutoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.destroy();
        stopRunnable();
    }

    @Override
    public AppCompatActivity get_this() {
        return this;
    }
}
