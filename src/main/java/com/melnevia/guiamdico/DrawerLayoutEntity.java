/*
 * Defines the integer ids used for menu types, menu sections, account actions and services. It
 * also defines a row type holding an id, nome, texto, icon resource and formularioDefault, and an
 * entity that pairs one row with a list of rows. getIconeServicos maps a service id to a drawable
 * resource and returns 0 when there is none; the dashboard adapter hides the icon when it gets 0.
 * Row fields a constructor doesn't take start as empty strings or 0.
 */
package com.melnevia.guiamdico;

import java.util.List;

public class DrawerLayoutEntity {

    /**
     * Menu type values. The dashboard adapter passes DASHBOARD to getIconeServicos as menuType,
     * and MAIS_SERVICO (4) also appears there as a case label.
     */
    public static final int MENU = 1;
    public static final int DASHBOARD = 2;
    public static final int MAIS_SERVICO = 4;
    /**
     * Menu section ids: 100, then 102 through 108.
     */
    public static final int MENU_MINHA_UNIMED = 100;
    public static final int MENU_MINHAS_FINANCAS = 102;
    public static final int MENU_CONSULTAS_EXAMES = 103;
    public static final int MENU_GUIA_MEDICO = 104;
    public static final int MENU_FALE_CONOSCO = 105;
    public static final int MENU_RESULTADOS = 106;
    public static final int MENU_NOTICIAS_ARTIGOS = 107;
    public static final int MENU_SERVICOS_ADICIONAIS = 108;

    /**
     * Account action ids from 2500 to 2507, separate from the 2000 block of service ids; of these,
     * only ID_ALTERAR_SENHA, ID_TROCAR_PLANO and ID_NOTIFICACAO have icon cases.
     */
    public static final int LOGIN = 2500;
    public static final int ID_SAIR = 2501;
    public static final int ID_ALTERAR_SENHA = 2502;
    public static final int REGISTRAR = 2503;
    public static final int ID_TROCAR_PLANO = 2504;
    public static final int ID_NOTIFICACAO = 2505;
    public static final int TERMO_CONSENTIMENTO = 2506;
    public static final int RECUPERAR_SENHA = 2507;

    /**
     * Service ids from 2001 to 2028. Each has an icon case in getIconeServicos, but
     * ID_SOLICITACAO_CONSULTA (2025) returns 0 there.
     */
    public static final int ID_SEGUNDA_VIA_BOLETO = 2001;
    public static final int ID_HISTORICO_BOLETOS = 2002;
    public static final int ID_GUIA_MEDICO = 2003;
    public static final int ID_URGENCIA_EMERGENCIA = 2004;
    public static final int ID_FAVORITO_GUIA_MEDICO = 2005;
    public static final int ID_RESULTADO_EXAMES = 2006;
    public static final int ID_SOLICITACAO_REEMBOLSO = 2007;
    public static final int ID_AUTORIZACAO = 2008;
    public static final int ID_MEU_PLANO = 2009;
    public static final int ID_ATUALIZACAO_CADASTRAL = 2010;
    public static final int ID_EXTRATO_UTILIZACAO = 2011;
    public static final int ID_COPARTICIPACAO = 2012;
    public static final int ID_SOLICITACAO_SEGUNDA_VIA_CARTAO = 2013;
    public static final int ID_DEMONSTRATIVO_COPARTICIPACAO = 2014;
    public static final int ID_CONTATOS = 2015;
    public static final int ID_CHAT = 2016;
    public static final int ID_NOTICIAS = 2017;
    public static final int ID_EXTRATO_IMPOSTO_RENDA_PF = 2018;
    public static final int ID_CARTEIRA_VIRTUAL = 2019;
    public static final int ID_AGENDAMENTO = 2020;
    public static final int ID_DEBITO_EM_CONTA = 2021;
    public static final int ID_SOLICITACAO_AUTORIZACAO = 2022;
    public static final int ID_UNIMED_MAIS_PROXIMA = 2023;
    public static final int ID_FALE_COM_UNIMED = 2024;
    public static final int ID_SOLICITACAO_CONSULTA = 2025;
    public static final int ID_SIMULADOR_PLANO = 2026;
    public static final int ID_AEROMEDICA = 2027;
    public static final int ID_PROTOCOLO = 2028;

    /**
     * Service ids outside the 2000 block, both mapped to their own icons.
     */
    public static final int ID_VIVER_BEM = 2801;
    public static final int ID_RES = 2802;

    /**
     * Low service ids. 19 maps to the same icon as ID_GUIA_MEDICO, while 25 has no case and falls
     * through to 0.
     */
    public static final int ID_GUIA_MEDICO_NACIONAL = 19;
    public static final int ID_PERFIL_SAUDE = 25;
    /**
     * Both fields are stored as given by the constructor; the button adapter reads only row.
     */
    public List<DrawerLayoutRow> listRow;
    public DrawerLayoutRow row;

    public DrawerLayoutEntity(DrawerLayoutRow row, List<DrawerLayoutRow> listRow) {
        this.row = row;
        this.listRow = listRow;
    }

    public static class DrawerLayoutRow {
        public int id;
        public String nome;
        public String texto;
        private String foto;
        private String email;
        private String plano;
        private String carteira;
        /**
         * Drawable resource id that the button adapter passes to setImageResource; the text-based
         * constructor leaves it at 0.
         */
        public int icone;
        private int color;
        /**
         * Set by both constructors and public.
         */
        public int formularioDefault;

