/*
 * Tests check that the parser stub throws a SyntaxError naming the build steps, that a SyntaxError
 * prints and compares like a token at the same line, column and lexeme, and that
 * SyntaxErrorManager prints by level while still counting errors. The token and error helpers
 * build the values to compare, and the manager test swaps System.out for a buffer and restores it
 * in a finally block.
 */
package es.belravel.lsi.compiler.syntax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import es.belravel.lsi.compiler.lexical.TokenIF;

/**
 * The stand-in parser, syntax errors and the error manager.
 */
public class SyntaxTest {

	/**
	 * A token as a caller's scanner would hand it in.
	 */
	private static TokenIF token(int line, int column, String lexema) {
		return new TokenIF() {
			public int getLine() { return line; }
			public int getColumn() { return column; }
			public String getLexema() { return lexema; }
			public String toString() { return lexema; }
		};
	}

	/**
	 * The message takes the lexeme's place, so error(2, 5, "begin") equals token(2, 5, "begin").
	 */
	private static SyntaxError error(int line, int column, String message) {
		SyntaxError error = new SyntaxError(message);
		error.setLine(line);
		error.setColumn(column);
		return error;
	}

	@Test
	public void stubParserFailsWithTheBuildSteps() {
		SyntaxError error = assertThrows(SyntaxError.class, () -> new ParserStub(null).parse());
		assertTrue(error.getMessage().contains("Write down parser.cup specifications"));
	}

	@Test
	public void syntaxErrorPrintsAndEqualsATokenAtItsPlace() {
		SyntaxError error = error(2, 5, "begin");
		assertEquals("[2, 5] - begin", error.toString());
		// Worked hash: 31 * (31 * 2 + 5) = 31 * 67 = 2077, plus the hash of the message.
		assertEquals(31 * (31 * 2 + 5) + "begin".hashCode(), error.hashCode());
		assertTrue(error.equals(token(2, 5, "begin")));
		assertNotEquals(error, token(3, 5, "begin"));
		assertNotEquals(error, token(2, 6, "begin"));
		assertNotEquals(error, token(2, 5, "end"));
		// Two null texts count as equal, while a null against a text does not.
		assertTrue(error(2, 5, null).equals(token(2, 5, null)));
		assertNotEquals(error(2, 5, null), token(2, 5, "begin"));
	}

	@Test
	public void managerPrintsByLevelAndCountsErrors() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		SyntaxErrorManager manager = new SyntaxErrorManager();
		try {
			manager.syntaxDebug("d");
			manager.syntaxError("e", token(1, 2, "x"));
			// From FATAL on, the info and error calls print nothing, and after NONE even the fatal
			// token is silent.
			manager.setLevel(SyntaxErrorManager.FATAL);
			manager.syntaxInfo("i");
			manager.syntaxError(error(3, 4, "hidden"));
			manager.syntaxFatalError("f");
			manager.setLevel(SyntaxErrorManager.NONE);
			manager.syntaxError("none");
			manager.syntaxFatalError(token(5, 6, "y"));
		} finally {
			System.setOut(out);
		}
		String n = System.lineSeparator();
		assertEquals("[SYNTAX DEBUG] - d" + n + "[SYNTAX ERROR] - x - e" + n + "[SYNTAX FATAL] - f" + n,
				printed.toString());
		// Five error and fatal calls are made and only two of them print, yet the count is 3, so
		// counting does not follow the printing level.
		assertEquals(3, manager.getNumberOfErrors());
	}
}
