package br.ufsc.inf.leobr.cliente;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the network library's game server: keeps the connected players by name, pairs two
 * of them in a match and passes each move to the other player. Started with the port as an
 * optional argument; the default is Cliente's.
 */
public class ServidorJogo {

    protected List<Conexao> conexoes = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : Cliente.PORTA_PADRAO;
        ServerSocket servidor = new ServerSocket(porta);
        System.out.println("Servidor de jogo na porta " + servidor.getLocalPort());
        new ServidorJogo().atender(servidor);
    }

    public void atender(ServerSocket servidor) throws Exception {
        while (true) {
            Socket socket = servidor.accept();
            new Thread(() -> tratarConexao(socket)).start();
        }
    }

    protected void tratarConexao(Socket socket) {
        Conexao conexao = new Conexao();
        try {
            conexao.saida = new ObjectOutputStream(socket.getOutputStream());
            ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
            conexao.nome = (String) ((Object[]) entrada.readObject())[1];
            synchronized (this) {
                conexoes.add(conexao);
            }
            while (true) {
                tratarMensagem(conexao, (Object[]) entrada.readObject());
            }
        } catch (Exception e) {
            sair(conexao);
        }
    }

    /**
     * A start request pairs the requester, in position 1, with the first other connected player.
     */
    protected synchronized void tratarMensagem(Conexao conexao, Object[] mensagem) {
        if (mensagem[0].equals("iniciar")) {
            Conexao outra = null;
            for (Conexao c : conexoes) {
                if (c != conexao && outra == null) outra = c;
            }
            if (outra == null) {
                conexao.enviar("mensagem", "Não há outro jogador conectado ao servidor.");
                return;
            }
            conexao.adversario = outra;
            outra.adversario = conexao;
            String[] jogadores = {conexao.nome, outra.nome};
            conexao.enviar("inicio", 1, jogadores);
            outra.enviar("inicio", 2, jogadores);
        } else if (mensagem[0].equals("jogada") && conexao.adversario != null) {
            conexao.adversario.enviar("jogada", mensagem[1]);
        }
    }

    protected synchronized void sair(Conexao conexao) {
        conexoes.remove(conexao);
        Conexao adversario = conexao.adversario;
        if (adversario != null && adversario.adversario == conexao) {
            adversario.adversario = null;
            adversario.enviar("fim", "A partida terminou: " + conexao.nome + " saiu.");
        }
    }

    protected static class Conexao {
        String nome;
        ObjectOutputStream saida;
        Conexao adversario;

        /**
         * A failed write is left to this player's own thread, which ends when its socket does.
         */
        void enviar(Object... mensagem) {
            try {
                saida.writeObject(mensagem);
                saida.flush();
                saida.reset();
            } catch (Exception e) {
            }
        }
    }
}
