/*
 * Lists ChoiceHotMoelItem entries, each shown as a title over a looping Lottie animation loaded
 * from the item's getJson() value. Tapping an entry opens the ARouter route "/goods/second". It
 * passes the item's broad type, as a string, under "materialId" and its title under "secondTitle".
 * The adapter keeps the caller's list by reference in a public field, so edits to that list show
 * up only after the caller notifies the adapter.
 */
package com.soldevik.android.choice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.R;
import com.soldevik.android.choice.bean.ChoiceHotMoelItem;

import java.util.List;

public class BroadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    public List<ChoiceHotMoelItem> items;

    public BroadAdapter(Context context, List<ChoiceHotMoelItem> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new BroadViewHolder(LayoutInflater.from(context).inflate(R.layout.choice_broad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BroadViewHolder viewHolder = (BroadViewHolder) holder;
        final ChoiceHotMoelItem item = items.get(position);
        viewHolder.title.setText(item.getTitle());
        // The animation source is set again and restarted on every bind, so a recycled row drops
        // its old animation and loops the new item's from the start.
        viewHolder.animation.setAnimation(item.getJson());
        viewHolder.animation.loop(true);
        viewHolder.animation.playAnimation();
        // The listener captures the item bound here, so a recycled row navigates for its current
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ARouter.getInstance().build("/goods/second").withString("materialId",String.valueOf(item.getBroadType())).withString("secondTitle",item.getTitle()).navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (items != null)
            return items.size();
        return 0;
    }

   static class BroadViewHolder extends RecyclerView.ViewHolder {

       TextView subtitle;
       LottieAnimationView animation;
       TextView title;

       public BroadViewHolder(@NonNull View itemView) {
           super(itemView);
           animation = itemView.findViewById(R.id.iv_choice_broad_img);
           title = itemView.findViewById(R.id.tv_choice_broad_title);
       }

   }

}
