/*
 * Converts dp, sp, pt, inches and millimetres to pixels with TypedValue.applyDimension and a
 * Context's display metrics. Each single-argument form uses ContextUtil's stored Context, so
 * ContextUtil.initialize must succeed first; otherwise the null context makes applyDimension throw
 * NullPointerException.
 */
package com.briritor.common.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DimensUtil {
	public static float dp2px(float dp) {
		return dp2px(ContextUtil.getContext(), dp);
	}
	public static float dp2px(Context context, float dp) {
		return applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
	}
	public static float sp2px(float sp) {
		return sp2px(ContextUtil.getContext(), sp);
	}
	public static float sp2px(Context context, float sp) {
		return applyDimension(context, TypedValue.COMPLEX_UNIT_SP, sp);
	}
	public static float pt2px(float pt) {
		return pt2px(ContextUtil.getContext(), pt);
	}
	public static float pt2px(Context context, float pt) {
		return applyDimension(context, TypedValue.COMPLEX_UNIT_PT, pt);
	}
	public static float in2px(float in) {
		return in2px(ContextUtil.getContext(), in);
	}
	public static float in2px(Context context, float in) {
		return applyDimension(context, TypedValue.COMPLEX_UNIT_IN, in);
	}
	public static float mm2px(float mm) {
		return mm2px(ContextUtil.getContext(), mm);
	}
	public static float mm2px(Context context, float mm) {
		return applyDimension(context, TypedValue.COMPLEX_UNIT_MM, mm);
	}
	/**
	 * The result is a float and is not rounded; for example, 10 dp at a display density of 2.0
	 * gives 20.0 px, while sp also applies the user's font scale.
	 */
	private static float applyDimension(Context context, int unit, float value) {
		return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
	}
	private DimensUtil() {}
}
