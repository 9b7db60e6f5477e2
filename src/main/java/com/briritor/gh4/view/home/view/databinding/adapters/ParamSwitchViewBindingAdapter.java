package com.briritor.gh4.view.home.view.databinding.adapters;

/**
 * 参数开关控件绑定适配器
 */
public class ParamSwitchViewBindingAdapter {
}
