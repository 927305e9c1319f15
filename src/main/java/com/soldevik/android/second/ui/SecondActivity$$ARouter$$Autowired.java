/*
 * Copies three intent string extras into SecondActivity's public fields on ARouter injection; the
 * level-one id is read under the key "leveOneCategoryId" exactly as spelled, so senders must use
 * that key.
 */
package com.soldevik.android.second.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SecondActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SecondActivity substitute = (SecondActivity)target;
    substitute.levelOneCategoryId = substitute.getIntent().getStringExtra("leveOneCategoryId");
    substitute.materialId = substitute.getIntent().getStringExtra("materialId");
    substitute.title = substitute.getIntent().getStringExtra("secondTitle");
  }
}
