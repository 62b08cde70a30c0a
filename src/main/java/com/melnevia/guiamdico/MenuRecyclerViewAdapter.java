/*
 * Drives a RecyclerView of expandable menu cards. Each card shows a title, a subtitle and a nested
 * list of clickable rows that is rebuilt on every bind, and tapping a row hands its
 * DrawerLayoutRow to the IMenuCaller. mData is what the list shows, while mClone is a snapshot of
 * the full menu taken in the constructor and in setData. Filtering reads only mClone, so an empty
 * query brings the whole menu back. A non-empty query gathers matching rows from every card into
 * one synthetic results card, which binds already expanded; opening and closing animate a card's
 * height and recolor and rotate its status arrow.
 */
package com.melnevia.guiamdico;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class MenuRecyclerViewAdapter extends RecyclerView.Adapter<MenuRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * The list the RecyclerView shows; publishResults replaces it with a new ArrayList and setData
     * refills it in place.
     */
    private List<DrawerLayoutEntity> mData;
    /**
     * Shallow snapshot of the unfiltered menu; performFiltering reads only this list, never mData.
     */
    private List<DrawerLayoutEntity> mClone;
    private LayoutInflater mInflater;
    private IMenuCaller mCaller;
    private Context mContext;

    // data is passed into the constructor
    public MenuRecyclerViewAdapter(Context context, List<DrawerLayoutEntity> data, IMenuCaller iMenuCaller) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        this.mCaller = iMenuCaller;
        // The casts require the caller to pass an ArrayList; clone copies the list structure but
        // shares the entities, so later adds or removes on mData do not reach the snapshot.
        mClone = (ArrayList<DrawerLayoutEntity>) ((ArrayList<DrawerLayoutEntity>) mData).clone();
    }

    /**
     * Measures v at its parent's exact width with unbounded height to learn its natural height,
     * then animates from 1px up to it; on the final frame the height becomes WRAP_CONTENT so later
     * content changes still size the view.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // For example, a targetHeight of 200 at interpolatedTime 0.5 gives a height of
                // 100.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks v from its current measured height to zero and only sets GONE on the last frame, so
     * the view still reports VISIBLE while the animation runs.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1)
                    v.setVisibility(View.GONE);
                else {
                    // For example, an initialHeight of 120 at interpolatedTime 0.25 gives 120 - 30
                    // = 90.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };


        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }


    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it.
        View view = mInflater.inflate(R.layout.layout_list_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DrawerLayoutEntity entity = mData.get(position);
        holder.titulo.setText(entity.row.nome);
        holder.sub_titulo.setText(entity.row.texto);
        // The rows are rebuilt on every bind, because a recycled holder still holds the nested
        // rows of its previous entity.
        fillLayout(holder.ll_menu_itens, entity.listRow);

        // MENU_RESULTADOS is the single synthetic entry built by performFiltering, so search
        // results always bind already expanded.
        if (entity.row.id == DrawerLayoutEntity.MENU_RESULTADOS) {
            openCard(holder.ll_menu_itens, holder.img_status, holder.ll_status);
        } else if (holder.ll_menu_itens.getVisibility() == View.VISIBLE) {
            closeCard(holder.ll_menu_itens, holder.img_status, holder.ll_status);
        }
    }

    /**
     * Expands the item list, tints the arrow green, turns it to 180 degrees and gives the status
     * box the green box background; closeCard reverses each of these steps.
     */
    private void openCard(LinearLayout ll_menu_itens, ImageView img_status, LinearLayout ll_status) {
        expand(ll_menu_itens);
        img_status.setColorFilter(ContextCompat.getColor(mContext, R.color.background_color_green), PorterDuff.Mode.SRC_IN);
        rotateImage(img_status, true);

        ll_status.setBackgroundResource(R.drawable.background_box_green);
    }

    private void closeCard(LinearLayout ll_menu_itens, ImageView img_status, LinearLayout ll_status) {
        collapse(ll_menu_itens);
        img_status.setColorFilter(ContextCompat.getColor(mContext, R.color.background_color_white), PorterDuff.Mode.SRC_IN);
        rotateImage(img_status, false);

        ll_status.setBackgroundResource(R.drawable.shape_button_green_normal);
    }

    private void setColorStatus(LinearLayout view, int color) {
        GradientDrawable bgShape = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_button_green_normal );
        // mutate gives this view its own drawable state, so setting the color does not recolor
        // other views that load the same resource.
        bgShape.mutate();
        bgShape.setColor(color);
        view.setBackgroundDrawable(bgShape);
    }

    /**
     * Shows the view with the text when the text is non-empty; for null or empty text it only
     * hides the view.
     */
    public void setText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // convenience method for getting data at click position
    public DrawerLayoutEntity getItem(int id) {
        // Indexes the list currently shown, so while a search is active position 0 is the results
        // card.
        return mData.get(id);
    }

    private void rotateImage(ImageView img_status, boolean rotate) {
        if (rotate) {
            // Rotation animates to absolute angles, so repeated taps toggle between 0 and 180
            // degrees instead of adding up.
            img_status.animate().rotation(180).start();
        } else {
            img_status.animate().rotation(0).start();
        }
    }

    @SuppressLint("InflateParams")
    private void fillLayout(LinearLayout ll_menu_itens, List<DrawerLayoutEntity.DrawerLayoutRow> itens) {
        // Clears the previous rows first so that rebinding never duplicates them.
        ll_menu_itens.removeAllViews();

        for (DrawerLayoutEntity.DrawerLayoutRow item : itens) {
            // Each row is inflated with no parent, which is why the lint warning is suppressed,
            // and is tagged with its row so the click listener can read the row back from the
            // view.
            View view = mInflater.inflate(R.layout.layout_list_menu_item, null, false);
            view.setTag(item);

            TextView txt_sub_titulo = view.findViewById(R.id.txt_item);
            txt_sub_titulo.setText(item.nome);

            ImageView img_icone = view.findViewById(R.id.img_icone);
            // The tint is applied even when icone is 0 or negative; those rows keep the layout's
            // default image.
            img_icone.setColorFilter(ContextCompat.getColor(mContext, R.color.background_color_green), PorterDuff.Mode.SRC_IN);

            if (item.icone > 0) {
                img_icone.setImageResource(item.icone);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawerLayoutEntity.DrawerLayoutRow drawerLayout = (DrawerLayoutEntity.DrawerLayoutRow) view.getTag();
                    if (drawerLayout != null) {
                        mCaller.onClick(drawerLayout);
                    }
                }
            });

            ll_menu_itens.addView(view);
        }
    }

    /**
     * stores and recycles views as they are scrolled off screen
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titulo;
        TextView sub_titulo;
        LinearLayout ll_menu_itens;
        LinearLayout ll_status;
        ImageView img_status;

        ViewHolder(View itemView) {
            super(itemView);
            ll_menu_itens = itemView.findViewById(R.id.ll_menu_itens);

            ll_status = itemView.findViewById(R.id.ll_status);
            ll_status.setTag(ll_menu_itens);

            img_status = itemView.findViewById(R.id.img_status);
            ll_menu_itens.setTag(img_status);

            titulo = itemView.findViewById(R.id.txt_titulo);
            sub_titulo = itemView.findViewById(R.id.txt_sub_titulo);

            // The whole row is registered as a listener too, but onClick only acts when the tapped
            // view's id is ll_status.
            itemView.setOnClickListener(this);

            ll_status.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_status) {
                LinearLayout ll_menu_itens = (LinearLayout) view.getTag();
                ImageView img_status = (ImageView) ll_menu_itens.getTag();

                // A visible item list counts as open, so a tap during a collapse animation, while
                // the view is still VISIBLE, collapses it again.
                if (ll_menu_itens.getVisibility() == View.VISIBLE) {
                    closeCard(ll_menu_itens, img_status, (LinearLayout) view);
                } else {
                    openCard(ll_menu_itens, img_status, (LinearLayout) view);
                }
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; Filter runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                if (results.values != null) {
                    // mData becomes a copy, so setData never clears mClone while a filter reads it.
                    // Both branches produce ArrayLists, which this cast needs.
                    mData = new ArrayList<>((ArrayList<DrawerLayoutEntity>) results.values);
                    notifyDataSetChanged();
                }
            }

            @SuppressLint("DefaultLocale")
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // A null constraint is treated as empty, and a query of only whitespace also
                // counts as empty.
                String query = (constraint == null ? "" : constraint.toString()).toLowerCase();
                Filter.FilterResults filterResults = new Filter.FilterResults();

                if (TextUtils.isEmpty(query.trim())) {
                    // An empty query restores the full snapshot, including all of its original
                    // cards.
                    filterResults.values = mClone;
                    filterResults.count = mClone.size();
                } else {
                    List<DrawerLayoutEntity> drawerList = new ArrayList<>();
                    ArrayList<DrawerLayoutEntity.DrawerLayoutRow> listRowResult = new ArrayList<>();

                    // Only row names are matched, never card titles or subtitles, and rows keep
                    // the order in which the cards list them.
                    for (DrawerLayoutEntity drawer : mClone) {
                        for (DrawerLayoutEntity.DrawerLayoutRow row : drawer.listRow) {
                            if (contains(row.nome, query)) {
                                listRowResult.add(row);
                            }
                        }
                    }

                    // For example, 0 matches give "Não encontramos resultados", 1 gives
                    // "Encontramos 1 resultado" and 3 give "Encontramos 3 resultados".
                    String info = listRowResult.size() == 0 ? "Não encontramos resultados" : "Encontramos " + listRowResult.size() + (listRowResult.size() == 1 ? " resultado" : " resultados");
                    // MENU_RESULTADOS is what makes onBindViewHolder open this card automatically.
                    DrawerLayoutEntity drawer = new DrawerLayoutEntity(new DrawerLayoutEntity.DrawerLayoutRow(DrawerLayoutEntity.MENU_RESULTADOS, mContext.getString(R.string.resultado_busca), info, -1), listRowResult);
                    drawerList.add(drawer);

                    filterResults.values = drawerList;
                    filterResults.count = drawerList.size();
                }

                return filterResults;
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A result is turned into text through its subtitle.
                return ((DrawerLayoutEntity) resultValue).row.texto;
            }
        };
    }

    // allows clicks events to be caught
    public interface IMenuCaller {
        void onClick(DrawerLayoutEntity.DrawerLayoutRow row);
    }

    public List<DrawerLayoutEntity> getData() {
        // Returns the live list rather than a copy.
        return mData;
    }

    /**
     * A null argument is ignored. The list is cleared and refilled in place, then mClone is taken
     * again so that later searches cover the new data.
     */
    public void setData(List<DrawerLayoutEntity> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            // The cast holds because mData is always an ArrayList here, whether it came from the
            // constructor or from publishResults.
            mClone = (ArrayList<DrawerLayoutEntity>) ((ArrayList<DrawerLayoutEntity>) mData).clone();

            notifyDataSetChanged();
        }
    }

    /**
     * NFD splits an accented letter into its base letter and a combining mark, and removing the
     * non-ASCII marks leaves the base letter. For example, "Ortopédia" and "ortopedia" both become
     * "ortopedia" and match, while a null or empty text or query returns false.
     */
    public static boolean contains(String text, String query) {
        boolean isContained = false;

        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(query)) {
            String normalizeText = Normalizer.normalize(text, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "").toLowerCase();
            String normalizeQuery = Normalizer.normalize(query, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "").toLowerCase();

            isContained = normalizeText.contains(normalizeQuery);
        }

        return isContained;
    }
}
