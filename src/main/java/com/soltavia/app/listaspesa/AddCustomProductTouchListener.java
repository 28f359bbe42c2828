/*
 * Handles touches on the department screen's search field. Every touch clears the hint and
 * switches the field back to text input. Only a finger lift on the right-hand icon while loaded is
 * true does more: it turns the typed text into a new custom product, stores it through
 * shoppingDao, rebuilds the department and search lists from the database and empties the field.
 */
package com.soltavia.app.listaspesa;

import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.soltavia.app.model.Item;
import com.soltavia.app.model.Tier;

import java.util.List;

class AddCustomProductTouchListener implements View.OnTouchListener {

    final RepartiActivity activity;

    AddCustomProductTouchListener(RepartiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.searchInput.setHint("");
        // TYPE_CLASS_TEXT turns keyboard text entry back on; the text watcher sets TYPE_NULL when
        // the field empties.
        activity.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // index 2 of the compound drawables is the right-hand "add" icon
        if (activity.loaded && event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (activity.searchInput.getRight() - activity.searchInput.getCompoundDrawables()[2].getBounds().width())) {
            // This point is reached only when loaded is set, which SearchTextWatcher does only for
            // text with a non-blank character, and the lift lands on the icon. For example, with
            // the field's right edge at 1000 and an icon 80 wide, any rawX from 920 upward counts.
            Log.i("immagine", "immagine");
            Item newItem = new Item();
            // A null code with parent code 1 is the shape the click listener treats as
            // a custom product.
            newItem.setCode(null);
            newItem.setParentCode(1);
            // The name is lower-cased and its first letter capitalised, so "LATTE di soia" becomes
            // "Latte di soia"; because loaded needs non-blank text, substring(0, 1) always has a
            // character to take.
            String newName = "" + activity.searchInput.getText();
            newName = newName.toLowerCase();
            newName = newName.substring(0, 1).toUpperCase() + newName.substring(1);
            newItem.setDescription(newName);
            SQLiteDatabase db = activity.shoppingDao.openDatabase(activity.databaseHelper);
            activity.shoppingDao.insertCustomArticolo(db, newItem);
            Toast.makeText(activity, "Inserito prodotto nuovo!", Toast.LENGTH_LONG).show();
            // Both lists are rebuilt from fresh database reads so the new product shows up in
            // them.
            List<Tier> lq = activity.shoppingDao.getReparti(db);
            List<Tier> rQ = activity.reverseList(lq);
            RepartiAdapter repartiAdapter = new RepartiAdapter(activity, 1, rQ);
            activity.repartiList.setAdapter(repartiAdapter);

            List<Item> rList = activity.shoppingDao.getAllGerarchia(db);
            activity.searchAdapter = new ArticoliAdapter(activity,1,rList);
            activity.searchList.setAdapter(activity.searchAdapter);
            // Clearing the text fires SearchTextWatcher, which hides the search list, shows the
            // departments and restores the hint and TYPE_NULL.
            activity.searchInput.setText("");
            return true;
        } else {
            // Returning false leaves every other touch to the field's own handling, such as
            // placing the cursor.
            return false;
        }

    }

}
