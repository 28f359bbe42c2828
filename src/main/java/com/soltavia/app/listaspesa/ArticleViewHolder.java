/*
 * Pairs one row's item with that row's description text view and image view.
 */
package com.soltavia.app.listaspesa;

import android.widget.ImageView;
import android.widget.TextView;

import com.soltavia.app.model.Item;

public class ArticleViewHolder{

    Item article;
    public TextView description;
    public ImageView image;

}
