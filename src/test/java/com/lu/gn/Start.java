package com.lu.gn;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as its host, and prints what the menu shows.
 * Run it with `mvn -q test -Dtest=Start`; a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        System.out.println(((TextView) menu.findViewById(R.id.mesg)).getText());
        for (int id : new int[] {R.id.n52, R.id.n53, R.id.n54, R.id.n59, R.id.exit})
            System.out.println("[" + ((Button) menu.findViewById(id)).getText() + "]");
    }
}
