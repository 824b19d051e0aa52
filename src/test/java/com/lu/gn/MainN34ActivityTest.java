/*
 * Robolectric tests that play the number board through its UI. A dialog asks who moves first, a
 * tap on a hinted cell takes cells for the player, and the computer replies at once. Most traces
 * below use 53 cells with moves of one to three cells, where the computer's targets are 53, 49,
 * ..., 5, 1. The static helpers are also used by PlayMakerTest, and they act on whichever dialog
 * ShadowAlertDialog saw last.
 */
package com.lu.gn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Spinner;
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

    /**
     * Cells are looked up by resource name, g1 to gN, so the layout must keep that naming for
     * these lookups to work.
     */
    static TextView cell(MainN34Activity board, int n) {
        return board.findViewById(board.getResources().getIdentifier("g" + n, "id", "com.lu.gn"));
    }

    /**
     * Idling the main looper after the click lets any work the click posted run before the test
     * reads the board.
     */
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
            // When the player moves first, taps on 1, 5, ..., 53 each land on a target. Tap 1
            // takes cell 1 and the computer takes 2; tap 5 takes 3 to 5 and the computer takes 6;
            // this goes on until the player takes 51 to 53 and wins.
            answer(AlertDialog.BUTTON_POSITIVE);
            for (int n = 1; n <= 53; n += 4)
                tap(board, n);
            answer(button);
            // Answering yes restarts at index 0, and answering no lets the computer open on cell
            // 1, which gives index 1.
            int first = button == AlertDialog.BUTTON_POSITIVE ? 0 : 1;
            assertEquals(first, board.m_play.m_current_idx);
            for (int i = first; i < 53; i++)
                assertTrue(board.m_play.m_board_cell[i].isMovable);
            // From index 0, tap 1 is answered on cell 2, giving index 2. From index 1, tap 2 is
            // answered by the computer taking 3 to 5 to reach target 5.
            tap(board, first + 1);
            assertEquals(first == 0 ? 2 : 5, board.m_play.m_current_idx);
        }
    }

    static MainN34Activity play53(int first) {
        MainN34Activity board = open(53);
        answer(first);
        return board;
    }

    static void assertTaken(MainN34Activity board, int from, int to, int color) {
        for (int n = from; n <= to; n++) {
            assertFalse(board.m_play.m_board_cell[n - 1].isMovable);
            assertEquals(color, cell(board, n).getCurrentTextColor());
        }
    }

    /**
     * A hinted cell shows empty text, so exactly the cells from..to must be blank and all other
     * cells must show their number.
     */
    static void assertHinted(MainN34Activity board, int from, int to) {
        for (int n = 1; n <= 53; n++)
            assertEquals(n >= from && n <= to, cell(board, n).getText().length() == 0);
    }

    @Test
    public void playerFirstIsWhiteWithHints() {
        MainN34Activity board = play53(AlertDialog.BUTTON_POSITIVE);
        assertEquals("You play first", board.m_which_turn.getText().toString());
        assertHinted(board, 1, 3);
    }

    @Test
    public void computerFirstTakesItsOpeningAndHintsBlack() {
        MainN34Activity board = play53(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Computer first", board.m_which_turn.getText().toString());
        // When the computer goes first it takes cell 1 as white, and the player's hints become
        // black and cover cells 2 to 4.
        assertTaken(board, 1, 1, Color.WHITE);
        assertEquals(PlayMaker.MOVE_COLOR_BLACK, board.m_play.m_hint_color);
        assertHinted(board, 2, 4);
    }

    @Test
    public void aTapTakesUpToItAndTheComputerLandsOnTheNextTarget() {
        MainN34Activity board = play53(AlertDialog.BUTTON_POSITIVE);
        // Tap 3 takes cells 1 to 3, and the computer takes 4 and 5 to land on target 5.
        tap(board, 3);
        assertTaken(board, 1, 3, Color.WHITE);
        assertTaken(board, 4, 5, Color.BLACK);
        assertHinted(board, 6, 8);
        assertTrue(board.m_undo.isEnabled());
    }

    @Test
    public void theComputerTakingTheLastCellWinsAndEndsUndo() {
        MainN34Activity board = play53(AlertDialog.BUTTON_POSITIVE);
        // Taps on 3, 7, ..., 51 each take two cells, and the computer takes two more onto 5, 9,
        // ..., 53, so the computer takes the last cell.
        for (int n = 3; n <= 52; n += 4)
            tap(board, n);
        assertTaken(board, 53, 53, Color.BLACK);
        assertEquals("Computer won.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(board.m_undo.isEnabled());
    }

    @Test
    public void undoRollsBackBothMovesOncePerMove() {
        MainN34Activity board = play53(AlertDialog.BUTTON_POSITIVE);
        tap(board, 1);
        tap(board, 4);
        // Tap 1 is answered on cell 2, and tap 4 takes 3 and 4 and is answered on 5. One undo
        // removes both the player's move and the computer's reply.
        assertEquals(5, board.m_play.m_current_idx);
        board.m_undo.performClick();
        assertEquals(2, board.m_play.m_current_idx);
        assertTaken(board, 1, 1, Color.WHITE);
        assertTaken(board, 2, 2, Color.BLACK);
        for (int n = 3; n <= 53; n++)
            assertTrue(board.m_play.m_board_cell[n - 1].isMovable);
        assertHinted(board, 3, 5);
        assertFalse(board.m_undo.isEnabled());
    }

    @Test
    public void restartGivesAFreshBoardAndAsksAgain() {
        MainN34Activity board = play53(AlertDialog.BUTTON_POSITIVE);
        tap(board, 3);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        board.findViewById(R.id.Restart).performClick();
        assertNotSame(question, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, board.m_play.m_current_idx);
        for (int n = 1; n <= 53; n++)
            assertEquals("" + n, cell(board, n).getText().toString());
        assertFalse(board.m_undo.isEnabled());
    }

    @Test
    public void theStepListSetsStepsAndTargetsAndRestarts() {
        MainN34Activity board = play53(AlertDialog.BUTTON_POSITIVE);
        tap(board, 3);
        ((Spinner) board.findViewById(R.id.list_steps)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(5, board.m_play.m_max_steps);
        assertEquals(47, board.m_play.m_good_move[1]);
        assertEquals(0, board.m_play.m_current_idx);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertHinted(board, 1, 5);
    }

    @Test
    public void mainClosesTheBoard() {
        MainN34Activity board = open(52);
        board.findViewById(R.id.go_main).performClick();
        assertTrue(board.isFinishing());
    }

    @Test
    public void tapsOnUnknownTakenOrUnhintedCellsAreIgnored() {
        MainN34Activity board = play53(AlertDialog.BUTTON_POSITIVE);
        // process_tv_clicked returns 0 for an ignored tap: an id that belongs to no cell, an
        // unhinted cell, or a cell that is already taken.
        assertEquals(0, board.process_tv_clicked(-1));
        assertEquals(0, board.process_tv_clicked(cell(board, 4).getId()));
        tap(board, 1);
        assertEquals(0, board.process_tv_clicked(cell(board, 2).getId()));
        assertEquals(2, board.m_play.m_current_idx);
    }
}
