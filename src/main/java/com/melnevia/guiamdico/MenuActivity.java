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

/**
 * This screen lists service sections built from Globals.getServicosMenu. Row taps and the
 * microphone only show the banner.
 */
public class MenuActivity extends AppCompatActivity
    implements MenuRecyclerViewAdapter.IMenuCaller {

    //Adapter.
    private MenuRecyclerViewAdapter mAdapter;

    private EditText mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard is kept hidden on entry, both through the window mode and through
        // KeyboardHelper below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_menu);

        //RecyclerView do menu.
        final RecyclerView recyclerView = findViewById(R.id.rv_menu);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        //Adapter com o menu.
        mAdapter = new MenuRecyclerViewAdapter(this, createMenu(), this);
        recyclerView.setAdapter(mAdapter);

        //EditText pesquisar.
        mSearch = findViewById(R.id.edt_pesquisa);
        // The search field is disabled, so its text changes only through setText in onStart.
        mSearch.setEnabled(false);

        LinearLayout mMicrofone = findViewById(R.id.ll_microfone);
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

        // The menu is rebuilt on every start, including the first one right after onCreate. On
        // that first start the counts match, so nothing is reset.
        List<DrawerLayoutEntity> lstDrawerLayoutEntity = createMenu();

        // The adapter data is replaced and the search text cleared only when validaAlteracaoMenu
        // reports a change.
        if (validaAlteracaoMenu(lstDrawerLayoutEntity)) {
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

            if (lstDrawerLayoutEntity.size() != lstExists.size()) {
                return true;
            } else {

                // Sections are compared by index, so only sections at the same position are
                // paired.
                for (int i = 0; i < lstDrawerLayoutEntity.size(); i++) {

                    if (i >= 0 && i < lstDrawerLayoutEntity.size() && i < lstExists.size()) {

                        DrawerLayoutEntity drawerLayoutEntity = lstDrawerLayoutEntity.get(i);
                        DrawerLayoutEntity drawerLayoutEntityExists = lstExists.get(i);

                        if (drawerLayoutEntity.listRow.size() != drawerLayoutEntityExists.listRow.size()) {
                            return true;
                        }

                        // Rows are compared by position, so the same count with other services
                        // is also a change.
                        for (int j = 0; j < drawerLayoutEntity.listRow.size(); j++) {
                            if (drawerLayoutEntity.listRow.get(j).id != drawerLayoutEntityExists.listRow.get(j).id) {
                                return true;
                            }
                        }

                    }

                }

            }

        }

        return false;

    }

    //region MONTAGEM DO MENU
    private List<DrawerLayoutEntity> createMenu() {

        // Sections are appended in the fixed order below. A section with no matching service is
        // left out, so later sections move up. A null or empty service list gives an empty menu.
        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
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

        return listDrawerLayout;

    }
    //endregion

    //region SEÇÕES DO MENU
    private void createMinhasFinancas(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        // A service is picked by its id. Rows keep the order of lstMenus, not the order of the ids
        // tested. A service id listed in no section never appears, and a repeated id in lstMenus
        // gives a repeated row.
        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            if (servicos.id == 2001 ||
                    servicos.id == 2014 ||
                    servicos.id == 2011 ||
                    servicos.id == 2018 ||
                    servicos.id == 2007 ||
                    servicos.id == 2002 ||
                    servicos.id == 2021 ||
                    servicos.id == 2026) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, 2),
                        servicos.formularioDefault));

            }
        }

        // The header is added only when at least one row matched. It uses a fixed id and -1 in the
        // last slot, unlike the submenu rows.
        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    102,
                    getString(R.string.minhas_financas),
                    getString(R.string.minhas_financas_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createGuiaMedico(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            if (servicos.id == 2003 ||
                    servicos.id == 2005 ||
                    servicos.id == 2020 ||
                    servicos.id == 2004) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, 2),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            // Header ids such as 104 here and 103 below do not follow display order. Only the call
            // order in createMenu sets the position.
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    104,
                    getString(R.string.encontre_medicos),
                    getString(R.string.guia_medico_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createConsultasExames(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            if (servicos.id == 2006 ||
                    servicos.id == 2022 ||
                    servicos.id == 2008 ||
                    servicos.id == 2802) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, 2),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    103,
                    getString(R.string.consultas_exames),
                    getString(R.string.consulta_exames_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createMinhaUnimed(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            if (servicos.id == 2019 ||
                    servicos.id == 2009 ||
                    servicos.id == 2010 ||
                    servicos.id == 2012 ||
                    servicos.id == 2013 ||
                    servicos.id == 2028) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, 2),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    100,
                    getString(R.string.minha_unimed),
                    getString(R.string.minha_unimed_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createServicosAdicionais(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {

            // This section holds a single service id.
            if (servicos.id == 2027) {
                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, 2),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    108,
                    getString(R.string.servicos_adicionais),
                    getString(R.string.servicos_adicionais_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    private void createNoticiasArtigos(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {

            if (servicos.id == 2801 ||
                    servicos.id == 2017 ||
                    servicos.id == 2505) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, 2),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    107,
                    getString(R.string.noticias_artigos),
                    getString(R.string.noticias_artigos_sub_titulo),
                    -1
            ), listSubmenu));
        }
    }

    private void createFaleConosco(List<LoginEntity.Servicos> lstMenus, List<DrawerLayoutEntity> listDrawerLayout) {

        List<DrawerLayoutEntity.DrawerLayoutRow> listSubmenu = new ArrayList<>();
        for (LoginEntity.Servicos servicos : lstMenus) {
            if (servicos.id == 2015 ||
                    servicos.id == 2016 ||
                    servicos.id == 2024 ||
                    servicos.id == 2023) {

                listSubmenu.add(new DrawerLayoutEntity.DrawerLayoutRow(servicos.id,
                        servicos.nome,
                        DrawerLayoutEntity.getIconeServicos(servicos.id, 2),
                        servicos.formularioDefault));

            }
        }

        if (listSubmenu.size() > 0) {
            listDrawerLayout.add(new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(
                    105,
                    getString(R.string.fale_conosco),
                    getString(R.string.fale_conosco_sub_titulo),
                    -1
            ), listSubmenu));
        }

    }

    /**
     * Every submenu row shows the banner, whichever row was tapped.
     */
    @Override
    public void onClick(DrawerLayoutEntity.DrawerLayoutRow drawerLayoutEntity) {
        openBanner();
    }

    @Override
    public void onBackPressed() {
        // This defers to the default back behaviour.
        super.onBackPressed();
    }
    //endregion

    //Exibe o banner.
    public void openBanner() {
        // A new instance is created on each call and shown under the tag "bannerFragmento".
        BannerFragment bannerFragment = BannerFragment.newInstance();
        bannerFragment.show(getSupportFragmentManager(), "bannerFragmento");
    }

}
