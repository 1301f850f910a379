/*
 * Holds one puzzle: the answer word, its scrambled form and a hint.
 */
package a.model;

public class Anagrama {
    protected String anagrama;
    protected String palavra;
    protected String dica;

    /**
     * Parameter order is answer, scrambled, hint, unlike the field order, so swapping the first
     * two inverts the puzzle.
     */
    public Anagrama(String palavra, String anagrama, String dica){
        this.palavra = palavra;
        this.dica = dica;
        this.anagrama = anagrama;
    }

    public String getDica() {
        return dica;
    }

    public void setDica(String dica) {
        this.dica = dica;
    }

    public String getAnagrama() {
        return anagrama;
    }

    public void setAnagrama(String anagrama) {
        this.anagrama = anagrama;
    }

    public String getPalavra() {
        return palavra;
    }

    public void setPalavra(String palavra) {
        this.palavra = palavra;
    }
}
