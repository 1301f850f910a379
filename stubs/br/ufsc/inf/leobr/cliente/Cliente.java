package br.ufsc.inf.leobr.cliente;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Stand-in for the network library's client: one connection to ServidorJogo, where each message
 * is an Object[] whose first item names its kind.
 */
public class Cliente {
    public static final int PORTA_PADRAO = 8765;

    protected OuvinteCliente ouvinte;
    protected Socket socket;
    protected ObjectOutputStream saida;
    protected String[] jogadores;

    public Cliente(OuvinteCliente ouvinte) {
        this.ouvinte = ouvinte;
    }

    /**
     * servidor is a host, optionally host:port. Returns false when the connection fails.
     */
    public boolean conectar(String servidor, String nome) {
        String[] partes = servidor.split(":");
        try {
            int porta = partes.length > 1 ? Integer.parseInt(partes[1]) : PORTA_PADRAO;
            Socket novo = new Socket(partes[0], porta);
            socket = novo;
            saida = new ObjectOutputStream(novo.getOutputStream());
            Thread leitura = new Thread(() -> ouvir(novo));
            leitura.setDaemon(true);
            leitura.start();
            return enviar("nome", nome);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean desconectar() {
        try {
            socket.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean solicitarInicio() {
        return enviar("iniciar");
    }

    public boolean enviarJogada(Jogada jogada) {
        return enviar("jogada", jogada);
    }

    /**
     * The names of the last match's players, in the order of their positions.
     */
    public String[] getJogadores() {
        return jogadores;
    }

    protected synchronized boolean enviar(Object... mensagem) {
        try {
            saida.writeObject(mensagem);
            saida.flush();
            // Forgets what was written, so an object sent again goes with its new state.
            saida.reset();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected void ouvir(Socket socket) {
        try {
            ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
            while (true) {
                Object[] mensagem = (Object[]) entrada.readObject();
                switch ((String) mensagem[0]) {
                    case "inicio":
                        jogadores = (String[]) mensagem[2];
                        ouvinte.partidaIniciada((Integer) mensagem[1]);
                        break;
                    case "jogada":
                        ouvinte.jogadaRecebida((Jogada) mensagem[1]);
                        break;
                    case "mensagem":
                        ouvinte.mensagemRecebida((String) mensagem[1]);
                        break;
                    case "fim":
                        ouvinte.partidaEncerrada((String) mensagem[1]);
                        break;
                }
            }
        } catch (Exception e) {
            // A socket closed here came from desconectar, which tells nobody.
            if (!socket.isClosed()) {
                ouvinte.partidaEncerrada("A conexão com o servidor foi perdida.");
            }
        }
    }
}
