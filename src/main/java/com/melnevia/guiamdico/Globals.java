/*
 * Sets up app-wide services at startup and holds the cached dashboard that the menu helpers read.
 * onCreate creates Gson and SyncService, then restores the last dashboard saved in the cache
 * directory, falling back to an empty Dashboard. After that it loads preferences and initializes
 * Fresco. The dashboard sits in the static mDashboard, which createListNavigationMenu,
 * getServicosMenu and getDashboardMenusHorizontal read. saveJSONObject and loadJSONObject form a
 * pair: one writes JSON text as a Java-serialized String, and the other reads it back.
 */
package com.melnevia.guiamdico;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.melnevia.guiamdico.sync.SyncService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.json.JSONObject;

public class Globals extends Application{

    public static final String PREFS_NAMES = "UNIMED_PORTAL_SHARED_PREFS";

    public SyncService mSyncService;

    public Gson mGson;

    public static final int APP_ID = 2;
    // Dados dos GET
    public static LoginEntity.Dashboard mDashboard;

    /**
     * Lives under getCacheDir(), so the system may remove it; loadJSONObject then returns null and
     * onCreate falls back to an empty Dashboard.
     */
    public static String localFileDashboard = "file_cache_uni_com_vc_dashboard.json";


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be created before the cached dashboard is parsed below, because that parse uses
        // mGson.
        mGson = new Gson();

        mSyncService = new SyncService(this);

        // On first launch no file exists, so this is null and mDashboard becomes an empty
        // Dashboard whose lists are null.
        JSONObject jsonDashboard = loadJSONObject(localFileDashboard);
        if(jsonDashboard != null){
            mDashboard = mGson.fromJson(jsonDashboard.toString(), LoginEntity.Dashboard.class);
        }else{
            mDashboard = new LoginEntity.Dashboard();
        }

        PrepareApp();
        Fresco.initialize(this);
    }

    public void PrepareApp()
    {
        LoadPrefs();
    }

    @SuppressLint({"CommitPrefEdits","ApplySharedPref"})
    public void savePrefs()
    {
        SharedPreferences _prefs         = getSharedPreferences(PREFS_NAMES, Context.MODE_PRIVATE);
        SharedPreferences.Editor _editor = _prefs.edit();

        _editor.commit();
    }

    public void LoadPrefs()
    {
        SharedPreferences _prefs = getSharedPreferences(PREFS_NAMES, Context.MODE_PRIVATE);

    }

    public static List<LoginEntity.Servicos> getServicosMenu(){
        return mDashboard.servicosMenu;
    }

    /**
     * Appends to drawerList without clearing it. With 7 services and qtdPrimeiros 5, it adds rows
     * for services 0 to 4 and then one "mais" row. With 3 services it clamps to 3 and adds no
     * extra row. A null or empty menu adds nothing.
     */
    public static void createListNavigationMenu(Globals globals, List<DrawerLayoutEntity> drawerList, int qtdPrimeiros){
        List<LoginEntity.Servicos> servicosMenu = mDashboard.servicosMenu;
        if(servicosMenu != null && servicosMenu.size() > 0){

            // The clamp keeps servicosMenu.get(i) inside the list bounds.
            if(servicosMenu.size() < qtdPrimeiros) qtdPrimeiros = servicosMenu.size();
            for (int i = 0; i < qtdPrimeiros; i++){
                LoginEntity.Servicos servicos = servicosMenu.get(i);
                DrawerLayoutEntity.DrawerLayoutRow drawerItem = new DrawerLayoutEntity.DrawerLayoutRow(servicos.id, servicos.nome, DrawerLayoutEntity.getIconeServicos(servicos.id, APP_ID), servicos.formularioDefault);
                DrawerLayoutEntity drawerLayoutEntity = new DrawerLayoutEntity(drawerItem,null);
                drawerList.add(drawerLayoutEntity);
            }
            // After the clamp, this holds only when the list was longer than the requested count.
            if(servicosMenu.size() > qtdPrimeiros){
                // item "mais" (id 4) para os servicos restantes
                DrawerLayoutEntity.DrawerLayoutRow drawerItem = new DrawerLayoutEntity.DrawerLayoutRow(DrawerLayoutEntity.MAIS_SERVICO, globals.getString(R.string.mais), DrawerLayoutEntity.getIconeServicos(DrawerLayoutEntity.MAIS_SERVICO, APP_ID), -1);
                DrawerLayoutEntity drawerLayoutEntity = new DrawerLayoutEntity(drawerItem,null);
                drawerList.add(drawerLayoutEntity);
            }
        }
    }

    /**
     * Returns the cached list as stored, which is null for an empty Dashboard.
     */
    public static List<LoginEntity.MenuHorizontal> getDashboardMenusHorizontal(Globals globals){
        return mDashboard.menusHorizontais;
    }

    /**
     * Writes the JSON text through ObjectOutputStream, so the file is Java-serialized rather than
     * plain JSON. Only loadJSONObject's matching readObject can read it. Any error is printed and
     * swallowed, so the caller cannot tell whether the save worked.
     */
    public void saveJSONObject(String filename, JSONObject jsonObjectToSave) {
        ObjectOutputStream objectOut = null;
        FileOutputStream fileOut = null;
        try {
            File file = new File(getCacheDir(), filename);
            // Removes any earlier copy before the new one is written.
            if (file.exists()) file.delete();
            fileOut = new FileOutputStream(file);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(jsonObjectToSave.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectOut != null) objectOut.close();
                if (fileOut != null) fileOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null in three cases: the file is missing, the read fails, or the text does not parse
     * as a JSON object. A file not written by saveJSONObject fails the String cast, and that is
     * caught too.
     */
    public JSONObject loadJSONObject(String filename) {
        JSONObject jsonObject = null;
        ObjectInputStream objectIn = null;
        FileInputStream fileIn = null;
        try {
            File file = new File(getCacheDir(), filename);
            if (!file.exists()) return jsonObject;
            fileIn = new FileInputStream(file);
            objectIn = new ObjectInputStream(fileIn);
            String jsonStringRead = (String) objectIn.readObject();
            jsonObject = new JSONObject(jsonStringRead);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectIn != null) objectIn.close();
                if (fileIn != null) fileIn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

}
