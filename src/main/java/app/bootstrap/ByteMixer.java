/*
 * Fills a caller-supplied two-dimensional matrix in place. For each row i and column j below
 * rounds, the cell gets the low eight bits of the product of a byte from leftBytes and a byte from
 * rightBytes, and both byte indexes wrap around their array lengths. Before the fill, the method
 * sets up 38 one-element Boolean cells and a match flag, then runs pattern checks over them that
 * can only write TRUE into the flag or into cells. At the end it returns a string concatenated
 * from those local holders, so the mixed bytes reach the caller through the matrix rather than
 * through the return value.
 */
package app.bootstrap;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares no fields and holds only the static mixBytes method, so each call works on its
 * arguments and its own locals.
 */
public class ByteMixer {
    /**
     * Every parameter is typed Object and all access goes through java.lang.reflect.Array. For
     * positive rounds, matrix must hold at least rounds rows, and each row needs at least rounds
     * slots that accept a byte. leftBytes and rightBytes must be non-empty arrays whose elements
     * read back as Byte, such as a byte[] or a Byte[] without nulls. Both inputs must be arrays
     * even when rounds is zero or negative, because their lengths are read before the loops; in
     * that case no matrix cell is written.
     */
    public static Object mixBytes(final Object matrix, final Object leftBytes, final Object rightBytes, final int rounds) {
        // labels[0] holds TRUE. Slots 1 through 10 each get the text from StringTable.decode for
        // one fixed key with the slot index appended, so slot 3 ends in the digit 3.
        Object[] labels = new Object[11];
        labels[0] = Boolean.TRUE;
        // Starting at 1 keeps the TRUE in slot 0, and the bound of 11 matches the array length, so
        // indexes 1 through 10 are filled.
        for (int index = 1; index < 11; index++) {
            labels[index] = StringTable.decode(1082209007675612956L) + index;
        }
        new StringBuilder().append(StringTable.decode(1082208990495743772L)).append(1);
        // Slot 0 of settings receives the same new HashMap that stateMap names, so the array and
        // the local refer to one map object.
        Object[] settings = new Object[7];
        // No entries are put into stateMap anywhere in this method, so its text, taken inside the
        // cell37 block, is that of an empty map.
        HashMap stateMap = (HashMap) (settings[0] = new HashMap<>());
        // leftLength is the modulus for the row byte index in the loop. A zero-length leftBytes
        // with positive rounds makes i % leftLength throw ArithmeticException.
        int leftLength = Array.getLength(leftBytes);
        // This TRUE in slot 1 lasts only until the loop right below, which starts writing at index
        // 1.
        settings[1] = Boolean.TRUE;
        // Slots 1 through 6 all become the boxed Integer 933, which replaces the TRUE in slot 1,
        // while slot 0 keeps the map.
        for (int index = 1; index < 7; index++) {
            settings[index] = 933;
        }
        // extraMap gets no entries and is read only when the summary is built, where it adds the
        // text of an empty HashMap.
        HashMap extraMap = new HashMap<>();
        // rightLength is the modulus for the column byte index. With rightLength 2 and rounds 5,
        // columns 0 to 4 read right bytes 0, 1, 0, 1, 0.
        int rightLength = Array.getLength(rightBytes);
        // matchFlag is a one-element holder, so the pattern checks can assign through it from
        // inside nested blocks. It starts as TRUE, and every later write stores the same TRUE, so
        // it holds TRUE on exit whatever the checks find.
        Object[] matchFlag = new Object[1];
        Boolean trueValue = Boolean.TRUE;
        matchFlag[0] = trueValue;
        // Thirty-eight one-element holders, cell0 through cell37, form the board that the pattern
        // checks read and the state section advances. Each slot is typed Object and is compared by
        // its text rather than by reference.
        Object[] cell0 = new Object[1];
        Object[] cell1 = new Object[1];
        Object[] cell2 = new Object[1];
        Object[] cell3 = new Object[1];
        Object[] cell4 = new Object[1];
        Object[] cell5 = new Object[1];
        Object[] cell6 = new Object[1];
        Object[] cell7 = new Object[1];
        Object[] cell8 = new Object[1];
        Object[] cell9 = new Object[1];
        Object[] cell10 = new Object[1];
        Object[] cell11 = new Object[1];
        Object[] cell12 = new Object[1];
        Object[] cell13 = new Object[1];
        Object[] cell14 = new Object[1];
        Object[] cell15 = new Object[1];
        Object[] cell16 = new Object[1];
        Object[] cell17 = new Object[1];
        Object[] cell18 = new Object[1];
        Object[] cell19 = new Object[1];
        Object[] cell20 = new Object[1];
        Object[] cell21 = new Object[1];
        Object[] cell22 = new Object[1];
        Object[] cell23 = new Object[1];
        Object[] cell24 = new Object[1];
        Object[] cell25 = new Object[1];
        Object[] cell26 = new Object[1];
        Object[] cell27 = new Object[1];
        Object[] cell28 = new Object[1];
        Object[] cell29 = new Object[1];
        Object[] cell30 = new Object[1];
        Object[] cell31 = new Object[1];
        Object[] cell32 = new Object[1];
        Object[] cell33 = new Object[1];
        Object[] cell34 = new Object[1];
        Object[] cell35 = new Object[1];
        Object[] cell36 = new Object[1];
        Object[] cell37 = new Object[1];
        // Every cell starts as FALSE before any check runs. Because the checks compare toString
        // text without regard to case, a cell counts as set only when its text equals that of
        // TRUE.
        Boolean falseValue = Boolean.FALSE;
        cell0[0] = falseValue;
        cell1[0] = falseValue;
        cell2[0] = falseValue;
        cell3[0] = falseValue;
        cell4[0] = falseValue;
        cell5[0] = falseValue;
        cell6[0] = falseValue;
        cell7[0] = falseValue;
        cell8[0] = falseValue;
        cell9[0] = falseValue;
        cell10[0] = falseValue;
        cell11[0] = falseValue;
        cell12[0] = falseValue;
        cell13[0] = falseValue;
        cell14[0] = falseValue;
        cell15[0] = falseValue;
        cell16[0] = falseValue;
        cell17[0] = falseValue;
        cell18[0] = falseValue;
        cell19[0] = falseValue;
        cell20[0] = falseValue;
        cell21[0] = falseValue;
        cell22[0] = falseValue;
        cell23[0] = falseValue;
        cell24[0] = falseValue;
        cell25[0] = falseValue;
        cell26[0] = falseValue;
        cell27[0] = falseValue;
        cell28[0] = falseValue;
        cell29[0] = falseValue;
        cell30[0] = falseValue;
        cell31[0] = falseValue;
        cell32[0] = falseValue;
        cell33[0] = falseValue;
        cell34[0] = falseValue;
        cell35[0] = falseValue;
        cell36[0] = falseValue;
        cell37[0] = falseValue;
        // Three-in-a-row checks over the cells; every match sets the flag.
        if (falseValue.toString().equalsIgnoreCase(falseValue.toString())) {
            // The outer guard just above compares the text of FALSE with itself, so this whole
            // section is entered on every call. Inside it, each block first requires one key cell
            // to read TRUE and then tests three more cells around it; a full match only ever
            // writes TRUE into matchFlag.
            if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())) {
                // Only the cell0 block chains its patterns with else-if. The cell8 pattern is
                // tried only when cell1 is not TRUE, and the cell7 pattern only when neither cell1
                // nor cell8 is TRUE. With cells 0, 1, 8, 12 and 20 all TRUE, the cell1 branch wins
                // here, but the cell8 block further down still tests 0, 8, 12 and 20.
                if (cell1[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    // Cells 0 to 3 must all read TRUE for this window of four to set the flag.
                    if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                            && cell3[0].toString().equalsIgnoreCase(trueValue.toString())) {
                        matchFlag[0] = trueValue;
                    }
                } else if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                            && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                        matchFlag[0] = trueValue;
                    }
                } else if (cell7[0].toString().equalsIgnoreCase(trueValue.toString())
                        && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell17[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The tests in this block are separate ifs, so several can match in one pass. Each
            // writes the same TRUE, so their order does not change the outcome.
            if (cell1[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell3[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // Together with the test above, this covers both windows of four inside cells 0 to
                // 6 that contain cell1: 0 to 3 and 1 to 4.
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 1, 8, 11 and 18 is also tested from the cell8 and cell18 blocks, so it
                // can match whichever of those key cells is reached.
                if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell2 block tests the three windows of four within cells 0 to 5 that include
            // cell2: 0 to 3, 1 to 4 and 2 to 5.
            if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell1[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell3[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell1[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell5[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // Cell3 sits in the middle of cells 0 to 6, so all four windows of four through it are
            // tested: 0 to 3, 1 to 4, 2 to 5 and 3 to 6.
            if (cell3[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell1[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell2[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell1[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell5[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell4[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell5[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell6[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell17[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell4 block tests the windows 1 to 4, 2 to 5 and 3 to 6, each of which contains
            // cell4.
            if (cell4[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell1[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell3[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell5[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell5[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell6[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell5 block tests the windows 2 to 5 and 3 to 6 before its pattern with cells 9,
            // 15 and 22.
            if (cell5[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell6[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 5, 9, 15 and 22 is tested here and again from the cell9 and cell22
                // blocks.
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell6 block holds the last window of cells 0 to 6, which is 3 to 6, plus two
            // four-cell sets reaching toward cells 20 and 23.
            if (cell6[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell5[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 6, 10, 16 and 23 is also tested from the cell16 block.
                if (cell10[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell16[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 6, 9, 14 and 20 is also tested from the cell14 and cell20 blocks.
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell7[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 8, 11, 18 and 25 is also tested from the cell18 and cell25 blocks.
                if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell25[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell1[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // This is the same four-cell set that the cell0 block reaches when cell1 is not
                // TRUE, so with cell1 TRUE this is where it can still match.
                if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 8, 12, 20 and 28 appears in four blocks, keyed on cell8, cell12, cell20
                // and cell28.
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            if (falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell4[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell30[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell3[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell7[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell8[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell9[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell10[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // Entered only when cell9 reads TRUE. Its full-cell patterns run through 5, 15 and 22,
            // through 15, 22 and 29, and through 14, 20 and 26.
            if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell10[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell5[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 9, 15, 22 and 29 is also tested from the cell22 and cell29 blocks.
                if (cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 9, 14, 20 and 26 is tested from four key cells: 9, 14, 20 and 26.
                if (cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // This is the only test of the set 6, 9, 20 and 26, and it is made only from the
                // cell9 block.
                if (cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell6[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            if (falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell17[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell31[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell7[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell17[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell7[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell17[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell13[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell12 block carries the most patterns. It covers two sets along 0, 8, 12, 20,
            // 28 and 36, one along 12, 19, 26 and 33, and the windows of cells 11 to 16 that
            // include cell12.
            if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())) {
                // Matching here needs cells 0, 8 and 20, the same set the cell8 and cell20 blocks
                // test.
                if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 12, 20, 28 and 36 is also tested from the cell20 and cell28 blocks;
                // cell36 has no block of its own.
                if (cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 12, 19, 26 and 33 is also tested from the cell26 and cell33 blocks.
                if (cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell33[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell4[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // cell12 is already TRUE inside this block, so the test really depends on cells 18
                // and 24.
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell13[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // These two tests cover the windows 11 to 14 and 12 to 15 in the group of cells 11
                // to 16.
                if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell14 block tests three sets through cell20 and cell26, one through cells 21,
            // 28 and 35, and the windows of cells 11 to 16 that include cell14.
            if (cell14[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell22[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell30[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // These three tests step along 6, 9, 14, 20, 26 and 32 in overlapping sets of
                // four, and each set is shared with the cell20 block.
                if (cell6[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell32[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell4[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 14, 21, 28 and 35 is also tested from the cell28 and cell35 blocks.
                if (cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell35[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // These three tests are the windows 11 to 14, 12 to 15 and 13 to 16, each of which
                // includes cell14.
                if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell13[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell16[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell16 block ends the group of cells 11 to 16 with the window 13 to 16, then
            // tests sets along 16, 22, 28 and 34 and along 6, 10, 16, 23, 30 and 37.
            if (cell16[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 16, 22, 28 and 34 is listed in descending order here and is also tested
                // from the cell22 and cell28 blocks.
                if (cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell6[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell10[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The sets 10, 16, 23 and 30 and 16, 23, 30 and 37 are shared with the cell30
                // block, and the second also with the cell37 block.
                if (cell10[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell30[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell23[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell30[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell37[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell18 block tests two windows within cells 17 to 23, two sets through cells 8,
            // 11 and 25, and sets through cells 12 and 24.
            if (cell18[0].toString().equalsIgnoreCase(trueValue.toString())) {
                // These cover the windows 17 to 20 and 18 to 21, each of which contains cell18.
                if (cell17[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell1[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell11[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell25[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 11, 18, 25 and 32 is also tested from the cell25 block.
                if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell25[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell32[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // cell18 is already TRUE inside this block, so this reduces to cells 12 and 24
                // both reading TRUE.
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell24[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 4, 12 and 18 together with cell18 requires cells 4 and 12 as well.
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell4[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell20 block sits where several groups cross. It covers three sets along 0, 8,
            // 12, 20, 28 and 36, three along 6, 9, 14, 20, 26 and 32, four windows within cells 17
            // to 23, and sets through cells 13, 27 and 34.
            if (cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell12[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell6[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell32[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // These four tests are every window of four within cells 17 to 23 that contains
                // cell20: 17 to 20, 18 to 21, 19 to 22 and 20 to 23.
                if (cell17[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell3[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell13[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 13, 20, 27 and 34 is also tested from the cell27 block.
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell22 block tests the windows 19 to 22 and 20 to 23 and shares its longer sets
            // with the cell9, cell16, cell28 and cell29 blocks.
            if (cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell2[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell30[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 16, 22, 28 and 34 is listed in descending order, matching the cell16
                // block's version.
                if (cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell16[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell5[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // This test is the only one of the set 9, 22, 29 and 36, and it is made only from
                // the cell22 block.
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell24 block tests the window 24 to 27 and a set with cells 12 and 18; cell24 is
            // already TRUE here, so that second set needs only cells 12 and 18.
            if (cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell7[0].toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell17[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // This window is 24 to 27, the first window of four within cells 24 to 30.
                if (cell25[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && falseValue.toString().equalsIgnoreCase(trueValue.toString())
                        && cell13[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell25 block tests sets through 13, 19 and 31, windows 24 to 27 and 25 to 28,
            // and sets through cells 8, 11, 18 and 32.
            if (cell25[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 13, 19, 25 and 31 is also tested from the cell31 block.
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell31[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell24[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // Together with the test above, this covers both windows of four through cell25,
                // 24 to 27 and 25 to 28.
                if (cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell18[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell32[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell26 block tests sets along 9, 14, 20, 26 and 32, the set 12, 19, 26 and 33,
            // and three windows within cells 24 to 30.
            if (cell26[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell32[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell33[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // These three tests are the windows 24 to 27, 25 to 28 and 26 to 29, each of which
                // contains cell26.
                if (cell24[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell25[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell25[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell27[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // Cell27 sits in the middle of cells 24 to 30, so all four windows through it are
            // tested. Sets toward cells 7, 10, 11, 13, 15, 19 to 21 and 33 to 35 follow.
            if (cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell24[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell25[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell25[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // This is the window 27 to 30, the last of the four that contain cell27.
                if (cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell30[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The sets 7, 11, 19 and 27 and 10, 15, 21 and 27 are tested only from this block.
                if (cell7[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 11, 19, 27 and 35 is also tested from the cell35 block.
                if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell35[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell10[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 15, 21, 27 and 33 is also tested from the cell33 block.
                if (cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell33[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 13, 20, 27 and 34 repeats the one in the cell20 block, so either key
                // cell can lead to a match.
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell28 block tests the windows 25 to 28, 26 to 29 and 27 to 30, then sets shared
            // with the cell8, cell12, cell14, cell16 and cell20 blocks.
            if (cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell25[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell26[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell27[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell30[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell20[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell35[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 16, 22, 28 and 34 appears here in ascending order and reversed in the
                // cell16 and cell22 blocks.
                if (cell16[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell29 block mixes sets through cells 13, 21 and 37 with sets in cells 33 to 37
            // and sets through 9, 15, 22 and 36.
            if (cell29[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 13, 21, 29 and 37 is also tested from the cell37 block.
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell37[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // These two tests join cell29 with cells in 33 to 37 rather than with its
                // neighbours 27 to 30.
                if (cell33[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell35[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell35[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell37[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 15, 22, 29 and 36 is tested only from this block.
                if (cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell30 block tests sets along 10, 16, 23, 30 and 37 and the window 27 to 30.
            if (cell30[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell10[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell16[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell16[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell37[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // This window, 27 to 30, is also tested from the cell27 and cell28 blocks.
                if (cell27[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell31 block tests the set 13, 19, 25 and 31 and the set 9, 15, 22 with 31.
            if (cell31[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell25[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (falseValue.toString().equalsIgnoreCase(trueValue.toString()) && cell17[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 9, 15, 22 and 31 is tested only from this block.
                if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell22[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell33 block tests sets toward cells 15, 21, 27 and 12, 19, 26, then three
            // windows within cells 31 to 37.
            if (cell33[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell26[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // These three tests are the windows 31 to 34, 32 to 35 and 33 to 36, each of which
                // contains cell33.
                if (cell31[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell32[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell32[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell35[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell35[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell35 block tests the windows 32 to 35, 33 to 36 and 34 to 37, then two
            // diagonal-style sets shared with earlier blocks.
            if (cell35[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell32[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell33[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell33[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell37[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 14, 21, 28 and 35 is shared with the cell14 and cell28 blocks.
                if (cell14[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 11, 19, 27 and 35 is shared with the cell27 block.
                if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell19[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
            }
            // The cell37 block tests two sets and the window 34 to 37, then runs the state
            // section, which exists only inside this block. Cell changes made there therefore
            // happen after every pattern test in this pass has already been evaluated.
            if (cell37[0].toString().equalsIgnoreCase(trueValue.toString())) {
                if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell21[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell29[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // The set 16, 23, 30 and 37 is also tested from the cell16 and cell30 blocks.
                if (cell16[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell23[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell30[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                if (cell34[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell35[0].toString().equalsIgnoreCase(trueValue.toString())
                        && cell36[0].toString().equalsIgnoreCase(trueValue.toString())) {
                    matchFlag[0] = trueValue;
                }
                // state is the text of stateMap, which holds no entries. Each comparison below
                // tests it against a different StringTable.decode key, so which branch runs
                // depends on what decode returns for those keys.
                String state = stateMap.toString();
                // Reached only when cell37 reads TRUE at this point, because this code sits inside
                // the cell37 block.
                if (state.equals(StringTable.decode(1082208973315874588L))) {
                    // Advances cells 0 to 6 by one step. The first cell found reading FALSE, in
                    // index order, becomes TRUE, and the walk stops there. With cells 0 and 1 TRUE
                    // and cell2 FALSE, only cell2 is set; once all seven read TRUE, nothing
                    // changes.
                    if (cell0[0].toString().equalsIgnoreCase(falseValue.toString())) {
                        cell0[0] = trueValue;
                    } else if (cell0[0].toString().equalsIgnoreCase(trueValue.toString())) {
                        if (cell1[0].toString().equalsIgnoreCase(falseValue.toString())) {
                            cell1[0] = trueValue;
                        } else if (cell1[0].toString().equalsIgnoreCase(trueValue.toString())) {
                            if (cell2[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                cell2[0] = trueValue;
                            } else if (cell2[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                if (cell3[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                    cell3[0] = trueValue;
                                } else if (cell3[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                    if (cell4[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                        cell4[0] = trueValue;
                                    } else if (cell4[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                        if (cell5[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                            cell5[0] = trueValue;
                                        } else if (cell5[0].toString().equalsIgnoreCase(trueValue.toString())
                                                && cell6[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                            cell6[0] = trueValue;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (state.equals(StringTable.decode(1082208951841038108L))) {
                        // This else belongs to the cell0 test, so it is reached only when cell0's
                        // text matches neither FALSE nor TRUE. It then sets cell7, or cell8 when
                        // cell7 is already TRUE.
                        if (cell7[0].toString().equalsIgnoreCase(falseValue.toString())) {
                            cell7[0] = trueValue;
                        } else if (cell7[0].toString().equalsIgnoreCase(trueValue.toString())) {
                            if (cell8[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                cell8[0] = trueValue;
                            } else if (cell8[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                // This compares FALSE's text with itself, so whenever cell7 and
                                // cell8 both read TRUE this branch is taken and cell2 is set. The
                                // else side holding cells 3, 4, 9 and 10 is skipped.
                                if (falseValue.toString().equalsIgnoreCase(falseValue.toString())) {
                                    cell2[0] = trueValue;
                                } else if (falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                                    if (falseValue.toString().equalsIgnoreCase(falseValue.toString())) {
                                        cell3[0] = trueValue;
                                    } else if (falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                                        if (falseValue.toString().equalsIgnoreCase(falseValue.toString())) {
                                            cell4[0] = trueValue;
                                        } else if (falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                                            if (cell9[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                cell9[0] = trueValue;
                                            } else if (cell9[0].toString().equalsIgnoreCase(trueValue.toString())
                                                    && cell10[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                cell10[0] = trueValue;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (state.equals(StringTable.decode(1082208930366201628L))) {
                            // The same self-comparison means cell0 is set as soon as this branch
                            // is reached, and the else side that walks cells 11 to 16 is not
                            // entered.
                            if (falseValue.toString().equalsIgnoreCase(falseValue.toString())) {
                                cell0[0] = trueValue;
                            } else if (falseValue.toString().equalsIgnoreCase(trueValue.toString())) {
                                if (cell11[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                    cell11[0] = trueValue;
                                } else if (cell11[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                    if (cell12[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                        cell12[0] = trueValue;
                                    } else if (cell12[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                        if (cell13[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                            cell13[0] = trueValue;
                                        } else if (cell13[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                            if (cell14[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                cell14[0] = trueValue;
                                            } else if (cell14[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                if (cell15[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                    cell15[0] = trueValue;
                                                } else if (cell15[0].toString().equalsIgnoreCase(trueValue.toString())
                                                        && cell16[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                    cell16[0] = trueValue;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (state.equals(StringTable.decode(1082208908891365148L))) {
                                // Walks cells 17 to 23 in order and sets the first that reads
                                // FALSE. With cells 17 and 18 TRUE and cell19 FALSE, only cell19
                                // changes.
                                if (cell17[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                    cell17[0] = trueValue;
                                } else if (cell17[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                    if (cell18[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                        cell18[0] = trueValue;
                                    } else if (cell18[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                        if (cell19[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                            cell19[0] = trueValue;
                                        } else if (cell19[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                            if (cell20[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                cell20[0] = trueValue;
                                            } else if (cell20[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                if (cell21[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                    cell21[0] = trueValue;
                                                } else if (cell21[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                    if (cell22[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                        cell22[0] = trueValue;
                                                    } else if (cell22[0].toString().equalsIgnoreCase(trueValue.toString())
                                                            && cell23[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                        cell23[0] = trueValue;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (state.equals(StringTable.decode(1082208887416528668L))) {
                                // Walks cells 24 to 30 the same way, setting at most one cell per
                                // pass.
                                if (cell24[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                    cell24[0] = trueValue;
                                } else if (cell24[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                    if (cell25[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                        cell25[0] = trueValue;
                                    } else if (cell25[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                        if (cell26[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                            cell26[0] = trueValue;
                                        } else if (cell26[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                            if (cell27[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                cell27[0] = trueValue;
                                            } else if (cell27[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                if (cell28[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                    cell28[0] = trueValue;
                                                } else if (cell28[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                    if (cell29[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                        cell29[0] = trueValue;
                                                    } else if (cell29[0].toString().equalsIgnoreCase(trueValue.toString())
                                                            && cell30[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                        cell30[0] = trueValue;
                                                    }
                                                }
                                            }
                                        }
                                    } else if (state.equals(StringTable.decode(1082208865941692188L))) {
                                        // This branch is the else of the cell25 tests, so it runs
                                        // only when cell24 reads TRUE and cell25 reads neither
                                        // FALSE nor TRUE. It then walks cells 31 to 37, setting
                                        // the first that reads FALSE.
                                        if (cell31[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                            cell31[0] = trueValue;
                                        } else if (cell31[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                            if (cell32[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                cell32[0] = trueValue;
                                            } else if (cell32[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                if (cell33[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                    cell33[0] = trueValue;
                                                } else if (cell33[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                    if (cell34[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                        cell34[0] = trueValue;
                                                    } else if (cell34[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                        if (cell35[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                            cell35[0] = trueValue;
                                                        } else if (cell35[0].toString().equalsIgnoreCase(trueValue.toString())) {
                                                            if (cell36[0].toString().equalsIgnoreCase(falseValue.toString())) {
                                                                cell36[0] = trueValue;
                                                            } else if (cell36[0].toString().equalsIgnoreCase(trueValue.toString())
                                                                    && cell37[0].toString()
                                                                    .equalsIgnoreCase(falseValue.toString())) {
                                                                cell37[0] = trueValue;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Rows 0 to rounds minus 1 each get rounds columns, so rounds times rounds cells are
        // written; rounds 3 gives nine writes. The byte written at row i, column j depends only on
        // i, j and the two input arrays.
        for (int i = 0; i < rounds; i++) {
            List flags = new LinkedList<>();
            flags.add(Boolean.FALSE);
            flags.add(Boolean.TRUE);
            List indexList = new LinkedList<>();
            // seen is rebuilt each round and gathers the boxed round count, indexList and the
            // three array references. As a HashSet, it keeps one entry for values that are equal
            // by equals.
            Set seen = new HashSet<>();
            indexList.add(Integer.valueOf(i));
            seen.add(rounds);
            seen.add(indexList);
            seen.add(leftBytes);
            seen.add(rightBytes);
            int j = 0;
            // j walks columns 0 to rounds minus 1, so the filled area is square no matter how long
            // the two byte arrays are.
            while (j < rounds) {
                // From the second column on, adding the same matrix and the same FALSE leaves the
                // set's size unchanged, because HashSet ignores duplicates.
                seen.add(matrix);
                seen.add(Boolean.FALSE);
                List entries = new LinkedList<>();
                Object[] pair = new Object[2];
                // previous names the same set object as seen, so the reassignment at the end of
                // the column restores the identical reference.
                Set previous = seen;
                // The row's left byte cycles through leftBytes. With leftLength 3 and rounds 5,
                // rows 0 to 4 read indexes 0, 1, 2, 0, 1. The Byte cast works for a byte[] because
                // Array.get wraps primitives, and a null in a Byte[] fails on unboxing.
                byte leftByte = (Byte) Array.get(leftBytes, i % leftLength);
                pair[0] = -6199133196313385338L;
                pair[0] = 3834172541933456553L;
                // The column's right byte cycles through rightBytes in the same way, using j, so
                // each row pairs its one left byte with the whole repeating right sequence.
                byte rightByte = (Byte) Array.get(rightBytes, j % rightLength);
                // entries receives the same pair array several times, so later writes to pair show
                // through every entry that holds it.
                entries.add(pair);
                pair[0] = -6199133196313385338L;
                pair[1] = 3834172541933456553L;
                entries.add(pair);
                entries.add(Long.valueOf(3834172541933456553L));
                pair[0] = -6199133196313385338L;
                // The matrix cell takes the product of the cycling left and right bytes.
                Array.set(Array.get(matrix, i), j, (byte) (leftByte * rightByte & 0xff));
                pair[1] = 3834172541933456553L;
                entries.add(pair);
                entries.add(Long.valueOf(3834172541933456553L));
                // j advances only after the write, so on every row column 0 is written first and
                // column rounds minus 1 last.
                j++;
                seen = previous;
            }
        }
        // results holds a Long followed by the matrix reference, so it refers to the same array
        // the caller passed in.
        List results = new LinkedList<>();
        Map resultMap = new HashMap<>();
        results.add(Long.valueOf(-2628868546460030208L));
        results.add(matrix);
        StringTable.decode(1082208844466855708L);
        // Concatenation calls toString on each piece. The one-element arrays render in Object's
        // default form of type name and identity hash, FALSE renders as false, the two numbers as
        // their digits, and extraMap as an empty map. The resulting text therefore does not carry
        // the matrix bytes and can differ between calls.
        String summary = "" + matchFlag + falseValue + cell0 + cell1 + cell2 + String.valueOf(126) + cell3 + cell4 + String.valueOf(850) + cell5
                + extraMap + cell6 + cell7 + cell8 + falseValue + falseValue + falseValue + cell9 + cell10 + falseValue + cell11 + cell12 + cell13 + cell14 + cell15 + cell16
                + cell17 + cell18 + cell19 + cell20 + cell21 + cell22 + cell23 + cell24 + cell25 + cell26 + cell27 + cell28 + cell29 + cell30 + cell31
                + cell32 + cell33 + cell34 + cell35 + cell36 + cell37;
        // resultMap stores the summary under the same Long value that heads results. The map is
        // local and is not part of what the method returns.
        resultMap.put(-2628868546460030208L, summary);
        // Only the summary string is returned. The mixed bytes reach the caller through the
        // matrix, which was changed in place.
        return summary;
    }
}
