/*
 * Holds the state of a two-player anagram match: both players and whose turn it is, the anagram
 * list and the one in play, and flags for match running, connection and an opponent error.
 * criarJogador should run for both positions before the turn and lookup methods are used, and
 * inicializar before sorteiaAnagrama, since drawing from an empty list throws. Turns alternate
 * through passarTurno, and verificarVencedor ends the match through finalizarPartida at five hits.
 */
package a.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AmbienteJogo {
    /**
     * Players are compared by identity here, since Jogador does not override equals.
     */
    public Jogador jogador1, jogador2, jogadorAtual;
    protected boolean partidaEmAndamento, conectado;
    protected List<Anagrama> anagramas;
    protected Anagrama anagramaAtual;
    boolean erroAdversario = false;

    public AmbienteJogo(){
        this.anagramas = new ArrayList<>();
    }

    public void setJogadorAtual(Jogador jogadorAtual) {
        this.jogadorAtual = jogadorAtual;
    }

    public Jogador getJogador1() {
        return jogador1;
    }

    public void setJogador1(Jogador jogador1) {
        this.jogador1 = jogador1;
    }

    public Jogador getJogador2() {
        return jogador2;
    }

    public void setJogador2(Jogador jogador2) {
        this.jogador2 = jogador2;
    }

    public int getAcertosJogador(Jogador jogador){
        return jogador.getAcertos();
    }

    public boolean getPartidaEmAndamento() {
        return partidaEmAndamento;
    }

    public void setPartidaEmAndamento(boolean partidaEmAndamento) {
        this.partidaEmAndamento = partidaEmAndamento;
    }

    public boolean getConectado() {
        return conectado;
    }

    /**
     * Returns the value just assigned, so a caller can set and test in one expression.
     */
    public boolean setConectado(boolean conectado) {
        return  this.conectado = conectado;
    }

    public List<Anagrama> getAnagramas() {
        return anagramas;
    }

    public Jogador getJogadorAtual(){
        return jogadorAtual;
    }

    public Anagrama getAnagramaAtual() {
        return anagramaAtual;
    }

    public void setAnagramaAtual(Anagrama anagramaAtual) {
        this.anagramaAtual = anagramaAtual;
    }

    public void setAnagramas(List<Anagrama> anagramas) {
        this.anagramas = anagramas;
    }

    /**
     * Returns the answer word, not the scrambled text, and throws NullPointerException while no
     * anagram is current.
     */
    public String getTxtAnagramaAtual(){
        return this.getAnagramaAtual().getPalavra();
    }

    public Anagrama sorteiaAnagrama(){
        // nextInt(size) yields 0 to size-1, so with the 30 entries from inicializar the index is 0
        // to 29; an empty list makes nextInt throw IllegalArgumentException.
        Random random = new Random();
        int numeroAleatorio = random.nextInt(anagramas.size());
        setAnagramaAtual(anagramas.get(numeroAleatorio));
        return anagramaAtual;
    }

    public Jogador passarTurno(){
        // When jogador1 is current, jogador2 takes the turn; any other current value hands it to
        // jogador1, and a null current player throws NullPointerException.
        if(this.jogadorAtual.equals(this.jogador1)){
            return this.jogadorAtual = this.jogador2;
        }
        else return this.jogadorAtual = this.jogador1;
    }

    public boolean getErroAdversario(){
        return this.erroAdversario;
    }
    public void setErroAdversario(boolean erroAdversario){
        this.erroAdversario = erroAdversario;
    }

    public void criarJogador(String nome, int posicao) {
        // Position 1 creates jogador1 and gives it the first turn; any other value creates
        // jogador2 and leaves the turn alone.
        if(posicao == 1){
            this.jogador1 = new Jogador(nome);
            this.jogadorAtual = this.jogador1;
        }
        else this.jogador2 = new Jogador(nome);
    }

    public Jogador retornaJogador(String jogadorAtual){
        // Any name other than jogador1's, even an unknown one, yields jogador2.
        if(jogador1.getNome().equals(jogadorAtual)) return jogador1;
        else return jogador2;
    }

    // retorna o primeiro índice sem anagrama na lista
    public int getAnagramaFaltante(){
        int indice = 0;
        try{
            // The loop reaches index size, where get throws and the catch returns that index; with
            // 30 entries the result is 30.
            for (int i = 0; i <= anagramas.size(); i++) {
                indice = i;
                anagramas.get(i);
            }
            return 999;
        }
        catch (Exception e) {
            return indice;
        }
    }

    public Anagrama getAnagrama(String anagramaAtual){
        for (int i = 0; i < anagramas.size(); i++) {
            // Matches the scrambled text, not the answer, and returns the first match or null when
            // none matches.
            if(anagramas.get(i).getAnagrama().equals(anagramaAtual))
                return anagramas.get(i);
        }
        return null;
    }

    public Anagrama getAnagramaByIndex(int indexAnagrama){
        return anagramas.get(indexAnagrama);
    }

    public boolean verificarVencedor(Jogador jogador){
        int acertos = jogador.getAcertos();
        // Only exactly five hits ends the match and returns true; four or fewer return false.
        if(acertos == 5){
            finalizarPartida(jogador);
            return true;
        }
        else return false;
    }

    public void finalizarPartida(Jogador vencedor){
        // A winner that is not jogador1 flags jogador2; either way the match is marked over.
        boolean isJogador1 = vencedor.equals(jogador1);
        if(isJogador1) jogador1.setVencedor(true);
        else jogador2.setVencedor(true);
        this.partidaEmAndamento = false;
    }

    public int removerAnagrama(){
        int index = 0;
            for (int i = 0; i <= getAnagramas().size(); i++) {
                // Since Anagrama does not override equals, this finds the very object in
                // anagramaAtual, removes it and returns its former index; later entries shift down
                // by one.
                if(getAnagramaAtual().equals(getAnagramas().get(i))){
                    getAnagramas().remove(i);
                    index = i;
                    break;
                }
            }
        return index;
    }

    /**
     * Marks the match running and appends 30 entries; a second call appends them again, leaving
     * duplicates.
     */
    public void inicializar(){
        setPartidaEmAndamento(true);

        // Arguments are answer, scrambled text, hint; getAnagrama searches the second.
        anagramas.add(new Anagrama("laboratório", "tólariorabo", "centro de experiencias cientificas"));
        anagramas.add(new Anagrama("testemunha", "mutesnhate", "tambem assina a certidão de nascimento"));
        anagramas.add(new Anagrama("progresso", "sogrespro", "lema da bandeira nacional"));
        anagramas.add(new Anagrama("drenagem", "gemnadre", "processo de retirada de agua"));
        anagramas.add(new Anagrama("tragédia", "gédiatra", "gênero teatral"));
        anagramas.add(new Anagrama("adotar", "tardoa", "acolher legalmente um filho"));
        anagramas.add(new Anagrama("patina", "tinapá", "tecina de envelhecimento de móveis"));
        anagramas.add(new Anagrama("esperança", "ranesçape", "dito popular: ...é a última que morre"));
        anagramas.add(new Anagrama("sensitivo", "votisisen", "dotado de poderes paranormais"));
        anagramas.add(new Anagrama("competente", "tepecomten", "condição de profissional valorizado no mercado"));
        anagramas.add(new Anagrama("arrematado", "doarmareta", "comprado em leilão"));
        anagramas.add(new Anagrama("louro", "rolou", "tempero vendido em folhas ou em pó"));
        anagramas.add(new Anagrama("defronte", "tedefron",  "sinonimo: diante"));
        anagramas.add(new Anagrama("permanência", "ciamapernên",  "permissão comprovada pelo visto"));
        anagramas.add(new Anagrama("deslocar", "locardes",  "mudar de um lugar para o outro"));
        anagramas.add(new Anagrama("amigável", "velgámia",  "sinonimo de amistoso"));
        anagramas.add(new Anagrama("rendeiras", "deirenras",  "artesãs tipicas da lagoa da conceição"));
        anagramas.add(new Anagrama("ácaro", "rocaá",  "parasita causador de alergias"));
        anagramas.add(new Anagrama("chinelo", "lochine",  "muito usado no verão"));
        anagramas.add(new Anagrama("bermuda", "damuber",  "comumente utilizada em praias"));
        anagramas.add(new Anagrama("acovardar", "darvarcoa",  "perder a coragem"));
        anagramas.add(new Anagrama("leigo", "giole",  "estranho a um assunto"));
        anagramas.add(new Anagrama("ileso", "solei",  "São e salvo"));
        anagramas.add(new Anagrama("faraó", "raófa",  "Antigo soberano do egito"));
        anagramas.add(new Anagrama("alvoraçar", "çarrovoal",  "Causar confunsão, agitação"));
        anagramas.add(new Anagrama("padroeira", "drorapaei",  "A do brasil é Nossa senhora aparecida"));
        anagramas.add(new Anagrama("ardente", "tedenar",  "Água..."));
        anagramas.add(new Anagrama("manezinho", "nhonezima",  "Nascido em florianópolis"));
        anagramas.add(new Anagrama("exclusivo", "vosicluex",  "Único"));
        anagramas.add(new Anagrama("candelabro", "ladecanbro",  "Suporte para velas"));
    }

    public void zeraChutesJogadorAtual(){
        // Replaces the current player's guesses with an empty list.
        getJogadorAtual().zeraChutes();
    }
}
