/*
 * Shows a mixed contact list in a RecyclerView, where each entry is a section header bean, a
 * friend bean or a plain string, and its runtime type picks the layout and how it is filled.
 * getItemViewType maps each object to one of three view-type constants. onCreateViewHolder
 * inflates the matching layout into a holder whose views ButterKnife binds, and onBindViewHolder
 * fills that holder from the same list entry. Friend rows forward clicks to the presenter given to
 * setItemClickListener. The list is held by reference, and setItems only swaps it, so callers must
 * notify the RecyclerView themselves.
 */
package com.priletor.imgroupchat.contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.contact.model.FriendShipBaseBean;
import com.priletor.imgroupchat.contact.model.FriendShipSectionBean;
import com.priletor.imgroupchat.contact.presenter.FriendShipPresenter;
import com.priletor.imgroupchat.ui.CircleImageView;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.widget.CustomImageView;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Entries of any other type get the default view type and show as an empty TextView.
     */
    List<Object> items;

    /**
     * These must stay distinct and nonzero, because 0 is what the base class returns for unknown
     * entries.
     */
    final int sectionViewType = 1;
    final int quickViewType = 2;
    final int itemViewType = 3;

    FriendShipPresenter itemClickListener;

    public void setItemClickListener(FriendShipPresenter presenter) {
        this.itemClickListener = presenter;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public ContactAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Object bean = items.get(position);
        // The first matching check wins, so a section bean that is also a FriendShipBaseBean still
        // gets the section layout.
        if (bean instanceof FriendShipSectionBean) {
            return sectionViewType;
        } else if (bean instanceof FriendShipBaseBean) {
            return itemViewType;
        } else if (bean instanceof String) {
            return quickViewType;
        }
        // The base adapter returns 0, which matches no constant here, so onCreateViewHolder falls
        // through to its default holder.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case sectionViewType:
                View sectionView = LayoutInflater.from(context).inflate(R.layout.layout_contact_section_item, parent, false);
                holder = new SectionViewHolder(sectionView);
                break;
            case quickViewType:
                View quickView = LayoutInflater.from(context).inflate(R.layout.layout_contact_quick_item, parent, false);
                holder = new QuickHolder(quickView);
                break;
            case itemViewType:
                View friendShipView = LayoutInflater.from(context).inflate(R.layout.layout_contact_friend_item, parent, false);
                holder = new ItemViewHolder(friendShipView);
                break;
            default:
                // A bare TextView with no bound views, which onBindViewHolder leaves untouched.
                holder = new DefaultViewHolder(new TextView(context));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position, so the casts below assume the list has not
        // changed since the holder was created.
        int viewType = getItemViewType(position);

        Object bean = items.get(position);
        switch (viewType) {
            case sectionViewType:
                SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                FriendShipSectionBean section = (FriendShipSectionBean) bean;
                ImageLoader.getInstance().displayResource(sectionHolder.mIvSectonAvr, section.getAvrRes());
                sectionHolder.mTvSectionName.setText(section.getSectionName());
                break;
            case quickViewType:
                QuickHolder quickHolder = (QuickHolder) holder;
                String quickName = (String) bean;
                quickHolder.mTvQuickName.setText(quickName);
                break;
            case itemViewType:
                ItemViewHolder fritemHolder = (ItemViewHolder) holder;
                final FriendShipBaseBean friend = (FriendShipBaseBean) bean;

                ImageLoader.getInstance().displayWithPlaceholder(fritemHolder.mIvAvr, friend.getAvatarUrl(), friend.getAvatarRes());

                // A role of -1 means no badge; any other value is used directly as a drawable
                // resource id.
                if (-1 == friend.getRole()) {
                    fritemHolder.mIvRole.setVisibility(View.GONE);
                } else {
                    fritemHolder.mIvRole.setVisibility(View.VISIBLE);
                    fritemHolder.mIvRole.setImageResource(friend.getRole());
                }

                // Holders are recycled, so the divider is reset first; otherwise a divider shown
                // on an earlier binding would stay.
                fritemHolder.mDivicer.setVisibility(View.GONE);
                // A friend row gets a divider only after another friend row, and positions 0 and 1
                // never get one; for [section, friendA, friendB], friendA at 1 has none and
                // friendB at 2 does.
                if (position > 1) {
                    if (getItemViewType(position - 1) == itemViewType) {
                        fritemHolder.mDivicer.setVisibility(View.VISIBLE);
                    }
                }

                fritemHolder.mTvName.setText(friend.getName());

                // A new listener is set on each bind and captures the bean bound now, and
                // itemClickListener is read at click time, so a later setItemClickListener still
                // applies.
                fritemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(friend);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null != items ? items.size() : 0;
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cliv_section_avr)
        CustomImageView mIvSectonAvr;
        @BindView(R.id.ctv_section_name)
        CustomTextView mTvSectionName;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class QuickHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ctv_quick_name)
        CustomTextView mTvQuickName;

        public QuickHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cliv_contact_friend_avr)
        CircleImageView mIvAvr;
        @BindView(R.id.iv_contact_friend_role)
        ImageView mIvRole;
        @BindView(R.id.ctv_contact_friend_name)
        CustomTextView mTvName;
        @BindView(R.id.divider)
        View mDivicer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fallback holder for entries of unknown type; it binds no views.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
