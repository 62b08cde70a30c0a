/*
 * Builds the home dashboard inside a MainActivity: it inflates the layout, wires each control,
 * then fills the bottom button grid and the horizontal card strips from data read through the
 * Globals application object. onCreateView runs setupLayout before updateDashboard, because the
 * refresh writes to views and to the button adapter that setupLayout assigns. Taps on the user
 * icon, notifications, search field, microphone, cards and most buttons all end in the host
 * activity's openBanner. Only the MAIS_SERVICO button starts MenuActivity instead.
 */
package com.melnevia.guiamdico;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.constraint.Guideline;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class MainPortalFragment extends Fragment
implements ButtonMainRecyclerViewAdapter.IButonMainCaller, DashboardRecyclerViewAdapter.IDashboardCaller {

    //Adaptadores.
    private ButtonMainRecyclerViewAdapter mAdapterButton;

    //Objetos classes
    private Globals mGlobals;
    private MainActivity mActivity;

    //Recycler Views
    public RecyclerView mRecyclerViewButton;

    //Imagens
    private ImageView mImgUsuario;
    private ImageView mImgNotificacoes;
    public ImageView mImgFundo;
    public ImageView mImgFundoMaior;

    //Pesquisa Guia Médico.
    private PesquisaGuiaCustom mPesquisaGuiaCustom;
    private EditText mNomeMedico;

    //Layouts
    private LinearLayout mLlCards;

    //Logo dashboard.
    private LogoDashboardCustom mLogoCustom;

    //Guide line
    public Guideline mGuideLine;

    //TextView Saudação
    private TextView mTxtSaudacao;

    //Constantes.
    private final int REQ_CODE_SPEECH_INPUT = 100;


    public MainPortalFragment() {
        // Required empty public constructor
    }


    public static MainPortalFragment newInstance() {
        MainPortalFragment fragment = new MainPortalFragment();


        return fragment;
    }


    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main_portal, container, false);
        // The application context must be a Globals instance and the host must be a MainActivity,
        // or these casts throw ClassCastException. Both fields are used by every later step, so
        // they are set before setupLayout.
        mGlobals = (Globals) getActivity().getApplicationContext();
        mActivity = (MainActivity) getActivity();

        //Efetua o setup de todos os componentes do layout.
        setupLayout(rootView);

        //Atualiza o Dashboard.
        updateDashboard();

        // The banner opens every time this view is created, after the dashboard has been filled,
        // unless one is already there, such as the one restored after a rotation.
        if (mActivity.getSupportFragmentManager().findFragmentByTag("bannerFragmento") == null) mActivity.openBanner();

        return rootView;
    }

    //region SETUP DO LAYOUT
    private void setupLayout(View layout) {

        mTxtSaudacao = layout.findViewById(R.id.txt_seja_bem_vindo);
        mImgFundo = layout.findViewById(R.id.img_fundo_laranja);
        mImgFundoMaior = layout.findViewById(R.id.img_fundo_laranja_maior);
        mGuideLine = layout.findViewById(R.id.guide_line_fundo_laranja);

        //ImageView Usuário.
        mImgUsuario = layout.findViewById(R.id.img_usuario);
        mImgUsuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.openBanner();
            }
        });

        //ImageView Notificações
        mImgNotificacoes = layout.findViewById(R.id.img_actionbar_notification);
        mImgNotificacoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.openBanner();
            }
        });

        //Recycler View Button
        mRecyclerViewButton = layout.findViewById(R.id.rv_bottom);
        // The span count equals the number of buttons, so all of them sit in one row: four entries
        // give a four-column grid. A GridLayoutManager needs a span count of at least one, so an
        // empty list gets no layout manager here.
        List<DrawerLayoutEntity> listButton = createListMenu();
        if (listButton.size() > 0) {
            mRecyclerViewButton.setLayoutManager(new GridLayoutManager(getActivity(), listButton.size()));
        }
        // The adapter is created once, with this fragment as its click callback. updateDadosLogin
        // later swaps its data through setData and does not build a new adapter.
        mAdapterButton = new ButtonMainRecyclerViewAdapter(getActivity(), listButton, this);
        mRecyclerViewButton.setAdapter(mAdapterButton);
        mRecyclerViewButton.setVisibility(View.VISIBLE);

        //Campo Pesquisa
        mPesquisaGuiaCustom = layout.findViewById(R.id.pesq_guia_medico);
        // The text field comes from the custom search view, and onActivityResult writes recognised
        // speech into it.
        mNomeMedico = mPesquisaGuiaCustom.getEditText();
        // Tapping the field only opens the banner, so no typing search starts from here.
        mNomeMedico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.openBanner();
            }
        });

        mPesquisaGuiaCustom.getMicrofone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.openBanner();
            }
        });

        //Cards
        mLlCards = layout.findViewById(R.id.ll_cards_dashboard);

    }
    //endregion

    //region ATUALIZAÇÃO DO DASHBOARD
    public void updateDashboard() {
        // The whole refresh is handed to updateDadosLogin, which needs setupLayout to have run
        // first because it uses the views and the button adapter assigned there.
        updateDadosLogin();
    }

    //Atualiza o Dashboard com os dados do login.
    public void updateDadosLogin() {

        // The user image and greeting are reset to fixed resources on each refresh, whatever was
        // shown before.
        mImgUsuario.setImageResource(R.drawable.ic_usuario_off);
        mTxtSaudacao.setText(getString(R.string.ola_seja_bem_vindo));

        //Recycler View Button
        List<DrawerLayoutEntity> listButton = createListMenu();
        if (listButton.size() > 0) {
            // The grid is rebuilt with the fresh count. With an empty list the previous layout
            // manager stays, while the adapter still receives the empty data.
            mRecyclerViewButton.setLayoutManager(new GridLayoutManager(getActivity(), listButton.size()));
        }
        mAdapterButton.setData(listButton);

        //Cards
        createCards();
    }
    //endregion


    //region VOICE
    /**
     * Receiving speech input
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQ_CODE_SPEECH_INPUT is handled. Any other request code falls through to the
        // superclass call.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {

                    // The first entry of the recogniser's result list is put in the search field
                    // as the doctor name. onClickBuscar then runs and opens the banner.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    mNomeMedico.setText(result.get(0));

                    onClickBuscar();
                }
                break;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //endregion

    //region MONTAGEM DO MENU
    private List<DrawerLayoutEntity> createListMenu() {

        // Globals.createListNavigationMenu fills this list in place. A fresh list is built on each
        // call, so setupLayout and updateDadosLogin each get their own.
        ArrayList<DrawerLayoutEntity> listDrawerLayout = new ArrayList<>();

        //Obtem o menu.
        Globals.createListNavigationMenu(mGlobals, listDrawerLayout, 4);

        return listDrawerLayout;
    }
    //endregion

    //region CARDS
    private RecyclerView createRecyclerView() {
        // Each card row is a horizontal strip that fills the container's width and is only as tall
        // as its items.
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    private void createCards() {

        List<LoginEntity.MenuHorizontal> listMenuHorizontal = Globals.getDashboardMenusHorizontal(mGlobals);

        // Old strips are removed first, so a repeated refresh replaces the cards and does not
        // stack a second set below them.
        mLlCards.removeAllViews();

        // A null or empty menu list leaves the container empty. Otherwise one strip is added per
        // horizontal menu, in list order, each with its own adapter over that menu's cards. For
        // example, three menus give three stacked strips.
        if (listMenuHorizontal != null && listMenuHorizontal.size() > 0) {

            for (LoginEntity.MenuHorizontal menuHorizontal : listMenuHorizontal) {

                RecyclerView rv = createRecyclerView();
                rv.setAdapter(new DashboardRecyclerViewAdapter(getActivity(), menuHorizontal.cards, this));

                mLlCards.addView(rv);
            }
        }

    }

    //endregion

    @Override
    public void onClick(DrawerLayoutEntity drawerLayoutEntity) {
        // Only the MAIS_SERVICO button opens the full menu. Every other button shows the banner.
        if (drawerLayoutEntity.row.id == DrawerLayoutEntity.MAIS_SERVICO){

            startActivity(new Intent(getActivity(), MenuActivity.class));
        }else {
            mActivity.openBanner();
        }
    }

    /**
     * Every card tap opens the banner, whichever card was chosen.
     */
    @Override
    public void onClickCard(LoginEntity.Card card) {
        mActivity.openBanner();
    }

    /**
     * This is reached after a speech result fills the search field, and it only opens the banner.
     */
    private void onClickBuscar(){
        mActivity.openBanner();
    }
}
