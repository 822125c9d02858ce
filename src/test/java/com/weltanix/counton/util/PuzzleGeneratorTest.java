/*
 * Checks PuzzleGenerator's static methods. getQuestion is sampled 40 times per level, and its
 * expression, digit list and result must agree with each other and with a BODMAS evaluator written
 * here. getResult is tried on comma-separated entries, including malformed ones, and getPuzzle on
 * a fixed sample.
 */
package com.weltanix.counton.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PuzzleGeneratorTest {

	/** Works "d op d op d op d" out with BODMAS in real numbers, truncated toward zero. */
	static int bodmas(String left) {
		// term gathers runs of * and /, and sum adds each finished term with its sign. For
		// "8/3-5+0", term 8/3 ≈ 2.67 goes into sum at "-", then 5 is subtracted at "+", and the
		// final 0 leaves -2.33, which truncates to -2.
		double sum = 0, term = left.charAt(0) - '0';
		char sign = '+';
		for (int i = 1; i < left.length(); i += 2) {
			char op = left.charAt(i);
			int digit = left.charAt(i + 1) - '0';
			if (op == '*') {
				term *= digit;
			} else if (op == '/') {
				term /= digit;
			} else {
				sum += sign == '+' ? term : -term;
				sign = op;
				term = digit;
			}
		}
		return (int) (sum + (sign == '+' ? term : -term));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void getQuestionGivesAPuzzleWhoseExpressionDigitsAndResultAgree() {
		// Lowest digit allowed at each level, indexed by level: 0 for level 1, 1 for level 2 and 2
		// for level 3.
		int[] lowest = { 0, 0, 1, 2 };
		for (int level = 1; level <= 3; level++) {
			for (int n = 0; n < 40; n++) {
				Map<String, Serializable> question = PuzzleGenerator.getQuestion(level);
				String[] sides = ((String) question.get("expression")).split("=");
				List<Integer> digits = (List<Integer>) question.get("digits");
				int result = (Integer) question.get("result");
				assertEquals(Arrays.asList("+", "-", "*", "/"), question.get("ops"));
				// Seven characters means four single digits and three operators with no spaces.
				assertEquals(7, sides[0].length());
				assertEquals(result, Integer.parseInt(sides[1]));
				assertEquals(result, bodmas(sides[0]));
				assertTrue(result >= 0);
				List<Integer> written = new ArrayList<Integer>();
				for (int i = 0; i < 7; i += 2)
					written.add(sides[0].charAt(i) - '0');
				assertEquals(digits, written);
				for (int digit : digits)
					assertTrue(digit >= lowest[level] && digit <= 9);
				if (level == 1)
					assertFalse(sides[0].contains("/"));
				else
					assertEquals(4, new HashSet<Integer>(digits).size());
				assertNotEquals("1.6", System.getProperty("java.version"));
			}
		}
	}

	@Test
	public void getResultAppliesBodmasTruncatesDivisionAndFailsWithMinusOne() {
		assertEquals(11, PuzzleGenerator.getResult("3,*,4,-,2,+,1"));
		assertEquals(-2, PuzzleGenerator.getResult("8,/,3,-,5,+,0"));
		// An empty operator token or a malformed one makes getResult give -1.
		assertEquals(-1, PuzzleGenerator.getResult("1,,2,+,3,+,4"));
		assertEquals(-1, PuzzleGenerator.getResult("1,+10+,2,+,3,+,4"));
	}

	@Test
	public void getPuzzleGivesTheSample() {
		Map<String, Serializable> puzzle = PuzzleGenerator.getPuzzle(2);
		assertEquals("1+2+3+4=10", puzzle.get("expression"));
		assertEquals(Arrays.asList(1, 2, 3, 4), puzzle.get("digits"));
		assertEquals(10, puzzle.get("result"));
	}
}
