/*
 * Lets a grammar symbol hold and replace its list of intermediate-code quadruples.
 */
package es.belravel.lsi.compiler.syntax.nonTerminal;

import es.belravel.lsi.compiler.intermediate.QuadrupleIF;

import java.util.List;

public interface NonTerminalIF {
	
	public List<QuadrupleIF> getIntermediateCode();
	public void setIntermediateCode(List<QuadrupleIF> intermediateCode);

}
