package com.lu.gn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainN34ActivityTest {

    static MainN34Activity open(int size) {
        Intent intent = new Intent().putExtra("MAX_NUMBER", size);
        return Robolectric.buildActivity(MainN34Activity.class, intent).setup().get();
    }

    static TextView cell(MainN34Activity board, int n) {
        return board.findViewById(board.getResources().getIdentifier("g" + n, "id", "com.lu.gn"));
    }

    @Test
    public void eachBoardBindsNumberedCellsAndAsksWhoMovesFirst() {
        for (int size : new int[] {52, 53, 54, 59}) {
            MainN34Activity board = open(size);
            for (int n = 1; n <= size; n++) {
                assertEquals(board.m_play.m_board_cell[n - 1].m_tv, cell(board, n));
                assertEquals("" + n, cell(board, n).getText().toString());
            }
            assertEquals(Color.GREEN, cell(board, size - 1).getCurrentTextColor());
            assertEquals(Color.RED, cell(board, size).getCurrentTextColor());
            AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(question.isShowing());
            assertEquals("Who makes move first, you or the computer? The first move always with white.",
                    shadowOf(question).getMessage().toString());
        }
    }

    @Test
    public void otherOrMissingSizeClosesTheScreen() {
        assertTrue(open(55).isFinishing());
        assertTrue(Robolectric.buildActivity(MainN34Activity.class).setup().get().isFinishing());
    }
}
