/*
 * Inflates each listed generated view-binding class into a fresh parent with attachToParent true,
 * checks that its root was attached to that parent, and checks every public instance field against
 * the view found by the id resource of the same name. Reflection drives both steps, so a field
 * whose view has a different id fails its assertSame.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.bralevik.vocabhero.databinding.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

public class BindingTest extends AppTest {
    @Test
    public void bindingsBindTheirLayoutsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context(), R.style.Theme_LaundryApp));
        Class<?>[] bindings = {ActivityWordMeaningTestBinding.class, ActivityWordPackBinding.class,
                BottomsheetReportLayoutBinding.class, CustomExamLayoutBinding.class, CustomToastBinding.class,
                ExamEndDialogBinding.class};
        for (Class<?> c : bindings) {
            ViewGroup parent = new FrameLayout(context());
            ViewBinding b = (ViewBinding) c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, true);
            // With attachToParent true, the binding's root must be a direct child of the parent
            // passed in.
            assertSame(c.getSimpleName(), parent, b.getRoot().getParent());
            for (Field f : c.getFields()) {
                // Static members are skipped; only instance fields hold view references.
                if (Modifier.isStatic(f.getModifiers())) continue;
                int id = context().getResources().getIdentifier(f.getName(), "id", context().getPackageName());
                assertSame(c.getSimpleName() + "." + f.getName(), b.getRoot().findViewById(id), f.get(b));
            }
        }
    }
}
