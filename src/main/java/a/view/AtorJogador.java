/*
 * Mediates between the Swing window (InterfacePrincipal), the game state (AmbienteJogo) and the
 * network layer (AtorNetGames) for one player in a two-player anagram match. Local actions such as
 * a guess, viewing the opponent's guesses or a skip request update the model, build a Lance and
 * send it with enviarJogada. The peer applies each received Lance in tratarLance. Play types are 1
 * for a guess, 2 for viewing guesses, 3 for a skip request and 4 for the skip reply. The sending
 * side sets visibility 2 and the receiving side sets visibility 1, so this pattern alternates
 * which window is active.
 */
package a.view;

import a.controller.AtorNetGames;
import a.model.AmbienteJogo;
import a.model.Anagrama;
import a.model.Jogador;
import a.model.Lance;

import javax.swing.JOptionPane;
import java.util.List;

public class AtorJogador {

    protected String idUsuario;

    protected InterfacePrincipal interfacePrincipal;

    protected AmbienteJogo ambienteJogo;

    /**
     * Built by a field initializer, which runs before the constructor body, so AtorNetGames
     * receives this while interfacePrincipal and ambienteJogo are still null.
     */
    protected AtorNetGames atorNetGames = new AtorNetGames(this);

    public AtorJogador(InterfacePrincipal interfacePrincipal) {
        this.interfacePrincipal = interfacePrincipal;
        ambienteJogo = new AmbienteJogo();
    }

    public String getIdUsuario() {
        return idUsuario;
    }
    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public InterfacePrincipal getInterfacePrincipal() {
        return interfacePrincipal;
    }

    public void setInterfacePrincipal(InterfacePrincipal interfacePrincipal) {
        this.interfacePrincipal = interfacePrincipal;
    }

    public AmbienteJogo getAmbienteJogo() {
        return ambienteJogo;
    }

    public AtorNetGames getAtorNetGames() {
        return atorNetGames;
    }

    public Jogador getJogadorAtual() {
        return ambienteJogo.getJogadorAtual();
    }
    
    public void setAtorNetGames(AtorNetGames atorNetGames) {
        this.atorNetGames = atorNetGames;
    }

    public void setAmbienteJogo(AmbienteJogo ambienteJogo) {
        this.ambienteJogo = ambienteJogo;
    }

    public Anagrama getAnagramaAtual(){
        return ambienteJogo.getAnagramaAtual();
    }

    /**
     * Package-private, so only view classes in a.view can draw an anagram through the actor.
     */
    Anagrama sorteiaAnagrama() {
        return ambienteJogo.sorteiaAnagrama();
    }
    
    /**
     * Returns 1 when already connected and 2 when the network connection fails. It returns 0 both
     * when the prompt yields no server and after a successful connection, so the caller cannot
     * tell those two outcomes apart from the return value.
     */
    public int conectar() {
        boolean conectado = ambienteJogo.getConectado();
        if(!conectado) {
            String servidor = obterDadosConexao();
            if(servidor == null) {
                return 0;
            }
            boolean exito = atorNetGames.conectar(servidor, idUsuario);
            if(exito) {
                ambienteJogo.setConectado(true);
                return 0;
            }
            return 2;
        }
        return 1;
    }

    public String obterDadosConexao(){
        // Stores the entered id even when it is null or empty, so a cancelled prompt overwrites
        // the previous idUsuario.
        idUsuario = interfacePrincipal.obterIdJogador();
        if(idUsuario == null) return null;
        boolean vazio = idUsuario.equals("");
        if(vazio) {
            interfacePrincipal.notificarUsuario(12);
            return null;
        }
        // The server value is returned as the interface gives it, and conectar treats null as a
        // cancelled prompt.
        String servidor = interfacePrincipal.obterIdServidor();
        
        return servidor;
    }

