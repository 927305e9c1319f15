/*
 * Fills UpdateNickActivity.nickName from the "nickName" intent extra when inject is given that
 * activity; a missing extra leaves the field null.
 */
package com.soldevik.android.personal.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateNickActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateNickActivity substitute = (UpdateNickActivity)target;
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
  }
}
