/*
 * Collects share content, a taokouling string and a show flag in one shared instance, then packs
 * them into an Intent extras Bundle and starts ShareActivity. The setters return the instance so
 * calls can be chained, and start should come after them because buildIntent reads whatever the
 * fields hold at that moment. Nothing in this class clears the fields, so values set for one
 * launch remain for the next unless they are set again.
 */
package com.soldevik.android.share.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldevik.android.share.ui.ShareActivity;

/**
 * 构建intent，启动 ShareActivity
 */

public class ShareLauncher {

    private static ShareLauncher instance;

    private SharePlain sharePlain;
    private String taokouling;
    private boolean showTaokouling;

    public static ShareLauncher getInstance(Context context) {
        if (instance == null)
            instance = new ShareLauncher();
        return instance;
    }

    public static ShareLauncher getInstance() {

        if (instance == null)
            instance = new ShareLauncher();
        return instance;
    }

    public ShareLauncher setSharePlain(SharePlain sharePlain) {
        this.sharePlain = sharePlain;
        return instance;
    }

    public ShareLauncher setTaokouling(String taokouling) {
        this.taokouling = taokouling;
        return instance;
    }

    public ShareLauncher setShowTaokouling(boolean show) {
        this.showTaokouling = show;
        return instance;
    }

    public void start(Context context) {
        // Exceptions from building or starting the intent are caught here, so start never throws
        // to its caller.
        try {
            context.startActivity(buildIntent(context));
        } catch (Exception e) {

        }
    }


    private Intent buildIntent(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match the ones ShareActivity reads in initParams; a null sharePlain is
        // passed through as null and makes ShareActivity.share return early.
        bundle.putParcelable(ShareActivity.KEY_SHARE_PLAIN, sharePlain);
        bundle.putString(ShareActivity.KEY_TAOKOULING, taokouling);
        bundle.putBoolean(ShareActivity.KEY_SHOW_TAOKOULING, showTaokouling);
        intent.putExtras(bundle);

        return intent;
    }

}
