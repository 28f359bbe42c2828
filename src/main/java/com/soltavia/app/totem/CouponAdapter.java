/*
 * Shows each coupon Option as a row of the listcoupon layout. Each row has an image fetched by a
 * URL built from the option's rank, its name, its code split into lines at each "||", a validity
 * line from its note, and a background picked by its enabled flag. The constructor keeps the given
 * list and also fills a separate ArrayList with the same entries. CouponAddListener builds a new
 * instance of this adapter after it flags a coupon, so the rows are drawn again.
 */
package com.soltavia.app.totem;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.image.ImageLoader;
import com.soltavia.app.model.Option;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends ArrayAdapter<Option>{
    
	/**
	 * Holds the same list object that is handed to the superclass, not a copy.
	 */
	private List<Option> items = null;
	/**
	 * A separate ArrayList filled in the constructor with the entries present at that moment.
	 */
	private ArrayList<Option> itemsCopy;
	
	public CouponAdapter(Context context, int textViewResourceId, List<Option> objects) {
		super(context, textViewResourceId, objects);
		items = objects;	    
	    itemsCopy = new ArrayList<Option>();
	    itemsCopy.addAll(items);		
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent ) {
		
	    View v = convertView;
	    
	    // A recycled row is reused as is, and a new one is inflated only when none is given. The
	    // row is inflated with no parent, so the ListView attaches it.
	    if ( v == null ) {
	      LayoutInflater vi = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	      v = vi.inflate( R.layout.listcoupon, null);
	    }
	    
	    ImageView iv = (ImageView)v.findViewById( R.id.imagelist );
	    ImageLoader imageLoader = new ImageLoader( getContext() );
	    TextView descr= (TextView) v.findViewById( R.id.descrizione );
	
	    TextView sconti= (TextView) v.findViewById( R.id.sconto );
	    TextView valid_coupon = (TextView) v.findViewById( R.id.validita_coupon );
	    
	    Option p = getItem( position ); 
	    
	    // The URL is the coupon_images string, then the fixed path, then the rank, then ".jpg".
	    // For example, rank 7 ends in "/totem_vendix/img_repository/7.jpg".
	    imageLoader.displayImage( getContext().getResources().getString(R.string.coupon_images) + "/totem_vendix/img_repository/" + p.getRank() + ".jpg", iv );
	    descr.setText( p.getName() );
	    
	    // The pattern matches two literal pipes, so a code of "A||B" shows as two lines, "A" and
	    // "B".
	    sconti.setText( p.getCode().replaceAll( "[|][|]", "\n" ) );
	    
	    valid_coupon.setText ( "Valido fino al " +  p.getNote() );
	    
	    RelativeLayout buoni_sconto = (RelativeLayout) v.findViewById( R.id.coupon_scritte_layout );
	    
		// Both branches set the background, so a recycled row never keeps the look of the item it
		// showed before.
		if( p.isEnabled() )
			buoni_sconto.setBackgroundResource( R.drawable.sold1 );
		else
			buoni_sconto.setBackgroundColor( Color.parseColor( "#ffffff" ) );
		
	    return v;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
