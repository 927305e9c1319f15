/*
 * Copies the "autoSearch" and "searchStr" intent extras into SearchActivity's public fields. It
 * runs when ARouter.inject is called on the activity. If the extra is missing, autoSearch keeps
 * its current value, while searchStr becomes null.
 */
package com.soldevik.android.search.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.autoSearch = substitute.getIntent().getBooleanExtra("autoSearch", substitute.autoSearch);
    substitute.searchStr = substitute.getIntent().getStringExtra("searchStr");
    
  }
}
