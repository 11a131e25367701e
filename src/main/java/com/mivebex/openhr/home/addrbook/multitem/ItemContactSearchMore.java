/*
 * Builds a "see more" row for one relation category of contact search results. When tapped, it
 * hands the filtered contacts to a screen that lists them all. The constructor copies from the
 * given list only the contacts that match relationType and keeps them in mSourceMoreData. convert
 * then shows the caller's label text and wires the row so that a tap sends this list, the search
 * keyword and the relation type as Intent extras. The filtering happens once, at construction, so
 * contacts added to or removed from the source list later never reach the tap.
 */
package com.mivebex.openhr.home.addrbook.multitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.activity.ContactSearchMoreActivity;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemContactSearchMore implements IMultiItem {

    private Context context;
    private String moreContent;
    private String keyword;
    private int relationType;
    /**
     * This list belongs to this item and is filled only in the constructor. It starts empty, so a
     * null or empty input still passes an empty list on.
     */
    private List<ItemContactHomeNew> mSourceMoreData = new ArrayList<>();

    public ItemContactSearchMore(Context context, String moreContent, String keyword, int relationType,
                                 List<ItemContactHomeNew> contactSearchMoreData) {
        this.context = context;
        this.moreContent = moreContent;
        this.keyword = keyword;
        this.relationType = relationType;

        // Keep only the contacts that belong to the requested relation type
        if (null != contactSearchMoreData && contactSearchMoreData.size() > 0) {
            for (int i = 0; i < contactSearchMoreData.size(); i++) {
                ItemContactHomeNew itemContactHomeNew = contactSearchMoreData.get(i);
                // Each relation type from 1 to 4 pairs one status flag with the contact's own
                // relationType, and a contact is kept if either matches. Example: with
                // relationType 2, a contact whose fellowStatus is 1 but whose relationType is 1 is
                // still kept. Any type outside 1 to 4 keeps nothing.
                switch (relationType) {
                    case 1:
                        if (itemContactHomeNew.getFriendStatus() == 1 ||
                                itemContactHomeNew.getRelationType() == 1) {
                            mSourceMoreData.add(itemContactHomeNew);
                        }
                        break;
                    case 2:
                        if (itemContactHomeNew.getFellowStatus() == 1 ||
                                itemContactHomeNew.getRelationType() == 2) {
                            mSourceMoreData.add(itemContactHomeNew);
                        }
                        break;
                    case 3:
                        if (itemContactHomeNew.getMyAttentionStatus() == 1 ||
                                itemContactHomeNew.getRelationType() == 3) {
                            mSourceMoreData.add(itemContactHomeNew);
                        }
                        break;
                    case 4:
                        if (itemContactHomeNew.getAttentionMeStatus() == 1 ||
                                itemContactHomeNew.getRelationType() == 4) {
                            mSourceMoreData.add(itemContactHomeNew);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder) {
        RelativeLayout rel = holder.find(R.id.rel_all);
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactSearchMoreActivity.class);
                // The list is cast to Serializable to fit the extra. ArrayList is serializable,
                // but the contacts inside must be serializable too for the extra to be written.
                intent.putExtra("contactData", (Serializable) mSourceMoreData);
                intent.putExtra("keyword", keyword);
                // These extra key names must match the ones ContactSearchMoreActivity reads.
                intent.putExtra("relationType", relationType);
                context.startActivity(intent);
            }
        });

        // moreContent is shown exactly as given, since the caller builds the label text.
        holder.setText(R.id.tv_see_more, moreContent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contact_search_more;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
