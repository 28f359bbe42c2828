/*
 * Keeps RepartiActivity's search field, result list and department list in step with the typed
 * text. Non-empty text filters the search adapter and shows the results instead of the
 * departments. The right-hand icon and the loaded flag tell AddCustomProductTouchListener whether
 * a tap on the icon may add the text as a product.
 */
package com.soltavia.app.listaspesa;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.soltavia.app.R;

import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
    final RepartiActivity activity;
    SearchTextWatcher(RepartiActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        if (cs.length() > 0) {
            String text = activity.searchInput.getText().toString().toLowerCase(Locale.getDefault());
            // The filter receives lower-cased text, so "Pane" is matched as "pane".
            activity.searchAdapter.filter(text);
            activity.repartiList.setVisibility(View.INVISIBLE);
            activity.searchList.setVisibility(View.VISIBLE);

            String t = "" + cs;
            t = t.trim();
            Log.i("testo: ", t + "<--");
            // Whitespace-only text such as "  " still shows results, but it keeps the magnifier
            // icon and leaves loaded false, so no blank product can be added.
            if (!t.equals("")) {

                activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.add, 0);

                activity.loaded = true;
            } else {
                activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.lente, 0);
                activity.loaded = false;
            }
        } else {
            activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.lente, 0);

            activity.loaded = false;
            // With the field empty, the search adapter is cleared and the departments come back
            // into view.
            activity.searchAdapter.clear();

            activity.repartiList.setVisibility(View.VISIBLE);
            activity.searchList.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Once the field is empty the hint returns and TYPE_NULL stops keyboard entry until the
        // field is tapped.
        if (arg0.length() <= 0) {
            activity.searchInput.setHint(R.string.ricerca_prodotto);
            activity.searchInput.setInputType(InputType.TYPE_NULL);
        }

    }
}
