package es.belravel.lsi.compiler.syntax;

import es.belravel.lsi.compiler.lexical.TokenIF;

/** 
 * This class is responsible to manage all the syntactic errors occured during 
 * the syntactic analysis. It must control:
 * <ul>
 * <li>What && how to record the errors.
 * <li>What && how to inform to the end user about the errors.
 * <li>What && how to handle the items on the different work tables on the 
 * analysis.
 * </ul>
 * This class provides the syntactice analyser of an especial functionality: A
 * lever to control the degree of visibility of information about the syntactic 
 * analysis for developers. This is may be a useful feature for a developer 
 * who is tuning the parser.
 */

public class SyntaxErrorManager {
	/**
	 * checkLevel relies on this descending order, with DEBUG highest and NONE 0.
	 */
	public static int DEBUG = 4;
	public static int INFO = 3;
	public static int ERROR = 2;
	public static int FATAL = 1;
	public static int NONE = 0;
	/**
	 * Defaults to DEBUG, so every message prints until the level is lowered.
	 */
	private int level = DEBUG;
	private int numberOfErrors = 0;
	
	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}
	
	public final void syntaxDebug(String message) {
		if (checkLevel(DEBUG)) {
			System.out.println("[SYNTAX DEBUG] - " + message);
		}
	}

	public final void syntaxInfo(String message) {
		if (checkLevel(INFO)) {
			System.out.println("[SYNTAX INFO] - " + message);
		}
	}
	
	public final void syntaxError(String message) {
		if (checkLevel(ERROR)) {
			System.out.println("[SYNTAX ERROR] - " + message);
		}
		// Counted even when the level hides the output.
		numberOfErrors++;
	}

	public final void syntaxError(TokenIF token) {
		if (checkLevel(ERROR)) {
			System.out.println("[SYNTAX ERROR] - " + token);
		}
		numberOfErrors++;
	}

	public final void syntaxError(String message, TokenIF token) {
		if (checkLevel(ERROR)) {
			System.out.println("[SYNTAX ERROR] - " + token + " - " + message);
		}
		numberOfErrors++;
	}

	public final void syntaxError(SyntaxError error) {
		if (checkLevel(ERROR)) {
			System.out.println("[SYNTAX ERROR] - " + error);
		}
		numberOfErrors++;
	}

	/**
	 * Fatal messages are printed but never added to the error count.
	 */
	public final void syntaxFatalError(String message) {
		if (checkLevel(FATAL)) {
			System.out.println("[SYNTAX FATAL] - " + message);
		}
	}
	
	public final void syntaxFatalError(TokenIF token) {
		if (checkLevel(FATAL)) {
			System.out.println("[SYNTAX FATAL] - " + token);
		}
	}
	
	public final void syntaxFatalError(String message, TokenIF token) {
		if (checkLevel(FATAL)) {
			System.out.println("[SYNTAX FATAL] - " + token + " - " + message);
		}
	}
	
	public final void syntaxFatalError(SyntaxError error) {
		if (checkLevel(FATAL)) {
			System.out.println("[SYNTAX FATAL] - " + error);
		}
	}

	/**
	 * Only the four syntaxError methods increment this.
	 */
	public final int getNumberOfErrors() {
		return numberOfErrors;
	}

	/**
	 * A message prints when the current level is at least its own, so a higher level shows more:
	 * FATAL shows only fatal output, NONE shows nothing.
	 */
	private boolean checkLevel(int level) {
		if (getLevel() >= level) {
			return true;
		}
		return false;
	}

}
