package a.controller;

import a.model.Lance;
import a.view.AtorJogador;
import br.ufsc.inf.leobr.cliente.Cliente;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvinteCliente;

import javax.swing.SwingUtilities;

/**
 * Links AtorJogador to the game server: AtorJogador's calls go to the network client, and what
 * the client hears is handed on to AtorJogador on Swing's event thread.
 */
public class AtorNetGames implements OuvinteCliente {

    protected AtorJogador atorJogador;

    protected Cliente cliente = new Cliente(this);

    /**
     * Built from AtorJogador's field initializer, so atorJogador's window and match state are
     * still null here: it only keeps the reference.
     */
    public AtorNetGames(AtorJogador atorJogador) {
        this.atorJogador = atorJogador;
    }

    public boolean conectar(String servidor, String idUsuario) {
        return cliente.conectar(servidor, idUsuario);
    }

    /**
     * Ends the match on this side too, so a new one can be started after connecting again.
     */
    public boolean desconectar() {
        boolean exito = cliente.desconectar();
        if (exito) {
            atorJogador.trataExcecaoNaoJogando();
        }
        return exito;
    }

    /**
     * True when the request reached the server; the match starts when it answers.
     */
    public boolean iniciarPartida() {
        return cliente.solicitarInicio();
    }

    public void enviarJogada(Lance lance) {
        cliente.enviarJogada(lance);
    }

    public String informarNomeAdversario(String idUsuario) {
        String[] jogadores = cliente.getJogadores();
        if (jogadores[0].equals(idUsuario)) return jogadores[1];
        else return jogadores[0];
    }

    public void partidaIniciada(int posicao) {
        SwingUtilities.invokeLater(() -> atorJogador.receberSolicitacaoDeInicio(posicao));
    }

    public void jogadaRecebida(Jogada jogada) {
        SwingUtilities.invokeLater(() -> atorJogador.tratarLance((Lance) jogada));
    }

    public void mensagemRecebida(String mensagem) {
        SwingUtilities.invokeLater(() -> {
            if (atorJogador.tratarRecebimentoMensagem(mensagem)) {
                atorJogador.getInterfacePrincipal().mostrarMensagem(mensagem);
            }
        });
    }

    public void partidaEncerrada(String motivo) {
        SwingUtilities.invokeLater(() -> {
            atorJogador.trataExcecaoNaoJogando();
            atorJogador.getInterfacePrincipal().mostrarMensagem(motivo);
        });
    }
}
