/* Stand-in for the BAdapter library (xyz.zpayh.adapter), not served by Maven Central: an adapter whose rows are IMultiItem objects. */
package xyz.zpayh.adapter;

/** Each row brings its own layout (also its view type), filling and span size. */
public abstract class BaseMultiAdapter extends BaseAdapter<IMultiItem> {

    @Override
    public int getLayoutRes(int viewType) {
        return viewType;
    }

    @Override
    public void convert(BaseViewHolder holder, IMultiItem data, int position) {
        data.convert(holder);
    }

    @Override
    protected int dataViewType(int dataPosition) {
        return getData().get(dataPosition).getLayoutRes();
    }

    @Override
    protected int dataSpanSize(int dataPosition) {
        return getData().get(dataPosition).getSpanSize();
    }
}
