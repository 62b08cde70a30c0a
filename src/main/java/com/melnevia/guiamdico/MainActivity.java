package com.melnevia.guiamdico;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("ALL")
public class MainActivity extends AppCompatActivity implements ButtonMainRecyclerViewAdapter.IButonMainCaller{

    private Globals mGlobals;

    private MainPortalFragment mNovoLayoutFragment;

    /**
     * Metodo principal do ciclo de vida da Main Activity. Aqui deve ser configurado o layout que sera renderizado na MainActivity
     * @param savedInstanceState - bundel contendo o ultimo estado do layout
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGlobals = (Globals) getApplicationContext();

        // apontando o layout principal da activity
        setContentView(R.layout.activity_main);

        Window window = this.getWindow();
        // The status bar color is only set from API 23 (M). On 21 and 22 the theme color stays.
        if(Build.VERSION.SDK_INT >= 21){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(getResources().getColor(R.color.background_color_orange));
            }
        }

        mNovoLayoutFragment = MainPortalFragment.newInstance();
        // Runs on every onCreate, including recreation after rotation, so a new fragment always
        // replaces the old one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mNovoLayoutFragment).commit();

        KeyboardHelper.hideKeyboard(this);

        // Called after the fragment exists, because a successful response calls updateDashboard on
        // it.
        loadDashboard();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Metodo chamado no ciclo de vida do mainActivity. No momento que voltada a tela é redesenhada
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes login data each time the screen returns to the foreground.
        updateTela();
    }

    public void updateDashboard(){
        // An answer that arrives after a rotation finds this activity's fragment detached; the
        // new activity's portal shows the dashboard instead.
        if (mNovoLayoutFragment.isAdded()) mNovoLayoutFragment.updateDashboard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void updateTela(){
        if(mNovoLayoutFragment != null) mNovoLayoutFragment.updateDadosLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void openBanner(){
        final BannerFragment bannerFragment = BannerFragment.newInstance();
        bannerFragment.show(getSupportFragmentManager(), "bannerFragmento");
    }

    private void loadDashboard(){
        // Retrofit 1 delivers callbacks on the Android main thread, so the fragment can be updated
        // directly.
        mGlobals.mSyncService.getDashboard(new Callback<DashboardEntity>() {
            @Override
            public void success(DashboardEntity dashboardEntity, Response response) {
                // Only Result 1 is accepted. Any other result or a network failure keeps the
                // dashboard loaded by Globals.
                if(dashboardEntity.Result == 1) {
                    String stringDashboard = null;
                    try {
                        // Saved as JSON in the cache file that Globals reads on the next start. A
                        // JSONException skips only the save.
                        stringDashboard = mGlobals.mGson.toJson(dashboardEntity.Data);
                        JSONObject jsonDashboard = new JSONObject(stringDashboard);
                        mGlobals.saveJSONObject(Globals.localFileDashboard, jsonDashboard);
                    } catch (JSONException e) {

                    }
                    // The in-memory dashboard is replaced even when saving failed.
                    Globals.mDashboard = dashboardEntity.Data;
                    updateDashboard();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void onClick(DrawerLayoutEntity model) {

    }
}
