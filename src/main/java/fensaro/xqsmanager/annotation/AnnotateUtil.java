/*
 * Reflection-based view binding: each annotated field of the object is filled from the given view
 * tree, or from the activity's window.
 */
package fensaro.xqsmanager.annotation;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Sets every @BindView field declared by the object's class to the view with that id, or to null
 * when the view holds no such id.
 */
public class AnnotateUtil {

	public static void initBindView(Object currentClass, View sourceView) {
		// getDeclaredFields sees only the runtime class's own fields, so @BindView fields declared
		// in a superclass are left unset.
		for (Field field : currentClass.getClass().getDeclaredFields()) {
			BindView bindView = field.getAnnotation(BindView.class);
			if (bindView != null) {
				field.setAccessible(true);
				try {
					field.set(currentClass, sourceView.findViewById(bindView.id()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public static void initBindView(Activity aty) {
		initBindView(aty, aty.getWindow().getDecorView());
	}
}
