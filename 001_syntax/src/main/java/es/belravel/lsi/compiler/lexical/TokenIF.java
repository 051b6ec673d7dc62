package es.belravel.lsi.compiler.lexical;

/**
 * The contract by which the caller's scanner hands in its tokens.
 */
public interface TokenIF {

	public int getLine();
	public int getColumn();
	public String getLexema();

}
