package com.soltavia.app.listaspesa;

import android.widget.TextView;

import com.soltavia.app.model.Department;

/**
 * Holds the views of one department row together with the Department it shows.
 */
class RepartoViewHolder {
TextView description,code;
Department item;
}
