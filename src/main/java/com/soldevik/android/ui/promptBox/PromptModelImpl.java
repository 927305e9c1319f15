package com.soldevik.android.ui.promptBox;

/**
 * 启动提示Model
 *
 */

public class PromptModelImpl implements PromptBoxContract.PromptModel {

}
