package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.bean.BigDepartment;
import com.garlevel.app.R;

import java.util.List;

/**
 * Left-hand list of big departments, with one row marked as selected.
 */
public class DepartmentLeftAdapter extends BaseAdapter {
    private Context context;
    private List<BigDepartment> bigDepartments;
    /**
     * Starts at 0, so the first row shows as selected until told otherwise.
     */
    private int selectedPosition;


    public DepartmentLeftAdapter(Context context) {
        this.context = context;
    }

    /**
     * Neither setter refreshes the list; call notifyDataSetChanged afterwards.
     */
    public void setSelectedPosition( int selectedPosition ) {
        this.selectedPosition = selectedPosition;
    }

    public void setBigDepartments( List<BigDepartment> bigDepartments ) {
        this.bigDepartments = bigDepartments;
    }

    @Override
    public int getCount() {
        return bigDepartments == null ? 0 : bigDepartments.size();
    }

    @Override
    public Object getItem( int position ) {
        return bigDepartments.get( position );
    }

    @Override
    public long getItemId( int position ) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder;
        if ( convertView == null ) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from( context ).inflate( R.layout.layout_chuzu_choose_leftitem, null );
            holder.nameTv = ( TextView ) convertView.findViewById( R.id.tv );
            holder.indicatorIv = ( ImageView ) convertView.findViewById( R.id.indi_iv );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BigDepartment department = ( BigDepartment ) getItem( position );
        holder.nameTv.setText( department.getName() );
        // Both branches set the indicator and the background because a recycled row still carries
        // the previous row's state.
        if ( selectedPosition == position ) {
            holder.indicatorIv.setVisibility( View.VISIBLE );
            convertView.setBackgroundColor( context.getResources().getColor( R.color.white ) );
        } else {
            holder.indicatorIv.setVisibility( View.INVISIBLE );
            convertView.setBackgroundColor( context.getResources().getColor( R.color.default_background ) );
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        ImageView indicatorIv;
    }
}
