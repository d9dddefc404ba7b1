/*
 * A spinner whose two setSelection overloads both clear, by reflection, the AdapterView's
 * remembered old position before selecting.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import app.util.Logger;

import java.lang.reflect.Field;

public class SpinnerAlwaysTrigger extends AppCompatSpinner
{
    public SpinnerAlwaysTrigger(Context context) {
        super(context);
    }

    public SpinnerAlwaysTrigger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerAlwaysTrigger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position, boolean animate)
    {
        clearOldSelection();
        super.setSelection(position, animate);
    }

    @Override
    public void setSelection(int position)
    {
        clearOldSelection();
        super.setSelection(position);
    }

    // Resets the remembered selection so selecting the same item again still notifies the listener.
    private void clearOldSelection()
    {
        try
        {
            // The field is looked up four superclasses above the runtime class: for this class
            // that is AppCompatSpinner, Spinner, AbsSpinner, then AdapterView, where the field is
            // declared.
            Class<?> superParentClass = this.getClass().getSuperclass().getSuperclass().getSuperclass().getSuperclass();
            Field mOldSelectedPosition = superParentClass.getDeclaredField("mOldSelectedPosition");
            mOldSelectedPosition.setAccessible(true);
            mOldSelectedPosition.setInt(this, INVALID_POSITION);
        }
        catch (Exception ex)
        {
            // A reflection failure is only logged, and the caller's setSelection still goes ahead.
            Logger.logError("Exception in SpinnerAlwaysTrigger::ignoreOldSelectionByReflection ", "ex", ex);
        }
    }
}
