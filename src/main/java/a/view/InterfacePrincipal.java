/*
 * Builds the main window and relays its button clicks to AtorJogador, which reports back through
 * the display methods here and through int codes turned into dialogs by notificarUsuario. The
 * connection commands return a code right away. The game buttons return nothing, so AtorJogador
 * reports their outcome by calling back. setVisibilidade switches the game area between three
 * states: no match, this player's turn, and the opponent's turn. The score labels are picked by
 * comparing references against AmbienteJogo's first player.
 */
package a.view;

import a.model.AmbienteJogo;
import a.model.Anagrama;
import a.model.Jogador;
import a.model.Lance;

import javax.swing.*;
import java.awt.*;

/**
 * Main window: the commands and every game control call AtorJogador, which calls back the members
 * below to show the match.
 */
public class InterfacePrincipal extends JFrame {

    /**
     * Java runs field initializers in order, so AtorJogador gets this window while the labels and
     * buttons declared below are still null.
     */
    protected AtorJogador atorJogador = new AtorJogador(this);

    protected JLabel rotuloJogador1 = new JLabel();
    protected JLabel rotuloJogador2 = new JLabel();
    protected JLabel rotuloAnagrama = new JLabel(" ", SwingConstants.CENTER);
    protected JLabel rotuloDica = new JLabel(" ", SwingConstants.CENTER);
    protected JTextField campoChute = new JTextField(20);
    protected JButton botaoConectar = new JButton("Conectar");
    protected JButton botaoDesconectar = new JButton("Desconectar");
    protected JButton botaoIniciarPartida = new JButton("Iniciar partida");
    protected JButton botaoChutar = new JButton("Chutar");
    protected JButton botaoVerChutes = new JButton("Ver chutes do adversário");
    protected JButton botaoPassarAnagrama = new JButton("Passar anagrama");
    protected JTextArea areaChutesAdversario = new JTextArea(5, 20);
    protected JPanel painelJogo = new JPanel(new BorderLayout());

