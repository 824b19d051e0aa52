/*
 * Runs a take-away race along a row of numbered cells. Each move claims the next run of
 * still-movable cells up to a chosen cell, and the game ends once no movable cell is left. Every
 * move method shares the cell array, the index of the first unclaimed cell and the number of the
 * last claimed cell. make_a_play alternates two colours for two local players, while make_play
 * answers each move with a computer reply aimed at targets spaced m_max_steps + 1 apart, which
 * calculate_good_moves computes. Before playing, set m_max_steps, then call reset,
 * calculate_good_moves and reset_board; undo reopens the cell range saved by the latest move.
 */
package com.lu.gn;

import android.graphics.Color;

import java.util.Random;

public class PlayMaker {
   public static String MOVE_COLOR_BLACK = "BLACK";
   public static String MOVE_COLOR_WHITE = "WHITE";
   /**
    * Colour whose turn comes next. reset sets it to null, so it must be set again before
    * make_a_play, which calls equals on it.
    */
   public  String m_next_move = MOVE_COLOR_WHITE;
   String  m_hint_color = null;
   Random  m_randomGenerator = new Random();
   /**
    * Number n of the last claimed cell, 0 after reset; find_best_move measures its reply from this
    * value.
    */
   int     m_current_n;
   /**
    * Target cell numbers in descending order, starting at m_cell_cnt; only the first
    * m_good_move_idx entries are filled. The size cell_cnt/2+1 is enough because each target is at
    * least 2 below the previous one.
    */
   int []  m_good_move;
   public Cell [] m_board_cell;
   public int m_max_steps;
   int m_cell_cnt;
   /**
    * Index where the next move starts scanning; each move advances it by the number of cells it
    * claimed.
    */
   int m_current_idx;
   public boolean m_computer_win;
   public boolean m_isGameOver_2;
   public boolean m_isGameOver_1;
   int     m_good_move_idx;
   public static String MOVE_FIRST_PHONE = "phone";
   public static String MOVE_FIRST_I     = "I";
   String               m_which_move_first = MOVE_FIRST_I;

   int last_hint_idx;
   /**
    * First and last index claimed by the latest move call, or -1 until a move runs; undo reopens
    * this range.
    */
   int     m_save_move_idx_1, m_save_move_idx_2;
   public int     m_move_cnt;

   public PlayMaker(int cell_cnt) {
       m_cell_cnt = cell_cnt;
       m_next_move = MOVE_COLOR_WHITE;
       m_good_move = new int[cell_cnt/2+1];
       m_max_steps = 0;
       reset();
   }

   public void reset() {

       m_save_move_idx_1 = m_save_move_idx_2 = -1;
       m_current_n = 0;
       // A step limit the caller has already set survives resets; only an unset 0 becomes 3.
       if (m_max_steps == 0)
           m_max_steps = 3;
       m_current_idx = 0;
       m_move_cnt = 0;
       m_next_move = null;
       if (m_board_cell == null) {
           m_board_cell = new Cell [m_cell_cnt];
           for (int i = 0; i < m_cell_cnt; i++) {
                m_board_cell[i] = new Cell();
           }
       }
       else {
           // Cells are built only once. Later resets just lock them, and reset_board makes them
           // playable again.
           for (int i = 0; i < m_cell_cnt; i++) {
                m_board_cell[i].isMovable = false;
           }
       }

   }

