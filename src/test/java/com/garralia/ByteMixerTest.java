/*
 * Pins ByteMixer.mixBytes by its output. With a 3×4 matrix, {2,3}, {5,-1,100} and 3 rounds, row r
 * holds element r mod 2 of the first array times each value of the second. Column 3 stays 0, and
 * each product is wrapped to a byte: 200 becomes -56 and 300 becomes 44. Zero rounds leave the
 * matrix untouched.
 */
package com.garralia;

import static org.junit.Assert.assertArrayEquals;

import app.bootstrap.ByteMixer;

import org.junit.Test;

public class ByteMixerTest {

    @Test
    public void fillsTheSquareWithCyclingByteProducts() {
        byte[][] matrix = new byte[3][4];
        ByteMixer.mixBytes(matrix, new byte[] {2, 3}, new byte[] {5, -1, 100}, 3);
        assertArrayEquals(new byte[] {10, -2, (byte) 200, 0}, matrix[0]);
        assertArrayEquals(new byte[] {15, -3, (byte) 300, 0}, matrix[1]);
        assertArrayEquals(new byte[] {10, -2, (byte) 200, 0}, matrix[2]);
    }

    @Test
    public void writesNothingForNoRounds() {
        byte[][] matrix = new byte[1][1];
        ByteMixer.mixBytes(matrix, new byte[0], new byte[0], 0);
        assertArrayEquals(new byte[] {0}, matrix[0]);
    }
}
