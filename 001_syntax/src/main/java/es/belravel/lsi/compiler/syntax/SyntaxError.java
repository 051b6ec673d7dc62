/*
 * Checked exception for a parse failure, carrying an optional source position. Line and column
 * start at 0 and are set afterwards through the setters, since no constructor takes them;
 * equality, hashing and the printed form all combine that position with the message.
 */
package es.belravel.lsi.compiler.syntax;

import es.belravel.lsi.compiler.lexical.TokenIF;

public class SyntaxError extends Exception {
	/**
	 * Required for Serializable classes 
	 */
	private static final long serialVersionUID = -1078229377708039447L;
	private int line = 0;
	private int column = 0;
	
	public SyntaxError( ) { }
	
	public SyntaxError(String message) {
		super(message);
	}

	public SyntaxError(String message, Throwable exception) {
		super(message, exception);
	}
	
	public SyntaxError(Throwable exception) {
		super(exception);
	}
	
	public final int getLine() {
		return line;
	}

	public final void setLine(int line) {
		this.line = line;
	}

	public final int getColumn() {
		return column;
	}

	public final void setColumn(int column) {
		this.column = column;
	}
		
	/**
	 * True for the same instance, or for a TokenIF at the same line and column whose lexeme equals
	 * this message; two nulls also match.
	 */
	public final boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (this == other) {
			return true;
		}
		if (!(other instanceof TokenIF)) {
			return false;
		}
		TokenIF aToken = (TokenIF)other;

		return (this.getLine() == aToken.getLine() && 
				this.getColumn() == aToken.getColumn() && 
				(this.getMessage() == null ? aToken.getLexema() == null 
										  : this.getMessage().equals(aToken.getLexema())));
	}

	public final int hashCode() {
		int result = 31 * (31 * this.getLine() + this.getColumn());
		return result + (this.getMessage() == null ? 0 : this.getMessage().hashCode());
	}
		
	/**
	 * Renders as "[line, column] - message", e.g. "[3, 7] - unexpected"; a null message prints as
	 * "null".
	 */
	public final String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("[");
		strBuffer.append(this.getLine());
		strBuffer.append(", ");
		strBuffer.append(this.getColumn());
		strBuffer.append("] - ");
		strBuffer.append(getMessage());
		return strBuffer.toString();
	}
}
