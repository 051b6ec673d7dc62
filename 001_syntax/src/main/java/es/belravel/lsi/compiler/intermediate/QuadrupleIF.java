package es.belravel.lsi.compiler.intermediate;

/**
 * The contract by which the caller hands in its quadruples of intermediate code.
 */
public interface QuadrupleIF {

}