        /**
         * Text-based row: icone starts at 0, and foto, email, plano, carteira and color start as
         * empty strings or 0.
         */
        public DrawerLayoutRow(int id, String nome, String texto, int formularioDefault) {
            this.id = id;
            this.foto = "";
            this.nome = nome;
            this.email = "";
            this.plano = "";
            this.carteira = "";
            this.texto = texto;
            this.icone = 0;
            this.color = 0;
            this.formularioDefault = formularioDefault;
        }

        /**
         * Icon-based row, the form the button adapter needs because it shows nome and icone; texto
         * starts as an empty string.
         */
        public DrawerLayoutRow(int id, String nome, int icone, int formularioDefault) {
            this.id = id;
            this.foto = "";
            this.nome = nome;
            this.email = "";
            this.plano = "";
            this.carteira = "";
            this.texto = "";
            this.icone = icone;
            this.color = 0;
            this.formularioDefault = formularioDefault;
        }

    }

    /**
     * Case labels must be distinct constants, so a new id whose value matches an existing case,
     * such as a second 2003, won't compile. Example: 2003, 19 and 2504 all give
     * ic_main_new_guia_medico, while 2025, 25 or any unlisted id gives 0.
     */
    public static int getIconeServicos(int servicoId, int menuType) {

        switch (servicoId) {

            case ID_SEGUNDA_VIA_BOLETO:
                return R.drawable.ic_main_new_seg_boleto;
            case ID_HISTORICO_BOLETOS:
                return R.drawable.ic_main_new_historico_boleto;
            case ID_GUIA_MEDICO:
                return R.drawable.ic_main_new_guia_medico;
            case ID_URGENCIA_EMERGENCIA:
                return R.drawable.ic_main_new_urgencia_emergencia;
            case ID_FAVORITO_GUIA_MEDICO:
                return R.drawable.ic_main_new_favoritos;
            case ID_RESULTADO_EXAMES:
                return R.drawable.ic_main_new_resultado_exames;
            case ID_SOLICITACAO_REEMBOLSO:
                return R.drawable.ic_main_new_reembolso;
            case ID_AUTORIZACAO:
                return R.drawable.ic_main_new_autorizacoes;
            case ID_MEU_PLANO:
                return R.drawable.ic_main_new_meu_plano;
            case ID_ATUALIZACAO_CADASTRAL:
                return R.drawable.ic_main_new_cadastro;
            case ID_EXTRATO_UTILIZACAO:
                return R.drawable.ic_main_new_extrato_utilizacao;
            case ID_COPARTICIPACAO:
                return R.drawable.ic_main_new_coparticipacao;
            case ID_SOLICITACAO_SEGUNDA_VIA_CARTAO:
                return R.drawable.ic_main_new_seg_via_carteira;
            case ID_DEMONSTRATIVO_COPARTICIPACAO:
                return R.drawable.ic_main_new_extrato_coparticipacao;
            case ID_CONTATOS:
                return R.drawable.ic_main_new_contatos;
            case ID_CHAT:
                return R.drawable.ic_main_new_chat;
            case ID_NOTICIAS:
                return R.drawable.ic_main_new_noticias;
            case ID_EXTRATO_IMPOSTO_RENDA_PF:
                return R.drawable.ic_main_new_irpf;
            case ID_CARTEIRA_VIRTUAL:
                return R.drawable.ic_main_new_carteira_virtual;
            case ID_AGENDAMENTO:
                return R.drawable.ic_main_new_agendamento_online;
            case ID_DEBITO_EM_CONTA:
                return R.drawable.ic_main_new_debito_conta;
            case ID_SOLICITACAO_AUTORIZACAO:
                return R.drawable.ic_main_new_envio_guias_autorizacao;
            case ID_UNIMED_MAIS_PROXIMA:
                return R.drawable.ic_main_new_unimed_mais_proxima;
            case ID_FALE_COM_UNIMED:
                return R.drawable.ic_main_new_fale_com_melnevia;
            case ID_SIMULADOR_PLANO:
                return R.drawable.ic_main_new_simulador_plano;
            case ID_AEROMEDICA:
                return R.drawable.ic_main_new_aeromedica;
            case ID_PROTOCOLO:
                return R.drawable.ic_main_new_protocolo;

            case ID_GUIA_MEDICO_NACIONAL:
                return R.drawable.ic_main_new_guia_medico;
            case ID_VIVER_BEM:
                return R.drawable.ic_main_new_viver_bem;
            case ID_RES:
                return R.drawable.ic_main_new_res;

            // MAIS_SERVICO (4), a menu type value, also serves as a service id here and gets the
            // mais_opcoes icon.
            case MAIS_SERVICO:
                return R.drawable.ic_main_new_mais_opcoes;

            case ID_ALTERAR_SENHA:
                return R.drawable.ic_main_new_senha;
            case ID_NOTIFICACAO:
                return R.drawable.ic_main_new_notificacao;
            case ID_TROCAR_PLANO:
                return R.drawable.ic_main_new_guia_medico;

            // Returns 0 like the default, so the dashboard treats this service as having no icon.
            case ID_SOLICITACAO_CONSULTA:
                return 0;

            default:
                return 0;
        }
    }
}
