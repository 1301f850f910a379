/*
 * Bundles one move as a Jogada of the br.ufsc.inf.leobr.cliente library: move type, whether the
 * guess hit or won, whether to show the hint or skip the word, plus player name, guess, scrambled
 * text and list index. Player and anagram travel as strings and an index, which AmbienteJogo can
 * resolve with retornaJogador, getAnagrama and getAnagramaByIndex.
 */
package a.model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Lance implements Jogada {
    int tipoJogada;
    boolean acertou, vencedor, mostraDica, passarPalavra;
    String jogadorAtual, chute, anagrama;
    int indexAnagrama;

    /**
     * passarPalavra is not a parameter, so it stays false until setPassarAnagrama is called.
     */
    public Lance(int tipoJogada, boolean acertou, boolean vencedor, String jogadorAtual, String chute, String anagrama, int indexAnagrama, boolean mostraDica){
        this.tipoJogada = tipoJogada;
        this.acertou = acertou;
        this.jogadorAtual = jogadorAtual;
        this.indexAnagrama = indexAnagrama;
        this.chute = chute;
        this.anagrama = anagrama;
        this.mostraDica = mostraDica;
        this.vencedor = vencedor;
    }

    public boolean getVencedor() {
        return vencedor;
    }

    public void setVencedor(boolean vencedor) {
        this.vencedor = vencedor;
    }

    public boolean getAcertou() {
        return acertou;
    }

    public void setAcertou(boolean acertou) {
        this.acertou = acertou;
    }

    /**
     * The PassarAnagrama accessors read and write the passarPalavra field.
     */
    public boolean getPassarAnagrama() {
        return passarPalavra;
    }

    public void setPassarAnagrama(boolean passarPalavra) {
        this.passarPalavra = passarPalavra;
    }

    public boolean mostrarDica() {
        return mostraDica;
    }

    public void setMostrarDica(boolean mostraDica) {
        this.mostraDica = mostraDica;
    }

    public String getAnagrama() {
        return anagrama;
    }

    public void setAnagrama(String anagrama) {
        this.anagrama = anagrama;
    }

    public String getChute() {
        return chute;
    }

    public int getIndexAnagrama() {
        return indexAnagrama;
    }

    public void setIndexAnagrama(int indexAnagrama) {
        this.indexAnagrama = indexAnagrama;
    }

    public void setChute(String chute) {
        this.chute = chute;
    }

    public int getTipoJogada(){
        return tipoJogada;
    }

    public String getJogadorAtual() {
        return jogadorAtual;
    }

    public void setJogadorAtual(String jogadorAtual) {
        this.jogadorAtual = jogadorAtual;
    }

    public void setTipoJogada(int tipoJogada){
        this.tipoJogada = tipoJogada;
    }
}
