/*
 * Shows the full services menu as a vertical list of sections, each a header row followed by the
 * services that belong to it. createMenu reads the service list from Globals, and seven section
 * builders pick services by id into their groups, appending a section only when it has rows. The
 * adapter is built in onCreate. onStart rebuilds the menu and swaps the data in only when
 * validaAlteracaoMenu finds a change. Row taps and the microphone open the banner dialog, and the
 * search field is disabled.
 */
package com.melnevia.guiamdico;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity
    implements MenuRecyclerViewAdapter.IMenuCaller {

    //Adapter.
    private MenuRecyclerViewAdapter mAdapter;

    /**
     * This is kept as a field so onStart can clear it when the menu data changes. onCreate
     * disables it, so the user cannot type in it.
     */
    private EditText mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the KeyboardHelper call at the end of onCreate, this keeps the soft
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_menu);

        //RecyclerView do menu.
        final RecyclerView recyclerView = findViewById(R.id.rv_menu);
        // Sections and their rows scroll as one vertical list.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        //Adapter com o menu.
        mAdapter = new MenuRecyclerViewAdapter(this, createMenu(), this);
        // The adapter starts with the menu built from the current Globals data. onStart runs right
        // after and builds the menu again, so on first display the comparison finds no change
        // unless Globals changed in between.
        recyclerView.setAdapter(mAdapter);

        //EditText pesquisar.
        mSearch = findViewById(R.id.edt_pesquisa);
        // With the field disabled, its text only changes through the clearing in onStart.
        mSearch.setEnabled(false);

        LinearLayout mMicrofone = findViewById(R.id.ll_microfone);
        // The microphone starts no recognition here, and a tap only shows the banner.
        mMicrofone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBanner();
            }
        });

        KeyboardHelper.hideKeyboard(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart also runs when the user comes back to this screen, so the menu is rebuilt from
        // Globals each time and compared with what the adapter holds.
        List<DrawerLayoutEntity> lstDrawerLayoutEntity = createMenu();

        if (validaAlteracaoMenu(lstDrawerLayoutEntity)) {
            // On a change the adapter gets the new sections and the search text is cleared. When
            // nothing changed, both stay as they are.
            mAdapter.setData(lstDrawerLayoutEntity);
            mSearch.setText("");
        }
    }

    //Valida se houve alterações no menu.
    private boolean validaAlteracaoMenu(List<DrawerLayoutEntity> lstDrawerLayoutEntity) {

        // This returns true when the number of sections differs, or when any section has a
        // different row count or other service ids than the section at the same position. For
        // example, row counts [4,2,1] against [4,3,1] give true. A null list on either side gives
        // false.
        List<DrawerLayoutEntity> lstExists = mAdapter.getData();

        if (lstDrawerLayoutEntity != null && lstExists != null) {

            // A different section count is enough to report a change without looking at rows, for
            // example six sections now against seven before.
            if (lstDrawerLayoutEntity.size() != lstExists.size()) {
                return true;
            } else {

                // Both lists have the same size at this point, so each index is valid in both.
                for (int i = 0; i < lstDrawerLayoutEntity.size(); i++) {

                    if (i >= 0 && i < lstDrawerLayoutEntity.size() && i < lstExists.size()) {

                        DrawerLayoutEntity drawerLayoutEntity = lstDrawerLayoutEntity.get(i);
                        DrawerLayoutEntity drawerLayoutEntityExists = lstExists.get(i);

                        // Sections are matched by index, not by header id. A section that
                        // disappears therefore shifts the rest, and the count test above already
                        // catches it.
                        if (drawerLayoutEntity.listRow.size() != drawerLayoutEntityExists.listRow.size()) {
                            return true;
                        }

                        // Rows are compared by position, so the same count with other services
                        // is also a change.
                        for (int j = 0; j < drawerLayoutEntity.listRow.size(); j++) {
                            // Only ids are compared, so a service whose name or icon alone changed
                            // is not reported as a change.
                            if (drawerLayoutEntity.listRow.get(j).id != drawerLayoutEntityExists.listRow.get(j).id) {
                                return true;
                            }
                        }

                    }

                }

            }

        }

        // This is reached when every section and row matched, or when either list was null.
        return false;

    }

    //region MONTAGEM DO MENU
    private List<DrawerLayoutEntity> createMenu() {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        // A null or empty result from Globals.getServicosMenu gives a menu with no sections.
        List<LoginEntity.Servicos> lstMenus = Globals.getServicosMenu();
        ArrayList<DrawerLayoutEntity> listDrawerLayout = new ArrayList<>();

        //FORMA O MENU
        if (lstMenus != null && lstMenus.size() > 0) {

            //SEÇÃO MINHAS FINANÇAS
            createMinhasFinancas(lstMenus, listDrawerLayout);

            //SEÇÃO GUIA MÉDICO.
            createGuiaMedico(lstMenus, listDrawerLayout);

            //SEÇÃO CONSULTAS E EXAMES.
            createConsultasExames(lstMenus, listDrawerLayout);

            //SEÇÃO MINHA UNIMED.
            createMinhaUnimed(lstMenus, listDrawerLayout);

            //SEÇÃO SERVIÇOS ADICIONAIS.
            createServicosAdicionais(lstMenus, listDrawerLayout);

            //SEÇÃO NOTÍCIAS E ARTIGOS.
            createNoticiasArtigos(lstMenus, listDrawerLayout);

            //SEÇÃO FALE CONOSCO.
            createFaleConosco(lstMenus, listDrawerLayout);

        }

        // Sections appear in the order the builders are called, and a builder with no matching
        // services adds nothing. Each builder adds at most one section, so the list holds from
        // zero to seven.
        return listDrawerLayout;

    }
    //endregion

    //region SEÇÕES DO MENU
    private void createMinhasFinancas(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        // Rows keep the order of the services in lstMenus, not the order of the ids tested below.
        // A service whose id no builder tests is left out of the menu.
        for (LoginEntity.Servicos servicos : lstMenus) {
            if (servicos.id == DrawerLayoutEntity.ID_SEGUNDA_VIA_BOLETO ||
                    servicos.id == DrawerLayoutEntity.ID_DEMONSTRATIVO_COPARTICIPACAO ||
                    servicos.id == DrawerLayoutEntity.ID_EXTRATO_UTILIZACAO ||
                    servicos.id == DrawerLayoutEntity.ID_EXTRATO_IMPOSTO_RENDA_PF ||
                    servicos.id == DrawerLayoutEntity.ID_SOLICITACAO_REEMBOLSO ||
                    servicos.id == DrawerLayoutEntity.ID_HISTORICO_BOLETOS ||
                    servicos.id == DrawerLayoutEntity.ID_DEBITO_EM_CONTA ||
                    servicos.id == DrawerLayoutEntity.ID_SIMULADOR_PLANO) {

                // Each service row carries its id, its name, an icon looked up by id for the
                // DASHBOARD style, and its formularioDefault value.
                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, DrawerLayoutEntity.DASHBOARD),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            // The header row uses the section id and two string resources for title and subtitle.
            // It is stored together with the matched rows as one DrawerLayoutEntity.
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    DrawerLayoutEntity.MENU_MINHAS_FINANCAS,
                    getString(R.string.minhas_financas),
                    getString(R.string.minhas_financas_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createGuiaMedico(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            // This uses the same filter-then-append steps as createMinhasFinancas, over four ids.
            if (servicos.id == DrawerLayoutEntity.ID_GUIA_MEDICO ||
                    servicos.id == DrawerLayoutEntity.ID_FAVORITO_GUIA_MEDICO ||
                    servicos.id == DrawerLayoutEntity.ID_AGENDAMENTO ||
                    servicos.id == DrawerLayoutEntity.ID_URGENCIA_EMERGENCIA) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, DrawerLayoutEntity.DASHBOARD),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            // Header ids such as MENU_GUIA_MEDICO (104) here and MENU_CONSULTAS_EXAMES (103)
            // below do not follow display order. Only the call order in createMenu sets the
            // position.
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    DrawerLayoutEntity.MENU_GUIA_MEDICO,
                    getString(R.string.encontre_medicos),
                    getString(R.string.guia_medico_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createConsultasExames(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            // This matches four ids, and the header goes after the Guia Médico section because
            // createMenu calls this builder later.
            if (servicos.id == DrawerLayoutEntity.ID_RESULTADO_EXAMES ||
                    servicos.id == DrawerLayoutEntity.ID_SOLICITACAO_AUTORIZACAO ||
                    servicos.id == DrawerLayoutEntity.ID_AUTORIZACAO ||
                    servicos.id == DrawerLayoutEntity.ID_RES) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, DrawerLayoutEntity.DASHBOARD),
                        servicos.formularioDefault));

            }
        }

        // As in every builder, the header is added only when some service matched, so an empty
        // section never shows up as a bare title.
        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    DrawerLayoutEntity.MENU_CONSULTAS_EXAMES,
                    getString(R.string.consultas_exames),
                    getString(R.string.consulta_exames_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createMinhaUnimed(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            // This matches six ids. Services are added in the order lstMenus gives them.
            if (servicos.id == DrawerLayoutEntity.ID_CARTEIRA_VIRTUAL ||
                    servicos.id == DrawerLayoutEntity.ID_MEU_PLANO ||
                    servicos.id == DrawerLayoutEntity.ID_ATUALIZACAO_CADASTRAL ||
                    servicos.id == DrawerLayoutEntity.ID_COPARTICIPACAO ||
                    servicos.id == DrawerLayoutEntity.ID_SOLICITACAO_SEGUNDA_VIA_CARTAO ||
                    servicos.id == DrawerLayoutEntity.ID_PROTOCOLO) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, DrawerLayoutEntity.DASHBOARD),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    DrawerLayoutEntity.MENU_MINHA_UNIMED,
                    getString(R.string.minha_unimed),
                    getString(R.string.minha_unimed_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createServicosAdicionais(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {

            // This section tests a single id, so it holds one row per service carrying that id.
            if (servicos.id == DrawerLayoutEntity.ID_AEROMEDICA) {
                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, DrawerLayoutEntity.DASHBOARD),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    DrawerLayoutEntity.MENU_SERVICOS_ADICIONAIS,
                    getString(R.string.servicos_adicionais),
                    getString(R.string.servicos_adicionais_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createNoticiasArtigos(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {

            // Three ids form this section, with the same empty-section rule as the others.
            if (servicos.id == DrawerLayoutEntity.ID_VIVER_BEM ||
                    servicos.id == DrawerLayoutEntity.ID_NOTICIAS ||
                    servicos.id == DrawerLayoutEntity.ID_NOTIFICACAO) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, DrawerLayoutEntity.DASHBOARD),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    DrawerLayoutEntity.MENU_NOTICIAS_ARTIGOS,
                    getString(R.string.noticias_artigos),
                    getString(R.string.noticias_artigos_sub_titulo),
                    -1
            ), listSubmenu));
        }
    }

    private void createFaleConosco(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            // This is the last section in the menu because createMenu calls it last.
            if (servicos.id == DrawerLayoutEntity.ID_CONTATOS ||
                    servicos.id == DrawerLayoutEntity.ID_CHAT ||
                    servicos.id == DrawerLayoutEntity.ID_FALE_COM_UNIMED ||
                    servicos.id == DrawerLayoutEntity.ID_UNIMED_MAIS_PROXIMA) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, DrawerLayoutEntity.DASHBOARD),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    DrawerLayoutEntity.MENU_FALE_CONOSCO,
                    getString(R.string.fale_conosco),
                    getString(R.string.fale_conosco_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    /**
     * Any row the adapter reports shows the banner, and the row argument is not read.
     */
    @Override
    public void onClick(DrawerLayoutEntity.DrawerLayoutRow drawerLayoutEntity) {
        openBanner();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    //endregion

    //Exibe o banner.
    public void openBanner() {
        // A new dialog is created on each call and shown under the tag bannerFragmento.
        // MainPortalFragment looks up that same tag in its own activity before opening one.
        BannerFragment bannerFragment = BannerFragment.newInstance();
        bannerFragment.show(getSupportFragmentManager(), "bannerFragmento");
    }

}
