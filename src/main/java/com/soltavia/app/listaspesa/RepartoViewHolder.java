package com.soltavia.app.listaspesa;

import android.widget.TextView;

import com.soltavia.app.model.Reward;

/**
 * Holds the views of one department row together with the Reward it shows.
 */
class RepartoViewHolder {
TextView description,code;
Reward item;
}
