/*
 * Binds a list of DrawerLayoutEntity items to buttons, each showing the row's nome as text and its
 * icone resource as the image. During binding the item's entity is stored as the tag of its icon,
 * and the holder's click handler reads it back from that tag to pass to IButonMainCaller, so a
 * click reports the entity last bound to that holder. The constructor keeps the list it is given
 * rather than a copy, and setData refills that same list.
 */
package com.melnevia.guiamdico;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ButtonMainRecyclerViewAdapter extends RecyclerView.Adapter<ButtonMainRecyclerViewAdapter.ViewHolder> {

    private List<DrawerLayoutEntity> mData;
    private LayoutInflater mInflater;
    private IButonMainCaller mCaller;

    public interface IButonMainCaller {
        void onClick(DrawerLayoutEntity drawerLayoutEntity);
    }

    public ButtonMainRecyclerViewAdapter(Context mContext, List<DrawerLayoutEntity> data, IButonMainCaller mCaller) {
        mInflater = LayoutInflater.from(mContext);
        this.mData = data;
        this.mCaller = mCaller;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_button_main, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DrawerLayoutEntity buttonMainEntity = mData.get(position);
        holder.titulo.setText(buttonMainEntity.row.nome);
        holder.icone.setImageResource(buttonMainEntity.row.icone);
        // Set on every bind because holders are recycled; without it a click would report the item
        // this holder showed before.
        holder.icone.setTag(buttonMainEntity);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    DrawerLayoutEntity getItem(int id) {
        return mData.get(id);
    }

    /**
     * Atualiza a lista de itens
     */
    public void setData(List<DrawerLayoutEntity> data) {
        // A null argument changes nothing; otherwise the constructor's list is cleared and
        // refilled, so the caller that owns that list sees the new items too.
        if (data != null) {
            this.mData.clear();
            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titulo;
        ImageView icone;

        ViewHolder(View itemView) {
            super(itemView);
            titulo = itemView.findViewById(R.id.text_button);
            icone = itemView.findViewById(R.id.image_button);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no caller, clicks do nothing; the entity comes from the icon tag set in
            // onBindViewHolder.
            if (mCaller != null) {
                ImageView img = view.findViewById(R.id.image_button);
                if (img != null) {
                    mCaller.onClick((DrawerLayoutEntity) img.getTag());
                }

            }
        }
    }
}
