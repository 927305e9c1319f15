/*
 * Fills SexOptionActivity.sex from the "currentSex" intent extra when inject is given that
 * activity; a missing extra yields null, which replaces the field's "1" default.
 */
package com.soldevik.android.personal.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SexOptionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SexOptionActivity substitute = (SexOptionActivity)target;
    substitute.sex = substitute.getIntent().getStringExtra("currentSex");
  }
}