    public void verificarChute() {
        boolean partidaEmAndamento = ambienteJogo.getPartidaEmAndamento();
        if(partidaEmAndamento) {
            int indexAnagramaRemovido;
            boolean acertou = false, vencedor = false, mostraDica = false;
            String areaTxtChute = interfacePrincipal.getTxtAreaChute();
            String txtAnagramaAtual = ambienteJogo.getTxtAnagramaAtual();
            Jogador jogadorAtual = ambienteJogo.getJogadorAtual();
            Jogador jogador1 = ambienteJogo.getJogador1();
            Jogador jogador2 = ambienteJogo.getJogador2();
            // 999 marks that no anagram was removed. The receiver reads this index only when
            // acertou is true.
            indexAnagramaRemovido = 999;
            boolean areaTxtChuteVazia = areaTxtChute.equals("");
            // Uses an exact String.equals, so a guess that differs only in case or spacing counts
            // as a miss.
            boolean verificacaoAcerto = txtAnagramaAtual.equals(areaTxtChute);
            boolean isJogador1 = jogadorAtual.equals(jogador1);
            if (areaTxtChuteVazia) {
                interfacePrincipal.notificarUsuario(20);
                // An empty guess returns before passarTurno, so the player keeps the turn and
                // nothing is sent.
                return;
            } else if (verificacaoAcerto) {
                acertou = true;
                ambienteJogo.zeraChutesJogadorAtual();
                if (isJogador1) {
                    jogador1.setAcerto();
                    int acertosJogador1 = ambienteJogo.getAcertosJogador(jogador1);
                    vencedor = ambienteJogo.verificarVencedor(jogador1);
                    jogador1.setUltimoChute(areaTxtChute);
                    interfacePrincipal.alteraPlacar(jogador1, acertosJogador1);
                } else {
                    jogador2.setAcerto();
                    int acertosJogador2 = ambienteJogo.getAcertosJogador(jogador2);
                    vencedor = ambienteJogo.verificarVencedor(jogador2);
                    jogador2.setUltimoChute(areaTxtChute);
                    interfacePrincipal.alteraPlacar(jogador2, acertosJogador2);
                }
                // Removal happens after scoring, and the returned position is sent so the peer can
                // remove the same entry from its own list.
                indexAnagramaRemovido = ambienteJogo.removerAnagrama();
                if (vencedor) {
                    notificarVencedor();
                }
            }
            interfacePrincipal.setVisibilidade(2);
            // The turn passes after scoring. The Lance carries the new current player's name, and
            // the receiver adopts it in tratarLance.
            jogadorAtual = ambienteJogo.passarTurno();
            String anagramaAtual = getAnagramaAtual().getAnagrama();
            String jogadorNome = jogadorAtual.getNome();
            // On a miss the flag read here comes from earlier plays. The receiver sets its own
            // flag on a miss in case 1 of tratarLance.
            mostraDica = ambienteJogo.getErroAdversario();
            Lance lance = new Lance(1, acertou, vencedor, jogadorNome, areaTxtChute, anagramaAtual, indexAnagramaRemovido, mostraDica);
            atorNetGames.enviarJogada(lance);
        }
    }

    public void verChutesAdversario() {
        boolean partidaEmAndamento = ambienteJogo.getPartidaEmAndamento();
        if(partidaEmAndamento) {
            String txtChutes = "";
            Jogador jogadorAtual = ambienteJogo.getJogadorAtual();
            Jogador jogador1 = ambienteJogo.getJogador1();
            Jogador jogador2 = ambienteJogo.getJogador2();
            boolean isJogador1 = jogadorAtual.equals(jogador1);
            // Holds the opponent's guesses, meaning the other player's list and not the current
            // player's own.
            List<String> chutes;
            if (isJogador1) {
                chutes = jogador2.getChutes();
            } else {
                chutes = jogador1.getChutes();
            }
            boolean isVazio = chutes.isEmpty();
            if (!isVazio) {
                int qtdChutes = chutes.size();
                // Joins the guesses one per line, so ["casa", "saca"] becomes "casa\nsaca\n".
                for (int i = 0; i < qtdChutes; i++) {
                    txtChutes = txtChutes + chutes.get(i) + "\n";
                }
                // Viewing the guesses costs the turn, but only when there is something to show.
                // With an empty list code 21 is shown and the turn stays.
                Jogador jogador = ambienteJogo.passarTurno();
                interfacePrincipal.mostrarChutesAdversario(txtChutes);
                interfacePrincipal.setVisibilidade(2);
                String jogadorNome = jogador.getNome();
                String txtAnagramaAtual = ambienteJogo.getAnagramaAtual().getAnagrama();
                boolean erroAdversario = ambienteJogo.getErroAdversario();
                // Type 2 sends an empty guess and the 999 sentinel, and the receiver stores that
                // empty string as the sender's last guess.
                Lance lance = new Lance(2, false, false, jogadorNome, "", txtAnagramaAtual, 999, erroAdversario);
                atorNetGames.enviarJogada(lance);
            } else {
                interfacePrincipal.notificarUsuario(21);
            }
        }
    }

