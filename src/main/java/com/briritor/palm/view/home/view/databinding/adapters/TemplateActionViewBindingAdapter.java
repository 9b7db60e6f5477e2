/*
 * An empty class that defines no binding adapters or other members.
 */
package com.briritor.palm.view.home.view.databinding.adapters;

@SuppressWarnings("all")
public class TemplateActionViewBindingAdapter {
}
