package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Stand-in for the network library's move type: a move travels whole, by Java serialization,
 * from one program to the other through ServidorJogo.
 */
public interface Jogada extends Serializable {
}
