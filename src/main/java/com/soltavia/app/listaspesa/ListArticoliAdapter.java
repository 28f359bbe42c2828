package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.image.ImageLoader;
import com.soltavia.app.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the article rows. Each row shows a description and an image loaded from the item's
 * image URL.
 */
public class ListArticoliAdapter extends BaseAdapter  {
    private static LayoutInflater inflater = null;
    private Activity activity;
    private String[] imageUrls;

    List<Item> articles = null;
    private ArrayList<Item> filteredArticles;
    public ImageLoader imageLoader;






    public ListArticoliAdapter(Activity activity, List<Item> articles) {
        this.activity = activity;
        this.articles = articles;

        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The image names are captured once at construction, so later changes to the list are not
        // reflected in them.
        imageUrls = getImageUrls(this.articles);



        this.filteredArticles = new ArrayList<Item>();  //new arraylist
        this.filteredArticles.addAll(this.articles); //lo riempie con i dati degli articles

        //IMAGE SETTINGS


        imageLoader=new ImageLoader(activity.getApplicationContext());
        // OGGETTO IMAGELOADER CHE CARICA LE IMMAGINI DEGLI ITEMS
    }

// METODO GETIMAGEURLS RACCOGLIE I NOMI DELLE IMMAGINI DEGLI ITEMS
    public String[] getImageUrls(List<Item> articles){
        String[] urls = new String[articles.size()];
        for (int i = 0; i < articles.size(); i++) {
            urls[i] = articles.get(i).getImageUrl();
        }
        return urls;
    }

        @Override
    public int getCount() {
        // The row count comes from the image array, so it matches the list size only as it was at
        // construction time.
        return imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the Item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //ADAPTER PER ASSOCIARE GLI ELEMENTI IN MODO CORRETTO

        View view = null;
        //dichiarazione delle varie componenti delle righe dell'adapter
        TextView description;
        ImageView image;

        Item article = articles.get(position);

        // A new row is inflated on every call and convertView is ignored, so no view is reused.
        view = inflater.inflate(R.layout.listarticoliadapter, null);

       //VIEW HOLDER
            ArticleViewHolder viewHolder = new ArticleViewHolder(); //crea un nuovo oggetto articleviewholder

            viewHolder.article = articles.get(position); //carico articolo e seleziono la posizione di esso
            viewHolder.description = (TextView)view.findViewById(R.id.descrizione);
            viewHolder.image = (ImageView)view.findViewById(R.id.iv_prodotti);
        Item currentArticle = viewHolder.article;
        view.setTag(viewHolder);
        view.setTag(R.id.descrizione, viewHolder.description);
        view.setTag(R.id.iv_prodotti, viewHolder.image);



            //carica font caratteri
        description = viewHolder.description;
        image = viewHolder.image;
        try {
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/chicco.ttf");
            viewHolder.description.setTypeface(custom_font);
        }catch (Exception e){
            Log.e("ERROR", "Could not get typeface because " + e.getMessage());
            // If the font asset cannot be loaded, this returns null for the row.
            return null;
        }

        description.setText(currentArticle.getDescription());
//CARICAMENTO DELL'IMMAGINE
        String url= imageUrls[position];
        // Spaces in the name are encoded as %20 so the value can be used in a URL.
        if (url!=null && !url.equalsIgnoreCase("noimmagine.png")) {
            url = url.replaceAll(" ", "%20");
        }
        else {
            // A missing name, or the "noimmagine.png" placeholder, becomes an empty string so the
            // loader shows its default image.
            url="";  //in modo che carica la immagine no immagine
        }
        imageLoader.displayImage(url,image);



       // A null to-buy flag, or a to-buy flag of 1, colours the text green. No other branch resets
       // the colour.
       if(articles.get(position).getToBuy()==null || articles.get(position).getToBuy()==1) {
            viewHolder.description.setTextColor(Color.parseColor("#00741A"));
      }

        return view;


    }






}
