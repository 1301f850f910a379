/*
 * Tracks one player's name, hit count, guesses and winner flag; the hit count starts at zero and
 * guesses accumulate in a list until zeraChutes.
 */
package a.model;

import java.util.ArrayList;
import java.util.List;

public class Jogador {
    protected String nome;
    protected boolean vencedor;
    public int acertos;
    protected String ultimoChute;
    protected List<String> chutes;

    public Jogador(String nome){
        this.nome = nome;
        this.acertos = 0;
        this.chutes = new ArrayList<>();
    }

    /**
     * Increments the hit count and returns this so calls can be chained.
     */
    public Jogador setAcerto(){ acertos++; return this;
    }

    public String getUltimoChute() {
        return ultimoChute;
    }

    public void setUltimoChute(String ultimoChute) {
        this.ultimoChute = ultimoChute;
    }

    public List<String> getChutes() {
        return chutes;
    }

    /**
     * Appends one guess rather than replacing the list.
     */
    public void setChutes(String chute) {
        this.chutes.add(chute);
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public boolean getVencedor() {
        return vencedor;
    }

    public void setVencedor(boolean vencedor) {
        this.vencedor = vencedor;
    }

    public int getAcertos(){
        return this.acertos;
    }

    public void zeraChutes(){
        // Swaps in a new list, so a list obtained earlier from getChutes keeps the old guesses.
        this.chutes = new ArrayList<>();
    }
}
