/*
 * Supplies a list or grid widget with image tiles drawn from a fixed array of drawable resource
 * ids. The widget asks getCount for the number of tiles and calls getView for each position it
 * shows. getView looks up the id in mThumbIds by that position and wraps it in a new square image
 * view. The context passed to the constructor is kept only to build those views, so the adapter
 * needs a live context before it is attached.
 */
package com.renrevia.loveimages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public  class ImageAdapter extends BaseAdapter {
    private Context mContext;
 
    public ImageAdapter(Context c) {
        mContext = c;
    }
 
    /**
     * The count follows the array length, so adding or removing an id changes the number of tiles
     * with no other edit.
     */
    public int getCount() {
        return mThumbIds.length;
    }
 
    public Object getItem(int position) {
        return mThumbIds[position];
    }
 
    public long getItemId(int position) {
        return 0;
    }
 
    /**
     * convertView is ignored, so every call creates a fresh ImageView; position must lie between 0
     * and getCount() minus 1 or the array lookup throws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(mThumbIds[position]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // AbsListView layout params fix each tile at 160 by 160 pixels, and center-crop fills that
        // square by trimming the image's longer side.
        imageView.setLayoutParams(new AbsListView.LayoutParams(160, 160));
        return imageView;
    }
 
    /**
     * Tiles appear in the order of this array, with index 0 first.
     */
    public  Integer[] mThumbIds =  {
            R.drawable.one, R.drawable.two,R.drawable.nthree,
            R.drawable.nfour, R.drawable.nnfive,R.drawable.nsix,
            R.drawable.nseven, R.drawable.neight,R.drawable.nnine,
            R.drawable.nten,R.drawable.neleven, R.drawable.nbar, R.drawable.nter,
            R.drawable.nchavud,R.drawable.npandar, R.drawable.nsol, R.drawable.nsatr,
            R.drawable.nadhar, R.drawable.nagnis, R.drawable.nvis,
            R.drawable.nakvis, R.drawable.nbavis, R.drawable.ntevis,
            R.drawable.nchovis, R.drawable.npachis, R.drawable.nsavis,
            R.drawable.nsadtris, R.drawable.naadtris, R.drawable.nogantris,
            R.drawable.ntris, R.drawable.nakatris, R.drawable.nbatris,
            R.drawable.ntetris, R.drawable.nchotris, R.drawable.npatris,
            R.drawable.nsatris, R.drawable.nsadtris, R.drawable.naadtris,
            R.drawable.noganchalis, R.drawable.nchalis, R.drawable.nektalis,
            R.drawable.nbatalis, R.drawable.ntetalis, R.drawable.nchumalis,
            R.drawable.npistalis, R.drawable.nsetalis, R.drawable.nsudtalis,
            R.drawable.nadtalis,R.drawable.noganpachas,R.drawable.npachas,
            R.drawable.nakavan, R.drawable.nbavan, R.drawable.ntepan,
            R.drawable.nchopan, R.drawable.npanchavan, R.drawable.nsapan,
            R.drawable.nsataone, R.drawable.nadhaone,R.drawable.nogansahidh,
            R.drawable.nsahidh, R.drawable.nekshhit, R.drawable.nbasahit,
            R.drawable.nteshit, R.drawable.nchoshit, R.drawable.npashit,
            R.drawable.nsashit, R.drawable.nsadshit, R.drawable.nadshit,
            R.drawable.nogansiter, R.drawable.nshiter, R.drawable.nakoter,
            R.drawable.nboter, R.drawable.ntoter, R.drawable.nchumoter,
            R.drawable.npanchoter, R.drawable.nsoter, R.drawable.nsityotar,
            R.drawable.nethiyoter, R.drawable.noganasi, R.drawable.nasi,
            R.drawable.nekyasi, R.drawable.nbiysi, R.drawable.ntiysi,
            R.drawable.nchoriyasi, R.drawable.npanchiyasi, R.drawable.nsiysi,
            R.drawable.nsatyasi, R.drawable.nathiyasi, R.drawable.nneviyasi,
            R.drawable.nnev, R.drawable.nekkanu, R.drawable.nbanu,
            R.drawable.ntanu, R.drawable.nchoranu, R.drawable.npanchanu, R.drawable.nsanu,
            R.drawable.nsatanu, R.drawable.nathanu, R.drawable.nnavanu, R.drawable.nso

    };
}
