/*
 * Spinner that shows the placeholder "Select operator" until an item is chosen. setAdapter wraps
 * the given adapter in a dynamic proxy and then, through reflection, sets the selected and
 * next-selected positions to -1. When the spinner asks for the view at a negative position, the
 * proxy's handler builds the placeholder row; every other call goes to the wrapped adapter.
 */
package com.soltabex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/*
Custom Spinner which sets the hint for the Spinner
 */
public class CustomSpinner extends Spinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    protected SpinnerAdapter newProxy(SpinnerAdapter obj) {
        // The proxy implements only SpinnerAdapter and uses the adapter's own class loader; a null
        // adapter fails here on getClass.
        return (SpinnerAdapter) Proxy.newProxyInstance(obj.getClass().getClassLoader(), new Class[]{SpinnerAdapter.class}, new SpinnerAdapterProxy(obj));
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(newProxy(adapter));
        // Runs after super.setAdapter, which picks position 0 for a non-empty adapter, so -1
        // replaces that default. These private AdapterView methods are reached by reflection, and
        // any failure becomes a RuntimeException.
        try {
            final Method m = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            m.setAccessible(true);
            m.invoke(this, -1);

            final Method n = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            n.setAccessible(true);
            n.invoke(this, -1);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected class SpinnerAdapterProxy implements InvocationHandler {

        protected Method getView;
        protected SpinnerAdapter obj;

        protected SpinnerAdapterProxy(SpinnerAdapter obj) {
            this.obj = obj;
            try {
                this.getView = SpinnerAdapter.class.getMethod("getView", int.class, View.class, ViewGroup.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        protected View getView(int position, View convertView, ViewGroup parent) {
            View view;

            if (position < 0) {
                final TextView tv = (TextView) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(android.R.layout.simple_spinner_item, parent, false);

                tv.setText("Select operator");
                view = tv;

            } else {
                view = obj.getView(position, convertView, parent);
            }

            return view;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            try {
                // Only getView with a negative position is answered here; for example, position -1
                // yields the placeholder and position 2 goes to the adapter.
                return m.equals(this.getView) && (Integer) (args[0]) < 0 ? getView((Integer) args[0], (View) args[1], (ViewGroup) args[2]) : m.invoke(obj, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the adapter's own exception.
                throw e.getTargetException();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
