/*
 * Hosts the board game screen logic shared by the menu and the game activities, keeping a
 * PlayMaker model together with the views bound to it. A game screen calls init with the cell
 * count, sets its layout, then calls reset_layout, which binds TextViews named "g1".."gN" to the
 * model's cells once and wires the Restart, Undo, back and step-count controls. Cell taps go
 * through process_tv_clicked, which maps the tapped view id to a cell index and hands it to
 * PlayMaker. Ads load through loadAd, and a self-reposting runnable on one Handler reloads them
 * until stopRunnable cancels it.
 */
package com.lu.gn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;

public abstract class BaseActivity extends AppCompatActivity {

    // constants
    static final String BLACK_MOVE = "<font color='black'>Black turn</font>";
    static final String WHITE_MOVE = "<font color='white'>White turn</font>";

    // class members declaration
    AppCompatActivity the_this;
    /**
     * MOVE_FIRST_PHONE plays against the computer; any other value has both colors tapped by hand,
     * with the turn label and m_next_move kept in step here.
     */
    String m_play_with;
    PlayMaker m_play;
    public boolean TEST_ONLY = false;
    private String KEY_STR = "YOUR_AMAZON_APP_KEY";
    AdLayout adView;
    public AdTargetingOptions adOptions;
    /**
     * Created with the activity, so posted ad refreshes run on the thread that built it.
     */
    private final Handler handler = new Handler();
    String PACKAGE_NAME;
    TextView m_mesg;
    Button m_undo = null;
    /**
     * Keeps cell binding to a single pass, since reset_layout runs again on Restart, on a step
     * change and after a win.
     */
    boolean board_set_flag = false;
    String m_which_move_first;
    /**
     * Starts at 3; a different spinner value is copied into m_play and restarts the game.
     */
    int m_max_steps;

    public int m_cell_cnt;
    Spinner m_list_steps;

    /**
     * Must run before reset_layout, which indexes m_play.m_board_cell; for MAX_NUMBER 52 the model
     * is built with 52 cells and the computer-opponent mode.
     */
    public void init(int cell_cnt) {
        m_cell_cnt = cell_cnt;
        m_play = new PlayMaker(cell_cnt);
        m_which_move_first = PlayMaker.MOVE_FIRST_PHONE;
        m_play_with = PlayMaker.MOVE_FIRST_PHONE;
        m_play.m_cell_cnt = cell_cnt;
        m_max_steps = 3;
    }

    /**
     * Safe to call repeatedly: each listener is replaced, not stacked, and each call ends with
     * reset_board followed by the who-moves-first dialog.
     */
    public void reset_layout() {

        m_play.m_hint_color = null;
        the_this = get_this();
        PACKAGE_NAME = getApplicationContext().getPackageName();

        m_list_steps = findViewById(R.id.list_steps);
        m_list_steps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Spinner entries must be numeric text; only a value different from m_max_steps
                // restarts, so selecting the current value, such as the initial 3, leaves the game
                // alone.
                int steps = Integer.parseInt(m_list_steps.getSelectedItem().toString());
                if (m_max_steps != steps) {
                    m_max_steps = steps;
                    m_play.m_max_steps = m_max_steps;
                    m_play.reset();
                    reset_layout();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Button btn = findViewById(R.id.go_main);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // go through m_board_cell[] and set up textviews for all cells
        if (board_set_flag == false) {
            for (int i = 1; i <= m_cell_cnt; i++) {
                // Cell i (1-based) is looked up by the resource name "g"+i and stored in
                // m_board_cell[i-1]; for 52 cells that is g1..g52 into indexes 0..51.
                int id_int = getResources().getIdentifier("g" + i, "id", PACKAGE_NAME);
                System.out.println("i=" + i + ", redID=" + id_int);
                TextView tv = findViewById(id_int);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        process_tv_clicked(view.getId());
                    }
                });
                // Binding marks the cell movable and records its view id, which process_tv_clicked
                // later matches against.
                m_play.m_board_cell[i - 1].setM_tv(tv, id_int, i);
            }

