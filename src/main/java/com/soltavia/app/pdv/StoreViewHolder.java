package com.soltavia.app.pdv;

import android.widget.ImageView;
import android.widget.TextView;

import com.soltavia.app.model.Product;

/**
 * Holds the Product and the views of one store row. PdvListAdapter stores it as the row's tag.
 */
class StoreViewHolder {
    Product store;
    TextView descriptionView;
    TextView latitudeView;
    TextView longitudeView;
    ImageView imageView;
}
