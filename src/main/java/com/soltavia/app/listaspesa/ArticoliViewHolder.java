/*
 * Row holder that pairs a row's description view with the Item it shows.
 */
package com.soltavia.app.listaspesa;

import android.widget.TextView;

import com.soltavia.app.model.Item;

class ArticoliViewHolder {
TextView description;
Item item;
}
