/*
 * Opens Image_Products_Activity for one product's picture, passing its URL as the "url" extra.
 */
package com.soltavia.app.listaspesa;

import android.content.Intent;
import android.view.View;

import com.soltavia.app.model.Item;

class ProductImageClickListener implements View.OnClickListener {
    private final Item item;
    private final ShoppingListItemClickListener outer;

    ProductImageClickListener(ShoppingListItemClickListener outer, Item item) {
        super();
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(outer.activity, Image_Products_Activity.class);
        // Spaces become %20, so "pane fresco.jpg" becomes "pane%20fresco.jpg". The listener is
        // attached only when the URL is non-null, so replaceAll has a string to work on.
        myIntent.putExtra("url", item.getImageUrl().replaceAll(" ", "%20"));
        outer.activity.startActivity(myIntent);
    }
}
