/*
 * Plays whole matches between two windows in one JVM against a ServidorJogo that listens on a free
 * port in a background thread. JanelaDeTeste records each notification code and message instead of
 * opening dialogs, and it answers the name, server and pass prompts from its fields. Every Swing
 * access goes through naTela on the event thread. Clicks finish their local handling before clicar
 * returns, but the other player's reaction arrives later through invokeLater, so tests poll with
 * esperar before asserting.
 */
package a.view;

import br.ufsc.inf.leobr.cliente.ServidorJogo;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Two windows on one machine play through the stand-in server, started on a free port. Their
 * dialogs are answered by JanelaDeTeste.
 */
class PartidaTest {

    static class JanelaDeTeste extends InterfacePrincipal {
        String nome, servidor;
        /**
         * 0 is JOptionPane.YES_OPTION, so by default this window accepts an opponent's request to
         * pass. A test sets it to 1 to refuse.
         */
        int respostaPassar = 0;
        List<Integer> avisos = new ArrayList<>();
        List<String> mensagens = new ArrayList<>();

        JanelaDeTeste(String nome, String servidor) {
            this.nome = nome;
            this.servidor = servidor;
        }

        @Override
        public void notificarUsuario(int codigo) {
            avisos.add(codigo);
            // Calls the parent so the code is still turned into text, which reaches the overridden
            // mostrarMensagem below.
            super.notificarUsuario(codigo);
        }

        @Override
        public void mostrarMensagem(String mensagem) {
            // Records the text instead of opening a modal dialog, which would block the event
            // thread and stall the test.
            mensagens.add(mensagem);
        }

        @Override
        public String obterIdJogador() {
            return nome;
        }

        @Override
        public String obterIdServidor() {
            return servidor;
        }

        @Override
        public int informarPassarAnagrama() {
            return respostaPassar;
        }
    }

    ServerSocket servidor;
    JanelaDeTeste ana, bia;

