/*
 * Holds one department row's Tier and its two TextViews, stored as the row's tag.
 */
package com.soltavia.app.listaspesa;

import android.widget.TextView;

import com.soltavia.app.model.Tier;

class RepartiViewHolder {
    Tier item;
    TextView descriptionView;
    TextView codeView;
}
