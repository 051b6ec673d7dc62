package es.belravel.lsi.compiler.syntax;

/**
 * This interface provides the method <code>parse()</code>. This is the main 
 * method of a parser for a compiler. <br>
 * Whatever class that it is implementing ParserIF must complete the description 
 * of this class, explaining clearly:
 * <ol>
 * <li>The grammar which is being used to perform the syntactic analysis.</li>
 * <li>Translation scheme 1: Syntax-directed definition for the intermediate 
 * code generation.</li>
 * <li>Translation scheme 2: Syntax-directed definition for the semantic 
 * analysis.</li>
 * <li>Points 1, 2, and 3 have to be written under the following form:
 * <p>
 * <code>/**
 * * Grammar:
 * * ... detailed grammar specification ...
 * * 
 * * Actions:
 * * ... detailed sdt specification ...
 * *<br>
 * </code>
 * <code>public class XXX {<br>
 * &nbsp;&nbsp;&nbsp;...<br>
 * &nbsp;&nbsp;&nbsp;public void parse(...) {<br>
 * &nbsp;&nbsp;&nbsp;}<br>
 * &nbsp;&nbsp;&nbsp;...<br>
 * }</code>
 * </p>
 * Doing this way, a complete specification about the grammar and the sdt is 
 * given. In addition, it is possible to required automatically this 
 * specification through an interface of a documentation platform.
 * </li>
 * </ol>
 */
public interface ParserIF {
	/**
	 * Performs the syntactic analysis. <br>
	 * An un-successfully analysis must throw a SyntaxError exception providing
	 * as much information as possible about the error.<br>
	 * An un-successfully analysis must print to SystemStream References:
	 * <ol>
	 * <li>Aho A.V., Sethi R.& Ullman J.D., Compilers: Principles, Tecniques, & 
	 * Tools. Section 4.1</li>
	 * </ol>
	 * @throws SyntaxError
	 */
	public void parse() throws SyntaxError;

}
