package com.soltavia.app.listaspesa;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.model.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the promo rows. Each row shows the promo text in the custom font.
 */
public class PromoAdapter extends ArrayAdapter<Person> {

    private List<Person> promos = null;
    /**
     * This copy is built but never read in this class.
     */
    private ArrayList<Person> filteredPromos;

    public PromoAdapter(Context context, int layoutResourceId, List<Person> persons) {
        super(context, layoutResourceId, persons);

        this.promos = persons;

        this.filteredPromos = new ArrayList<Person>();  //new arraylist
        this.filteredPromos.addAll(this.promos);  //lo riempie con i dati delle promo

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //ADAPTER PER ASSOCIARE GLI ELEMENTI IN MODO CORRETTO

        View row = convertView;
        //dichiarazione delle varie componenti delle righe dell'adapter
        TextView description;

        // An existing row is reused when possible, and only a null convertView is inflated.
        if (row == null) {
            // inflate the layout
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.promoadapter, null);

        }
        description = (TextView) row.findViewById(R.id.descrizione);


        //carica font caratteri
        try {
            Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/chicco.ttf");
            description.setTypeface(custom_font);
        }catch(Exception e){
            Log.e("ERROR", "Could not get typeface because " + e.getMessage());
            // If the font cannot be loaded, this returns null for the row.
            return null;
        }

        Person person = getItem(position);
        description.setText(person.getPromoText());

        return row;
    }

}
