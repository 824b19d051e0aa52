/*
 * Tests PlayMaker directly, calling its move, undo and target methods without going through the
 * dialog.
 */
package com.lu.gn;

import static com.lu.gn.MainN34ActivityTest.cell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayMakerTest {

    @Test
    public void makeAPlayAlternatesWhiteAndBlack() {
        MainN34Activity board = MainN34ActivityTest.open(53);
        PlayMaker play = board.m_play;
        play.m_next_move = PlayMaker.MOVE_COLOR_WHITE;
        // make_a_play takes a zero-based index and plays the current colour. Index 1 colours cell
        // 2 white, then index 4 colours cells 3 to 5 black, and the turn goes back to white. It
        // returns 3 while play goes on and 2 when index 52, the last cell, ends the game.
        assertEquals(3, play.make_a_play(1));
        assertEquals(Color.WHITE, cell(board, 2).getCurrentTextColor());
        assertEquals(3, play.make_a_play(4));
        assertEquals(Color.BLACK, cell(board, 3).getCurrentTextColor());
        assertEquals(Color.BLACK, cell(board, 5).getCurrentTextColor());
        assertEquals(PlayMaker.MOVE_COLOR_WHITE, play.m_next_move);
        assertEquals(2, play.make_a_play(52));
        assertEquals(Color.WHITE, cell(board, 53).getCurrentTextColor());
        assertTrue(play.m_isGameOver_2);
    }

    @Test
    public void undoRollsBackExactlyTheLastMoveEvenAfterTheComputerWins() {
        PlayMaker play = MainN34ActivityTest.open(53).m_play;
        // Zero-based indexes 2, 6, ..., 46 are answered on targets 5, 9, ..., 49. Index 50 lets
        // the computer win on 53, and undo then frees only cells 50 to 53.
        for (int n = 3; n < 51; n += 4)
            play.make_play(n - 1);
        assertEquals(2, play.make_play(50));
        play.undo();
        for (int i = 0; i < 53; i++)
            assertEquals(i >= 49, play.m_board_cell[i].isMovable);
    }

    @Test
    public void targetsCountDownFromTheLastCellInStepsOfKPlusOne() {
        PlayMaker play = new PlayMaker(52);
        play.calculate_good_moves();
        // The targets for 52 count down by four to 0, and m_good_move_idx holds how many targets
        // there are.
        assertArrayEquals(new int[] {52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0},
                Arrays.copyOf(play.m_good_move, play.m_good_move_idx));
    }

    @Test
    public void bestMoveReachesTheNextTargetOrTakesOneFromATarget() {
        PlayMaker play = new PlayMaker(53);
        play.calculate_good_moves();
        // m_current_n counts the cells taken. At 5, a target, the best move is 1; at 6 it is 3,
        // which reaches 9.
        int[][] currentAndBest = {{5, 1}, {6, 3}, {54, 0}};
        for (int[] c : currentAndBest) {
            play.m_current_n = c[0];
            assertEquals(c[1], play.find_best_move());
        }
    }
}
