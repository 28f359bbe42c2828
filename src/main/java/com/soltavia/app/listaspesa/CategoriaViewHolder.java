/*
 * Row holder for a category's description and code views and the Ticket they show.
 */
package com.soltavia.app.listaspesa;

import android.widget.TextView;

import com.soltavia.app.model.Ticket;

class CategoriaViewHolder {
TextView description,code;
Ticket item;
}
