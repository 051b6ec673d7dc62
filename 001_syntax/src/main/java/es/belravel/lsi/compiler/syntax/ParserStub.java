/*
 * Stands in for a real parser: it accepts a scanner and ignores it, and every call to parse fails
 * with a SyntaxError whose message lists the steps for generating and building the actual parser.
 */
package es.belravel.lsi.compiler.syntax;

import es.belravel.lsi.compiler.lexical.ScannerIF;

public class ParserStub implements ParserIF {

	private String ERROR_MSG = 	"Error! Parser not implemented.                   "					 	+ "\n"	+
								"  1. Get scanner.java                                    " 									+ "\n"	+
					 	  		"  2. Write down parser.cup specifications                " 				+ "\n"	+
					 	  		"  3. Use cup ant task to obtain parser.java and sym.java " 	+ "\n"	+
					 	  		"  4. Compile the project                                 " 								+ "\n"	+
					 	  		"  5. Run the testCase.                                   "								  	+ "\n";
					
	/**
	 * The scanner is not stored, so no token is ever read.
	 */
	public ParserStub(ScannerIF scanner) { }

	public void parse() throws SyntaxError {
		// Thrown on each call; no input is analysed.
		throw new SyntaxError(ERROR_MSG);
	}

}
