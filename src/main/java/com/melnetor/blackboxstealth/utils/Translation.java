/*
 * Loads one language's phrase file from the app assets into a static list and serves phrases by
 * line number. It also lists the languages available as ".lng" assets. All state is static and
 * shared; GetPhrase gives "No Text" until LoadFile has run.
 */
package com.melnetor.blackboxstealth.utils;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Translation {
    private static BufferedReader translationBr = null;
    private static List<String> Phrases = null;

    public static List<String> LanguageList = null;

    public Translation(){
    }

    public static void Initialize(String Language, Activity thisActivity){
        LoadFile(Language,thisActivity);
        BuildLanguageList(thisActivity);
    }

    public static void LoadFile(String Language, Activity thisActivity){
        // Language must be non-null, because equals runs outside the try. An empty name falls back
        // to "English", so the asset opened is "English.lng".
        if (Language.equals("")){
            Language = "English";
        }
        Language += ".lng";
        try {
            // The list is replaced before the asset opens. A missing file therefore leaves an
            // empty list, and every phrase reads "No Text".
            Phrases = new ArrayList<String>();
            String SingleLine = "";
            translationBr = new BufferedReader(new InputStreamReader(thisActivity.getAssets().open(Language)));
            do {
                SingleLine = translationBr.readLine();
                if (SingleLine != null){
                    Phrases.add(SingleLine);
                }
            } while (SingleLine != null);
        }catch (Exception e){}
    }

    public static String GetPhrase(int Index) {
        String ReturnPhrase = "No Text";

         if (Phrases != null){
             // Line N of the file, counted from 0, is phrase N. A negative Index throws.
             if (Index >= Phrases.size()){
                 ReturnPhrase = "No Text";
             } else {
                 ReturnPhrase = Phrases.get(Index);
             }
         }
         return ReturnPhrase;
    }

    private static void BuildLanguageList(Activity thisActivity){
        try {
            AssetManager assetManager = thisActivity.getAssets();
            String[] Files = assetManager.list("");
            LanguageList = new ArrayList<String>();
            for (int i = 0; i < Files.length; i++){
                if (Files[i].contains(".lng")){
                    // For example, "English.lng" becomes "English", the form LoadFile expects.
                    LanguageList.add(Files[i].replace(".lng",""));
                }
            }
        } catch (Exception e){
        }
    }


}
