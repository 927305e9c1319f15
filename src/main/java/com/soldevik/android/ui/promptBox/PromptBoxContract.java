/*
 * Declares the startup prompt contract between presenter, view and model. The presenter handles
 * the permission, upgrade, clipboard-search and continue steps, the view runs the clipboard search
 * and the update check, and the model has no members.
 */
package com.soldevik.android.ui.promptBox;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.upgrade.VersionInfo;

import java.util.ArrayList;

/**
 * 启动ViewPrompt
 */

public interface PromptBoxContract {

    abstract class PromptPresenter extends Presenter<PromptView, PromptModel> {

        /**
         * 权限申请
         */
        public abstract void requestPermissions();

        /**
         * 显示升级提示
         */
        public abstract void showUpgrade(VersionInfo versionInfo);

        /**
         * 显示搜索提示
         */
        public abstract void showSearch(ArrayList<MerchandiseItem> list, int totalNum);

        /**
         * 继续启动
         */
        public abstract void continueLaunch();
    }

    interface PromptView extends StatusDisplay {
        /**
         * 显示剪切板提示
         *
         * @param clipText 剪切板文本
         */
        void searchClipText(String clipText);

        /**
         * PromptBoxPresenter calls this once privacy consent is stored, whether it was saved
         * earlier or was just given in the dialog.
         */
        void checkUpdate();
    }

    interface PromptModel extends Model {

    }

}