    public void passarAnagrama() {
        // Sends a request only. Neither the turn nor the local anagram changes until the type 4
        // reply arrives.
        boolean partidaEmAndamento = ambienteJogo.getPartidaEmAndamento();
        if(partidaEmAndamento) {
            Jogador jogadorAtual = ambienteJogo.getJogadorAtual();
            Jogador jogador1 = ambienteJogo.getJogador1();
            Jogador jogador;
            // The Lance names the opponent rather than the current player. On the peer that name
            // resolves to the peer's own player, whose guesses the accepted skip clears.
            if (jogadorAtual == jogador1) {
                jogador = ambienteJogo.getJogador2();
            } else {
                jogador = ambienteJogo.getJogador1();
            }
            String jogadorNome = jogador.getNome();
            Lance lance = new Lance(3, false, false, jogadorNome, null, null, 999, false);
            atorNetGames.enviarJogada(lance);
        }
    }

    public void tratarLance(Lance lance) {
        // A winning flag takes priority over the play type: the local side shows the loss and ends
        // the match without applying the rest of the Lance.
        boolean vencedor = lance.getVencedor();
        boolean mostrarDica = lance.mostrarDica();
        String nomeJogadorLance = lance.getJogadorAtual();
        String chuteLance = lance.getChute();
        int tipoJogada = lance.getTipoJogada();
        // Resolves the name carried in the Lance, which is the player who holds the turn after
        // this play.
        Jogador jogadorLance = ambienteJogo.retornaJogador(nomeJogadorLance);
        if (vencedor) {
            notificarPerdedor();
            Jogador jogadorAtual = ambienteJogo.getJogadorAtual();
            // Ends the match with whichever player is current locally, since the local turn has
            // not yet been updated from this Lance.
            ambienteJogo.finalizarPartida(jogadorAtual);
            return;
        } else {
            switch (tipoJogada) {
                case 1:
                    boolean acertou = lance.getAcertou();
                    String txtAnagramaAtual;
                    if (acertou) {
                        interfacePrincipal.atualizaPlacar(lance);
                        int indexAnagramaRemovido = lance.getIndexAnagrama();
                        List<Anagrama> anagramas = ambienteJogo.getAnagramas();
                        // Removes by position, not by object, so it relies on the sender's index
                        // (see verificarChute).
                        anagramas.remove(indexAnagramaRemovido);
                        Anagrama anagramaAtual;
                        anagramaAtual = ambienteJogo.sorteiaAnagrama();
                        interfacePrincipal.alteraAnagrama(anagramaAtual);
                        ambienteJogo.setAnagramaAtual(anagramaAtual);
                        // The sender's anagram was just removed: the hint below is the new one's.
                        lance.setAnagrama(anagramaAtual.getAnagrama());
                        ambienteJogo.zeraChutesJogadorAtual();
                    } else {
                        // On a miss the receiver adopts the sender's anagram text and finds the
                        // matching local Anagrama by that text.
                        txtAnagramaAtual = lance.getAnagrama();
                        interfacePrincipal.setAnagramaDaVez(txtAnagramaAtual);
                        Anagrama anagramaAtual = ambienteJogo.getAnagrama(txtAnagramaAtual);
                        ambienteJogo.setAnagramaAtual(anagramaAtual);
                        // This still returns the sender's player, because setJogadorAtual runs
                        // only later. The sender's guess is therefore filed under the sender's
                        // record, which verChutesAdversario later reads as the opponent's guesses.
                        Jogador jogadorAtual = ambienteJogo.getJogadorAtual();
                        jogadorAtual.setChutes(chuteLance);
                        // Marks that the opponent has missed. This flag is what verificarChute and
                        // verChutesAdversario send as the hint flag.
                        ambienteJogo.setErroAdversario(true);
                    }
                    // Adopting the turn from the Lance must come after the guess is recorded
                    // above. Reversing the order would file the guess under the wrong player.
                    ambienteJogo.setJogadorAtual(jogadorLance);
                    interfacePrincipal.setVisibilidade(1);
                    if (mostrarDica) {
                        mostrarDica(lance);
                    }
                    break;
                case 2:
                    // Viewing guesses also counts as an opponent error, so a later play can carry
                    // the hint flag.
                    ambienteJogo.setErroAdversario(true);
                    ambienteJogo.setJogadorAtual(jogadorLance);
                    jogadorLance.setUltimoChute(chuteLance);
                    interfacePrincipal.setVisibilidade(1);
                    if(mostrarDica) {
                        mostrarDica(lance);
                    }
                    break;
                case 3:
                    int resposta = interfacePrincipal.informarPassarAnagrama();
                    // Accepting the skip clears the guesses of the player named in the request. The
                    // turn stays with the requester, who draws the new anagram.
                    if(resposta == JOptionPane.YES_OPTION) {
                        lance.setPassarAnagrama(true);
                        lance.setMostrarDica(false);
                        jogadorLance.zeraChutes();
                        String jogadorNome = jogadorLance.getNome();
                        lance.setJogadorAtual(jogadorNome);
                    } else {
                        lance.setPassarAnagrama(false);
                    }
                    // The reply reuses the same Lance and changes only its type, so all other
                    // fields travel back to the requester.
                    lance.setTipoJogada(4);
                    atorNetGames.enviarJogada(lance);
                    break;
                case 4:
                    // Runs on the requester. Only an accepted skip draws and shows a new anagram
                    // and hides the hint. A refusal shows code 8 and leaves the anagram unchanged.
                    boolean passarAnagrama = lance.getPassarAnagrama();
                    if(passarAnagrama) {
                        Anagrama anagramaAtual;
                        anagramaAtual = ambienteJogo.sorteiaAnagrama();
                        interfacePrincipal.alteraAnagrama(anagramaAtual);
                        ambienteJogo.setAnagramaAtual(anagramaAtual);
                        interfacePrincipal.esconderDica();
                        jogadorLance.zeraChutes();
                    } else {
                        interfacePrincipal.notificarUsuario(8);
                    }
                    break;
            }
        }
    }

