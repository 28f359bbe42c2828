/*
 * Opens an edit dialog when a shopping-list row is tapped. The dialog is built in code: a number
 * picker, a spacer and the product image sit side by side, with a note field underneath. The image
 * shows the app icon unless the product has a picture, which is then loaded in its place. OK hands
 * the picker, the item and the note field to QuantityDialogOkListener, which saves them; Cancel
 * does nothing.
 */
package com.soltavia.app.listaspesa;

import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.image.ImageLoader;
import com.soltavia.app.model.Item;

class ShoppingListItemClickListener implements
        AdapterView.OnItemClickListener {

    final ShoppingListActivity activity;

    ShoppingListItemClickListener(ShoppingListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Item a = (Item) activity.listView.getItemAtPosition(arg2);
        // Entries whose visibility is INVISIBLE (the placeholder row) open no dialog.
        if (a.getVisibility() != View.INVISIBLE) {
            LinearLayout v = new LinearLayout(activity);
            v.setOrientation(LinearLayout.VERTICAL);
            v.setGravity(Gravity.CENTER);

            LinearLayout layoutNote = new LinearLayout(activity);
            layoutNote.setOrientation(LinearLayout.HORIZONTAL);
            layoutNote.setGravity(Gravity.CENTER);

            LinearLayout layoutRowsImage = new LinearLayout(activity);
            layoutRowsImage.setOrientation(LinearLayout.HORIZONTAL);
            layoutRowsImage.setGravity(Gravity.CENTER);

            LinearLayout layoutPicker = new LinearLayout(activity);
            layoutPicker.setOrientation(LinearLayout.HORIZONTAL);
            layoutPicker.setGravity(Gravity.CENTER);

            TextView spazi = new TextView(activity);
            spazi.setText("          ");

            ImageView img = new ImageView(activity);

            img.setImageResource(R.drawable.icona144x144);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ImageLoader imageLoad = new ImageLoader(activity);

            // A null URL or the literal "noimmagine.png" means no picture, so the default icon
            // stays. Otherwise spaces are encoded before loading, so "pane fresco.jpg" becomes
            // "pane%20fresco.jpg".
            if (a.getImageUrl() != null && !a.getImageUrl().equalsIgnoreCase("noimmagine.png")) {
                imageLoad.displayImage(a.getImageUrl()
                        .replaceAll(" ", "%20"), img);
            }

            final NumberPicker np = new NumberPicker(activity);
            // Quantities run 1 to 100 with no wraparound. The picker starts at the current
            // quantity.
            np.setMaxValue(100);
            np.setMinValue(1);
            np.setValue(a.getQuantity());
            np.setWrapSelectorWheel(false);



            layoutRowsImage.addView(img);
            layoutPicker.addView(np);
            // The spacer TextView of blank text puts a gap between the picker and the image.
            layoutPicker.addView(spazi);
            layoutPicker.addView(layoutRowsImage);

            final EditText input = new EditText(activity);
            // An empty note shows a placeholder hint. An existing note is prefilled, so OK saves
            // it back unchanged unless the user edits it.
            if (a.getNote().equalsIgnoreCase("")) {
                input.setHint("Note                     ");
            } else {
                input.setText("" + a.getNote());
            }

            layoutNote.addView(input);
            v.addView(layoutPicker);
            v.addView(layoutNote);
            Log.i("a.getImg()", "" + a.getImageUrl());
            // The same check as above guards the image tap, so only products with a real picture
            // open the full-image screen.
            if (a.getImageUrl() != null && !a.getImageUrl().equalsIgnoreCase("noimmagine.png")) {
                layoutRowsImage.setOnClickListener(new ProductImageClickListener(this, a));
            }

            // The picker, the item and the note field are passed to the OK listener, which reads
            // their values only when OK is pressed.
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle("Selezionare la quantità desiderata?")
                    .setMessage(
                            "Quanto? Scorri il dito verticalmente e sceglilo tu!")

                    .setView(v)
                    .setPositiveButton("Ok", new QuantityDialogOkListener(this,np,a,input))
                    .setNegativeButton("Cancel",new NoOpDialogListener(this))
                    .show();
        }
    }

}