    @BeforeEach
    void iniciar() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs and a running server do not
        // clash.
        servidor = new ServerSocket(0);
        Thread atendimento = new Thread(() -> {
            try {
                // atender loops on accept until encerrar closes the socket. accept then throws,
                // and the empty catch ends the thread quietly.
                new ServidorJogo().atender(servidor);
            } catch (Exception e) {
            }
        });
        // A daemon thread cannot keep the JVM alive once the tests finish.
        atendimento.setDaemon(true);
        atendimento.start();
        // The windows are built on the event thread, as Swing requires. Each gets the same server
        // address with the chosen port.
        ana = naTela(() -> new JanelaDeTeste("Ana", "localhost:" + servidor.getLocalPort()));
        bia = naTela(() -> new JanelaDeTeste("Bia", "localhost:" + servidor.getLocalPort()));
    }

    @AfterEach
    void encerrar() throws Exception {
        servidor.close();
        naTela(() -> { ana.dispose(); bia.dispose(); return null; });
    }

    static <T> T naTela(Callable<T> acao) throws Exception {
        // A lambda cannot assign a local variable, so the one-slot array carries the result out of
        // invokeAndWait.
        Object[] resultado = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                resultado[0] = acao.call();
            } catch (Exception e) {
                // A checked exception from the action is wrapped. invokeAndWait then rethrows it
                // wrapped in InvocationTargetException, so the test fails.
                throw new RuntimeException(e);
            }
        });
        return (T) resultado[0];
    }

    static void clicar(AbstractButton botao) throws Exception {
        // doClick runs the listeners synchronously on the event thread. Any code they produce is
        // recorded before clicar returns.
        naTela(() -> { botao.doClick(); return null; });
    }

    static void chutar(JanelaDeTeste janela, String chute) throws Exception {
        naTela(() -> { janela.campoChute.setText(chute); return null; });
        clicar(janela.botaoChutar);
    }

    static void esperar(Callable<Boolean> condicao) throws Exception {
        // Polls up to 500 times, 20 ms apart, for about 10 seconds. Each check runs on the event
        // thread behind tasks already queued by invokeLater, so a reply that has arrived is
        // applied before the check.
        for (int i = 0; i < 500 && !naTela(condicao); i++) Thread.sleep(20);
        // One last check turns a timeout into a failed assertion instead of a silent pass.
        assertTrue(naTela(condicao));
    }

    static String resposta(JanelaDeTeste janela) throws Exception {
        // The answer is read from the player's own game state, so a test can send a guaranteed
        // hit.
        return naTela(() -> janela.atorJogador.getAmbienteJogo().getTxtAnagramaAtual());
    }

    /** Ana connects first and asks for the match, so she is position 1. */
    void comecarPartida() throws Exception {
        clicar(ana.botaoConectar);
        clicar(bia.botaoConectar);
        clicar(ana.botaoIniciarPartida);
        // Waits for both sides: Bia's panel is shown, and Ana, in position 1, has her turn.
        esperar(() -> bia.painelJogo.isVisible() && ana.botaoChutar.isEnabled());
    }

    @Test
    void conectarEIniciarPartida() throws Exception {
        comecarPartida();
        // Code 0 comes from connecting and 6 from the start request. The server's reply adds no
        // code.
        assertEquals(List.of(0, 6), ana.avisos);
        assertEquals(List.of("Você está conectado ao servidor.", "Início de partida solicitado."), ana.mensagens);
        for (JanelaDeTeste janela : List.of(ana, bia)) {
            assertEquals("Ana: 0", janela.rotuloJogador1.getText());
            assertEquals("Bia: 0", janela.rotuloJogador2.getText());
        }
        assertEquals(ana.atorJogador.getAnagramaAtual().getAnagrama(), ana.rotuloAnagrama.getText());
        // Bia is in position 2, so her controls start disabled.
        assertFalse(bia.botaoChutar.isEnabled());
    }

    @Test
    void iniciarSemAdversarioMostraMensagemDoServidor() throws Exception {
        clicar(ana.botaoConectar);
        clicar(ana.botaoIniciarPartida);
        // This text reaches the window through mensagemRecebida, not through a code.
        esperar(() -> ana.mensagens.contains("Não há outro jogador conectado ao servidor."));
        assertFalse(ana.painelJogo.isVisible());
    }

    @Test
    void chuteErradoChegaAoAdversarioQueVeOsChutes() throws Exception {
        comecarPartida();
        String anagrama = ana.rotuloAnagrama.getText();
        chutar(ana, "errado");
        esperar(() -> bia.botaoChutar.isEnabled());
        // The wrong guess hands the turn to Bia with the same anagram still in play.
        assertEquals(anagrama, bia.rotuloAnagrama.getText());
        assertFalse(ana.botaoChutar.isEnabled());
        clicar(bia.botaoVerChutes);
        assertEquals("errado\n", bia.areaChutesAdversario.getText());
        // Bia saw Ana's mistake, so Ana gets the hint with her turn back.
        esperar(() -> ana.botaoChutar.isEnabled());
        assertEquals("Dica: " + ana.atorJogador.getAnagramaAtual().getDica(), ana.rotuloDica.getText());
    }

    @Test
    void chuteCertoDepoisDeErroMostraNovoAnagramaComDica() throws Exception {
        comecarPartida();
        chutar(ana, "errado");
        esperar(() -> bia.botaoChutar.isEnabled());
        chutar(bia, resposta(bia));
        esperar(() -> ana.botaoChutar.isEnabled());
        // Both windows credit the hit to Bia, so the score update applies on each side.
        assertEquals("Bia: 1", ana.rotuloJogador2.getText());
        assertEquals("Bia: 1", bia.rotuloJogador2.getText());
        assertEquals(ana.atorJogador.getAnagramaAtual().getAnagrama(), ana.rotuloAnagrama.getText());
        assertEquals("Dica: " + ana.atorJogador.getAnagramaAtual().getDica(), ana.rotuloDica.getText());
        // Both sides hold lists of the same size after the hit, so their anagram lists stay in
        // step.
        assertEquals(29, ana.atorJogador.getAmbienteJogo().getAnagramas().size());
        assertEquals(29, bia.atorJogador.getAmbienteJogo().getAnagramas().size());
    }

    @Test
    void passarAnagramaAceitoOuRecusado() throws Exception {
        comecarPartida();
        chutar(ana, "errado");
        esperar(() -> bia.botaoChutar.isEnabled());
        clicar(bia.botaoVerChutes);
        esperar(() -> ana.botaoChutar.isEnabled() && ana.rotuloDica.isVisible());
        clicar(ana.botaoPassarAnagrama);
        // Bia accepts by default, so Ana gets a new anagram and the hint is hidden again.
        esperar(() -> !ana.rotuloDica.isVisible());
        assertEquals(ana.atorJogador.getAnagramaAtual().getAnagrama(), ana.rotuloAnagrama.getText());
        // Ana keeps the turn on both sides, so her next guess is filed under her.
        chutar(ana, "outro");
        esperar(() -> bia.botaoChutar.isEnabled());
        clicar(bia.botaoVerChutes);
        assertTrue(bia.areaChutesAdversario.getText().endsWith("outro\n"));
        esperar(() -> ana.botaoChutar.isEnabled());
        // Bia now refuses, which makes Ana's side record code 8.
        bia.respostaPassar = 1;
        clicar(ana.botaoPassarAnagrama);
        esperar(() -> ana.avisos.contains(8));
    }

    @Test
    void cincoAcertosVencemAPartida() throws Exception {
        comecarPartida();
        // Four rounds of Ana hitting and Bia missing bring Ana to 4. The hit after the loop makes
        // 5.
        for (int acertos = 1; acertos < 5; acertos++) {
            chutar(ana, resposta(ana));
            esperar(() -> bia.botaoChutar.isEnabled());
            chutar(bia, "errado");
            esperar(() -> ana.botaoChutar.isEnabled());
        }
        assertEquals("Ana: 4", bia.rotuloJogador1.getText());
        chutar(ana, resposta(ana));
        // No wait is needed: code 13 comes from Ana's own click, which has finished by now. Bia's
        // 14 arrives later over the network.
        assertTrue(ana.avisos.contains(13));
        esperar(() -> bia.avisos.contains(14) && !bia.painelJogo.isVisible());
        assertEquals("Ana: 5", ana.rotuloJogador1.getText());
    }

    @Test
    void desconectarEncerraAPartidaDoOutroQuePodeJogarDeNovo() throws Exception {
        comecarPartida();
        clicar(bia.botaoDesconectar);
        // Code 0 comes from the earlier connect and 3 from this disconnect.
        assertEquals(List.of(0, 3), bia.avisos);
        assertFalse(bia.painelJogo.isVisible());
        esperar(() -> !ana.painelJogo.isVisible());
        assertTrue(ana.mensagens.contains("A partida terminou: Bia saiu."));
        clicar(bia.botaoConectar);
        clicar(bia.botaoIniciarPartida);
        esperar(() -> ana.painelJogo.isVisible() && bia.botaoChutar.isEnabled());
        // Bia asked for the new match, so she is position 1 and appears in the first score label
        // on Ana's side.
        assertEquals("Bia: 0", ana.rotuloJogador1.getText());
    }

    @Test
    void avisosDosComandosForaDeOrdem() throws Exception {
        // A port opened and then closed is one that refuses connections, so the first connect
        // yields code 2.
        ServerSocket fechado = new ServerSocket(0);
        fechado.close();
        bia.servidor = "localhost:" + fechado.getLocalPort();
        clicar(bia.botaoConectar);
        bia.nome = "";
        clicar(bia.botaoConectar);
        clicar(bia.botaoDesconectar);
        clicar(bia.botaoIniciarPartida);
        // Four clicks produce five codes. The third is 0, worded from not being connected, as the
        // next line checks.
        assertEquals(List.of(2, 12, 0, 4, 0), bia.avisos);
        assertEquals("Você não está conectado ao servidor.", bia.mensagens.get(2));
        bia.nome = "Bia";
        bia.servidor = ana.servidor;
        comecarPartida();
        clicar(ana.botaoConectar);
        clicar(ana.botaoIniciarPartida);
        chutar(ana, "");
        clicar(ana.botaoVerChutes);
        // After 0 and 6 from comecarPartida: reconnecting gives 1, starting again gives 15, an
        // empty guess gives 20, and viewing guesses before the opponent has guessed gives 21.
        assertEquals(List.of(0, 6, 1, 15, 20, 21), ana.avisos);
        // None of these rejected actions pass the turn.
        assertTrue(ana.botaoChutar.isEnabled());
    }
}