    /**
     * Visibility 0 is also set on the losing side and after an exception, so the game screen
     * closes on both ends.
     */
    public void notificarVencedor() {
        interfacePrincipal.notificarUsuario(13);
        interfacePrincipal.setVisibilidade(0);
    }

    public void notificarPerdedor() {
        interfacePrincipal.notificarUsuario(14);
        interfacePrincipal.setVisibilidade(0);
    }

    public void mostrarDica(Lance lance) {
        // Looks up the hint by the anagram text in the Lance, so that text must match an anagram
        // held in the local AmbienteJogo.
        String dica = ambienteJogo.getAnagrama(lance.getAnagrama()).getDica();
        interfacePrincipal.mostrarDica(dica);
    }

    /**
     * An ongoing match returns 15 before connection is checked. Otherwise it returns 0 when
     * disconnected, 6 when the network start succeeds and 7 when it fails.
     */
    public int iniciarPartida() {
        boolean partidaEmAndamento = ambienteJogo.getPartidaEmAndamento();
        boolean conectado = ambienteJogo.getConectado();
        if(partidaEmAndamento) return 15;
        else if (!conectado) return 0;
        boolean partidaIniciada = atorNetGames.iniciarPartida();
        if(partidaIniciada) return 6;
        return 7;
    }
    
    public void receberSolicitacaoDeInicio(int posicao) {
        // Resets the model before players are created, so a new request discards the previous
        // match state.
        ambienteJogo.inicializar();
        // Position 1 makes the local user jogador1. That side draws the first anagram and is given
        // visibility 1, so it plays first.
        if(posicao == 1) {
            ambienteJogo.criarJogador(idUsuario, 1);
            interfacePrincipal.setJogador1(idUsuario);
            String idJogador = atorNetGames.informarNomeAdversario(idUsuario);
            ambienteJogo.criarJogador(idJogador, 2);
            interfacePrincipal.setJogador2(idJogador);
            Anagrama novoAnagrama = ambienteJogo.sorteiaAnagrama();
            interfacePrincipal.alteraAnagrama(novoAnagrama);
        } else {
            ambienteJogo.criarJogador(idUsuario, 2);
            interfacePrincipal.setJogador2(idUsuario);
            String idJogador = atorNetGames.informarNomeAdversario(idUsuario);
            ambienteJogo.criarJogador(idJogador, 1);
            interfacePrincipal.setJogador1(idJogador);
        }
        if(posicao == 1) {
            interfacePrincipal.setVisibilidade(1);
        } else {
            interfacePrincipal.setVisibilidade(2);
        }
    }

    /**
     * Returns 3 after a successful disconnect, 0 when the network call fails (the flag stays set),
     * and 4 when not connected.
     */
    public int desconectar() {
        boolean conectado = ambienteJogo.getConectado();
        if(conectado) {
            boolean exito = atorNetGames.desconectar();
            if(exito) {
                ambienteJogo.setConectado(false);
                return 3;
            }
            return 0;
        } else {
            return 4;
        }
    }

    /**
     * Ignores the message text and reports only whether the model is marked as connected.
     */
    public boolean tratarRecebimentoMensagem(String msg) {
        if (ambienteJogo.getConectado()) {
            return true;
        }
        return false;
    }

   /**
    * Hides the game and clears the in-progress flag, so verificarChute, verChutesAdversario and
    * passarAnagrama then do nothing.
    */
   public void trataExcecaoNaoJogando() {
        interfacePrincipal.setVisibilidade(0);
        ambienteJogo.setPartidaEmAndamento(false);
    }
}
