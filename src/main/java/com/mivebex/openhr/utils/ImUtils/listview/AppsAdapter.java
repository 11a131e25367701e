/*
 * Binds a list of AppBean entries to rows that each show an icon and a name. getCount reports 0
 * while the list is null. getView reuses recycled rows through a ViewHolder kept in each row's
 * tag. setData swaps in a new list and makes the host view redraw.
 */
package com.mivebex.openhr.utils.ImUtils.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.utils.ImUtils.AppBean;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StorageType;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StorageUtil;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private Context mContext;
  private List<AppBean> mData;

  public AppsAdapter(Context mContext, ArrayList<AppBean> mData) {
    this.mContext = mContext;
    this.inflater = LayoutInflater.from(mContext);
    this.mData = mData;
  }

  /**
   * Replaces the backing list by reference and calls notifyDataSetChanged, so the host view asks
   * again for the count and the rows; passing null makes getCount return 0, so no rows are shown.
   */
  public void setData(List<AppBean> data) {
    this.mData = data;
    notifyDataSetChanged();
  }

  public AppBean getPositonData(int position) {
    return mData.get(position);
  }

  @Override
  public int getCount() {
    if (mData != null) {
      return mData.size();
    }
    return 0;
  }

  @Override
  public Object getItem(int position) {
    return mData.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * When convertView is null, a row is inflated from item_app and its two child views are cached
   * in a ViewHolder set as the tag; a recycled row gets that holder back from getTag, so
   * findViewById runs once per row view. A null entry skips binding, so the row keeps whatever
   * icon and name it last showed.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_app, null);
      holder.iv_icon = convertView.findViewById(R.id.iv_icon);
      holder.tv_name = convertView.findViewById(R.id.tv_name);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    AppBean appBean = mData.get(position);
    if (appBean != null) {
      // The icon is an int resource id and is applied as the view's background, not as its image
      // content.
      holder.iv_icon.setBackgroundResource(appBean.getIcon());
      holder.tv_name.setText(appBean.getFuncName());
    }

    return convertView;
  }

  private String tempFile() {
    return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
  }

  class ViewHolder {
    public ImageView iv_icon;
    public TextView tv_name;
  }
}