   public void calculate_good_moves() {
       // Example with m_cell_cnt 10 and m_max_steps 3: the targets come out as 10, 6, 2 and
       // m_good_move_idx ends at 3, because 2 is not above 3.
       int cell_idx = m_cell_cnt;

       for (int i = 0; i < m_good_move.length; i++)
            m_good_move[i] = -1;

       // target positions, counting down from the last cell in steps of m_max_steps + 1
       m_good_move[0] = m_cell_cnt;
       m_good_move_idx = 1;
       for (int i = 1; i < m_good_move.length; i++) {
            if (cell_idx <= m_max_steps)
                break;

            cell_idx = cell_idx - (m_max_steps + 1);
            m_good_move[m_good_move_idx++] = cell_idx;
       }
   }
   /**
    * Two-player move: claims cells through idx in the mover's colour, then passes the turn.
    * Returns 2 if the board is now empty, otherwise 3.
    */
   public int make_a_play(int idx) {
       m_move_cnt++;
       m_isGameOver_1 = m_isGameOver_2 = false;
       m_save_move_idx_1 = m_save_move_idx_2 = -1;

       // Clears the previous turn's hints first, so cells still movable after this move return to
       // plain green and numbered.
       remove_current_hint();

       m_save_move_idx_1 = m_current_idx;
       int step = 0;
       int i;
       // Claims every movable cell from m_current_idx through idx; claimed cells are skipped and
       // not counted. If idx lies before m_current_idx, the loop never meets it and claims every
       // remaining movable cell.
       for (i = m_current_idx;  i < m_cell_cnt; i++) {
            if (!m_board_cell[i].isMovable)
                continue;

            m_save_move_idx_2 = i;

            m_current_n = m_board_cell[i].n;
            if (MOVE_COLOR_WHITE.equals(m_next_move)) {
                m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
                m_board_cell[i].m_tv.setTextColor(Color.WHITE);
                m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
            }
            else {
                m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
                m_board_cell[i].m_tv.setTextColor(Color.BLACK);
                m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
            }

            m_board_cell[i].isMovable = false;
            step++;
            if (i == idx) {
                break;
            }
       }

        m_current_idx += step;

       // The turn flips after the cells are drawn; a null m_next_move throws here.
       if (m_next_move.equals(MOVE_COLOR_BLACK))
           m_next_move = MOVE_COLOR_WHITE;
       else
           m_next_move = MOVE_COLOR_BLACK;

       if (isGameOver()) {
           m_isGameOver_2 = true;
           return 2;
       }

       mark_move_hint();
       return 3;

   }

   /**
    * Human-versus-computer move. Returns 1 when the human takes the last cell, 2 when the
    * computer's reply does, -1 when no reply is found, and 3 when play continues.
    */
   public int make_play(int idx) {

       m_move_cnt++;
       m_isGameOver_1 = m_isGameOver_2 = false;
       m_save_move_idx_1 = m_save_move_idx_2 = -1;

       m_save_move_idx_1 = m_current_idx;
       int current_player_step = 0;
       int i;
       for (i = m_current_idx;  i < m_cell_cnt; i++) {
            if (!m_board_cell[i].isMovable)
                continue;

            m_current_n = m_board_cell[i].n;
            // Human cells are drawn white when the human moved first, and black otherwise; the
            // computer's cells get the other colour.
            if (MOVE_FIRST_I.equals(m_which_move_first)) {
                m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
                m_board_cell[i].m_tv.setTextColor(Color.WHITE);
                m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
            }
            else {
                m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
                m_board_cell[i].m_tv.setTextColor(Color.BLACK);
                m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
            }
            m_board_cell[i].isMovable = false;
            current_player_step++;
            if (i == idx)
                break;
       }

       m_current_idx += current_player_step;

       if (isGameOver()) {
           m_computer_win = false;
           m_isGameOver_1 = true;
           return 1;
       }

       int best_move = find_best_move();

       // On -1 the human's move stays applied, and no computer reply or hint follows.
       if (best_move <= 0) {
           return -1;
       }

       int computer_player_step = 0;
       for (i = m_current_idx; i < m_current_idx + best_move; i++) {
            if (!m_board_cell[i].isMovable)
                continue;
            if (MOVE_FIRST_I.equals(m_which_move_first)) {
                m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
                m_board_cell[i].m_tv.setTextColor(Color.BLACK);
                m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
            }
            else {
                m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
                m_board_cell[i].m_tv.setTextColor(Color.WHITE);
                m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
            }
            m_board_cell[i].isMovable = false;
            if (i == idx)
                break;
            computer_player_step++;
       }

       m_current_idx += computer_player_step;
       // Saving the computer's last cell here means undo reverts both the human move and the reply
       // together.
       m_save_move_idx_2 = m_current_idx - 1;

       if (isGameOver()) {
           m_computer_win = true;
           m_isGameOver_2 = true;
           return 2;
       }

       // After the reply, the turn always returns to the human's colour.
       if (MOVE_FIRST_I.equals(m_which_move_first))
           m_next_move = MOVE_COLOR_WHITE;
       else
           m_next_move = MOVE_COLOR_BLACK;

       mark_move_hint();
       return 3;
   }

