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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainN34ActivityTest {

    static MainN34Activity open(int size) {
        Intent intent = new Intent().putExtra("MAX_NUMBER", size);
        return Robolectric.buildActivity(MainN34Activity.class, intent).setup().get();
    }

    static TextView cell(MainN34Activity board, int n) {
        return board.findViewById(board.getResources().getIdentifier("g" + n, "id", "com.lu.gn"));
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(MainN34Activity board, int n) {
        cell(board, n).performClick();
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

    @Test
    public void afterThePlayerTakesTheLastCellEitherAnswerGivesAFreshBoard() {
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            MainN34Activity board = open(53);
            answer(AlertDialog.BUTTON_POSITIVE);
            for (int n = 1; n <= 53; n += 4)
                tap(board, n);
            answer(button);
            int first = button == AlertDialog.BUTTON_POSITIVE ? 0 : 1;
            assertEquals(first, board.m_play.m_current_idx);
            for (int i = first; i < 53; i++)
                assertTrue(board.m_play.m_board_cell[i].isMovable);
            tap(board, first + 1);
            assertEquals(first == 0 ? 2 : 5, board.m_play.m_current_idx);
        }
    }
}
