/*
 * Stores lists of strings, and lists of SaveRemoteModel as Gson JSON strings, in the app's default
 * preferences, which is a separate file from the one SharedPrefs uses. Each list is joined into
 * one string with the separator ‚‗‚ and split apart again when read.
 */
package com.example.universalremote;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class TinyDB  {
    private SharedPreferences preferences;

    private String lastImagePath = "";

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

     public ArrayList<SaveRemoteModel> getAdListObject_SaveModel(String key){
        Gson gson = new Gson();

        // A key that was never written reads as an empty string, which splits to an empty list, so
        // the result is empty rather than null.
        ArrayList<String> objStrings = getListString(key);
        ArrayList<SaveRemoteModel> savemodelObjects = new ArrayList<SaveRemoteModel>();

        for(String jObjString : objStrings){
            SaveRemoteModel value  = gson.fromJson(jObjString, SaveRemoteModel.class);
            savemodelObjects.add(value);
        }
        return savemodelObjects;
    }


    public void putAdListObject(String key, ArrayList<SaveRemoteModel> objArray){
        // A null key throws NullPointerException before any JSON is built.
        checkForNullKey(key);
        Gson gson = new Gson();
        ArrayList<String> objStrings = new ArrayList<String>();
        for(Object obj : objArray){
            objStrings.add(gson.toJson(obj));
        }
        putListString(key, objStrings);
    }

    public void putListString(String key, ArrayList<String> stringList) {
        checkForNullKey(key);
        String[] myStringList = stringList.toArray(new String[stringList.size()]);
        // apply() saves in the background. Elements must not contain the separator, or they will
        // split into extra items when read back.
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }

    public ArrayList<String> getListString(String key) {
        return new ArrayList<String>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    public void checkForNullKey(String key){
        if (key == null){
            throw new NullPointerException();
        }
    }
}