            m_which_turn = findViewById(R.id.which_turn);
            m_which_turn.setText("");
            board_set_flag = true;
        }


        Button restart = findViewById(R.id.Restart);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_play.reset();
                reset_layout();
            }

        });
        m_play.calculate_good_moves();

        m_undo = findViewById(R.id.Undo);
        m_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the two-hand mode the color returned by undo picks the next mover: a returned
                // BLACK makes WHITE next and any other value makes BLACK next.
                String prev_move = null;
                if (PlayMaker.MOVE_FIRST_PHONE.equals(m_play_with)) {
                    prev_move = m_play.undo();
                    m_play.mark_move_hint();
                } else {
                    prev_move = m_play.undo();
                    if (prev_move.equals(PlayMaker.MOVE_COLOR_BLACK)) {
                        m_play.m_next_move = PlayMaker.MOVE_COLOR_WHITE;
                        m_which_turn.setText(Html.fromHtml(WHITE_MOVE));
                    } else {
                        m_play.m_next_move = PlayMaker.MOVE_COLOR_BLACK;
                        m_which_turn.setText(Html.fromHtml(BLACK_MOVE));
                    }
                    m_play.mark_move_hint();
                }
                // Undo disables itself after one step, so only the latest effective move can be
                // taken back.
                m_undo.setEnabled(false);
                m_undo.setBackgroundResource(R.drawable.gray_gradient_0);
            }
        });
        // Disable the UNDO until a move is effective
        m_undo.setEnabled(false);
        m_undo.setBackgroundResource(R.drawable.gray_gradient_0);

        m_play.reset_board();

        select_first();    // display first
    }

    TextView m_which_turn;

    /**
     * Returns 0 when a tap is ignored: an unknown view id, a cell that is not movable, or an index
     * past last_hint_idx; any tap that reaches PlayMaker returns 1, whatever PlayMaker reports.
     */
    public int process_tv_clicked(int res_id) {
        int ret = 0;
        int k = -1;
        for (int i = 0; i < m_play.m_board_cell.length; i++) {
            if (m_play.m_board_cell[i].resId == res_id) {
                k = i;
                break;
            }
        }

        if (k < 0) return 0;
        if (m_play.m_board_cell[k].isMovable == false) return 0;
        // Only hinted cells count; with last_hint_idx 5, tapping index 7 is ignored.
        if (k <= m_play.last_hint_idx) {
        } else {
            return 0;
        }
        System.out.println("idx=" + k);

        if (PlayMaker.MOVE_FIRST_PHONE.equals(m_play_with)) {
            ret = m_play.make_play(k);
        } else {
            ret = m_play.make_a_play(k);
            if (m_play.m_next_move.equals(PlayMaker.MOVE_COLOR_WHITE)) {
                m_which_turn.setText(Html.fromHtml(WHITE_MOVE));
            } else {
                m_which_turn.setText(Html.fromHtml(BLACK_MOVE));
            }
        }
        System.out.println(">>>ret=" + ret);
        // A ret of 0 or less from PlayMaker is treated as no effective move, so Undo stays as it
        // was.
        if (ret <= 0) {
            return 1;
        }

        // a good move
        // Enable the UNDO
        m_undo.setEnabled(true);
        m_undo.setBackgroundResource(R.drawable.blue_gradient_0);

        // check for game over after the player makes a move or after computer makes a move
        // check if the game is over
        if (ret == 1 && m_play.m_isGameOver_1) {
            // the player won: reset the game as Restart does, which asks again who makes the first move
            m_play.reset();
            reset_layout();
            // Disable the UNDO since we just started
            m_undo.setEnabled(false);
            m_undo.setBackgroundResource(R.drawable.gray_gradient_0);
            return 1;
        }

        // ret 2 with m_isGameOver_2 shows a dialog worded by mode; other positive ret values only
        // enable Undo.
        if (ret == 2 && m_play.m_isGameOver_2) {
            //  game is over and lost, congradulations
            AlertDialog.Builder builder = new AlertDialog.Builder(the_this);
            if (PlayMaker.MOVE_FIRST_PHONE.equals(m_play_with)) {
                builder.setMessage("Computer won.");
            } else {
                builder.setMessage("Congratulations, right / balck won!");
            }
            builder.setNeutralButton("Have Fun!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
            // Disable the UNDO since the game is over
            m_undo.setEnabled(false);
            m_undo.setBackgroundResource(R.drawable.gray_gradient_0);
            return 1;
        }
        return 1;
    }

    /**
     * Records who starts in both this class and m_play. Choosing "I" makes the player white, sets
     * black as the next move and shows white hints; choosing "Computer" sets black hints and lets
     * the computer open.
     */
    public void select_first() {
        AlertDialog.Builder builder = new AlertDialog.Builder(the_this);
        builder.setMessage("Who makes move first, you or the computer? The first move always with white.");
        builder.setPositiveButton("I", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_which_move_first = PlayMaker.MOVE_FIRST_I;
                m_play.m_which_move_first = m_which_move_first;
                m_play.m_next_move = PlayMaker.MOVE_COLOR_BLACK;
                m_play.m_hint_color = PlayMaker.MOVE_COLOR_WHITE;
                m_play.mark_move_hint();
                Toast toast = Toast.makeText(the_this, "You are white moving first", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.LEFT, 20, 140);
                m_which_turn.setText("You play first");
                toast.show();
            }
        });
        builder.setNegativeButton("Computer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(the_this, "You are black moving second", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.LEFT, 200, 140);
                toast.show();
                m_which_move_first = PlayMaker.MOVE_FIRST_PHONE;
                m_play.m_which_move_first = m_which_move_first;
                m_play.m_hint_color = PlayMaker.MOVE_COLOR_BLACK;
                m_play.computer_first_move();
                m_which_turn.setText("Computer first");
            }
        });
        builder.show();
    }

    /**
     * adView must be assigned before this call; TEST_ONLY switches ad logging and test requests
     * together, and the app key is set before the first load.
     */
    public void loadAd() {

        // For debugging purposes flag all ad requests as tests,
        // but set to false for production builds.
        AdRegistration.enableLogging(TEST_ONLY);
        AdRegistration.enableTesting(TEST_ONLY);

        AdRegistration.setAppKey(KEY_STR);

        adOptions = new AdTargetingOptions();

        // Call load Ad here
        adView.loadAd(adOptions);
    }


    // The automatic Refresh runnable
    final int ad_refresh_rate = 15;

    /**
     * Creates one MyRunnable on first use and posts it; because run calls back here, loads repeat
     * every 15 s until stopRunnable removes the pending post.
     */
    public void doTheAutoRefresh() {
        if (my_runnable == null) my_runnable = new MyRunnable();
        handler.postDelayed(my_runnable, ad_refresh_rate * 1000);
    }

    MyRunnable my_runnable = null;

    /**
     * Removes any pending post of the single runnable; both subclasses call this from onDestroy.
     */
    public void stopRunnable() {
        if (my_runnable != null) {
            if (handler != null) {
                handler.removeCallbacks(my_runnable);
            }
        }
    }


    class MyRunnable implements Runnable {
        public MyRunnable() {
            super();
        }

        /**
         * Each run builds fresh targeting options, reloads the ad, then reposts itself.
         */
        public void run() {

            if (adOptions != null) adOptions = null;

            adOptions = new AdTargetingOptions();

            // Call load Ad here
            adView.loadAd(adOptions);

            doTheAutoRefresh();
        }
    }


    /**
     * Subclasses return themselves so the base class has an activity Context for dialogs.
     */
    abstract AppCompatActivity get_this();

}