   // number of cells to take to reach the next good position, 0 if none is reachable
   public int find_best_move() {

       // Targets are read from the smallest upward. With targets 10, 6, 2 and m_current_n 4, the
       // scan passes 2 and returns 6 - 4 = 2; if m_current_n is 6, it returns 1.
       for (int i = m_good_move_idx - 1; i >= 0; i--) {
            if (m_good_move[i] == m_current_n)
                return 1;
            else if (m_good_move[i] > m_current_n)
                return m_good_move[i] - m_current_n;
       }

       return 0;
   }

   public void print_matrix() {
   }

   public boolean isGameOver() {
       for (int x=0; x<m_board_cell.length; x++) {
            if (m_board_cell[x].isMovable) {
                return false;
            }
       }

       return true;
   }

   /**
    * Reopens the saved range as green, movable and numbered, and moves m_current_idx back to its
    * start. It returns m_next_move without changing it.
    */
   public String undo() {
       m_move_cnt--;
       m_current_idx = m_save_move_idx_1;
       remove_current_hint();

       for (int i = m_save_move_idx_1; i <= m_save_move_idx_2; i++) {
            m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
            m_board_cell[i].isMovable = true;
            m_board_cell[i].m_tv.setTextColor(Color.GREEN);
            m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
       }

       return m_next_move;
   }

   /**
    * Opening move for the computer. With 8 cells and m_max_steps 3, the targets are 8, 4, 0;
    * m_current_n 0 equals target 0, so the computer takes 1 cell. Claimed cells keep their
    * existing text.
    */
   public void computer_first_move () {
       int best_move = find_best_move();
       if (best_move == 0)
           return;

       int player_step = 0;
       for (int i = m_current_idx; i < m_current_idx + best_move; i++) {
            if (!m_board_cell[i].isMovable)
                continue;
            m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
            m_board_cell[i].m_tv.setTextColor(Color.WHITE);
            m_board_cell[i].isMovable = false;
            m_current_n = m_board_cell[i].n;
            player_step++;
       }

       m_current_idx += player_step;
       m_move_cnt = 1;
       m_next_move = MOVE_COLOR_BLACK;
       mark_move_hint();
   }

    /**
     * Does nothing unless m_hint_color is set. Otherwise it paints the next movable cells from
     * m_current_idx with the hint drawable, blanks their numbers and stops once m_max_steps cells
     * are marked.
     */
    public void mark_move_hint()
    {
        if (m_hint_color == null)
            return;

        int hint_array_len = 0;
        int d;
        if (m_hint_color.equals(MOVE_COLOR_BLACK))
            d = R.drawable.black_hint;
        else
            d = R.drawable.white_hint;

        for (int i = m_current_idx; i < m_cell_cnt; i++) {
             if (m_board_cell[i].isMovable) {
                 m_board_cell[i].isHinted = true;
                 m_board_cell[i].m_tv.setBackgroundResource(d);
                 m_board_cell[i].m_tv.setText("");
                 last_hint_idx = i;
                 hint_array_len++;
             }
             if (hint_array_len == m_max_steps)
                 break;
        }
    }

    /**
     * Only cells that are both movable and hinted are restored, so claimed cells keep their player
     * colours.
     */
    public void remove_current_hint() {
         for (int i = 0; i < m_cell_cnt; i++) {
              if (m_board_cell[i].isMovable && m_board_cell[i].isHinted) {
                  m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
                  m_board_cell[i].isHinted = false;
                  m_board_cell[i].m_tv.setTextColor(Color.GREEN);
                  m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
              }
         }
    }

    /**
     * Makes every cell movable and unhinted again. The last cell is drawn red and all others
     * green.
     */
    public void reset_board() {
        for (int i = 0; i < m_cell_cnt; i++) {
            m_board_cell[i].m_tv.setBackgroundResource(R.drawable.green_grid);
            m_board_cell[i].isHinted = false;
            m_board_cell[i].isMovable = true;
            if (i == m_cell_cnt-1)
                m_board_cell[i].m_tv.setTextColor(Color.RED);
            else
                m_board_cell[i].m_tv.setTextColor(Color.GREEN);
            m_board_cell[i].m_tv.setText(""+m_board_cell[i].n);
        }
    }
};
