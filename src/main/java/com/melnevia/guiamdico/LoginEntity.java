/*
 * Holds the response data that Gson fills by matching JSON keys to field names, covering the login
 * result and its nested user, news, dependants and dashboard data. A login answer holds a Result
 * code, a Message and a list of Data entries. Each Data entry nests contracts, news with comments,
 * likes and files, dependants, push settings, authorization totals, IRPF details, the acceptance
 * term and a Dashboard. Dashboard is the part Globals caches, and it carries the service menu and
 * horizontal menus of Cards built from Item key/value pairs.
 */
package com.melnevia.guiamdico;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LoginEntity implements Serializable {
    /**
     * Without annotations, Gson maps these fields by exact name, so renaming a field breaks the
     * mapping to its JSON key.
     */
    public int Result;
    public String Message;
    public ArrayList<Data> Data;

    /**
     * Every field is typed Object, so Gson keeps whatever JSON type arrives: numbers become
     * Double, objects become maps and arrays become lists. Readers must check the runtime type
     * before casting.
     */
    public class DadosOperadora implements Serializable{
        public Object st_idPessoaPar;
        public Object st_nmPrestadorSaidaPar;
        public Object st_dtInlcusaoPar;
        public Object st_dtExlcusaoPar;
        public Object st_nmPaisPar;
        public Object st_nrPisPasepPar;
        public Object st_nrIdentidadePar;
        public Object st_dsOrgaoEmissorIdentPar;
        public Object st_ufEmissorDocPar;
        public Object st_dtNascimentoPar;
        public Object st_nrCpfPar;
        public Object st_cdGrupoPrestadorPar;
        public Object st_cdUnimedPrestadorPar;
        public Object st_nrRegistroPar;
        public Object st_cdConselhoPar;
        public Object st_cdUfConselhoPar;
        public Object st_lgSexoPar;
        public Object st_inEstadoCivilPar;
        public Object st_nmMaePar;
        public Object st_cdCnesPar;
        public Object st_cdCartaoNacionalSaudePar;
        public Object st_lgGuiaMedicoPar;
        public Object st_cdMotivoSuspPar;
        public Object st_dtInicioSuspensaoPar;
        public Object st_dtFimSuspensaoPar;
        public Object st_cdMotivoCancel;
        public Object result;

        public Object ct_ttContato;
        public Object ct_ttEndereco;
        /**
         * Declared as an Object array, so a JSON array lands here as Object[] rather than as a
         * list.
         */
        public Object ct_ttEspecialidade[];
        public Object ct_ttEndAtend;
        public Object ct_ttAreaAtuacao;
    }

    @SuppressWarnings("WeakerAccess")
    public static class Data implements Serializable {
        public String nome;
        public String primeiroNome;
        public int pessoaId;
        public String carteira;
        public String cpf;
        public String email;
        public String celular;
        public String fone;
        public String dtNasc;
        public int pessoaTipoId;
        public int coopId;
        public String cns;
        public String login;
        public String senha;
        public String hashLogin;
        public String logoUnimed;
        public String nomeLogoUnimed;
        public String titularQrCode;
        public String idExterno;
        public List<Contratos> contratos;
        public List<Noticias> noticias;
        public List<Dependentes> dependentes;
        public Push push;
        public Autorizacoes autorizacoes;
        public String nomeFantasiaUnimed;
        public IRPF irpf;
        public String msgSaudacao;
        public Dashboard dashboard;
        public termoAceite termoAceite;
    }

    // CLASSES
    public static class Contratos implements Serializable {
        /**
         * A fixed serialVersionUID keeps Java-serialized copies readable after compatible field
         * changes. Classes here without one get a computed UID that changes whenever the class
         * shape changes.
         */
        private static final long serialVersionUID = -6252208873684034062L;

        public String contratante;
        public String carteira;
        public String plano;
    }

    public static class Noticias implements Serializable {

        public long noticiaId;
        public String titulo;
        public String descricao;
        public String dtNoticia;
        public List<Comentarios> comentarios;
        public List<Curtidas> curtidas;
        public List<Arquivos> arquivos;
        public String arquivoTemp;
        public String arquivoOriginal;

        public static class Comentarios implements Serializable {
            private static final long serialVersionUID = -4839003921572918998L;

            public long pessoaId;
            public long comentarioId;
            public String nome;
            public String dtComentario;
            public String comentario;
        }

        public static class Curtidas implements Serializable {
            private static final long serialVersionUID = 3826972829318377057L;

            public long pessoaId;
            public String nome;
            public String dtCurtida;
        }

        public static class Arquivos implements Serializable {
            private static final long serialVersionUID = 3314995949305770313L;

            public int arquivoId;
            public String contentType;
            public String nomeOriginal;
            public String url;

            /**
             * Lets code build file entries directly; Gson sets the fields itself from the JSON
             * keys.
             */
            public Arquivos(int arquivoId, String contentType, String nomeOriginal, String url){
                this.arquivoId = arquivoId;
                this.contentType = contentType;
                this.nomeOriginal = nomeOriginal;
                this.url = url;
            }
        }
    }

    public static class termoAceite implements Serializable {
        public boolean exibirTermo;
        public String descricao;
    }

    public static class Dependentes implements Serializable {
        private static final long serialVersionUID = -5837562853786834947L;

        public String carteira;
        public String nome;
        /**
         * Stays false when the key is absent from the JSON.
         */
        public boolean menor;

        public Dependentes(String carteira, String nome, boolean menor){
            this.carteira = carteira;
            this.nome = nome;
            this.menor = menor;
        }
    }

    public static class Push implements Serializable {
        private static final long serialVersionUID = 2780181193813943109L;

        public String projectNumber;
        public String publicAppKey;
        public String server;
    }

    public static class Autorizacoes implements Serializable {
        private static final long serialVersionUID = 6232825801848525114L;

        /**
         * Holds one Totais entry per status, with qtd as that status's count.
         */
        public List<Totais> totais;

        public static class Totais implements Serializable {
            private static final long serialVersionUID = 7922981760072938583L;

            public String status;
            public int qtd;
        }
    }

    public static class IRPF implements Serializable{
        private static final long serialVersionUID = -7490618896643685533L;

        public boolean exibirIRPF;
        /**
         * Stays 0 when the JSON has no base year.
         */
        public int anoBase;
        public String descricao;
    }

    // DASHBOARD

    public static class Dashboard implements Serializable {
        /**
         * Each entry becomes one drawer row in Globals.createListNavigationMenu, keyed by id and
         * carrying formularioDefault.
         */
        public List<Servicos> servicosMenu;
        public List<MenuHorizontal> menusHorizontais;
        public Notificacao notificacao;
        public boolean unimedNaoIntegrada;
        public boolean iconeNotificacao;
        public String msgSaudacao;
        public String financeiroValor;
        public String financeiroVencimento;
    }

    public static class Notificacao {
        public String qtdNotificacoes;
    }

    public static class Servicos implements Serializable {
        public int id;
        public int exigeLogin;
        public String nome;
        public int formularioDefault;

        /**
         * Gson fills exigeLogin from the "exigeLogin" key; the parameter name requiredLogin
         * matters only to code that calls this constructor.
         */
        public Servicos(int id, int requiredLogin, String nome, int formularioDefault){
            this.id = id;
            this.exigeLogin = requiredLogin;
            this.nome = nome;
            this.formularioDefault = formularioDefault;
        }
    }

    public static class MenuHorizontal {

        public List<Card> cards;

        public MenuHorizontal(List<Card> cards) {
            this.cards = cards;
        }
    }

    public static class Card {

        public int tipo;
        public String titulo;
        public int servicoId;
        public int formularioDefault;
        public List<Item> itens;

        public Card(int tipo, String titulo, int servicoId, int formularioDefault, List<Item> itens){
            this.tipo = tipo;
            this.titulo = titulo;
            this.servicoId = servicoId;
            this.formularioDefault = formularioDefault;
            this.itens = itens;
        }

        /**
         * Scans every item and does not stop early, so the last match wins. For items ("a","1")
         * and ("a","2"), getValor("a") returns "2". When nothing matches, it returns an empty
         * string. itens and each item's chave must be non-null, or the scan throws.
         */
        public String getValor(String chave){
            String dado = "";
            for (Item item : itens){
                if(item.chave.equals(chave)) {
                    dado = item.valor;
                }
            }
            return dado;
        }
    }

    public static class Item {

        /**
         * Card.getValor compares chave by equals, so the match is case-sensitive.
         */
        public String chave;
        public String valor;

        public  Item(String chave, String valor){
            this.chave = chave;
            this.valor = valor;
        }
    }
}
