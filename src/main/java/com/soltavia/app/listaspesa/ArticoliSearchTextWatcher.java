/*
 * Reacts to edits of the item search box. Non-empty text filters the activity's items and switches
 * the right icon to add, or back to the lens when the text is blank; empty text restores the full
 * list. The addMode flag it sets is what the add touch listener checks before inserting.
 */
package com.soltavia.app.listaspesa;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;

import com.soltavia.app.R;

import java.util.Locale;

//al cambiare del testo nella casella di ricerca articolo
class ArticoliSearchTextWatcher implements TextWatcher {
    final ArticoliActivity activity;

    ArticoliSearchTextWatcher(ArticoliActivity activity) {
        this.activity = activity;
    }

            @Override
            public void afterTextChanged(Editable s) {

                    
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            	if(s.length()>0){        
        				String text = activity.searchInput.getText().toString().toLowerCase(Locale.getDefault());
				        activity.filterArticoli(text, activity.articoli);
				        // Input is switched off after each filtered change; the touch listener
				        // turns it back on at the next touch.
				        activity.searchInput.setInputType(InputType.TYPE_NULL);   
        				
        				String testo = ""+s;
    					testo=testo.trim();
        				Log.i("testo: ",testo+"<--");
        			
        					// The trimmed text decides the icon, so "  " still filters but keeps
        					// the lens and leaves add mode off.
        					if(!testo.equals("")){ 	        				
        					activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
        					activity.addMode=true;
                			} else {
        					activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lente, 0);
        					activity.addMode=false;
                			}

        
                 
        			}
 
                else {
     
                	activity.filterArticoli("", activity.articoli);
     				activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lente, 0); 
                    activity.addMode=false;
     			}
            }

}
