package com.briritor.gh4.view.home.view.databinding.adapters;

/**
 * 模板动作控件绑定适配器
 */
public class TemplateActionViewBindingAdapter {
}
