/*
 * Runs one game: reads MAX_NUMBER from the launching intent, sizes the model with init, then loads
 * the matching board layout before ads and reset_layout. A missing extra leaves 0, and any value
 * other than 52, 53, 54 or 59 finishes the activity. An exception during setup is printed and also
 * ends the activity.
 */
package com.lu.gn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainN34Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max_number = 0;
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) max_number = extras.getInt("MAX_NUMBER");
            // init builds only the model, so it can run before setContentView; reset_layout later
            // needs both model and views.
            init(max_number);
            // load the layout for the chosen board size
            if (max_number == 52) {
                setContentView(R.layout.activity_main_52);
            } else if (max_number == 53) {
                setContentView(R.layout.activity_main_53);
            } else if (max_number == 54) {
                setContentView(R.layout.activity_main_54);
            } else if (max_number == 59) {
                setContentView(R.layout.activity_main_59);
            } else {
                finish();
                return;
            }
            adView = findViewById(R.id.adView);

            // Call load Ad here
            loadAd();
            reset_layout();  // this will trigger select_first

            // setup the auto refresh for the first loaded ad
            doTheAutoRefresh();
        }catch(Exception e){
            System.out.println(e.toString());
            e.printStackTrace();
            finish();
        }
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