    /**
     * Builds and shows the window; closing it ends the program.
     */
    public InterfacePrincipal() {
        super("Anagramas");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel painelComandos = new JPanel();
        painelComandos.add(botaoConectar);
        painelComandos.add(botaoDesconectar);
        painelComandos.add(botaoIniciarPartida);
        // Each command's int result goes straight into notificarUsuario, so the returned code
        // alone decides which dialog, if any, appears.
        botaoConectar.addActionListener(e -> notificarUsuario(atorJogador.conectar()));
        botaoDesconectar.addActionListener(e -> notificarUsuario(atorJogador.desconectar()));
        botaoIniciarPartida.addActionListener(e -> notificarUsuario(atorJogador.iniciarPartida()));

        JPanel painelPlacar = new JPanel(new GridLayout(1, 2));
        painelPlacar.setBorder(BorderFactory.createTitledBorder("Placar"));
        painelPlacar.add(rotuloJogador1);
        painelPlacar.add(rotuloJogador2);

        rotuloAnagrama.setFont(rotuloAnagrama.getFont().deriveFont(Font.BOLD, 28f));
        JPanel painelChute = new JPanel();
        painelChute.add(campoChute);
        painelChute.add(botaoChutar);
        painelChute.add(botaoVerChutes);
        painelChute.add(botaoPassarAnagrama);
        botaoChutar.addActionListener(e -> atorJogador.verificarChute());
        botaoVerChutes.addActionListener(e -> atorJogador.verChutesAdversario());
        botaoPassarAnagrama.addActionListener(e -> atorJogador.passarAnagrama());
        JPanel painelAnagrama = new JPanel(new GridLayout(3, 1));
        painelAnagrama.add(rotuloAnagrama);
        painelAnagrama.add(rotuloDica);
        painelAnagrama.add(painelChute);
        areaChutesAdversario.setEditable(false);
        JScrollPane rolagemChutes = new JScrollPane(areaChutesAdversario);
        rolagemChutes.setBorder(BorderFactory.createTitledBorder("Chutes do adversário"));
        painelJogo.add(painelAnagrama, BorderLayout.CENTER);
        painelJogo.add(rolagemChutes, BorderLayout.SOUTH);

        JPanel painelTopo = new JPanel(new GridLayout(2, 1));
        painelTopo.add(painelComandos);
        painelTopo.add(painelPlacar);
        add(painelTopo, BorderLayout.NORTH);
        add(painelJogo, BorderLayout.CENTER);
        // Hides the game area and the hint before the first show, so the window opens with only
        // the commands and the score.
        setVisibilidade(0);
        setSize(800, 420);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * 0 is worded from the connection state: it comes back from a connection made or cancelled,
     * from a failed disconnection and from a start while not connected.
     */
    public void notificarUsuario(int codigo) {
        String mensagem;
        switch (codigo) {
            case 0:
                if (atorJogador.getAmbienteJogo().getConectado()) mensagem = "Você está conectado ao servidor.";
                else mensagem = "Você não está conectado ao servidor.";
                break;
            case 1: mensagem = "Você já está conectado."; break;
            case 2: mensagem = "Não foi possível conectar ao servidor."; break;
            case 3: mensagem = "Desconectado do servidor."; break;
            case 4: mensagem = "Você não está conectado."; break;
            case 6: mensagem = "Início de partida solicitado."; break;
            case 7: mensagem = "Não foi possível iniciar a partida."; break;
            case 8: mensagem = "O adversário não aceitou passar o anagrama."; break;
            case 12: mensagem = "Informe um nome para jogar."; break;
            case 13: mensagem = "Parabéns, você venceu!"; break;
            case 14: mensagem = "Você perdeu."; break;
            case 15: mensagem = "Já há uma partida em andamento."; break;
            case 20: mensagem = "Digite um chute."; break;
            case 21: mensagem = "O adversário ainda não chutou."; break;
            // Any other code returns without a dialog. For example, 5 or 9 shows nothing.
            default: return;
        }
        mostrarMensagem(mensagem);
    }

    public void mostrarMensagem(String mensagem) {
        JOptionPane.showMessageDialog(this, mensagem);
    }

    public String obterIdJogador() {
        // JOptionPane returns null when the dialog is cancelled. Callers receive that null as it
        // is.
        return JOptionPane.showInputDialog(this, "Nome do jogador:");
    }

    public String obterIdServidor() {
        // The field is prefilled with "localhost". Cancelling returns null.
        return JOptionPane.showInputDialog(this, "Servidor:", "localhost");
    }

    /**
     * 0 (JOptionPane.YES_OPTION) lets the opponent skip the anagram.
     */
    public int informarPassarAnagrama() {
        // Closing the dialog gives JOptionPane.CLOSED_OPTION (-1). Like NO, that is anything but
        // 0, so it counts as a refusal.
        return JOptionPane.showConfirmDialog(this, "O adversário pediu para passar o anagrama. Aceita?",
                "Passar anagrama", JOptionPane.YES_NO_OPTION);
    }

    public String getTxtAreaChute() {
        // The text is returned untrimmed, spaces included.
        return campoChute.getText();
    }

    public void setJogador1(String nome) {
        // Resets the shown score to 0 whatever count the player object holds.
        rotuloJogador1.setText(nome + ": 0");
    }

    public void setJogador2(String nome) {
        rotuloJogador2.setText(nome + ": 0");
    }

    public void alteraPlacar(Jogador jogador, int acertos) {
        // The comparison is by reference. Any Jogador that is not the very object from getJogador1
        // is written to the second label.
        JLabel rotulo = jogador == atorJogador.getAmbienteJogo().getJogador1() ? rotuloJogador1 : rotuloJogador2;
        rotulo.setText(jogador.getNome() + ": " + acertos);
    }

    /**
     * The Lance names who plays next, so the hit belongs to the other player.
     */
    public void atualizaPlacar(Lance lance) {
        AmbienteJogo ambienteJogo = atorJogador.getAmbienteJogo();
        Jogador jogador1 = ambienteJogo.getJogador1();
        Jogador jogador = ambienteJogo.retornaJogador(lance.getJogadorAtual()) == jogador1 ? ambienteJogo.getJogador2() : jogador1;
        // Java evaluates arguments left to right, so getAcertos reads the count after setAcerto
        // has run. In the tests, Bia's label goes from "Bia: 0" to "Bia: 1".
        alteraPlacar(jogador.setAcerto(), jogador.getAcertos());
    }

    public void alteraAnagrama(Anagrama anagrama) {
        setAnagramaDaVez(anagrama.getAnagrama());
    }

    public void setAnagramaDaVez(String anagrama) {
        rotuloAnagrama.setText(anagrama);
    }

    public void mostrarDica(String dica) {
        rotuloDica.setText("Dica: " + dica);
        // Re-shows the label, which esconderDica or setVisibilidade(0) may have hidden.
        rotuloDica.setVisible(true);
    }

    public void esconderDica() {
        // Only hides the label. The old hint text stays until the next mostrarDica.
        rotuloDica.setVisible(false);
    }

    public void mostrarChutesAdversario(String chutes) {
        areaChutesAdversario.setText(chutes);
    }

    /**
     * 0 no match (game controls hidden), 1 this player's turn, 2 the opponent's turn (disabled).
     */
    public void setVisibilidade(int visibilidade) {
        painelJogo.setVisible(visibilidade != 0);
        // The hint is hidden only when a match ends. On 1 or 2 its visibility is left as the last
        // mostrarDica or esconderDica set it.
        if (visibilidade == 0) esconderDica();
        // Any value other than 0 or 1 acts like 2: the game area is visible but every game control
        // is disabled.
        boolean vez = visibilidade == 1;
        campoChute.setEnabled(vez);
        botaoChutar.setEnabled(vez);
        botaoVerChutes.setEnabled(vez);
        botaoPassarAnagrama.setEnabled(vez);
    }
}
