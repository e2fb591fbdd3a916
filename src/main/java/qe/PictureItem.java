package qe;

import android.os.Parcel;
import android.os.Parcelable;

import zb.LocalMedia;

/**
 * A picture on the selection screen: its path plus whether it is picked, its 1-based badge number
 * and whether it comes from the device rather than the sample list.
 */
public class PictureItem extends LocalMedia implements Parcelable {
    private boolean selected;
    private int selectionIndex;
    private boolean local;

    public PictureItem() {
    }

    protected PictureItem(Parcel in) {
        super(in);
        selected = in.readInt() != 0;
        selectionIndex = in.readInt();
        local = in.readInt() != 0;
    }

    /**
     * Wraps a picked media item, keeping only its path.
     */
    public static PictureItem fromMedia(LocalMedia media) {
        PictureItem item = new PictureItem();
        item.setPath(media.getPath());
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectionIndex() {
        return selectionIndex;
    }

    public void setSelectionIndex(int selectionIndex) {
        this.selectionIndex = selectionIndex;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(selectionIndex);
        dest.writeInt(local ? 1 : 0);
    }

    public static final Creator<PictureItem> CREATOR = new Creator<PictureItem>() {
        @Override
        public PictureItem createFromParcel(Parcel in) {
            return new PictureItem(in);
        }

        @Override
        public PictureItem[] newArray(int size) {
            return new PictureItem[size];
        }
    };
}
