package br.ufsc.inf.leobr.cliente;

/**
 * Stand-in for the network library's listener: Cliente calls it from its reading thread.
 */
public interface OuvinteCliente {

    /**
     * posicao is 1 for the player who asked for the match, who plays first, and 2 for the other.
     */
    void partidaIniciada(int posicao);

    void jogadaRecebida(Jogada jogada);

    void mensagemRecebida(String mensagem);

    /**
     * The match or the connection ended; motivo says why. Not called after Cliente.desconectar.
     */
    void partidaEncerrada(String motivo);
}
