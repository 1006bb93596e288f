package com.lq.position;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Each screen's layout inflates through its binding class: every compiled binding class with a bind(View)
 * inflates its layout, so the layout holds the ids and view types (the stand-in views among them) it looks up.
 * MyApp is not used: the layouts need no application of the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    private static final String BINDING_PACKAGE = "com.lq.position.databinding";

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);
        List<Class<?>> bindings = bindingClasses();
        assertFalse("no binding class compiled", bindings.isEmpty());
        for (Class<?> binding : bindings) {
            Method inflate;
            try {
                inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                continue; // an included layout's binding: bound through the binding of the layout that includes it
            }
            View root;
            try {
                root = ((ViewBinding) inflate.invoke(null, inflater, parent, false)).getRoot();
            } catch (InvocationTargetException e) {
                throw new AssertionError(binding.getSimpleName() + " does not inflate", e.getCause());
            }
            assertNotNull(binding.getSimpleName(), root);
        }
    }

    /** The binding classes on the class path that look their views up with bind(View). */
    private static List<Class<?>> bindingClasses() throws Exception {
        URL url = LayoutInflationTest.class.getClassLoader().getResource(BINDING_PACKAGE.replace('.', '/'));
        List<Class<?>> classes = new ArrayList<>();
        File[] files = url == null ? null : new File(url.toURI()).listFiles();
        if (files == null) {
            return classes;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            Class<?> cls = Class.forName(BINDING_PACKAGE + "." + name.substring(0, name.length() - ".class".length()));
            try {
                cls.getMethod("bind", View.class);
                classes.add(cls);
            } catch (NoSuchMethodException e) {
                // a binding with no layout of its own
            }
        }
        return classes;
    }
}
