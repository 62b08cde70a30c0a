/*
 * Shows dashboard cards in a RecyclerView, choosing one of three card views inside each item by
 * the card's tipo and filling it from named values read with getValor. Binding sets the item's
 * margins, the title, the visible card view and its texts, colors, icon or image, and stores the
 * card as the title's tag; the holder's click handler reads that tag back and hands the card to
 * IDashboardCaller. Colors are parsed from strings and applied to mutated shape drawables. The
 * constructor keeps the given list, and setData refills it.
 */
package com.melnevia.guiamdico;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DashboardRecyclerViewAdapter extends RecyclerView.Adapter<DashboardRecyclerViewAdapter.ViewHolder> {

    private List<LoginEntity.Card> mData;
    private LayoutInflater mInflater;
    private IDashboardCaller mCaller;
    /**
     * Kept for the resources and colors looked up while binding.
     */
    private Context mContext;

    public interface IDashboardCaller {
        void onClickCard(LoginEntity.Card card);
    }

    public DashboardRecyclerViewAdapter(Context mContext, List<LoginEntity.Card> data, IDashboardCaller mCaller) {
        mInflater = LayoutInflater.from(mContext);
        this.mData = data;
        this.mContext = mContext;
        this.mCaller = mCaller;
    }

    @NonNull
    @Override
    public DashboardRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = mInflater.inflate(R.layout.layout_dashboard_cards, parent, false);
        DashboardRecyclerViewAdapter.ViewHolder holder = new DashboardRecyclerViewAdapter.ViewHolder(view);
        return holder;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(@NonNull DashboardRecyclerViewAdapter.ViewHolder holder, int position) {
        LoginEntity.Card card = mData.get(position);

        // Cast works only because the item root's params come from the RecyclerView; they are
        // changed in place when there is more than one card.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.linearLayout.getLayoutParams();

        // A lone card fills the width with 24 px on each side; with several cards only position 0
        // gets a 24 px left margin, so the row starts inset and later cards sit flush. setMargins
        // takes pixels, so the inset looks different on screens of different density.
        if (mData.size() == 1) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            params.setMargins(24, 0, 24, 0);
            holder.linearLayout.setLayoutParams(params);

        } else {
            if (position == 0) {
                layoutParams.setMargins(24, 0, 0, 0);
                holder.linearLayout.setLayoutParams(layoutParams);

            } else {
                layoutParams.setMargins(0, 0, 0, 0);
                holder.linearLayout.setLayoutParams(layoutParams);
            }
        }


        holder.titulo.setText(card.titulo);
        // The click handler finds the card through this tag.
        holder.titulo.setTag(card);

        // tipo 1 shows the DT, PROC, MEDICO and STATUS values; empty ones turn INVISIBLE so the
        // card keeps its layout.
        if (card.tipo == 1) {
            holder.cvTipo2.setVisibility(View.GONE);
            holder.cvTipo3.setVisibility(View.GONE);
            holder.cvTipo1.setVisibility(View.VISIBLE);

            setText(holder.cvTipo1_txt_1, card.getValor("DT"), View.INVISIBLE);
            setText(holder.cvTipo1_txt_2, card.getValor("PROC"), View.INVISIBLE);
            setText(holder.cvTipo1_txt_3, card.getValor("MEDICO"), View.INVISIBLE);
            setText(holder.cvTipo1_status, card.getValor("STATUS"), View.INVISIBLE);
            // STATUS_COR must be a string Color.parseColor accepts, such as #RRGGBB, #AARRGGBB or
            // a named color; anything else throws IllegalArgumentException. Without it the status
            // has no background, as in a new holder.
            if (!TextUtils.isEmpty(card.getValor("STATUS_COR"))) {
                setColorStatus(holder.ll_status, Color.parseColor(card.getValor("STATUS_COR")), R.drawable.shape_button_green_normal);
            } else {
                holder.ll_status.setBackgroundResource(0);
            }

        } else if (card.tipo == 2) {
            holder.cvTipo1.setVisibility(View.GONE);
            holder.cvTipo3.setVisibility(View.GONE);
            holder.cvTipo2.setVisibility(View.VISIBLE);

            // In tipo 2, empty values turn GONE, so the layout closes up around them.
            setText(holder.cvTipo2_txt_1, card.getValor("VALOR"), View.GONE);
            setText(holder.cvTipo2_txt_2, card.getValor("DETALHE"), View.GONE);

            // getIconeServicos returns 0 for a service without an icon, and the icon then turns
            // INVISIBLE, keeping its space. A found icon is tinted with the white color resource
            // using SRC_IN, which keeps the icon's shape from its alpha and replaces its colors.
            int idIcone = DrawerLayoutEntity.getIconeServicos(card.servicoId, DrawerLayoutEntity.DASHBOARD);
            if (idIcone > 0) {
                holder.cvTipo2_icone.setImageDrawable(mContext.getResources().getDrawable(idIcone));
                holder.cvTipo2_icone.setColorFilter(ContextCompat.getColor(mContext, R.color.button_white_background), PorterDuff.Mode.SRC_IN);
                holder.cvTipo2_icone.setVisibility(View.VISIBLE);
            } else {
                holder.cvTipo2_icone.setVisibility(View.INVISIBLE);
            }

            // COR colors both the value text and the icon's background layer, so it must be a
            // string Color.parseColor accepts or binding throws.
            String corName = card.getValor("COR");
            if (!TextUtils.isEmpty(corName)) {
                holder.cvTipo2_txt_1.setTextColor(Color.parseColor(corName));
                setCorTipo2(holder.cvTipo2_ll_icone, Color.parseColor(corName));
            }


        } else if (card.tipo == 3) {
            holder.cvTipo1.setVisibility(View.GONE);
            holder.cvTipo2.setVisibility(View.GONE);
            holder.cvTipo3.setVisibility(View.VISIBLE);

            // tipo 3 is a banner: DETALHE as its text and IMG as its image.
            setText(holder.cvTipo3_txt_banner, card.getValor("DETALHE"), View.INVISIBLE);
            // IMG is handed as a URI string to the SimpleDraweeView, which loads the image itself.
            // Without it the view is cleared, so a recycled holder drops the previous image.
            String url = card.getValor("IMG");
            if (!TextUtils.isEmpty(url)) {
                holder.cvTipo3_image.setImageURI(url);
            } else {
                holder.cvTipo3_image.setImageURI((String) null);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void setColorStatus(LinearLayout linearLayout, int cor, int idResourceBackground) {
        GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(idResourceBackground);
        drawable.mutate();
        drawable.setColor(cor);
        linearLayout.setBackgroundDrawable(drawable);
    }

    @SuppressWarnings("deprecation")
    private void setCorTipo2(LinearLayout linearLayout, int cor) {
        // The resource must be a layer-list with a shape layer whose id is shape_btn_orange; only
        // that layer is recolored and any other layers keep their look.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_button_orange_normal);
        // Avoid changing the color of every other use of the shared drawable state
        drawable.mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) drawable).findDrawableByLayerId(R.id.shape_btn_orange);
        gradientDrawable.setColor(cor);
        linearLayout.setBackgroundDrawable(drawable);

    }

    /**
     * A non-empty value is shown; otherwise viewState is applied, and every caller here passes
     * INVISIBLE or GONE. The old text is not cleared, but it stays hidden until a later bind
     * brings a non-empty value.
     */
    public void setText(TextView textView, String valor, int viewState) {
        if (!TextUtils.isEmpty(valor)) {
            textView.setText(valor);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(viewState);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Atualiza a lista de cards
     */
    public void setData(List<LoginEntity.Card> data) {
        // A null argument changes nothing; otherwise the constructor's list is cleared and
        // refilled in place, then the whole list is rebound.
        if (data != null) {
            this.mData.clear();
            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Like List.get, throws IndexOutOfBoundsException for an id outside the list.
     */
    public LoginEntity.Card getItem(int id) {
        return mData.get(id);
    }

    /**
     * Looks up the views of all three card types once per holder, so binding only switches their
     * visibility and content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout linearLayout;
        TextView titulo;
        CardView cvTipo1;
        TextView cvTipo1_txt_1;
        TextView cvTipo1_txt_2;
        TextView cvTipo1_txt_3;
        LinearLayout ll_status;
        TextView cvTipo1_status;
        CardView cvTipo2;
        TextView cvTipo2_txt_1;
        TextView cvTipo2_txt_2;
        ImageView cvTipo2_icone;
        LinearLayout cvTipo2_ll_icone;
        CardView cvTipo3;
        SimpleDraweeView cvTipo3_image;
        TextView cvTipo3_txt_banner;

        ViewHolder(View itemView) {
            super(itemView);

            // Item root whose margins onBindViewHolder adjusts; it must be the view the
            // RecyclerView holds directly for the LayoutParams cast there to work.
            linearLayout = itemView.findViewById(R.id.ll_dash_card);

            titulo = itemView.findViewById(R.id.txt_titulo);

            // Tipo 1
            cvTipo1 = itemView.findViewById(R.id.card_view_tipo1);
            cvTipo1_txt_1 = itemView.findViewById(R.id.txt_1);
            cvTipo1_txt_2 = itemView.findViewById(R.id.txt_2);
            cvTipo1_txt_3 = itemView.findViewById(R.id.txt_3);
            ll_status = itemView.findViewById(R.id.ll_status);
            cvTipo1_status = itemView.findViewById(R.id.txt_status);

            // Tipo 2
            cvTipo2 = itemView.findViewById(R.id.card_view_tipo2);
            cvTipo2_txt_1 = itemView.findViewById(R.id.cv_tipo2_txt_1);
            cvTipo2_txt_2 = itemView.findViewById(R.id.cv_tipo2_txt_2);
            cvTipo2_icone = itemView.findViewById(R.id.cv_tipo2_icone);
            cvTipo2_ll_icone = itemView.findViewById(R.id.ll_icone);

            // Tipo 3
            cvTipo3 = itemView.findViewById(R.id.card_view_tipo3);
            cvTipo3_image = itemView.findViewById(R.id.img_banner);
            cvTipo3_txt_banner = itemView.findViewById(R.id.txt_banner);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no caller, clicks do nothing; the card comes from the title tag set in
            // onBindViewHolder.
            if (mCaller != null) {
                TextView txt = view.findViewById(R.id.txt_titulo);
                if (txt != null) {
                    mCaller.onClickCard((LoginEntity.Card) txt.getTag());
                }

            }
        }
    }
}
