/*
 * Each constructor runs init, which asks for a window without a title, inflates the subclass's
 * binding through createBinding and sets its root as content, so binding is ready once the
 * constructor returns.
 */
package com.zentetro.unblockvpn.proxy.base.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog whose content is a view binding made at construction, so subclasses can fill it
 * (updateContent) before the dialog is shown.
 */
public abstract class BaseBindingDialog<VB extends ViewBinding> extends Dialog {

    protected VB binding;

    public BaseBindingDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseBindingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected BaseBindingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs from the base constructor, before the subclass's own field initialisers, so
        // createBinding can rely only on the inflater.
        binding = createBinding(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected abstract VB createBinding(@NonNull LayoutInflater layoutInflater);

    protected void updateContent() {
    }
}
