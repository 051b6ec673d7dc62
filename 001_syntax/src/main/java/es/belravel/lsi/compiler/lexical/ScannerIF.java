package es.belravel.lsi.compiler.lexical;

/**
 * The contract by which the caller hands in its scanner.
 */
public interface ScannerIF {

}
