/*
 * Main-screen presenter backed by MainRepository. Each call returns early without a model,
 * subscribes to a repository stream, stores the subscription, and reports to the view only if one
 * is attached. The update check compares the installed version code with the server's version. The
 * search passes the view at most four items plus the server's total.
 */
package com.soldevik.android.ui.main;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.content.pm.PackageManager;

import com.soldevik.android.app.MApplication;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.upgrade.VersionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainPresenterImpl extends MainContract.MainPresenter {
    public MainPresenterImpl(MainContract.MainView view) {
        attach(view, new MainRepository());
    }

    @Override
    public void checkUpdate() {
        if (model == null) {
            return;
        }
        subscriptions.addSubscription(model.fetchUpdateInfo().map(new Function<BaseResult<VersionInfo>, VersionInfo>() {
            @Override
            public VersionInfo apply(BaseResult<VersionInfo> versionInfoBaseResult) throws Exception {
                // Stays 0 if the package lookup fails, so any server version other than 0 then
                // counts as new.
                int versionCode = 0;
                try {
                    versionCode = MApplication.getInstance().getPackageManager().getPackageInfo(
                            MApplication.getInstance().getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                VersionInfo info = versionInfoBaseResult.getData();
                // Example: installed 42 and server "42" gives null; server "43" gives info. A
                // non-numeric version throws in parseInt. Under RxJava 2 a null returned from map
                // is signalled as an error, so both cases reach showUpdate(null) through the error
                // consumer.
                return versionCode == Integer.parseInt(info.getVersion()) ? null : info;
            }
        }).subscribe(new Consumer<VersionInfo>() {
            @Override
            public void accept(VersionInfo info) throws Exception {
                if (view != null) {
                    view.showUpdate(info);

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure in the chain, from the network to parsing, tells the view there is
                // no update to show.
                if (view != null) {
                    view.showUpdate(null);
                }
            }
        }));
    }

    @Override
    public void loadChoices(String keyword) {
        if (model == null) {
            return;
        }
        subscriptions.addSubscription(model.fetchChoices(keyword)
                .subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map map) throws Exception {
                        if (map == null) {
                            return;
                        }
                        if (view != null) {
                            List list = (List) map.get("list");
                            // The map is expected to hold "list" and "totalNum". totalNum is the
                            // server's count and is not reduced by the four-item cut.
                            int totalNum = (int) map.get("totalNum");
                            // at most the first four items are shown
                            List showList = (list != null && list.size() > 4) ? new ArrayList(list.subList(0, 4)) : list;
                            // Example: a list of 7 items with totalNum 30 reaches the view as the
                            // first 4 items and 30. The copy into a new ArrayList detaches the
                            // shown items from the source list and matches this ArrayList cast.
                            view.showChoices((ArrayList<MerchandiseItem>) showList, totalNum);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }
}
